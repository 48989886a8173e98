/*
 * newInstance keeps the activity and product in plain fields, and onCreateView later builds the
 * page from them, loading the image through ImageUtil.
 */
package com.norberix.monroe_rewards.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norberix.monroe_rewards.entity.Product;
import com.norberix.monroe_rewards.util.ImageUtil;

/**
 * One page of the product image pager: the product's image, fitted to the page.
 */
public class ImagesFragment extends Fragment {

    private Activity self;
    private Product product;

    /**
     * Use this instead of the constructor, since onCreateView reads both fields and a plain
     * construction leaves them null.
     */
    public static ImagesFragment newInstance(Activity activity, Product product) {
        ImagesFragment fragment = new ImagesFragment();
        fragment.self = activity;
        fragment.product = product;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The page view is built in code from the stored activity; no layout is inflated.
        ImageView imageView = new ImageView(self);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ImageUtil.loadImage(imageView, product.getProductImage());
        return imageView;
    }
}
