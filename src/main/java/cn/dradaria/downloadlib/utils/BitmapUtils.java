package cn.dradaria.downloadlib.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Turns an app icon into the bytes stored with its download row.
 */
public class BitmapUtils {

    /**
     * Scales the bitmap to width x height and compresses it as PNG (quality is passed on; PNG keeps
     * the icon's transparency and ignores it). The source bitmap is left as it is.
     */
    public static byte[] bitmapToBytes(Bitmap bitmap, int width, int height, int quality) {
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        scaled.compress(Bitmap.CompressFormat.PNG, quality, out);
        if (scaled != bitmap) {
            scaled.recycle();
        }
        return out.toByteArray();
    }
}
