/*
 * Fetches an image over HTTP GET and decodes it into a Bitmap. A retry wrapper repeats the whole
 * download until one decode succeeds. downloadBytes opens the connection and hands the body to
 * readStreamToBytes. downloadBitmap turns any exception on that path into a null result.
 */
package cn.dradaria.neopush.commons;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapDownloader {

    /**
     * Returns null on any failure. BitmapFactory yields null for bytes it cannot decode, and a
     * null byte array throws here and is caught.
     */
    public static Bitmap downloadBitmap(String url) {
        Bitmap bitmap = null;
        try {
            byte[] bytes = downloadBytes(url);
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("luzhi_nuiba_push", "exception");
        }
        return bitmap;
    }

    public static Bitmap downloadBitmapWithRetry(String url, int retryCount) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Bitmap result = downloadBitmap(url);
        if (result != null) {
            return result;
        }
        // Each failed call spends one retry, so retryCount 2 allows up to three downloads (2, 1,
        // 0), and a negative count still gets one. Attempts run back to back with no delay.
        if (retryCount < 1) {
            return null;
        }
        return downloadBitmapWithRetry(url, retryCount - 1);
    }

    public static byte[] downloadBytes(String path) throws Exception {
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // Only the connect timeout is set, to 3000 ms; reads use the connection's default.
        conn.setConnectTimeout(3000);
        conn.setRequestMethod("GET");
        InputStream is = conn.getInputStream();
        try {
            if (conn.getResponseCode() == 200) {
                return readStreamToBytes(is);
            }
            return null;
        } finally {
            is.close();
            conn.disconnect();
        }
    }

    public static byte[] readStreamToBytes(InputStream is) throws Exception {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        while ((len = is.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        outStream.close();
        is.close();
        return outStream.toByteArray();
    }
}
