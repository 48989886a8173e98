/*
 * Turns a string into a QR code Bitmap. ZXing encodes it into a BitMatrix at DIMENSION by
 * DIMENSION, then each set module is painted black and every other pixel white in an ARGB pixel
 * array copied into the bitmap.
 */
package com.norberix.monroe_rewards.util;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

/**
 * Utility class to generate QR Code from sequence string
 */
public class QRCodeUtils {

  
    private static final int WHITE = 0xFFFFFFFF;
    private static final int BLACK = 0xFF000000;

    public static final int DIMENSION = 800;

    /**
     * Encode string to QRCode
     *
     * @param content String to encode
     *
     * @return QRCode Bitmap
     */
    public  Bitmap encodeAsBitmap(String content) throws WriterException {
        BitMatrix result;
        try {
            // The hints argument is null, so ZXing's default encoding options apply; a
            // WriterException propagates to the caller, while an IllegalArgumentException is
            // turned into a null return.
            result = new MultiFormatWriter().encode(content,
                    BarcodeFormat.QR_CODE, DIMENSION,DIMENSION, null);
        } catch (IllegalArgumentException iae) {
            // Unsupported format
            return null;
        }
        int width = result.getWidth();
        int height = result.getHeight();
        // Pixels are stored row by row: with width w, pixel (x, y) sits at y*w + x, so for w = 800
        // pixel (3, 2) is index 1603.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = result.get(x, y) ? BLACK : WHITE;
            }
        }
        // ARGB_8888 keeps the full 32-bit values of BLACK and WHITE, including their opaque alpha.
        Bitmap bitmap = Bitmap.createBitmap(width, height,Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, DIMENSION, 0, 0, width, height);
        return bitmap;
    }

}
