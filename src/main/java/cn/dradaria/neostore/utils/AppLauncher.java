/*
 * Starts another app's activity through an implicit intent with a custom launch action, with no
 * target package set on the intent. The intent carries the target package name plus a JSON string
 * describing the caller: this app's own package name, a type, and a nested object holding the
 * version code. If no installed activity handles the action, the launch is silently skipped.
 */
package cn.dradaria.neostore.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

public class AppLauncher {

    public static final String TOPIC_SOURCE = "neoStore_topic";
    public static final String SEARCH_RESULT_SOURCE = "neoStore_search_result";
    public static final String ACTION_LAUNCH = "cn.dradaria.hybrid.action.LAUNCH";
    private static final String EXTRA_APP = "EXTRA_APP";
    private static final String EXTRA_SOURCE = "EXTRA_SOURCE";
    private static final String PACKAGE_NAME_KEY = "packageName";
    private static final String TYPE_KEY = "type";
    private static final String VERSION_CODE_KEY = "versionCode";
    private static final String EXTRA_KEY = "extra";

    /**
     * Builds the caller description, for example {"packageName":"<own
     * package>","type":"topic","extra":{"versionCode":"12"}}. If a put fails, whatever was already
     * added is still returned rather than null.
     */
    private static String buildExtraJson(Context context, String versionCode, String type) {
        JSONObject json = new JSONObject();
        try {
            json.put(PACKAGE_NAME_KEY, context.getPackageName());
            json.put(TYPE_KEY, type);
            JSONObject internal = new JSONObject();
            internal.put(VERSION_CODE_KEY, versionCode);
            json.put(EXTRA_KEY, internal);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public static void launchApp(String packageName, String versionCode, Context context, String type) {
        try {
            Intent intent = new Intent(ACTION_LAUNCH);
            intent.putExtra(EXTRA_APP, packageName);
            intent.putExtra(EXTRA_SOURCE, buildExtraJson(context, versionCode, type));
            // ActivityNotFoundException is caught, so a missing handler leaves the caller with no
            // error and no result.
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
