/*
 * Reads files from the app's assets through the context's AssetManager: a file as a Drawable, a
 * whole file as a String, or the entry names under a path. Each method catches IOException and
 * then returns null.
 */
package com.android.framework.Utility;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.android.framework.common.log.Logger;

import java.io.IOException;
import java.io.InputStream;

public class GetAsset {

    public static Drawable getDrawable(Context context, String fileName) {
        Drawable drawable = null;
        InputStream ims = null;
        try {
            ims = context.getAssets().open(fileName);
            drawable = Drawable.createFromStream(ims, null);
            ims.close();
        } catch (IOException e) {
            Logger.e("Error : getAsset - Drawable", "FileName = " + fileName);
        }
        return drawable;
    }

    public static String getString(Context context, String fileName) {
        String text = null;
        try {
            InputStream is = context.getAssets().open(fileName);
            // The buffer size comes from available(), and the bytes are decoded with the platform
            // default charset.
            int size = is.available();

            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            text = new String(buffer);
        } catch (IOException e) {
        }
        return text;
    }

    public static String[] getFileName(Context context, String path) {
        String[] mList = null;
        try {
            mList = context.getAssets().list(path);
        } catch (IOException e) {
        }

        return mList;
    }

}
