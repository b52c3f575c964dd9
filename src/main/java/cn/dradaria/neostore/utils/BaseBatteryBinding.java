/*
 * Static helpers for bitmap encoding and decoding, click throttling, debug logging and timestamped
 * keys. The methods are independent of one another, and the only shared state is the last accepted
 * click time that isRapidClick keeps.
 */
package cn.dradaria.neostore.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.ByteArrayOutputStream;

public class BaseBatteryBinding {
    /**
     * Time of the last call not treated as rapid; starting at 0 makes the first call return false.
     */
    private static long lastClickTime;
    private static final int MAX_PIXELS = 1920 * 1440;

    public static byte[] bitmapToPngBytes(Bitmap bitmap) {
        byte[] bytes = null;
        if (bitmap == null) {
            return null;
        }
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG ignores the quality argument; any exception leaves bytes null.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            bytes = baos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bytes;
    }

    /**
     * 判断两次连接时间差.
     *
     * @return true：1000毫秒以内，false：超过1000毫秒
     */
    public static boolean isRapidClick() {
        // Only a non-rapid call moves lastClickTime. Calls 500 ms apart keep returning true until
        // one comes 1000 ms or more after the last accepted call.
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - lastClickTime;
        if (0 < timeD && timeD < 1000) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    /**
     * Log.
     *
     * @param s String
     */
    public static void logDebug(String s) {
        Log.d("wb", "wb-" + s);
    }

    public static Bitmap decodeSampledBitmap(String path, int height, int width, boolean doCrop) {
        try {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            double heightRatio = (1.0 * options.outHeight) / height;
            double widthRatio = (1.0 * options.outWidth) / width;
            // Crop uses the smaller ratio so the image still covers the target, and fitting uses
            // the larger. E.g. a 4000x3000 source for height 1000, width 1000 gives ratios 3 and
            // 4, so sample size 3 with crop and 4 without.
            options.inSampleSize = (int) (doCrop ? heightRatio > widthRatio ? widthRatio : heightRatio
                    : heightRatio < widthRatio ? widthRatio : heightRatio);
            if (options.inSampleSize <= 1) {
                options.inSampleSize = 1;
            }
            // 逐步增大采样率，直到像素数不超过上限
            while (options.outHeight * options.outWidth / (options.inSampleSize * options.inSampleSize) > MAX_PIXELS) {
                options.inSampleSize++;
            }
            int dHeight;
            int dWidth;
            // One side equals the request and the other keeps the source aspect ratio: the example
            // gives 1333x1000 when cropping and 1000x750 when fitting.
            if (doCrop) {
                dHeight = heightRatio > widthRatio ? (int) (options.outHeight * (1.0 * width) / options.outWidth) : height;
                dWidth = heightRatio > widthRatio ? width
                        : (int) (options.outWidth * (1.0 * height) / options.outHeight);
            } else {
                dHeight = heightRatio < widthRatio ? (int) (options.outHeight * (1.0 * width) / options.outWidth) : height;
                dWidth = heightRatio < widthRatio ? width
                        : (int) (options.outWidth * (1.0 * height) / options.outHeight);
            }
            options.inJustDecodeBounds = false;

            bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                return null;
            }

            final Bitmap src = Bitmap.createScaledBitmap(bitmap, dWidth, dHeight, true);
            if (src != null) {
                bitmap = src;
            }
            if (doCrop) {
                // Centers the crop: 1333 wide cropped to 1000 starts at 333 >> 1 = 166, top 0.
                float left = (bitmap.getWidth() - width) >> 1;
                float top = (bitmap.getHeight() - height) >> 1;
                final Bitmap cropped = Bitmap.createBitmap(bitmap, (int) left, (int) top, width, height);
                if (cropped == null) {
                    return bitmap;
                }
                return cropped;
            }
            return bitmap;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    public static String appendTimestamp(String key) {
        if (key == null) {
            return System.currentTimeMillis() + "";
        }
        return key + System.currentTimeMillis();
    }
}
