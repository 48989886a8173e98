package com.norberix.monroe_rewards.view.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.norberix.monroe_rewards.R;
import com.norberix.monroe_rewards.entity.Product;
import com.norberix.monroe_rewards.util.ImageUtil;

import java.util.List;

/**
 * Gallery adapter that shows one image per product.
 */
public class ProductImageAdapter extends BaseAdapter {

    /** The parent context */
    private Context context;

    List<Product> products;

    int mGalleryItemBackground;

    /**
     * Simple Constructor saving the 'parent' context.
     */
    public ProductImageAdapter(Context context, List<Product> products) {
        this.context = context;
        // Background resource of gallery items
        TypedArray attributes = context.obtainStyledAttributes(R.styleable.GalleryTheme);
        // Index 0 is the first attribute in GalleryTheme. If the theme does not set it, 0 is
        // returned and the items get no background.
        mGalleryItemBackground = attributes.getResourceId(0, 0);
        // A TypedArray must be recycled once its values are read.
        attributes.recycle();
        this.products = products;
    }

    // inherited abstract methods - must be implemented
    // Returns count of images, and individual IDs
    public int getCount() {
        return products.size();
    }

    public Object getItem(int position) {
        // Returns the position, not the Product.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    // Returns a new ImageView to be displayed,
    // depending on the position passed.
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        // A new ImageView is created on every call; convertView is ignored.
        imageView = new ImageView(context);
        ImageUtil.loadImage(imageView, products.get(position).getProductImage());
        // Gallery.LayoutParams are in pixels, so every cell is 150 by 150 pixels regardless of
        // screen density.
        imageView.setLayoutParams(new Gallery.LayoutParams(150, 150));

        // FIT_XY stretches the image to fill the cell, ignoring its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setBackgroundResource(mGalleryItemBackground);
        return imageView;
    }
}
