/*
 * Turns a link clicked in an H5 page into an Intent. The host must be "NEO" and the scheme one of
 * ACTIVITY, SERVICE, BROADCAST or TASK, both compared case-insensitively. Otherwise, or when there
 * is no query, it returns null. The query's "action" key sets the intent action, and other pairs
 * become string extras.
 */
package cn.dradaria.promotion;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

public class PromotionUtils {
    public static final String FUNCTION_TYPE = "FUNCTION_TYPE";
    public static final String TAG = "PromotionUtils";

    public static Intent uriToIntent(String uriString) {
        Intent intent = new Intent();
        Uri uri = Uri.parse(uriString);
        String host = uri.getHost();
        String scheme = uri.getScheme();
        String query = uri.getQuery();
        Log.d(TAG, "h5 click params = " + uriString);
        Log.d(TAG, "host = " + host);
        Log.d(TAG, "scheme = " + scheme);
        Log.d(TAG, "path = " + uri.getPath());
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(scheme)) {
            return null;
        }
        host = host.toUpperCase();
        scheme = scheme.toUpperCase();
        if (!host.equals("NEO")) {
            return null;
        }
        if (!scheme.equals("ACTIVITY") && !scheme.equals("SERVICE") && !scheme.equals("BROADCAST") && !scheme.equals("TASK")) {
            return null;
        }
        // Stores the scheme in its original case, not the upper-cased copy used for the check.
        intent.putExtra(FUNCTION_TYPE, uri.getScheme());

        Log.d(TAG, "query = " + query);
        Log.d(TAG, "-----params-----");
        if (query == null) {
            return null;
        }
        String [] params = query.split("&");
        if (params == null || params.length < 1) {
            return null;
        }
        for (String param: params) {
            // The limit of 2 splits only at the first '=', so "k=a=b" gives key "k" and value
            // "a=b", while a parameter without '=' is skipped.
            String [] pair = param.split("=", 2);
            if (pair.length != 2) {
                continue;
            }
            Log.d(TAG, pair[0] + " = " + pair[1]);
            if (pair[0].toUpperCase().equals("ACTION")) {
                intent.setAction(pair[1]);
                continue;
            }
            intent.putExtra(pair[0], pair[1]);
        }
        Log.d(TAG, "intent = " + intent);
        return intent;
    }
}
