package app.core.util.codec;

import android.util.Base64;

/**
 * Text form of bytes for logs: Base64 on one line; urlSafe selects the URL and file-name safe
 * alphabet.
 */
public final class CodecUtils {

    private CodecUtils() {
    }

    public static String encode(byte[] bytes, boolean urlSafe) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP | (urlSafe ? Base64.URL_SAFE : 0));
    }
}
