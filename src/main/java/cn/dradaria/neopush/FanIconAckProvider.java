/*
 * Content provider used only through call(): each CRUD method returns 0 or null, and onCreate
 * reports false. call() dispatches on the method name. fancyAction turns a click or show event
 * into an acknowledgement command sent to the push service, and switchAction reads or stores a
 * per-account switch value through the message database helper. The result bundle carries a
 * boolean under the method name, plus status and account for a read.
 */
package cn.dradaria.neopush;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import cn.dradaria.neopush.commons.Logger;
import cn.dradaria.neopush.commons.NeoPushUtils;
import cn.dradaria.neopush.database.MessageDbHelper;
import cn.dradaria.neostore.ContextHolder;

public class FanIconAckProvider extends ContentProvider {
    private static final String TAG = "FanIconAckProvider";
    private static final String FANCY_ACTION_KEY = "fancyAction";
    private static final String SWITCH_ACTION_KEY = "switchAction";

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle bundle = new Bundle();
        // Missing extras or an empty method or arg fail fast, with false under the method key.
        if ((extras == null || TextUtils.isEmpty(method) || TextUtils.isEmpty(arg))) {
            bundle.putBoolean(method, false);
            Logger.logErrorWithTag(TAG, "method arg extras not null");
            return bundle;
        }
        Logger.logDebugWithTag(TAG, "method:" + method + ",arg:" + arg);
        if (FANCY_ACTION_KEY.equals(method)) {
            long messageid = extras.getLong("messageid", -1l);
            String ztemessageid = extras.getString("ztemessageid", "");
            Logger.logDebugWithTag(TAG, "msgid:" + messageid);
            // The message id defaults to -1 when absent. This early return puts no result flag in
            // the bundle.
            if (-1l == messageid) {
                Logger.logErrorWithTag(TAG, "msgid not null");
                return bundle;
            }
            // A click is sent as send_click and a show as show. Any other arg sends nothing but
            // still returns true.
            if ("click".equals(arg)) {
                sendMessageAck(ztemessageid,messageid, "send_click");

            } else if ("show".equals(arg)) {
                sendMessageAck(ztemessageid,messageid, "show");
            }
        } else if (SWITCH_ACTION_KEY.equals(method)) {
            if ("getswitch".equals(arg)) {
                String uid = extras.getString("account", "");
                Logger.logDebugWithTag(TAG, "getswitch uid:" + uid);
                if (TextUtils.isEmpty(uid)) {
                    bundle.putBoolean(method, false);
                    Logger.logErrorWithTag(TAG, "uid not null");
                    return bundle;
                }
                int val = MessageDbHelper.getSwitch(getContext(), uid);
                Logger.logDebugWithTag(TAG, "getswitch swt:" + val);
                // A -1 from the database helper is replaced by 1, so callers never receive -1 as
                // the status.
                if (val == -1) val = 1;
                bundle.putInt("status", val);
                bundle.putString("account", uid);
            } else if ("setswitch".equals(arg)) {
                String uid = extras.getString("account", "");
                int swt = extras.getInt("status", -1);
                Logger.logDebugWithTag(TAG, "setswitch uid:" + uid + ",swt:" + swt);
                // Both an account and a status are required, and -1, the default for an absent
                // status, is rejected.
                if (TextUtils.isEmpty(uid) || -1 == swt) {
                    bundle.putBoolean(method, false);
                    Logger.logErrorWithTag(TAG, "uid or swt not null");
                    return bundle;
                }
                MessageDbHelper.cacheNewSwitch(getContext(), swt, uid);
            }
        }
        // Every path that does not return early reaches this line, including an unknown method or
        // arg, so those also report true.
        bundle.putBoolean(method, true);
        return bundle;
    }

    /**
     * Wraps both ids in a bundle under the push service's key names and forwards it as the given
     * command.
     */
    private void sendMessageAck(String zteMessageId,long messageId, String ackType) {
        Bundle bundle = new Bundle();
        bundle.putLong("message_id", messageId);
        bundle.putString("zte_message_id", zteMessageId);
        sendCommand(ContextHolder.getAppContext(), bundle, ackType);
    }

    /**
     * Starts the push service by explicit component with a SEND_COMMAND intent whose extras hold
     * the command plus the given extras. Any exception is printed and swallowed, so callers never
     * see a failure.
     */
    private static void sendCommand(Context context, Bundle extras, String command) {
        try {
            Logger.logInfo("MessageHandleService sendShowMessage messageid=" + extras.getLong("message_id"));
            Intent intent = new Intent("cn.dradaria.neopush.SEND_COMMAND");
            intent.setComponent(NeoPushUtils.getPushServiceComponent(context.getApplicationContext()));
            Bundle requestBundle = new Bundle();
            requestBundle.putString("command", command);
            requestBundle.putAll(extras);
            intent.putExtras(requestBundle);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
