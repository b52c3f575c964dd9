/*
 * Asks a system content provider to grant permissions to a package and to report permission
 * results, through a single call method that carries the package name and an optional permission
 * array. Every public entry point goes through checkArguments and callRequester. The request
 * variants then reduce the returned Bundle to a success or failure code.
 */
package cn.dradaria.neostore.utils;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

public class PermissionRequestUtil {
    private static final String TAG = "PermissionRequestUtil";

    public static final int RESULT_GRANTED = 1;
    public static final int RESULT_FAILURE = -1;

    public static final String GRANT_COUNT_KEY = "grant_count";//允许的权限数

    private static final String REQUESTER_URI = "content://cn.dradaria.security.permission.requester";
    private static final String METHOD_REQUEST_PERMISSION = "requestPermission";
    private static final String KEY_PACKAGE_NAME = "packagename";
    private static final String KEY_PERMISSIONS = "permissions";

    private static void checkArguments(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            throw new IllegalArgumentException("Bad args, please check context : " + context + ", packagename : " + packageName);
        }
    }

    // Asks the system permission requester provider; returns null if unavailable or the call fails.
    private static Bundle callRequester(Context context, String packageName, String[] permissions) {
        Bundle bundle = null;
        // An unstable client is used, so a crash in the provider's process shows up as a failed
        // call instead of taking this process down; the client is closed in finally.
        ContentProviderClient propertiesProvider = context.getContentResolver()
                .acquireUnstableContentProviderClient(Uri.parse(REQUESTER_URI));
        if (propertiesProvider == null){
            Log.e(TAG, "Current system not support this operation.");
            return null;
        }

        Bundle extras = new Bundle();
        extras.putString(KEY_PACKAGE_NAME, packageName);
        // A null or empty array is left out of the extras entirely, so only the package name is
        // sent.
        if (permissions != null && permissions.length > 0) {
            extras.putStringArray(KEY_PERMISSIONS, permissions);
        }
        try {
            bundle = propertiesProvider.call(METHOD_REQUEST_PERMISSION, null, extras);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (propertiesProvider != null) {
                propertiesProvider.close();
            }
        }
        return bundle;
    }

    public static int requestSelfPermission(Context context){
        return requestPermissions(context, context.getPackageName(), null);
    }

    public static int requestPermissions(Context context, String packageName, String[] permissions){
        return requestPermissionsWithCallback(context, packageName, permissions, null);
    }

    public static int requestPermissionsWithCallback(Context context, String packageName,
  String[] permissions, ResultCallback resultCallback){
        int result = RESULT_FAILURE;

        // A null package name falls back to the caller's own package, while an empty one still
        // fails checkArguments with IllegalArgumentException.
        if (packageName == null) {
            packageName = context.getPackageName();
        }

        checkArguments(context, packageName);

        Bundle bundle = callRequester(context, packageName, permissions) ;
        if (bundle == null) return RESULT_FAILURE;
        // The callback sees the raw Bundle on the calling thread before the count is checked, and
        // only when the provider answered.
        if (resultCallback != null) {
            resultCallback.onResult(bundle);
        }

        // Any non-negative grant_count, zero included, yields RESULT_GRANTED; a missing key reads
        // as -1 and yields RESULT_FAILURE.
        int count = bundle.getInt(GRANT_COUNT_KEY, -1);
        if (count >= 0){
            result = RESULT_GRANTED;
        }

        return result;
    }

    public interface ResultCallback {
        public void onResult(Bundle extra);
    }

    public static Bundle getSelfPermissionResult(Context context){
        return getPermissionResult(context, context.getPackageName(), null);
    }

    /**
     * Unlike the request variants, a null package name is not replaced here and makes
     * checkArguments throw.
     */
    public static Bundle getPermissionResult(Context context, String packageName, String[] permissions){
        checkArguments(context, packageName);
        return callRequester(context, packageName, permissions);
    }

}
