/*
 * Binds products to rows that show image, name, price and description. A product on promotion also
 * gets the struck-through regular price, the promotion price and the percent saved. A convertView
 * passed in is reused and its labels are looked up again; otherwise a new row is inflated. A
 * recycled row may have shown either kind of product before, so each branch sets or clears the
 * discount labels and the strike-through flag itself. addItem, addAll and updateData change or
 * replace the held list and then call notifyDataSetChanged so the view rebinds.
 */
package com.norberix.monroe_rewards.view.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.framework.View.AbstractActivity;
import com.norberix.monroe_rewards.R;
import com.norberix.monroe_rewards.entity.Product;
import com.norberix.monroe_rewards.util.ImageUtil;

import java.util.Collection;
import java.util.List;

public class ProductAdapter extends BaseAdapter {

    private AbstractActivity activity;
    /**
     * This is the caller's list. addItem and addAll append to it in place.
     */
    private List<Product> items;

    /**
     * Constructor of ProductAdapter
     *
     * @param activity
     * @param items
     */
    public ProductAdapter(AbstractActivity activity, List<Product> items) {
        this.activity = activity;
        this.items = items;
    }

    /**
     * Getter function of activity
     *
     * @return activity
     */
    public AbstractActivity getActivity() {
        return activity;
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
        // Replaces the reference, so appends made after this go to the new list and not to the one
        // given to the constructor.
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
        TextView lblPrice;
        TextView lblDiscountPercent;
        TextView lblDiscountPrice;
        TextView lblProductDescription;

        // Both branches look up the same six children by id; they differ only in where the row
        // comes from.
        if (convertView != null) {
            v = (ViewGroup) convertView;
            // Layout view
            imgProductImage = (ImageView) v.findViewById(R.id.imgProductImage);
            lblProductName = (TextView) v.findViewById(R.id.lblProductName);
            lblPrice = (TextView) v.findViewById(R.id.lblPrice);
            lblDiscountPercent = (TextView) v.findViewById(R.id.lblDiscountPercent);
            lblDiscountPrice = (TextView) v.findViewById(R.id.lblDiscountPrice);
            lblProductDescription = (TextView) v.findViewById(R.id.lblProductDescription);
        } else {
            LayoutInflater vi = (LayoutInflater) this.activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = (ViewGroup) vi.inflate(R.layout.row_item_product, null, false);
            // Layout view
            imgProductImage = (ImageView) v.findViewById(R.id.imgProductImage);
            lblProductName = (TextView) v.findViewById(R.id.lblProductName);
            lblPrice = (TextView) v.findViewById(R.id.lblPrice);
            lblDiscountPercent = (TextView) v.findViewById(R.id.lblDiscountPercent);
            lblDiscountPrice = (TextView) v.findViewById(R.id.lblDiscountPrice);
            lblProductDescription = (TextView) v.findViewById(R.id.lblProductDescription);
        }

        Product product = this.items.get(position);

        if (product != null) {

            // "0", or no promotion price at all (null or empty), marks no promotion.
            if (!TextUtils.isEmpty(product.getPromotion_price()) && !"0".equals(product.getPromotion_price())) {

                //Set discount percent
                lblDiscountPercent.setText("");
                // lblDiscountPercent was cleared just above, so a product with an empty price
                // shows no percent left over from a recycled row. Example: price 200 and promotion
                // 150 give 150/200*100 = 75, then 100 - 75 = 25, and the label reads "- 25 %". The
                // cast drops the fraction, so price 3 and promotion 2 give 33. A string that is
                // not a number makes parseFloat throw NumberFormatException.
                if (!product.getPrice().isEmpty()) {
                    //Calculate discount
                    float price = Float.parseFloat(product.getPrice());
                    float discountPrice = Float.parseFloat(product.getPromotion_price());
                    int percent = (int) (100.0f - (discountPrice / price * 100.0f));
                    lblDiscountPercent.setText("- " + percent + " %");
                }

                ImageUtil.loadImage(imgProductImage, product.getProductImage());

                //Product name
                lblProductName.setText(product.getProductName());
                lblProductName.setSelected(true);
                //Price
                lblPrice.setText(product.getCurrency() + product.getPrice());
                // OR adds the strike-through flag and keeps the other paint flags. The branch
                // without a promotion removes the flag again.
                lblPrice.setPaintFlags(lblPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                //Discount price
                lblDiscountPrice.setText(product.getCurrency() + product.getPromotion_price());
                //Description
                lblProductDescription.setText(product.getDescription());
            } else {
                // This branch clears lblDiscountPercent, lblDiscountPrice and the strike-through
                // flag that a recycled row may still show. It parses the description as HTML,
                // which the promotion branch does not.
                lblDiscountPercent.setText("");
                lblDiscountPrice.setText("");
                // AND NOT removes only the strike-through flag, so every other paint flag the
                // recycled label had is kept.
                lblPrice.setPaintFlags(lblPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                ImageUtil.loadImage(imgProductImage, product.getProductImage());

                //Product name
                lblProductName.setText(product.getProductName());
                lblProductName.setSelected(true);
                //Price
                lblPrice.setText(product.getCurrency() + product.getPrice());
                //Description
                lblProductDescription.setText(Html.fromHtml(product.getDescription()));
            }
        }


        return v;
    }

}
