/*
 * Supplies a spinner with payment methods. getView draws the method shown in the closed spinner as
 * left-aligned text on a transparent background. getDropDownView draws each entry of the open
 * list, with background colours alternating by position. Both read names from the list that is
 * also handed to ArrayAdapter, and both inflate a fresh layout on each call instead of reusing
 * convertView.
 */
package com.norberix.monroe_rewards.view.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norberix.monroe_rewards.R;
import com.norberix.monroe_rewards.entity.PaymentMethod;

import java.util.List;

/**
 * Customized adapter to view spinner control for payment methods
 */
public class PaymentMethodAdapter extends ArrayAdapter<PaymentMethod> {

    private Context mContext;
    /**
     * Both view methods read from this list by position. A position outside the list throws
     * IndexOutOfBoundsException.
     */
    private List<PaymentMethod> arrPaymentMethods;
    private LayoutInflater inflater;

    /***
     * Constructor passing context, resource and array which needs to bind.This
     * method will initialize global variable with values.
     *
     * @param context
     * @param textViewResourceId
     * @param pMethods
     *
     */
    public PaymentMethodAdapter(Context context, int textViewResourceId, List<PaymentMethod> pMethods) {
        super(context, textViewResourceId, pMethods);
        mContext = context;
        arrPaymentMethods = pMethods;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        Context context = this.getContext();
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The row is inflated with no parent, so LayoutInflater does not apply the layout_
        // attributes of the layout's root view.
        View v = layoutInflater.inflate(R.layout.row_spinner_dropdown,
                null);
        TextView txtName = (TextView) v.findViewById(R.id.text_spinner);
        txtName.setText(arrPaymentMethods.get(position).getName());

        // Position 0 gets the even colour, position 1 the odd colour, and so on down the list.
        if (position % 2 == 0) {
            v.setBackgroundColor(context.getResources().getColor(
                    R.color.even_list_item));
        } else {
            v.setBackgroundColor(context.getResources().getColor(
                    R.color.odd_list_item));
        }
        return v;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = this.getContext();
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = layoutInflater.inflate(R.layout.row_view_spinner, null);

        TextView txtView = (TextView) v.findViewById(R.id.text_spinner);
        txtView.setText(arrPaymentMethods.get(position).getName());
        // The background is transparent so the closed spinner's own background shows behind the
        // text.
        v.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        txtView.setGravity(Gravity.LEFT);
        return v;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }
}
