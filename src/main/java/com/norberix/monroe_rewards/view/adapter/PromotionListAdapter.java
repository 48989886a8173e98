/*
 * Lists promoted products in rows that show name, description, image and price. When a promotion
 * price is set, a row also shows the struck-through regular price and the percent saved. Rows are
 * recycled through a ViewHolder kept in the row's tag, so each bind sets the visibility of the
 * price and percent labels again. Clicking a row calls the listener's onViewClick, and clicking
 * its buy-now area calls onBuyClick. Both pass the row's position, so the listener looks the
 * product up itself. Prices are styled by StringUtility.formatProductPrice with separate text
 * styles for the integer and fractional parts.
 */
package com.norberix.monroe_rewards.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norberix.monroe_rewards.R;
import com.norberix.monroe_rewards.entity.CartItem;
import com.norberix.monroe_rewards.entity.Product;
import com.norberix.monroe_rewards.util.ImageUtil;
import com.norberix.monroe_rewards.view.activity.tabhome.ProductViewFragment;
import com.norberix.monroe_rewards.view.utility.StringUtility;

import java.util.ArrayList;
import java.util.List;

public class PromotionListAdapter extends BaseAdapter {
    /**
     * The activity
     */
    private Activity activity;
    /**
     * Represents an inflater
     */
    private LayoutInflater inflater = null;
    /**
     * Used to display messages in logcat
     */
    private String TAG = "PromotionListAdapter";
    /**
     * The promotion
     */
    private List<Product> listpromotion;

    /**
     * Holds only the product bound most recently. The click listeners use the captured position
     * and not this field, so later binds do not change what an earlier row reports.
     */
    private Product item;

    private List<CartItem> listCartItem = new ArrayList<>();

    /**
     * Receives view and buy clicks as list positions and is called directly, so it must be
     * non-null by the time a row is clicked.
     */
    private ProductViewFragment.IOnPageProductInfo listener;

    /**
     * Constructor with activity and promotion item
     * Initialize instances
     *
     * @param activity -The activity
     * @param listpromotion -The promotion
     * @param iOnPageProductInfo -Listener for view and buy clicks
     */
    public PromotionListAdapter(Activity activity,
                                List<Product> listpromotion , ProductViewFragment.IOnPageProductInfo iOnPageProductInfo) {

        this.listpromotion = listpromotion;
        this.activity = activity;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listener = iOnPageProductInfo;
    }

    @Override
    public int getCount() {
        return listpromotion.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the product.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated only when there is no row to recycle. Later binds take the holder from the
            // tag and skip the findViewById calls.
            convertView = inflater.inflate(R.layout.row_item_promotion, null);
            holder = new ViewHolder();
            holder.llMain = (LinearLayout) convertView
                    .findViewById(R.id.llMain);
            holder.imgProductImage = (ImageView) convertView
                    .findViewById(R.id.imgProductImage);
            holder.lblProductName = (TextView) convertView
                    .findViewById(R.id.lblProductName);
            holder.lblPrice = (TextView) convertView
                    .findViewById(R.id.lblPrice);
            holder.lblDiscountPercent = (TextView) convertView
                    .findViewById(R.id.lblDiscountPercent);
            holder.lblDiscountPrice = (TextView) convertView
                    .findViewById(R.id.lblDiscountPrice);
            holder.lblProductDescription = (TextView) convertView
                    .findViewById(R.id.lblProductDescription);

            holder.llBuyNow = (LinearLayout) convertView
                    .findViewById(R.id.llBuyNow);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        item = listpromotion.get(position);


        if (item != null) {
            //Set product name
            holder.lblProductName.setText(Html.fromHtml(item.getProductName()));
            holder.lblProductName.setSelected(true);
            //Description
            holder.lblProductDescription.setText(Html.fromHtml(item.getDescription()));

            // "0", or no promotion price at all (null or empty), means no promotion, so the percent
            // and the struck-through price are hidden.
            if (TextUtils.isEmpty(item.getPromotion_price()) || item.getPromotion_price().equals("0")) {
                holder.lblDiscountPercent.setVisibility(View.GONE);
                // lblPrice is hidden here, so a strike-through flag left on it by a recycled
                // promotion row is not seen.
                holder.lblPrice.setVisibility(View.GONE);
                ImageUtil.loadImage(holder.imgProductImage, item.getProductImage());
                // Without a promotion, the regular price goes into the lblDiscountPrice slot. The
                // formatted text from formatProductPrice replaces the plain text set just before
                // it.
                if (!item.getPrice().isEmpty()) {
                    holder.lblDiscountPrice.setText(item.getCurrency() + item.getPrice());
                    holder.lblDiscountPrice.setText(StringUtility.formatProductPrice(activity, item.getCurrency(),
                            item.getPrice(), R.style.lblProductPriceIntegerNumber, R.style.lblProductPriceFractionalNumber));
                }
            } else {
                // Both labels are shown again because a recycled row may have hidden them, unless
                // there is no price to strike through and compare.
                holder.lblDiscountPercent.setVisibility(item.getPrice().isEmpty() ? View.GONE : View.VISIBLE);
                holder.lblPrice.setVisibility(item.getPrice().isEmpty() ? View.GONE : View.VISIBLE);
                if (!item.getPrice().isEmpty()) {
                    // Example: price 80 and promotion 60 give 60/80*100 = 75, then 100 - 75 = 25,
                    // and the label reads "25%". The int cast drops any fraction. A value
                    // parseFloat cannot read throws NumberFormatException.
                    float price = Float.parseFloat(item.getPrice());
                    float discountPrice = Float.parseFloat(item.getPromotion_price());
                    int percent = (int) (100.0f - (discountPrice / price * 100.0f));
                    holder.lblPrice.setText(item.getCurrency() + item.getPrice());
                    holder.lblPrice.setPaintFlags(holder.lblPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    //Set discount percent
                    holder.lblDiscountPercent.setText(percent + "%");
                }

                ImageUtil.loadImage(holder.imgProductImage, item.getProductImage());
                // The promotion price fills lblDiscountPrice, next to the struck-through regular
                // price.
                holder.lblDiscountPrice.setText(StringUtility.formatProductPrice(activity, item.getCurrency(),
                        item.getPromotion_price(), R.style.lblProductPriceIntegerNumber, R.style.lblProductPriceFractionalNumber));
            }

            // Even positions get the even selector and odd positions the odd one. This is set on
            // every bind because recycled rows move between positions.
            if (position % 2 == 0) {
                holder.llMain.setBackgroundResource(R.drawable.list_item_even_selector);
            } else {
                holder.llMain.setBackgroundResource(R.drawable.list_item_odd_selector);
            }

            // Both click listeners are replaced on each bind, so a recycled row reports its
            // current position through the final parameter.
            holder.llMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   //view details
                    listener.onViewClick(position);
                }
            });

            holder.llBuyNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                //add to Cart
                    listener.onBuyClick(position);
                }
            });

        }
        return convertView;
    }

    /**
     * This view holder is used to hold elements in item
     *
     */
    private class ViewHolder {
        private LinearLayout llMain;
        private ImageView imgProductImage;
        private TextView lblProductName;
        private TextView lblPrice;
        private TextView lblDiscountPercent;
        private TextView lblDiscountPrice;
        private TextView lblProductDescription;
        private LinearLayout llBuyNow;
    }
}
