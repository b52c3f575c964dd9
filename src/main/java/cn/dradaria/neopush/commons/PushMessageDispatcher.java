package cn.dradaria.neopush.commons;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import cn.dradaria.neopush.protocol.model.message.ActiveAck;
import cn.dradaria.neopush.protocol.model.message.DeviceMessages;
import cn.dradaria.neopush.protocol.model.message.PushMessages2;
import cn.dradaria.neopush.protocol.model.message.ServerMessages;
import cn.dradaria.neopush.service.NeoPushService;

/**
 * Hands the server's command acks to the app that sent the command: each ack goes to the push
 * service as CLICK_SDK_APP_BROADCAST with its message type (the ack's frame type), the package,
 * the result code and the topics, and the service passes it to that app's PushMessageHandler.
 */
public class PushMessageDispatcher {

    private static void dispatch(Context context, int type, String packageName, int resultCode, String topics) {
        if (context == null || packageName == null) {
            return;
        }
        Intent intent = new Intent("CLICK_SDK_APP_BROADCAST");
        intent.setComponent(NeoPushUtils.getPushServiceComponent(context.getApplicationContext()));
        intent.putExtra("message_type", type);
        intent.putExtra("package_name", packageName);
        intent.putExtra("result_code", resultCode);
        intent.putExtra("topics", topics);
        try {
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The set-device ack: on success the device report is marked done (onOpen resends it daily). */
    public static void onSetDeviceResult(Context context, DeviceMessages.StatusResponse response) {
        if (context == null || response.getStatus() != 0) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("SetDeviceTime", Context.MODE_PRIVATE).edit();
        editor.putLong("LastDeviceTime", System.currentTimeMillis());
        editor.putBoolean("HasSetDevice", true);
        editor.commit();
        NeoPushUtils.saveDeviceIds(context, NeoPushUtils.getDeviceId(context));
        NeoPushService.setReCreate(false);
    }

    /** set_topic ack. */
    public static void notifyStatusClicked(Context context, PushMessages2.StatusMessage message) {
        dispatch(context, 15, message.getPayload(), message.getVersion(), null);
    }

    /** unset_topic ack. */
    public static void onUnsubscribeResult(Context context, PushMessages2.PushMessage message) {
        dispatch(context, 17, message.getPayload(), message.getVersion(), message.getTag());
    }

    /** unregister_app ack. */
    public static void onUnregisterResult(Context context, ServerMessages.TokenResponse message) {
        dispatch(context, 23, message.getValue(), message.getCount(), null);
    }

    /** getTopics ack: the topics come back with it. */
    public static void notifyTopicsClicked(Context context, PushMessages2.ResultMessage message) {
        dispatch(context, 13, message.getToken(), message.getVersion(), message.getMessage());
    }

    /** register_app ack. */
    public static void notifyResultClicked(Context context, ServerMessages.NameResponse message) {
        dispatch(context, 21, message.getValue(), message.getCount(), null);
    }

    /** set_alias ack. */
    public static void onAliasAck(Context context, DeviceMessages.StringResponse message) {
        dispatch(context, 19, message.getValue(), message.getCount(), null);
    }

    /** active ack. */
    public static void notifyMessageClicked(Context context, ActiveAck message) {
        dispatch(context, 25, message.getContent(), message.getStatus(), null);
    }
}
