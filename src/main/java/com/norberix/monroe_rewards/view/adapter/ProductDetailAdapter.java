/*
 * Binds products to detail rows that show the name, a price built from the discount price, the
 * description and a fixed placeholder image. A convertView passed in is reused and its children
 * are looked up again; otherwise a new row is inflated. The list can be appended to or swapped
 * out. Each change is followed by notifyDataSetChanged so the attached view rebinds.
 */
package com.norberix.monroe_rewards.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norberix.monroe_rewards.R;
import com.norberix.monroe_rewards.entity.Product;

import java.util.Collection;
import java.util.List;

public class ProductDetailAdapter extends BaseAdapter {

    private Context context;
    /**
     * This is the caller's list. addItem and addAll append to it in place.
     */
    private List<Product> items;

    /**
     * Constructor of ProductDetailAdapter
     *
     * @param context
     * @param items
     */
    public ProductDetailAdapter(Context context, List<Product> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Add an item at last
     *
     * @param item
     */
    public void addItem(Product item) {
        items.add(item);
        notifyDataSetChanged();
    }

    /**
     * Add all items to last
     *
     * @param items
     */
    public void addAll(Collection<Product> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Update all items
     *
     * @param items
     */
    public void updateData(List<Product> items) {
        // Swaps the reference, so later appends go to the new list and not to the one given to the
        // constructor.
        this.items = items;
        System.out.println("Data changed...");
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the product's hashCode, not its position in the list.
        return this.items.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewGroup v = null;

        ImageView imgProductImage;
        TextView lblProductName;
        TextView lblProductPrice;
        TextView lblProductDescription;

        // The same four children are found by id in either branch, so a recycled row and a new one
        // are filled the same way.
        if (convertView != null) {
            v = (ViewGroup) convertView;
            // Layout view
            imgProductImage = (ImageView) v.findViewById(R.id.imgProductImage);
            lblProductName = (TextView) v.findViewById(R.id.lblProductName);
            lblProductPrice = (TextView) v.findViewById(R.id.lblProductPrice);
            lblProductDescription = (TextView) v.findViewById(R.id.lblProductDescription);
        } else {
            LayoutInflater vi = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = (ViewGroup) vi.inflate(R.layout.row_item_product_detail, null, false);
            // Layout view
            imgProductImage = (ImageView) v.findViewById(R.id.imgProductImage);
            lblProductName = (TextView) v.findViewById(R.id.lblProductName);
            lblProductPrice = (TextView) v.findViewById(R.id.lblProductPrice);
            lblProductDescription = (TextView) v.findViewById(R.id.lblProductDescription);
        }

        Product product = this.items.get(position);

        // A null product skips every setter, so a recycled row keeps the texts it had before.
        if (product != null) {

            // The image is always the no_image drawable, whatever the product holds, so a recycled
            // row never shows an earlier product's image.
            imgProductImage.setImageResource(R.drawable.no_image);
            lblProductName.setText(product.getProductName());
            lblProductName.setSelected(true);
            // "$ " is fixed text: a discount price of "12.50" reads "$ 12.50". Because this is
            // string concatenation, a null discount price shows as "$ null".
            lblProductPrice.setText("$ " + product.getDiscountPrice());
            lblProductDescription.setText(product.getDescription());
        }


        return v;
    }

}
