package app.util4;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Environment;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class AppUtils {
    private static final String WRITE_STORAGE_PERMISSION = "android.permission.WRITE_EXTERNAL_STORAGE";

    /**
     * A null or empty algorithm falls back to MD5. The source is encoded with the platform default
     * charset, and an unknown algorithm returns null.
     */
    public static String digest(String source, String algorithm){

        byte[] content = source.getBytes();
        try {
            String afterUse = "";
            if (algorithm != null && !algorithm.equals("")) {
                afterUse = algorithm;
            } else {
                afterUse = "MD5";
            }

            MessageDigest messageDigest = MessageDigest.getInstance(afterUse);
            messageDigest.update(content);
            byte[] digestResult = messageDigest.digest();
            return toHex(digestResult);
        } catch (NoSuchAlgorithmException e) {
            System.out.println("Invalid algorithm.");
            return null;
        }
    }


    /**
     * Each byte is masked to 0..255 and padded to two lowercase digits, for example 0x0A becomes
     * "0a", so the output is twice the input length.
     */
    public static String toHex(byte[] digest) {
        String hex = "";
        for (int i = 0; i < digest.length; i++) {
            String value = Integer.toHexString(digest[i] & 0xff);
            if (value.length() == 1) {
                hex += "0";
            }
            hex += value;
        }
        return hex;
    }


    public static String hmacSha1(String value, String key)
        throws NoSuchAlgorithmException, UnsupportedEncodingException,
        InvalidKeyException, IllegalArgumentException {
        String type = "HmacSHA1";
        Mac mac = Mac.getInstance(type);

        // The key is encoded as UTF-8, while the value below uses the platform default charset.
        SecretKeySpec signingKey = new SecretKeySpec(key.getBytes("UTF-8"), mac.getAlgorithm());

        mac.init(signingKey);
        byte[] rawHmac = mac.doFinal(value.getBytes());

    return toHex(rawHmac);
}

    /**
     * Returns the first activity matching MAIN plus LAUNCHER in the package, or null when none
     * matches.
     */
    public static String getLauncherActivityName(Context context, String packageName) {
        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        resolveIntent.setPackage(packageName);

        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> resolveInfoList =
                packageManager.queryIntentActivities(resolveIntent, 0);
        if (resolveInfoList.isEmpty()) {
            return null;
        }
        ResolveInfo resolveInfo = resolveInfoList.iterator().next();
        if (resolveInfo != null) {
            return resolveInfo.activityInfo.name;
        }
        return null;
    }

    /**
     * Prefers dirName on external storage when it is mounted and writable, otherwise the app's
     * internal cache. A swallowed exception before the fallback leaves the result null.
     */
    public static File getCacheDirectory(Context context, String dirName) {
        File cachePath = null;

        try {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && hasStoragePermission(context)) {
                cachePath = new File(Environment.getExternalStorageDirectory(), dirName);
            }

            // && binds tighter than ||, so the fallback applies when there is no path, or when it
            // is missing and mkdirs fails.
            if (cachePath == null || !cachePath.exists() && !cachePath.mkdirs()) {
                cachePath = context.getCacheDir();
            }
        } catch (Exception e) {
        }

        return cachePath;
    }

    private static boolean hasStoragePermission(Context context) {
        // 0 equals PackageManager.PERMISSION_GRANTED.
        return context.checkCallingOrSelfPermission(WRITE_STORAGE_PERMISSION) == 0;
    }
}
