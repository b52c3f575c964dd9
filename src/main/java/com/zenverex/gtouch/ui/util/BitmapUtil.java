package com.zenverex.gtouch.ui.util;

import android.graphics.Bitmap;

public class BitmapUtil {

    /**
     * Scales the bitmap by a factor on both sides: 3f makes a 100 x 50 bitmap 300 x 150.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float scale) {
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Scales the bitmap to the given width in pixels, keeping its aspect ratio: width 40 makes a
     * 100 x 50 bitmap 40 x 20.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width) {
        int height = Math.max(1, Math.round(bitmap.getHeight() * (width / (float) bitmap.getWidth())));
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, width), height, true);
    }
}
