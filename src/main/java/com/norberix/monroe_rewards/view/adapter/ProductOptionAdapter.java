package com.norberix.monroe_rewards.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Spinner;

import com.norberix.monroe_rewards.R;
import com.norberix.monroe_rewards.entity.ExtraAttribute;
import com.norberix.monroe_rewards.view.utility.StringUtility;
import com.norberix.monroe_rewards.view.widget.OpenSansRegularTextView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists a product's extra attributes, each with a spinner of its options, and reports each choice
 * through the listener.
 */
public class ProductOptionAdapter extends BaseAdapter {
    private Context context;
    private List<ExtraAttribute> items;
    /**
     * options and spinnerAdapter are overwritten on every bind, so they hold only the values of
     * the last row bound.
     */
    SpinnerAdapter spinnerAdapter;
    List<String> options;
    ItemProductOptionListener listener;
    /**
     * The option last chosen for each attribute key, so that a row bound again keeps it.
     */
    Map<String, Integer> chosen = new HashMap<>();

    public ProductOptionAdapter(Context context, List<ExtraAttribute> items, ItemProductOptionListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports ID 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {

            LayoutInflater vi = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            holder = new ViewHolder();
            convertView = vi.inflate(R.layout.adapter_product_option, null);

            holder.spSize = (Spinner) convertView.findViewById(R.id.spSize);
            holder.tvName = (OpenSansRegularTextView) convertView.findViewById(R.id.tvName);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Declared final so the selection listener below can capture it.
        final ExtraAttribute extraAttribute = items.get(position);

        if (extraAttribute != null) {
            holder.tvName.setText(extraAttribute.getName());
            options = Arrays.asList(StringUtility.getProductExtraOptions(extraAttribute.getValue()));
            // A fresh adapter is built on each bind, so a recycled spinner shows this row's
            // options rather than the previous row's.
            spinnerAdapter = new SpinnerAdapter(context, R.layout.row_spinner_dropdown, options);
            holder.spSize.setAdapter(spinnerAdapter);
            // The listener is replaced on each bind, so a recycled spinner reports this row's key.
            // Spinner also reports its initial selection after layout, so the first option (or the
            // one chosen before) reaches the listener without any user input.
            holder.spSize.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    chosen.put(extraAttribute.getKey(), position);
                    listener.onItemProductOptionSelected(extraAttribute.getKey(), parent.getItemAtPosition(position).toString());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // The fresh adapter starts on the first option; a row bound again goes back to the
            // option chosen before, which this row's listener then reports.
            if (chosen.containsKey(extraAttribute.getKey())) {
                holder.spSize.setSelection(chosen.get(extraAttribute.getKey()));
            }
        }
        return convertView;
    }

    public class ViewHolder {
        public OpenSansRegularTextView tvName;
        public Spinner spSize;
    }

    public interface ItemProductOptionListener{
        public void onItemProductOptionSelected(String key,String value);
    }

}
