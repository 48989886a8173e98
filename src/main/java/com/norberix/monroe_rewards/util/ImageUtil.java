/*
 * Loads an image URL into an ImageView through Picasso, showing one drawable both while loading
 * and on failure: the app's no_image resource by default, or a caller-chosen resource.
 */
package com.norberix.monroe_rewards.util;

import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.norberix.monroe_rewards.R;

public class ImageUtil {

    public static void loadImage(ImageView imageView, String url) {
        Picasso.with(imageView.getContext()).load(url).placeholder(R.drawable.no_image).error(R.drawable.no_image).into(imageView);
    }

    public static void loadImage(ImageView imageView, String url, int drawable) {
        Picasso.with(imageView.getContext()).load(url).placeholder(drawable).error(drawable).into(imageView);
    }
}
