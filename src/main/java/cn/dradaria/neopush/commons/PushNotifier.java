/*
 * Turns batches of pushed messages into Android notifications, launcher icon highlights and
 * commands for the push service. publishMessages drops expired items, caches each one, may shift
 * its scheduled time and passes those due within a minute to showMessage. showMessage sends
 * click-type messages to sendClickBroadcast and the rest to notifyMessage, and both first call
 * checkAndBind, whose callback flag becomes showNow. publishNotification filters by install state,
 * strategy and a per-user switch, picks an icon and label through loadNotificationIcon, and builds
 * a standard or a download RemoteViews notification. State is shared through the reg_apps
 * preferences and MessageDbHelper, not through fields.
 */
package cn.dradaria.neopush.commons;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.os.RemoteException;
import android.text.TextUtils;
import android.widget.RemoteViews;


import app.util4.AppUtils;

import cn.dradaria.NotificationBuilderFactory;
import cn.dradaria.OreoCompat;
import cn.dradaria.neopush.database.MessageDbHelper;
import cn.dradaria.neopush.protocol.model.message.MessageContent;
import cn.dradaria.neopush.protocol.model.message.MsgNotifyContent;
import cn.dradaria.neopush.protocol.model.message.PushMessages;
import cn.dradaria.neopush.service.aidl.IPushService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class PushNotifier {

    /**
     * Keys and provider method name used in the Bundle that notifyBreathIcon hands to the launcher
     * content provider call.
     */
    private static final String KEY_PACKAGE_NAME = "packageName";
    private static final String KEY_CLASS_NAME = "className";
    private static final String KEY_FANCY_ICON = "fancyIcon";
    /**
     * Authority of the launcher provider that notifyBreathIcon calls; ContentResolver.call on an
     * authority with no installed provider throws, and notifyBreathIcon's catch absorbs that.
     */
    private static final Uri UNREAD_MARK_URI = Uri.parse("content://cn.dradaria.launcher.unreadMark");

    /**
     * Checks whether this app ships the download notification layout; getIdentifier returns 0 for
     * an absent name, and a false result makes publishNotification use the standard notification
     * for type 4 messages.
     */
    private static boolean hasNotificationLayout(Context context){
        Resources resources = context.getResources();
        int layoutId = resources.getIdentifier(context.getPackageName()+":layout/neopush_notification_view", null, null);
        return layoutId!=0;
    }

    /**
     * True only when extra parses as JSON and push_type is exactly 1; a missing key, a non-numeric
     * value or unparsable extra all give false, so such messages skip the per-user switch check in
     * publishNotification.
     */
    private static boolean isCommonType(Context context,MessageContent publish){
        boolean b = false;
        try {
            JSONObject obj = new JSONObject(publish.extra);
            int pushType = obj.getInt("push_type");
            if(pushType ==1){
                b = true;
            }
        } catch (Exception e) {
            b = false;
            Logger.logInfoWithTag("zhangsan" , "isStrategyDefault json 异常"+e.getMessage());
        }
        return b;
    }

    /**
     * Same parse as isCommonType but with the opposite failure default: push_strategy 0 gives
     * true, any other number false, and a parse failure or missing key true, so messages without a
     * strategy are treated as default-strategy ones.
     */
    private static boolean isStrategyDefault(Context context,MessageContent publish){
        boolean b = false;
        try {
            JSONObject obj = new JSONObject(publish.extra);
            int strategy = obj.getInt("push_strategy");
            if(strategy ==0){
                b = true;
            }
        } catch (Exception e) {
            b = true;
            Logger.logInfoWithTag("zhangsan" , "isStrategyDefault json 异常"+e.getMessage());
        }
        return b;
    }

    /**
     * Runs checkAndBind with reporting on and dispatches from its callback: type 7 goes to
     * notifyBreathIcon, everything else to publishNotification with the callback flag as showNow.
     * The callback can run up to one second later on a handler looper, so this method may return
     * before anything is posted.
     */
    private static void notifyMessage(final Context context,final boolean needAlert,final MessageContent publish){
        checkAndBind(context,publish.packageName,true, new ResultCallback() {
            @Override
            public void onResult(boolean result) {
                try {

                    Logger.logInfoWithTag("PublishMessageHandler","notifyMessage publish.type:"+publish.type);
                    if(7==publish.type){
                        notifyBreathIcon(context,publish);
                    }else{
                        publishNotification(context,needAlert,publish,result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Binds without reporting, which makes the callback flag always true; the flag is ignored, and
     * after the connection or the one-second timeout the push service is asked to handle a click
     * for this message.
     */
    private static void sendClickBroadcast(final Context context,final MessageContent publish){
        checkAndBind(context,publish.packageName,false, new ResultCallback() {
            @Override
            public void onResult(boolean result) {
                try {
                    // Same action and extras as the showNow branch of buildContentIntent, so a
                    // type 1 message is handled as an immediate click and produces no
                    // notification.
                    Intent intent = new Intent("CLICK_SDK_APP_BROADCAST");
                    intent.setComponent(NeoPushUtils.getPushServiceComponent(context.getApplicationContext()));
                    intent.putExtra("message_id", publish.messageId);
                    intent.putExtra("message_type", 7);
                    intent.putExtra("package_name", publish.packageName);
                    intent.putExtra("message_sub_type", publish.type);
                    context.startService(intent);
                } catch (Exception e) {
                }
            }
        });

    }

    /**
     * Resolves the device id from the application context; any failure is logged and swallowed, so
     * callers such as loadNotificationIcon carry on.
     */
    public static void reportRelateId(Context context){
        try{
            String relateId = NeoPushUtils.resolveDeviceId(context.getApplicationContext());
            Map params = new HashMap<String,Object>();
            params.put("relate_id",relateId);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Tells the push service the message was shown; publishNotification calls it after building a
     * notification, whether or not that notification was actually posted.
     */
    private static void sendShowMessage(final Context context, MessageContent publish){
        Bundle bundle = new Bundle();
        bundle.putLong("message_id",publish.messageId);
        startShowService(context,bundle);
    }
    /**
     * Sends a show command to the push service as an explicit service intent; failures are
     * swallowed.
     */
    private static void startShowService(final Context context,Bundle data){
        try {
            Logger.logInfo("MessageHandleService sendShowMessage messageid="+data.getLong("message_id"));
            Intent intent = new Intent("cn.dradaria.neopush.SEND_COMMAND");
            intent.setComponent(NeoPushUtils.getPushServiceComponent(context.getApplicationContext()));
            Bundle messageBundle = new Bundle();
            messageBundle.putString("command","show");
            // data is merged after command is set, so a command key inside data would replace
            // show; sendShowMessage only passes message_id.
            messageBundle.putAll(data);
            intent.putExtras(messageBundle);
            context.startService(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Maps notifyType bits onto Notification.defaults only when needAlert is true: bit 2 adds
     * sound, bit 4 vibration, bit 1 lights. Example: notifyType 6 with needAlert true gives
     * DEFAULT_SOUND | DEFAULT_VIBRATE; with needAlert false nothing is added. needAlert comes from
     * isNotifyIntervalPassed through publishMessages, so a repeat within a minute stays silent.
     */
    private static void applyNotificationType(boolean needAlert, Notification notification, MessageContent publish) {
        Logger.logInfo("setNotificationType = "+publish.notifyType);
        int notifyType = publish.notifyType;
        if (((notifyType & 2) != 0) && needAlert) {
			notification.defaults |= Notification.DEFAULT_SOUND;
			Logger.logInfo("setNotificationType NOTIFY_TYPE_SOUND=" + notifyType);
		}

        if (((notifyType & 4) != 0) && needAlert) {
			notification.defaults |= Notification.DEFAULT_VIBRATE;
			Logger.logInfo("setNotificationType NOTIFY_TYPE_VIBRATE=" + notifyType);
		}

        if (((notifyType & 1) != 0) && needAlert) {
			notification.defaults |= Notification.DEFAULT_LIGHTS;
			Logger.logInfo("setNotificationType NOTIFY_TYPE_VIBRATE=" + notifyType);
		}
    }

    /**
     * True when more than 60 000 ms have passed since the insert time MessageDbHelper holds for
     * the hash of package, notifyId and type. publishMessages calls this before caching the
     * current message; e.g. a message 30 s after an earlier one with the same hash yields false
     * and gets no sound, vibration or lights.
     */
    private static boolean isNotifyIntervalPassed(Context context, MessageContent publish) {
        long insertTime = MessageDbHelper.getInsertTime(context, NeoPushUtils.combineHash(publish.packageName, publish.notifyId, publish.type));
        Logger.logInfo("shouldUseSoundOrVibrate lastNotifyTime=" + insertTime);
        return (System.currentTimeMillis() - insertTime) > 60 * 1000;
    }

    /**
     * Routes one message by type: 1 reports a click straight to the push service, 2 through 7 go
     * to notifyMessage, any other value is ignored. ackRequired becomes needAlert downstream.
     */
    public static void showMessage(Context context, MessageContent publish, boolean ackRequired) {
        Logger.logInfoWithTag("zhangsan_nubia_push", "showMessage MessageContent=" + publish.toString());
        switch (publish.type) {
        case 1:
            sendClickBroadcast(context, publish);
            break;
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
            notifyMessage(context, ackRequired, publish);
            break;
		}
    }

	/**
	 * Routes exactly as showMessage does, without the log line.
	 */
	public static void dispatchMessage(Context context, MessageContent publish, boolean ackRequired) {
        switch (publish.type) {
		case 1:
			sendClickBroadcast(context, publish);
			break;
		case 2:
		case 3:
		case 4:
        case 5:
        case 6:
        case 7:
                notifyMessage(context, ackRequired, publish);
			break;
		}
	}

    /**
     * Posts a notification whose content view is a RemoteViews layout without the download button,
     * picking the _o layout on API 26+. Title, description, app icon and an optional picture from
     * nb_mess_icon_url are set by view id; the notification id is the package/notifyId/type hash,
     * so a later post with the same triple replaces this one.
     */
    private static void notifyWithRemoteViews(Context context,MessageContent publish,boolean showNow,NotificationManager nm,Notification.Builder builder,boolean needAlert,boolean isIntegrated,Bitmap bitmap,String appLabel,String iconPackageName, boolean isApp) {
        Resources resources = context.getResources();
        int layoutId = 0;
        int verSdk = Build.VERSION.SDK_INT;
        if(verSdk >= Build.VERSION_CODES.O){
            layoutId = resources.getIdentifier(context.getPackageName()+":layout/neopush_notification_view_o_nodown", null, null);
        }else{
            layoutId = resources.getIdentifier(context.getPackageName()+":layout/neopush_notification_view_nodown", null, null);
        }
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), layoutId);
        if(bitmap != null) {
            int icon_Id = getResourceIdByName(context, "neopush_notification_iv");
            remoteViews.setImageViewBitmap(icon_Id, bitmap);
        }
        if(verSdk>=Build.VERSION_CODES.O) {
            builder.setGroup("neopush");
            if(!TextUtils.isEmpty(appLabel)) {
                int label_Id = getResourceIdByName(context, "tv_notifiaction_app_name");
                remoteViews.setTextViewText(label_Id, appLabel);
            }
        }
        int title_Id = getResourceIdByName(context, "neopush_notification_title");
        remoteViews.setTextViewText(title_Id, publish.title);

        int detail_Id = getResourceIdByName(context, "neopush_notification_detail");
        remoteViews.setTextViewText(detail_Id, publish.description);
        //设置大图片
        String urlStr = getMessIconUrl(publish);
        // Network download with one retry on the calling thread; a null result leaves the large
        // image view as the layout defines it.
        Bitmap bitMess = BitmapDownloader.downloadBitmapWithRetry(urlStr, 1);
        if(bitMess != null){
            int image_Id = getResourceIdByName(context, "neopush_notification_large_icon");
            remoteViews.setImageViewBitmap(image_Id, bitMess);
        }
        // android.substName is the framework extra that substitutes the app name in the
        // notification header; it is set only on API 26+ and only for a non-empty label.
        Bundle bundle = new Bundle();
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            if(!TextUtils.isEmpty(appLabel)) {
                bundle.putString("android.substName", appLabel);
            }
        }
        if (isIntegrated) {
            Logger.logInfoWithTag("zhangsan", "builder.setExtras");
            // show_on_notification_bar carries publish.deleted, which publishNotification sets
            // true when the settings provider flags allow the package.
            bundle.putBoolean("show_on_notification_bar", publish.deleted);
            bundle.putLong("message_id",publish.messageId);
        }
        builder.setExtras(bundle);
        builder.setAutoCancel(true);
        PendingIntent pendingIntent = buildContentIntent(context, publish, iconPackageName, showNow, isApp);
        builder.setContentIntent(pendingIntent);
        builder.setDeleteIntent(buildDeleteIntent(context, publish.messageId));
        if(verSdk>=Build.VERSION_CODES.O){
            builder.setGroup("neopush");
            if(!TextUtils.isEmpty(appLabel)) {
                bundle.putString("android.substName", appLabel);
            }
        }
        if (isIntegrated) {
            bundle.putBoolean("show_on_notification_bar", publish.deleted);
            bundle.putLong("message_id",publish.messageId);
        }
        builder.setExtras(bundle);
        Notification notification = builder.build();
        // contentView is assigned after build, so it replaces the view the builder generated from
        // title and text.
        notification.contentView = remoteViews;
        applyNotificationType(needAlert, notification, publish);
        int actualid = NeoPushUtils.combineHash(publish.packageName, publish.notifyId, publish.type);
        Logger.logInfoWithTag("zhangsan" , "notifyMessage actualid="+actualid);
        // Posted only when showNow is true or the type is 5; otherwise the notification is built
        // and dropped.
        if(showNow){
            nm.notify(actualid, notification);
        }else{
            if(5 == publish.type){
                nm.notify(actualid, notification);
            }
        }
    }

    /**
     * Sends SHOULD_QUERY_DATABASE to the push service; publishMessages calls it once per batch
     * after both passes, even when nothing was shown. A null context or any failure is ignored.
     */
    private static void requestDatabaseQuery(Context context) {
        try {
            if (context != null) {
                Intent intent = new Intent("SHOULD_QUERY_DATABASE");
                ComponentName cn = NeoPushUtils.getPushServiceComponent(context);
                intent.setComponent(cn);
                context.startService(intent);
            }
        } catch (Exception e) {
        }
    }
    /**
     * Builds and posts the download-style notification, whose update button starts the push
     * service with a start_download intent carrying the message fields. Both callers reach it only
     * for type 4, so the post happens only when showNow is true. The id comes from a cached
     * MessageDbHelper entry for iconPackageName and publish.notifyId when one exists, else a
     * random UUID hash, and is cached again afterwards.
     */
    private static void notifyDownloadView(Context context, MessageContent publish, boolean showNow, NotificationManager nm, Notification.Builder builder, boolean needAlert, boolean isIntegrated, Bitmap bitmap, String appLabel, boolean isApp, String iconPackageName) {
        try{
            long key = System.currentTimeMillis();
            int notifyId = UUID.randomUUID().hashCode();
            MsgNotifyContent msgNotifyContent= MessageDbHelper.getMsgNotify(context,key,iconPackageName,publish.notifyId);
            if(msgNotifyContent!=null){
                notifyId = msgNotifyContent.notifyId;
            }
            Bundle bundle = new Bundle();
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
                if(!TextUtils.isEmpty(appLabel)) {
                    bundle.putString("android.substName", appLabel);
                }
            }
            if (isIntegrated) {
                Logger.logInfoWithTag("zhangsan", "builder.setExtras");
                bundle.putBoolean("show_on_notification_bar", publish.deleted);
                bundle.putLong("message_id",publish.messageId);
            }
            bundle.putBoolean("use_custom_icon", true);
            builder.setExtras(bundle);
            Resources resources = context.getResources();
            int layoutId = 0;
            int verSdk = Build.VERSION.SDK_INT;
            if(verSdk >= Build.VERSION_CODES.O){
                // The _o layout is used on API 26+, the plain one before; both must hold the
                // title, detail, icon, app name and update ids, or the lookups below return 0.
                layoutId = resources.getIdentifier(context.getPackageName()+":layout/neopush_notification_view_o", null, null);
            }else{
                layoutId = resources.getIdentifier(context.getPackageName()+":layout/neopush_notification_view", null, null);
            }
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), layoutId);
            if(verSdk>=Build.VERSION_CODES.O) {
                builder.setGroup("neopush");
                if(!TextUtils.isEmpty(appLabel)) {
                    int label_Id = getResourceIdByName(context, "tv_notifiaction_app_name");
                    remoteViews.setTextViewText(label_Id, appLabel);
                }
            }
            int title_Id = getResourceIdByName(context, "neopush_notification_title");
            remoteViews.setTextViewText(title_Id, publish.title);

            int detail_Id = getResourceIdByName(context, "neopush_notification_detail");
            remoteViews.setTextViewText(detail_Id, publish.description);
            // The request travels as extras on an explicit service intent; empty strings replace a
            // null iconPackageName or appLabel so those two extras are never null.
            Intent intentService = new Intent("start_download");
            intentService.putExtra("notification_id",notifyId);
            intentService.putExtra("extra",publish.extra);
            intentService.putExtra("title",publish.title);
            intentService.putExtra("description",publish.description);
            intentService.putExtra("isnubiapush_show",isApp);
            intentService.putExtra("package_name",publish.packageName);
            intentService.putExtra("dwnl_package_name",TextUtils.isEmpty(iconPackageName)?"":iconPackageName);
            intentService.putExtra("dwnl_lable_name",TextUtils.isEmpty(appLabel)?"":appLabel);
            intentService.putExtra("message_id",publish.messageId);
            intentService.setComponent(NeoPushUtils.getPushServiceComponent(context));
            PendingIntent updateIntent=null;
            Logger.logInfoWithTag("zhangsan", "remote view show");
            // notifyId is also the request code, so each download notification has its own
            // PendingIntent. FLAG_UPDATE_CURRENT refreshes its extras when an id is
            // reused.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                updateIntent = PendingIntent.getService(context, notifyId, intentService,PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            }else{
                updateIntent = PendingIntent.getService(context, notifyId, intentService,PendingIntent.FLAG_UPDATE_CURRENT);
            }
            // Only the update button gets this PendingIntent; a tap on the rest of the
            // notification has no content intent set in this method.
            remoteViews.setOnClickPendingIntent(getResourceIdByName(context,"neopush_notification_update"),updateIntent);
            if(bitmap != null) {
                int icon_Id = getResourceIdByName(context, "neopush_notification_iv");
                remoteViews.setImageViewBitmap(icon_Id, bitmap);
            }
            int notifyType = publish.notifyType;
            Logger.logInfoWithTag("nubiaPush", "notifyMessage notifyType=" + notifyType);
            // On API 26+ bit 0x10 creates the channel the channel builder uses, enabling sound,
            // vibration and lights only where both the bit and needAlert allow. Android keeps a
            // channel's alert settings once the channel exists, so later calls with other bits do
            // not change them; without bit 0x10 no channel is created here.
            if(verSdk >= Build.VERSION_CODES.O) {
                if ((notifyType & 0x10) != 0) {
                    builder.setPriority(Notification.PRIORITY_MAX);
                    NotificationChannel channel = new NotificationChannel("channel_nubiapush", "消息中心", NotificationManager.IMPORTANCE_MAX);
                    Logger.logInfoWithTag("nubiaPush", "NotificationChannel IMPORTANCE_MAX");
                    if (((notifyType & 2) != 0) && needAlert) {
                        Logger.logInfo("setNotificationType NotificationChannel NOTIFY_TYPE_SOUND=" + notifyType);
                    } else {
                        // setSound(null, null) silences the channel; a new channel otherwise plays
                        // the default notification sound.
                        channel.setSound(null, null);
                    }
                    if (((notifyType & 4) != 0) && needAlert) {
                        channel.enableVibration(true);
                        Logger.logInfo("setNotificationType NotificationChannel NOTIFY_TYPE_VIBRATE=" + notifyType);
                    } else {
                        channel.enableVibration(false);
                    }

                    if (((notifyType & 1) != 0) && needAlert) {
                        channel.enableLights(true);
                        Logger.logInfo("setNotificationType NotificationChannel NOTIFY_TYPE_VIBRATE=" + notifyType);
                    } else {
                        channel.enableLights(false);
                    }
                    nm.createNotificationChannel(channel);
                }
            }else{
                // Below API 26 only the priority is raised; sound, vibration and lights come from
                // applyNotificationType's defaults.
                if ((notifyType & 0x10) != 0) {
                    builder.setPriority(Notification.PRIORITY_MAX);
                    Logger.logInfoWithTag("nubiaPush", "setPriority IMPORTANCE_MAX");
                }
            }
            Notification notification = builder.build();
            // contentView replaces the builder's generated view after build, so the custom layout
            // is what the user sees.
            notification.contentView = remoteViews;
            applyNotificationType(needAlert, notification, publish);
            Logger.logInfo("notifyMessage actualid=" + notifyId);

            if(showNow){
                nm.notify(notifyId, notification);
            }else{
                if(5 == publish.type){
                    nm.notify(notifyId, notification);
                }
            }
            // Runs even when the notification was not posted, so the id is stored either way; any
            // exception in this method is swallowed and nothing more happens.
            MessageDbHelper.cacheNewNotify(context,key,iconPackageName,notifyId,publish.notifyId);
        }catch(Exception e){
        }
    }
    /**
     * Chooses the icon bitmap, the package it belongs to and an app label for a message.
     * finalPackageName[0] is always written, possibly with null, so callers must pass an array of
     * at least one slot; appLabel[0] is written only for a non-empty label. isIntegrated here
     * receives publishNotification's iskey. Types 5, 4 and 3 have their own rules; any other type
     * uses iconPackageName's own icon and label.
     */
    public static Bitmap loadNotificationIcon(Context context,MessageContent publish,boolean isIntegrated,String iconPackageName,String[] appLabel,String[] finalPackageName){
        Bitmap bitmap = null;
        String appLabelName = null;
        String finalPackage = null;
        Logger.logInfoWithTag("zhangsan_nubia_push","sdk>=VERSION_CODES.O");
        // Type 5: with isIntegrated the icon and label come from iconPackageName. Otherwise the
        // browser package gets a downloaded nb_icon_url image and the nb_app_name label, falling
        // back to its installed icon if the download fails; any other package contributes its icon
        // and label only if installed.
        if(publish.type == 5){
            Logger.logInfoWithTag("zhangsan_nubia_push","NOTIFICATION_LAUNCH_APP");
            if(isIntegrated){
                Logger.logInfoWithTag("zhangsan_nubia_push","应用存在 iconPackageName="+iconPackageName);
                bitmap = NeoPushUtils.getAppIconBitmap(context, iconPackageName);
                finalPackage = iconPackageName;
                PackageInfo packageInfo = NeoPushUtils.getPackageInfoOrNull(context, iconPackageName);
                if(packageInfo != null){
                    appLabelName = packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
                }
                Logger.logInfoWithTag("zhangsan_nubia_push","应用存在 bit="+bitmap+"&appLabelName="+appLabelName);
            }else {
                Logger.logInfoWithTag("zhangsan_nubia_push","应用不存在 iconPackageName="+iconPackageName);
                if("cn.dradaria.browser".equals(iconPackageName)){
                    Logger.logInfoWithTag("zhangsan_nubia_push","匹配浏览器");
                    finalPackage = "cn.dradaria.browser";
                    // When the browser is not installed the bitmap stays null although
                    // finalPackage is already the browser package, so the caller gets no icon.
                    if(NeoPushUtils.isPackageInstalled(context, "cn.dradaria.browser")){
                        Logger.logInfoWithTag("zhangsan_nubia_push","存在浏览器");
                        String urlStr = getIconUrl(publish);
                        Bitmap bitMess = BitmapDownloader.downloadBitmapWithRetry(urlStr, 1);
                        try {
                            JSONObject obj = new JSONObject(publish.extra);
                            appLabelName = obj.getString("nb_app_name");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if(bitMess == null){
                            Logger.logInfoWithTag("zhangsan_nubia_push","下载失败，上报数据");
                            reportRelateId(context);
                            bitMess = NeoPushUtils.getAppIconBitmap(context, "cn.dradaria.browser");
                        }
                        bitmap = bitMess;
                    }
                }else{
                    Logger.logInfoWithTag("zhangsan_nubia_push","匹配其他如应用中心");
                    finalPackage = iconPackageName;
                    if(NeoPushUtils.isPackageInstalled(context, iconPackageName)){
                        bitmap = NeoPushUtils.getAppIconBitmap(context, iconPackageName);
                        PackageInfo packageInfo = NeoPushUtils.getPackageInfoOrNull(context, iconPackageName);
                        if(packageInfo != null){
                            appLabelName = packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
                        }
                        Logger.logInfoWithTag("zhangsan_nubia_push","匹配其他如应用中心bit="+bitmap+"&appLabelName="+appLabelName);
                    }
                }

            }
        }else if(publish.type == 4){
            Logger.logInfoWithTag("zhangsan_nubia_push","NOTIFICATION_DOWNLOAD_MESSAGE");
            //下载应用场景
            String pkName = null;
            try{
                String pkgName = publish.packageName;
                if("cn.dradaria.neopush".equals(pkgName)){
                    JSONObject extraObj = new JSONObject(publish.extra);
                    pkName = extraObj.getString("download_package");
                }else{
                    pkName = pkgName;
                }
            }catch(Exception e){
                e.printStackTrace();
            }
            finalPackage = pkName;
            // An installed target gives its own icon and label; otherwise the nb_icon_url image
            // and nb_app_name label are tried, and if the download fails an installed store
            // package supplies icon and label and becomes finalPackage. Example: target missing,
            // download null, store installed gives the store's icon and name.
            if(NeoPushUtils.isPackageInstalled(context, pkName)){
                bitmap = NeoPushUtils.getAppIconBitmap(context, pkName);
                PackageInfo packageInfo = NeoPushUtils.getPackageInfoOrNull(context, pkName);
                if(packageInfo != null){
                    appLabelName = packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
                }
            }else{
                //如果没有安装，下载图标
                String urlStr = getIconUrl(publish);
                Bitmap bitMess = BitmapDownloader.downloadBitmapWithRetry(urlStr, 1);
                try {
                    JSONObject obj = new JSONObject(publish.extra);
                    appLabelName = obj.getString("nb_app_name");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if(bitMess == null){
                    if(NeoPushUtils.isPackageInstalled(context, "cn.dradaria.neostore")){
                        finalPackage = "cn.dradaria.neostore";
                        bitmap = NeoPushUtils.getAppIconBitmap(context, "cn.dradaria.neostore");
                        PackageInfo packageInfo = NeoPushUtils.getPackageInfoOrNull(context, "cn.dradaria.neostore");
                        if(packageInfo != null){
                            appLabelName = packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
                        }
                    }
                }else{
                    bitmap = bitMess;
                }
            }

        }else if(publish.type == 3){
            Logger.logInfoWithTag("zhangsan_nubia_push","NOTIFICATION_WEB_MESSAGE");
            finalPackage = "cn.dradaria.browser";
            if(NeoPushUtils.isPackageInstalled(context, "cn.dradaria.browser")){
                bitmap = NeoPushUtils.getAppIconBitmap(context, "cn.dradaria.browser");
                PackageInfo packageInfo = NeoPushUtils.getPackageInfoOrNull(context, "cn.dradaria.browser");
                if(packageInfo != null){
                    appLabelName = packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
                }
            }
            Logger.logInfoWithTag("zhangsan_nubia_push","打开网页：bit="+bitmap+"&appLabelName="+appLabelName);
        }else{
            bitmap = NeoPushUtils.getAppIconBitmap(context, iconPackageName);
            PackageInfo packageInfo = NeoPushUtils.getPackageInfoOrNull(context, iconPackageName);
            if(packageInfo != null){
                appLabelName = packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
            }
        }
        finalPackageName[0] = finalPackage;
        // A caller-set appLabel value survives when the resolved label is empty.
        if(appLabel != null && appLabel.length>0 && !TextUtils.isEmpty(appLabelName)){
            appLabel[0] = appLabelName;
        }
        return bitmap;
    }


    /**
     * Decides whether and how to post one message. Messages whose extra names the push package as
     * appSource pass install, strategy and user-switch filters and may borrow a proxy package for
     * the icon; all others must target an installed package and are built with that package's
     * Context. Each early exit marks the message notified and returns, which also skips the screen
     * wake at the end. showNow is checkAndBind's isIntegrated flag.
     */
    private static void publishNotification(final Context context,final boolean needAlert,final MessageContent publish,final boolean showNow) {
            Logger.logInfoWithTag("zhangsan_nubia_push", "notifyMessage publish="
                    + publish.toString());

            // One timestamp shared by the getMsgNotify and cacheNewNotify calls for this message.
            final long key = System.currentTimeMillis();
        try {
			int verSdk = Build.VERSION.SDK_INT;
            if(isAppSourceNeopush(publish)){
                Logger.logInfoWithTag("zhangsan_nubia_push","sdk 6.0");
                boolean isApp = NeoPushUtils.isPackageInstalled(context, publish.packageName);
                boolean isStrategyDefault = isStrategyDefault(context,publish);
                boolean isTypeComm = isCommonType(context,publish);
                Logger.logInfoWithTag("zhangsan_nubia_push" ,"beginnotify isApp="+isApp+",isStrategyDefault:"+isStrategyDefault+",isTypeComm:"+isTypeComm);
                // Filter table: an installed target with type 4 is dropped; a missing target with
                // a non-default strategy keeps only type 4; a missing target with default strategy
                // keeps every type. Example: push_strategy 1, app absent, type 2 is marked
                // notified with no notification.
                if(isApp){
                    //应用已安装，下载消息不展示
                    if(4 == publish.type ){
                        MessageDbHelper.markNotified(context, publish.messageId);
                        return;
                    }
                }else if(!isStrategyDefault){
                    //应用未安装且策略不是默认：下载消息仍展示，其他类型的消息不进行通知
                    if(4 != publish.type){
                        MessageDbHelper.markNotified(context, publish.messageId);
                        return;
                    }
                }
                Logger.logInfoWithTag("zhangsan_nubia_push" ,"beginnotify isTypeComm:"+isTypeComm);
                // For push_type 1 a logged-in user's switch value 0 suppresses the message; an
                // empty user id skips the check and lets it through.
                if(isTypeComm){
                    String uid = NeoPushUtils.getNubiaUserIdString(context);
                    Logger.logInfoWithTag("zhangsan_nubia_push" ,"beginnotify uid:"+uid);
                    if(!TextUtils.isEmpty(uid)){
                        int swt = MessageDbHelper.getSwitch(context,uid);
                        Logger.logInfoWithTag("zhangsan_nubia_push", "beginnotify swt:" + swt);
                        if (swt == 0) {
                            MessageDbHelper.markNotified(context, publish.messageId);
                            return;
                        }
                    }
                }
                // iskey marks that the icon package is the target itself: installed targets, and
                // missing ones without an open proxy, use publish.packageName, while an open proxy
                // substitutes proxy.packageName and leaves iskey false, which later makes
                // buildContentIntent build the store search intent.
                boolean isFromDownloadOrShowAppDetail = isProxyOpen(context,publish);
                String pkgName = null;
                boolean iskey = false;
                Logger.logInfoWithTag("zhangsan_nubia_push" ,"isApp:"+isApp+",isFromDownloadOrShowAppDetail:"+isFromDownloadOrShowAppDetail);
                if(isApp){
                    iskey = true;
                    pkgName = publish.packageName;
                }else{
                    if(isFromDownloadOrShowAppDetail){
                        pkgName = getProxyPackageName(publish);
                    }else{
                        pkgName = publish.packageName;
                        iskey = true;
                    }
                }
                Logger.logInfoWithTag("zhangsan_nubia_push","packagename:"+pkgName+",publish.packageName:"+publish.packageName);
                Bitmap bit = null;
                String appLabelName=null;
                Icon icon = null;
                String[] appLabel = new String[1];
                String[] finalPackageName = new String[1];
                if(verSdk>=Build.VERSION_CODES.O){
                    bit = loadNotificationIcon(context, publish, iskey, pkgName, appLabel, finalPackageName);
                    appLabelName = appLabel[0];
                    if (bit != null) {
                        icon = Icon.createWithBitmap(bit);
                    }
                }else{
                    // Below API 26 the icon is only the package's app icon and no label is
                    // resolved.
                    bit = NeoPushUtils.getAppIconBitmap(context, pkgName);
                    finalPackageName[0] = pkgName;
                    if(bit != null){
                        icon = Icon.createWithBitmap(bit);
                    }
                }
                NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                Notification.Builder builder = null;
                // The channel-aware builder is used only on API 26+ with bit 0x10; the matching
                // channel is created further down, after the builder exists.
                if ((verSdk >= Build.VERSION_CODES.O) && ((publish.notifyType & 0x10) != 0)) {
                    OreoCompat.prepareChannel();
                    builder = NotificationBuilderFactory.createChannelBuilder(
                            context, "channel_nubiapush");
                } else {
                    builder = new Notification.Builder(context);
                }
                int notifyId = 0;
                String iconPackageName = finalPackageName[0];
                boolean isIntegrated = false;
                Logger.logInfoWithTag("nubiaPush","begin notify iconPackName="+iconPackageName);
                // Only when the icon package is the target itself is the settings provider
                // consulted; a permitted package sets publish.deleted, which is sent as
                // show_on_notification_bar.
                if(pkgName != null && pkgName.equals(publish.packageName)){
                    isIntegrated = true;
                    boolean canShow = canShowNotification(context,publish);
                    Logger.logInfoWithTag("nubiaPush","canshow="+canShow);
                    if(canShow){
                        publish.deleted = true;
                    }
                }
                // Everything below needs an icon; with a null one nothing is posted, no show
                // command is sent, and the message is only marked notified after the try block.
                if (icon != null) {
                    // The download layout is used for type 4 only when this app has the layout and
                    // the icon package is the target itself; a proxy package falls through to the
                    // standard notification.
                    if(publish.type== 4 &&
                            hasNotificationLayout(context) &&
                            (pkgName != null && pkgName.equals(publish.packageName))){
                        //验证布局文件是否存在
                        builder.setSmallIcon(icon);
                        builder.setDeleteIntent(buildDeleteIntent(context, publish.messageId));
                        notifyDownloadView(context, publish, showNow, nm, builder, needAlert, isIntegrated, bit, appLabelName, true,iconPackageName);
                    }else {
                        builder.setSmallIcon(icon);
                        if(verSdk>=Build.VERSION_CODES.O){
                            // Only API 26+ fetches the nb_mess_icon_url picture for the large
                            // icon, synchronously with one retry.
                            String urlStr = getMessIconUrl(publish);
                            Bitmap bitMess = BitmapDownloader.downloadBitmapWithRetry(urlStr, 1);
                            Logger.logInfoWithTag("nubiaPush","setLargeIcon bitMess="+bitMess);
                            if(bitMess != null){
                                builder.setLargeIcon(bitMess);
                            }
                        }
                        builder.setAutoCancel(true);
                        builder.setWhen(System.currentTimeMillis());
                        builder.setShowWhen(true);
                        builder.setContentTitle(publish.title);
                        builder.setContentText(publish.description);
                        // iskey picks the tap route in buildContentIntent: false opens the store
                        // search with proxy fields, true reports a click to the integrated SDK
                        // when showNow or through send_click otherwise.
                        PendingIntent pendingIntent = buildContentIntent(context, publish, pkgName, showNow, iskey);
                        builder.setContentIntent(pendingIntent);
                        builder.setDeleteIntent(buildDeleteIntent(context, publish.messageId));
                        builder.setAutoCancel(true);
                        Logger.logInfoWithTag("nubiaPush","setPriority PRIORITY_MAX");
                        Bundle bundle = new Bundle();
                        if(verSdk >= Build.VERSION_CODES.O){
                            builder.setGroup("neopush");
                            if(!TextUtils.isEmpty(appLabelName)) {
                                bundle.putString("android.substName", appLabelName);
                            }
                        }
                        bundle.putBoolean("show_on_notification_bar", publish.deleted);
                        bundle.putLong("message_id",publish.messageId);
                        bundle.putBoolean("use_custom_icon", true);
                        builder.setExtras(bundle);
                        int notifyType = publish.notifyType;
                        Logger.logInfoWithTag("nubiaPush", "notifyMessage notifyType=" + notifyType);
                        if(verSdk >= Build.VERSION_CODES.O) {
                            if ((notifyType & 0x10) != 0) {
                                builder.setPriority(Notification.PRIORITY_MAX);
                                NotificationChannel channel = new NotificationChannel("channel_nubiapush", "消息中心", NotificationManager.IMPORTANCE_MAX);
                                Logger.logInfoWithTag("nubiaPush", "NotificationChannel IMPORTANCE_MAX");

                                if (((notifyType & 2) != 0) && needAlert) {
                                    Logger.logInfo("setNotificationType NotificationChannel NOTIFY_TYPE_SOUND=" + notifyType);
                                } else {
                                    channel.setSound(null, null);
                                }
                                if (((notifyType & 4) != 0) && needAlert) {
                                    channel.enableVibration(true);
                                    Logger.logInfo("setNotificationType NotificationChannel NOTIFY_TYPE_VIBRATE=" + notifyType);
                                } else {
                                    channel.enableVibration(false);
                                }

                                if (((notifyType & 1) != 0) && needAlert) {
                                    channel.enableLights(true);
                                    Logger.logInfo("setNotificationType NotificationChannel NOTIFY_TYPE_VIBRATE=" + notifyType);
                                } else {
                                    channel.enableLights(false);
                                }
                                nm.createNotificationChannel(channel);
                            }
                        }else{
                            if ((notifyType & 0x10) != 0) {
                                builder.setPriority(Notification.PRIORITY_MAX);
                                Logger.logInfoWithTag("nubiaPush", "setPriority IMPORTANCE_MAX");
                            }
                        }
                        Notification notification = builder.build();
                        applyNotificationType(needAlert, notification, publish);
                        // A random id unless getMsgNotify returns a cached entry for this icon
                        // package and notifyId; reusing that id makes nm.notify replace the
                        // earlier notification instead of adding another.
                        notifyId = UUID.randomUUID().hashCode();
                        MsgNotifyContent msgNotifyContent= MessageDbHelper.getMsgNotify(context,key,iconPackageName,publish.notifyId);
                        if(msgNotifyContent!=null){
                            notifyId = msgNotifyContent.notifyId;
                        }
                        Logger.logInfoWithTag("zhangsan", "notifyMessage actualid=" + notifyId);

                        // When the target lacks the push service (showNow false) only type 5 is
                        // posted; other types are still cached and reported as shown.
                        if (showNow) {
                            nm.notify(notifyId, notification);
                        } else {
                            if (5 == publish.type) {
                                nm.notify(notifyId, notification);
                            }
                        }
                        MessageDbHelper.cacheNewNotify(context, key, iconPackageName, notifyId, publish.notifyId);
                    }
                    sendShowMessage(context, publish);
                }
            }else{
                // Messages from other sources: the per-user switch applies to push_type 1, a type
                // 4 sent under the push package's own name is dropped when its download_package is
                // installed, and any target that is not installed is dropped.
                if (isCommonType(context, publish)) {
                    //验证开关
                    String uid = NeoPushUtils.getNubiaUserIdString(context);
                    Logger.logInfoWithTag("zhangsan_nubia_push", "beginnotify uid=" + uid);
                    if (!TextUtils.isEmpty(uid)) {
                        int swt = MessageDbHelper.getSwitch(context, uid);
                        Logger.logInfoWithTag("zhangsan_nubia_push", "beginnotify swt=" + swt);
                        if (swt == 0) {
                            MessageDbHelper.markNotified(context, publish.messageId);
                            return;
                        }
                    }

                }
                //验证安装与否
                Logger.logInfoWithTag("zhangsan_nubia_push", "beginnotify 下载应用packageName=" + publish.packageName);
                // A JSON failure here is logged and the message continues to the install check
                // below.
                if ("cn.dradaria.neopush".equals(publish.packageName)) {
                    //特殊处理，判断下载应用是否已安装
                    try {
                        Logger.logInfoWithTag("zhangsan_nubia_push", "beginnotify type=" + publish.type);
                        if (publish.type == 4) {
                            JSONObject extraObj = new JSONObject(publish.extra);
                            String dwnlPk = extraObj.getString("download_package");

                            Logger.logInfoWithTag("zhangsan_nubia_push", "beginnotify 下载应用dwnlPk=" + dwnlPk);
                            boolean isApp = NeoPushUtils.isPackageInstalled(context, dwnlPk);
                            Logger.logInfoWithTag("zhangsan_nubia_push", "beginnotify 下载应用isApp=" + isApp);
                            if (isApp) {
                                //应用已经下载
                                MessageDbHelper.markNotified(context, publish.messageId);
                                return;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                //验证应用是否安装
                if (!NeoPushUtils.isPackageInstalled(context, publish.packageName)) {
                    MessageDbHelper.markNotified(context, publish.messageId);
                    return;
                }

                String packageName = publish.packageName;
                // createPackageContext throws if the package disappeared after the install check;
                // the outer catch logs it and the message is still marked notified. The
                // NotificationManager below is taken from this target Context.
                Context packageContext = context.createPackageContext(packageName, 0);
                Logger.logInfoWithTag("zhangsan", "notifyMessage package=" + packageContext.getPackageName());
                NotificationManager nm = (NotificationManager) packageContext.getSystemService(Context.NOTIFICATION_SERVICE);
                Notification.Builder builder = null;
                if ((verSdk >= Build.VERSION_CODES.O)
                        && ((publish.notifyType & 0x10) != 0)) {
                    OreoCompat.prepareChannel();
                    builder = NotificationBuilderFactory.createChannelBuilder(
                            packageContext, "channel_nubiapush");
                } else {
                    builder = new Notification.Builder(packageContext);
                }
                int notifyId = 0;
                boolean isIntegrated = false;
                // packageName was just copied from publish.packageName, so this check passes
                // whenever the name is non-null.
                if(packageName != null && packageName.equals(publish.packageName)){
                    isIntegrated = true;
                    boolean canShow = canShowNotification(context,publish);
                    Logger.logInfoWithTag("nubiaPush","notifyMessage canshow2="+canShow);
                    if(canShow){
                        publish.deleted = true;
                    }
                }

                Icon icon = null;
                // Resource id of the target's icon, used as a small-icon fallback when no Icon
                // object exists.
                int iconResourceId = NeoPushUtils.getAppIconResId(context, packageName);
                Logger.logInfo("getAppIconResourceId=" + iconResourceId);
                String[] finalPackageName = new String[1];
                String[] appLabel = new String[1];
                Bitmap bit = null;
                String appLabelName=null;
                Logger.logInfo("beginnotify packagename=" + packageName);
                // Only the push package itself goes through loadNotificationIcon, with
                // isIntegrated true; any other target uses its own icon and package and gets no
                // label.
                if(verSdk>=Build.VERSION_CODES.O){
                    if("cn.dradaria.neopush".equals(packageName)) {
                        bit = loadNotificationIcon(context, publish, true, packageName, appLabel, finalPackageName);
                        appLabelName = appLabel[0];
                    }else{
                        bit = NeoPushUtils.getAppIconBitmap(context, packageName);
                        finalPackageName[0] = packageName;
                    }
                    if (bit != null) {
                        icon = Icon.createWithBitmap(bit);
                    }
                }else{
                    if("cn.dradaria.neopush".equals(packageName)) {
                        bit = loadNotificationIcon(context, publish, true, packageName, appLabel, finalPackageName);
                        appLabelName = appLabel[0];
                    }else{
                        bit = NeoPushUtils.getAppIconBitmap(context, packageName);
                        finalPackageName[0] = packageName;
                    }
                }
                Logger.logInfoWithTag("zhangsan_nubia_push","bit2="+bit+"&icon2="+icon+"&&appLabelName2="+appLabelName+",iconPackName:"+finalPackageName[0]);
                // Below this point a null bitmap means nothing is posted and no show command is
                // sent.
                if (bit != null) {
                    if(publish.type== 4 &&
                            hasNotificationLayout(context) &&
                            (packageName != null && packageName.equals(publish.packageName))){
                        //验证布局文件是否存在
                        String finalPackage = finalPackageName[0];
                        if(verSdk<Build.VERSION_CODES.O){
                            icon = Icon.createWithBitmap(bit);
                        }
                        if(icon!=null) {
                            builder.setSmallIcon(icon);
                        }else{
                            if(iconResourceId>0){
                                builder.setSmallIcon(iconResourceId);
                            }
                        }
                        // isMe goes to notifyDownloadView's isApp parameter, which only fills the
                        // show flag extra of the start_download intent.
                        boolean isMe = packageName.equals(context.getPackageName());
                        builder.setDeleteIntent(buildDeleteIntent(context, publish.messageId));
                        notifyDownloadView(context, publish, showNow, nm, builder, needAlert, isIntegrated, bit, appLabelName, isMe, finalPackage);
                    }else {
                        if(verSdk>=Build.VERSION_CODES.O){
                            String urlStr = getMessIconUrl(publish);
                            Bitmap bitMess = BitmapDownloader.downloadBitmapWithRetry(urlStr, 1);
                            Logger.logInfoWithTag("nubiaPush","setLargeIcon bitMess="+bitMess);
                            if(bitMess != null){
                                builder.setLargeIcon(bitMess);
                            }
                        }else{
                            icon = Icon.createWithBitmap(bit);
                        }
                        if(icon!=null) {
                            builder.setSmallIcon(icon);
                        }else{
                            if(iconResourceId>0){
                                builder.setSmallIcon(iconResourceId);
                            }

                        }
                        builder.setAutoCancel(true);
                        builder.setWhen(System.currentTimeMillis());
                        builder.setShowWhen(true);
                        builder.setContentTitle(publish.title);
                        builder.setContentText(publish.description);
                        // isApp is always true here, so a tap either reaches the integrated SDK
                        // (showNow) or goes through send_click with optional store routing.
                        PendingIntent pendingIntent = buildContentIntent(context, publish, packageName, showNow, true);
                        builder.setContentIntent(pendingIntent);
                        builder.setDeleteIntent(buildDeleteIntent(context, publish.messageId));
                        builder.setAutoCancel(true);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("use_custom_icon", true);
                        if(verSdk>=Build.VERSION_CODES.O) {
                            builder.setGroup("neopush");
                            if(!TextUtils.isEmpty(appLabelName)) {
                                bundle.putString("android.substName", appLabelName);
                            }
                        }
                        bundle.putBoolean("show_on_notification_bar", publish.deleted);
                        bundle.putLong("message_id",publish.messageId);
                        builder.setExtras(bundle);

                        int notifyType = publish.notifyType;
                        Logger.logInfoWithTag("nubiaPush", "notifyMessage notifyType=" + notifyType);
                        if(verSdk>=Build.VERSION_CODES.O){
                            if ((notifyType & 0x10) != 0) {
                                builder.setPriority(Notification.PRIORITY_MAX);
                                NotificationChannel channel = new NotificationChannel("channel_nubiapush", "消息中心", NotificationManager.IMPORTANCE_MAX);
                                Logger.logInfoWithTag("nubiaPush", "NotificationChannel IMPORTANCE_MAX");

                                if (((notifyType & 2) != 0) && needAlert) {
                                    Logger.logInfo("setNotificationType NotificationChannel NOTIFY_TYPE_SOUND=" + notifyType);
                                } else {
                                    channel.setSound(null, null);
                                }
                                if (((notifyType & 4) != 0) && needAlert) {
                                    channel.enableVibration(true);
                                    Logger.logInfo("setNotificationType NotificationChannel NOTIFY_TYPE_VIBRATE=" + notifyType);
                                } else {
                                    channel.enableVibration(false);
                                }

                                if (((notifyType & 1) != 0) && needAlert) {
                                    channel.enableLights(true);
                                    Logger.logInfo("setNotificationType NotificationChannel NOTIFY_TYPE_VIBRATE=" + notifyType);
                                } else {
                                    channel.enableLights(false);
                                }

                                nm.createNotificationChannel(channel);
                            }
                        }else {
                            if ((notifyType & 0x10) != 0) {
                                builder.setPriority(Notification.PRIORITY_MAX);
                            }
                        }

                        Notification notification = builder.build();
                        applyNotificationType(needAlert, notification, publish);
                        //复用已缓存的通知id，避免消息重复显示
                        notifyId = UUID.randomUUID().hashCode();
                        // Looked up under finalPackageName[0], the same key cacheNewNotify stores
                        // under below.
                        MsgNotifyContent msgNotifyContent= MessageDbHelper.getMsgNotify(context,key,finalPackageName[0],publish.notifyId);
                        if(msgNotifyContent!=null){
                            notifyId = msgNotifyContent.notifyId;
                        }
                        Logger.logInfoWithTag("zhangsan", "notifyMessage actualid=" + notifyId);

                        if (showNow) {
                            nm.notify(notifyId, notification);
                        } else {
                            if (5 == publish.type) {
                                nm.notify(notifyId, notification);
                            }
                        }
                        MessageDbHelper.cacheNewNotify(context, key, finalPackageName[0], notifyId, publish.notifyId);
                    }
                    sendShowMessage(context, publish);
                }
            }


        } catch (Exception e) {
            Logger.logInfo("notifyMessage Exception=" + e.getMessage());
            e.printStackTrace();
        }

        // Every path marks the message notified: early exits do it themselves, and everything
        // else, caught exceptions included, reaches this line.
        MessageDbHelper.markNotified(context, publish.messageId);

		// Bit 8 wakes the screen: a SCREEN_BRIGHT wake lock with ACQUIRE_CAUSES_WAKEUP turns the
		// display on, and releasing it at once leaves the normal screen timeout in charge.
		if ((publish.notifyType & 8) != 0) {
			Logger.logInfo("bright screen");
			try {
				PowerManager pm = (PowerManager) context
						.getSystemService(Context.POWER_SERVICE);
				PowerManager.WakeLock wl = pm.newWakeLock(
						PowerManager.SCREEN_BRIGHT_WAKE_LOCK
								| PowerManager.ACQUIRE_CAUSES_WAKEUP,
						"bright_screen");
				wl.acquire();
				wl.release();
			} catch (Exception e) {
				Logger.logInfo("bright screen error=" + e.getMessage());
			}
		}
    }

    /**
     * Asks the launcher provider to highlight the target app's icon instead of posting a
     * notification. The bundle carries package, launcher activity, title, background color,
     * display style, deep link, end time and message id. publish.startTime is seconds used as an
     * end time: times 1000 gives milliseconds, and a time already past drops the message.
     */
    private static void notifyBreathIcon(Context context,MessageContent publish){
        try {
            Bundle bundle1 = new Bundle();
            bundle1.putString(KEY_PACKAGE_NAME,publish.packageName);
            String clsName = AppUtils.getLauncherActivityName(context, publish.packageName);
            bundle1.putString(KEY_CLASS_NAME, clsName);
            bundle1.putString("msg",publish.title);
            bundle1.putBoolean("end",false);
            bundle1.putLong("pushId",publish.messageId);
            //bgcolor 未设置或解析失败时为纯红色
            int color = parseBgColor(publish.extra);
            Logger.logInfoWithTag("PublishMessageHandler", "beginnotifyBreathIcon bgcolor:" + color);
            bundle1.putInt("bgColor", color);
            String type = getIconShowType(publish);
            int displayStyle = 0;
            // Only an icon_show_type of exactly "2" gives displayStyle 0; "1", any other string
            // and the empty default from getIconShowType all give 1.
            if("1".equals(type) || !"2".equals(type)){
                displayStyle = 1;
            }
            bundle1.putInt("displayStyle",displayStyle);
            String deepLinkUri = parseDeepLinkUri(publish.extra);
            if(TextUtils.isEmpty(deepLinkUri)) {
                deepLinkUri = "";
            }
            bundle1.putString("deepLink",deepLinkUri);
            Logger.logInfoWithTag("PublishMessageHandler", "beginnotifyBreathIcon publish.packageName:" + publish.packageName+",clsName:"+clsName);
            Logger.logInfoWithTag("PublishMessageHandler", "beginnotifyBreathIcon uri:" + deepLinkUri+",publish.messageId:"+ publish.messageId);
            Logger.logInfoWithTag("PublishMessageHandler", "beginnotifyBreathIcon type:" + type+",displayStyle:"+displayStyle);
            final long overDatetime = publish.startTime * 1000;
            Logger.logInfoWithTag("PublishMessageHandler", "beginnotifyBreathIcon overDatetime:" + overDatetime);
            boolean isinstall = NeoPushUtils.isPackageInstalled(context, publish.packageName);
            Logger.logInfoWithTag("PublishMessageHandler", "beginnotifyBreathIcon isinstall:" + isinstall);
            final long nowTime = System.currentTimeMillis();
            // Example: startTime 1000 gives an end of 1 000 000 ms, long past, so the message is
            // marked notified without calling the provider.
            if (publish.startTime * 1000 < nowTime) {
                Logger.logDebugWithTag("PublishMessageHandler", "beginnotifyBreathIcon overDatetime");
                Map props =  new HashMap<String, Object>();
                props.put("message_id",publish.messageId);
                props.put("message_package_name",publish.packageName);
                props.put("end_time",overDatetime);
                props.put("msg_event_name", "overtime");
                props.put("icon_show_type",type);
                props.put("package_install",isinstall);
                MessageDbHelper.markNotified(context, publish.messageId);
                return;
            }else{
                bundle1.putLong("endTime",overDatetime);
                final Uri uri = UNREAD_MARK_URI;
                // KEY_FANCY_ICON is the provider method and push_banner its argument; a missing
                // provider makes this throw into the catch below.
                context.getContentResolver().call(uri,KEY_FANCY_ICON,"push_banner",bundle1);
                Map props =  new HashMap<String, Object>();
                props.put("message_id",publish.messageId);
                props.put("message_package_name",publish.packageName);
                props.put("end_time",overDatetime);
                props.put("icon_show_type",type);
                props.put("package_install",isinstall);
                props.put("msg_event_name", "begin_notify");
                MessageDbHelper.markNotified(context, publish.messageId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the try so the message is marked notified even when building the bundle or
        // the provider call throws.
        if(publish!=null)
            MessageDbHelper.markNotified(context, publish.messageId);
    }

    /**
     * Allowed only if the settings provider has a row for the package whose FLAG has bits 0 and 2
     * set, as checked in checkAppFlag.
     */
    private static boolean canShowNotification(Context context,MessageContent publish){
        boolean canShow = false;
        Uri uri = Uri.parse("content://cn.dradaria.providers.AppSettingsInfoProvider/appsettingsinfo");
        canShow = checkAppFlag(context,publish.packageName,uri);
        return canShow;
    }

    private static boolean canShowForPackage(Context context,String pkName){
        boolean canShow = false;
        Uri uri = Uri.parse("content://cn.dradaria.providers.AppSettingsInfoProvider/appsettingsinfo");
        canShow = checkAppFlag(context,pkName,uri);
        return canShow;
    }

	/**
	 * Receives the isIntegrated flag from checkAndBind or bindAndReportSdkVersion, which
	 * notifyMessage treats as showNow; it runs either on the caller's thread or later on the
	 * handler's looper.
	 */
	static interface ResultCallback {
		public void onResult(boolean result);
    }

	/**
	 * Builds the tap action as a service PendingIntent to the push service by one of three routes:
	 * without isApp a store search with proxy fields, with isApp and showNow a click reported to
	 * the integrated SDK path, otherwise send_click with optional store routing. Request codes
	 * come from new Random(), so separate notifications rarely share a PendingIntent and overwrite
	 * each other's extras.
	 */
	private static PendingIntent buildContentIntent(Context context,
			MessageContent publish, String packageName, boolean showNow,
			boolean isApp) {
		PendingIntent returnPendingIntent = null;
		if (!isApp) {
			Intent intent = new Intent("SEARCH_APP_IN_NEOSTORE");
			intent.setComponent(NeoPushUtils
					.getPushServiceComponent(context.getApplicationContext()));
			intent.putExtra("package_name", packageName);
			// The four proxy keys are read before any extra is put, so one missing key skips
			// message_id and every common_* extra, leaving only package_name.
			try{
                JSONObject obj = new JSONObject(publish.extra);
                String action = obj.getString("proxy.action");
                String uri = obj.getString("proxy.uri");
                String className = obj.getString("proxy.className");
                String type = obj.getString("proxy.type");
                Logger.logInfoWithTag("zhangsan", "test " + action + "  " + uri + "   " + className + "   " + type);
                String[] extras = null;
                try{
                    String extra = obj.getString("proxy.extra");
                    // proxy.extra is a list of key$=value pairs joined by $$; e.g. a$=1$$b$=2
                    // yields a=1 and b=2, while k$=v$=w or k$= splits into other than two parts
                    // and is dropped.
                    extras  = extra.split("\\$\\$");
                }catch (Exception abc){
                    Logger.logInfoWithTag("zhangsan" , "json错误"+abc.getMessage());
                }
                Bundle extraBundle = null;
                if(extras != null && extras.length>0){
                    extraBundle = new Bundle();
                    for(int i=0;i<extras.length;i++){
                        String  subExtra = extras[i];
                        String[] subExtras = null;
                        if(subExtra != null){
                            subExtras = subExtra.split("\\$=");
                        }
                        if(subExtras != null){
                            if(subExtras.length == 2){
                                extraBundle.putString(subExtras[0], subExtras[1]);
                            }
                        }
                    }
                }
                Logger.logInfoWithTag("zhangsan", "publish.messageId):" + publish.messageId);
                intent.putExtra("message_id", publish.messageId);
                intent.putExtra("common_action", action);
                intent.putExtra("common_uri", uri);
                intent.putExtra("common_classname", className);
                intent.putExtra("common_type", type);
                intent.putExtra("common_extra", extraBundle);
            }catch(Exception e){
                Logger.logInfoWithTag("zhangsan" , "解析错误"+e.getMessage());
            }
            // API 31+ requires an explicit mutability flag, so FLAG_IMMUTABLE is used there; older
            // versions use FLAG_UPDATE_CURRENT.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                returnPendingIntent = PendingIntent.getService(context,
                        new Random().nextInt(),
                        intent,PendingIntent.FLAG_IMMUTABLE);
            }else{
                returnPendingIntent = PendingIntent.getService(context,
                        new Random().nextInt(),
                        intent,PendingIntent.FLAG_UPDATE_CURRENT);
            }
		} else if (showNow) {
            Logger.logInfoWithTag("zhangsan","拉起集成app");
			Intent intent = new Intent("CLICK_SDK_APP_BROADCAST");
			intent.setComponent(NeoPushUtils
					.getPushServiceComponent(context.getApplicationContext()));
			intent.putExtra("message_id", publish.messageId);
			intent.putExtra("message_type", 7);
			intent.putExtra("package_name", publish.packageName);
			intent.putExtra("message_sub_type", publish.type);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                returnPendingIntent = PendingIntent.getService(context,
                        new Random().nextInt(),
                        intent,PendingIntent.FLAG_IMMUTABLE);
            }else{
                returnPendingIntent = PendingIntent.getService(context,
                        new Random().nextInt(),
                        intent,PendingIntent.FLAG_UPDATE_CURRENT);
            }
		} else {
            Logger.logInfoWithTag("zhangsan","拉起app");
			Intent intent = new Intent("CLICK_NORMAL_APP_BROADCAST");
			intent.setComponent(NeoPushUtils
					.getPushServiceComponent(context.getApplicationContext()));
			Bundle bundle = new Bundle();
			bundle.putLong("message_id", publish.messageId);
			bundle.putString("package_name", publish.packageName);
            // isStoreOpen needs isOpen equal to "true" and the installed versionCode at least
            // targetVersion; e.g. targetVersion 120 with 119 installed gives false, and a missing
            // key or non-numeric targetVersion also gives false.
            int versionCode = NeoPushUtils.getPackageVersionCode(context,publish.packageName);
            JSONObject obj = null;
            boolean isStoreOpen = false;
            try{
                obj = new JSONObject(publish.extra);
                String targetVersion = obj.getString("targetVersion");
                isStoreOpen = "true".equals(obj.getString("isOpen"));
                if(versionCode<Integer.valueOf(targetVersion)){
                    isStoreOpen = false;
                }
            }catch(Exception e){
                isStoreOpen = false;
            }


			// Store routing reads the unprefixed keys action, uri, className, type and extra, with
			// extra parsed like proxy.extra; a failure part-way leaves use_common_control and
			// every common_* key unset.
			if(isStoreOpen){
			    try{
                    String action = obj.getString("action");
                    String uri = obj.getString("uri");
                    String className = obj.getString("className");
                    String type = obj.getString("type");
                    String[] extras = null;
                    try{
                        String extra = obj.getString("extra");
                        extras  = extra.split("\\$\\$");
                    }catch (Exception abc){
                        Logger.logInfoWithTag("zhangsan" , "json错误"+abc.getMessage());
                    }
                    Bundle bundle1 = null;
                    if(extras != null && extras.length>0){
                        bundle1 = new Bundle();
                        for(int i=0;i<extras.length;i++){
                            String  subExtra = extras[i];
                            String[] subExtras = null;
                            if(subExtra != null){
                                subExtras = subExtra.split("\\$=");
                            }
                            if(subExtras != null){
                                if(subExtras.length == 2){
                                    bundle1.putString(subExtras[0], subExtras[1]);
                                }
                            }
                        }
                    }
                    bundle.putBoolean("use_common_control",isStoreOpen);
                    bundle.putString("common_action", action);
                    bundle.putString("common_uri", uri);
                    bundle.putString("common_classname", className);
                    bundle.putString("common_type", type);
                    bundle.putBundle("common_extra", bundle1);
                }catch(Exception e){
                    Logger.logInfoWithTag("zhangsan" , "解析错误2"+e.getMessage());
                }
            }
			// command is put first and the click bundle merged over it; that bundle has no command
			// key, so send_click survives.
			Bundle _bundle = new Bundle();
			_bundle.putString("command",
					"send_click");
			_bundle.putAll(bundle);
			intent.putExtras(_bundle);

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent pendingIntent = PendingIntent.getService(context,
                        new Random().nextInt(), intent,
                        PendingIntent.FLAG_IMMUTABLE);
                returnPendingIntent = pendingIntent;
            }else{
                PendingIntent pendingIntent = PendingIntent.getService(context,
                        new Random().nextInt(), intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                returnPendingIntent = pendingIntent;
            }
		}
		return returnPendingIntent;
	}

	/**
	 * Binds to the fixed push service class in pkgName, stores its AIDL-reported SDK version under
	 * pkgName_SDK_Version in reg_apps and reports through callback. A one-second timeout on the
	 * same handler unbinds, stores 0 and reports instead; a connection clears that pending timeout
	 * first. Either way the value passed on is isIntegrated, not the bind outcome.
	 */
	public static void bindAndReportSdkVersion(final Context context, final String pkgName,boolean needReport,boolean isIntegrated, final ResultCallback callback) {
        Looper looper = Looper.myLooper();
        // Uses the caller's looper when it has one, else the main looper, so callbacks land on a
        // looper thread even from a worker without one.
        final Handler mainHandler = new Handler((looper == null) ? context.getMainLooper() : looper);
        final long startTime = System.currentTimeMillis();
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(pkgName,"cn.dradaria.neopush.sdk.PushMessageHandler"));
        final ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                Logger.logInfoWithTag("zhangsan", "reboot recerver bind time dis = "+(System.currentTimeMillis()-startTime));
                // Cleared first; without it the timeout would later overwrite the stored version
                // with 0 and call the callback a second time.
                mainHandler.removeCallbacksAndMessages(null);
                if(service!=null){
                    IPushService pushService = IPushService.Stub.asInterface(service);
                    try {
                        // A RemoteException leaves the previously stored value in place, and the
                        // callback still runs.
                        int sdkVersion = pushService.getSdkVersion();
                        Logger.logInfoWithTag("zhangsan", "reboot receiver get sdk Version 1: "+sdkVersion);
                        SharedPreferences  packageSrr = context.getSharedPreferences("reg_apps", Context.MODE_PRIVATE);
                        SharedPreferences.Editor edit = packageSrr.edit();
                        edit.putInt(pkgName+"_SDK_Version", sdkVersion);
                        edit.apply();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                if(mainHandler!=null){
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(callback != null) {
                                callback.onResult(isIntegrated);
                            }
                        }
                    });
                }else if(callback != null) {
                    callback.onResult(isIntegrated);
                }
                try {
					// Unbinds right after reading the version, since the connection serves only
					// this one call.
					context.unbindService(this);
				} catch (Exception e) {
					e.printStackTrace();
				}
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                Logger.logInfoWithTag("zhangsan", "bind fail");
            }
        };
        try {
			context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
			e.printStackTrace();
        }
        // Fires after 1000 ms unless a connection cleared it, including when bindService threw or
        // did not bind; unbinding a connection that never bound throws and is caught.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
				try {
					context.unbindService(connection);
				} catch (Exception e) {
					e.printStackTrace();
				}
                Logger.logInfoWithTag("zhangsan", "reboot receiver clear sdk Version");
                // 超时则当前sdk版本记为0
                SharedPreferences packageSrr = context.getSharedPreferences(
                        "reg_apps", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = packageSrr.edit();
                edit.putInt(pkgName + "_SDK_Version", 0);
                edit.apply();

                if (callback != null) {
                    // Called directly because this runnable already runs on the handler's looper.
                    callback.onResult(isIntegrated);
                }
            }
        }, 1000);
    }

	/**
	 * Looks up a view id in this app's own resources; 0 means the id is absent.
	 */
	private static int getResourceIdByName(Context context, String resName) {
		return context.getResources().getIdentifier(resName, "id",
				context.getPackageName());
	}

    /**
     * Scans the provider rows for packageName and stops at the first match: true only if FLAG has
     * bit 0 and bit 2 set. Example: FLAG 5 (binary 101) gives true, FLAG 1 or 4 gives false. No
     * provider, no rows, no match or an exception before the match returns false.
     */
    private static boolean checkAppFlag(Context context,String packageName,Uri uri){
        boolean canShow = false;
        try {
            Cursor cursor = queryCursor(context, uri, null, null);
            if(cursor == null || cursor.getCount() == 0) {
                if(cursor!=null)
                    cursor.close();
            } else {
                cursor.moveToFirst();
                while(!cursor.isAfterLast()){
                    String pkgName  = cursor.getString(cursor.getColumnIndex("PKG_NAME"));
                    int flag = cursor.getInt(cursor.getColumnIndex("FLAG"));
                    if(packageName.equals(pkgName)){
                        Logger.logInfoWithTag("neopush","packagename "+pkgName+" flag "+flag);
                        int b = flag&1;
                        int b1 = (flag>>2)&1;
                        Logger.logInfoWithTag("neopush","packagename "+pkgName+" b="+b+" b1="+b1);
                        if(b == 1&&b1 == 1){
                            canShow = true;
                        }else{
                            canShow = false;
                        }
                        break;
                    }
                    cursor.moveToNext();
                }
                cursor.close();
            }
        } catch (Exception e) {
        }
        return canShow;
    }
    /**
     * Reads bgcolor as an int, formats it as hex and parses "#"+hex. 16711680 becomes #ff0000,
     * opaque red; a negative int gives eight digits read as ARGB; a value like 255 becomes #ff,
     * which parseColor rejects, so the result falls back to Color.RED, as it does for a missing
     * key.
     */
    private static int parseBgColor(String extra){
        int color = Color.RED;
        try{
            JSONObject obj = new JSONObject(extra);
            if(obj.has("bgcolor")) {
                int colorStr = obj.getInt("bgcolor");
                Logger.logInfoWithTag("PublishMessageHandler", "beginnotifyBreathIcon getBgColor color:" + Color.RED);
                String colorStr1 = Integer.toHexString(colorStr);
                Logger.logInfoWithTag("PublishMessageHandler", "beginnotifyBreathIcon getBgColor :" + colorStr1);
                color = Color.parseColor("#"+colorStr1);
            }
        }catch(Exception e){
            color = Color.RED;
            e.printStackTrace();
        }
        return color;
    }

    /**
     * Returns null instead of throwing; a non-null cursor belongs to the caller, which must close
     * it.
     */
    private static Cursor queryCursor(Context context, Uri uri,
                                      String selection, String[] selectionArgs) {
        Cursor cursor = null;
        try {
			ContentResolver resolver = context.getContentResolver();
            cursor = resolver.query(uri, null, selection, selectionArgs, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }


    /**
     * Reads extra's uri and returns an empty string on any failure, so notifyBreathIcon always
     * sends a non-null deepLink.
     */
    private static String parseDeepLinkUri(String extra){
        String uri = "";
        try{
            JSONObject obj = new JSONObject(extra);
            uri = obj.getString("uri");
        }catch(Exception e){
            uri = "";
            e.printStackTrace();
        }
        return uri;
    }

    /**
     * Dismiss action: a delete command with the message id for the push service, under a random
     * request code so each notification keeps its own PendingIntent.
     */
    private static PendingIntent buildDeleteIntent(final Context context,final long messageId) {
        Intent deleteIntent = new Intent();
        deleteIntent.setAction("cn.dradaria.neopush.SEND_COMMAND");
        deleteIntent.setComponent(NeoPushUtils.getPushServiceComponent(context));
        Bundle bundle = new Bundle();
        bundle.putLong("message_id", messageId);
        bundle.putString("command",
                "delete");
        deleteIntent.putExtras(bundle);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PendingIntent.getService(context, new Random().nextInt(),
                    deleteIntent,PendingIntent.FLAG_IMMUTABLE);
        }else{
            return PendingIntent.getService(context, new Random().nextInt(),
                    deleteIntent,PendingIntent.FLAG_UPDATE_CURRENT);
        }
    }

    /**
     * Empty string when extra or the key is absent, which notifyBreathIcon turns into displayStyle
     * 1.
     */
    private static String getIconShowType(MessageContent publish){
        String iconShow = "";
        try {
            JSONObject obj = new JSONObject(publish.extra);
            iconShow = obj.getString("icon_show_type");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return iconShow;
    }

    /**
     * Null when the key is missing; the caller passes that null on unchanged to
     * downloadBitmapWithRetry.
     */
    private static String getMessIconUrl(MessageContent publish){
        String mess_icon = null;
        try {
            JSONObject obj = new JSONObject(publish.extra);
            mess_icon = obj.getString("nb_mess_icon_url");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mess_icon;
    }

    /**
     * Null when the key is missing; loadNotificationIcon passes it on unchanged to
     * downloadBitmapWithRetry.
     */
    private static String getIconUrl(MessageContent publish){
        String iconUrl = null;
        try {
            JSONObject obj = new JSONObject(publish.extra);
            iconUrl = obj.getString("nb_icon_url");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return iconUrl;
    }

    /**
     * Empty string rather than null on failure, so publishNotification's pkgName is never null
     * from this path.
     */
    private static String getProxyPackageName(MessageContent publish){
        try {
            JSONObject obj = new JSONObject(publish.extra);
            return obj.getString("proxy.packageName");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * With needReport the flag is whether packageName declares the push service; the SDK version
     * is fetched only while its process runs, otherwise -1 is stored and callback runs
     * synchronously without a null check, so callers must pass one. Without needReport it always
     * binds and reports true. Stored values: the service's version, 0 on timeout, -1 when not
     * running.
     */
    public static void checkAndBind(Context context,String packageName,boolean needReport,ResultCallback callback){
        if(needReport){
            //判断服务是否存在
            boolean isIntegrated = hasPushService(context,packageName);
            //进程在运行时才bind获取sdk版本
            if(NeoPushUtils.isProcessRunning(context, packageName)){
                bindAndReportSdkVersion(context, packageName,needReport,isIntegrated, callback);
            }else{
                //app没启动
                SharedPreferences  packageSrr = context.getSharedPreferences("reg_apps", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = packageSrr.edit();
                edit.putInt(packageName+"_SDK_Version", -1);
                Logger.logInfoWithTag("zhangsan", "clear sdk Version -1");
                edit.apply();
                callback.onResult(isIntegrated);
            }
        }else{
            bindAndReportSdkVersion(context, packageName,needReport,true, callback);
        }
    }

    /**
     * Two passes over the batch: the first drops expired items, records whether alerts are due,
     * may shift receivedTime and caches each message, marking duplicates silent; the second shows
     * only items due within 60 s that have endTime 0 and are not silent. Times are in seconds.
     * messageCount must not exceed the list size, or get(i) throws.
     */
    public static void publishMessages(Context context, PushMessages.PublishBatch publishBatch) {
        ArrayList<MessageContent> publishList = publishBatch.getItems();
        final int messageCount = publishBatch.getCount();

        if (publishList != null && messageCount > 0) {
            for (int i = 0; i < messageCount; i++) {
                MessageContent publish = publishList.get(i);
                Logger.logInfoWithTag("zhangsan", "overdateTime "+publish.startTime+" randomTime "+publish.endTime);
                //过期消息不进行处理
                if(publish.startTime!=0){
                    if(publish.startTime<System.currentTimeMillis()/1000){
                        continue;
                    }
                }
                boolean ackRequired = isNotifyIntervalPassed(context, publish);
                //保存消息
                boolean cached;
                Logger.logInfoWithTag("zhangsan", "showtime "+publish.receivedTime);
                // Example: receivedTime 100 s ahead with endTime 30 becomes 100 to 130 s ahead;
                // the item is cached but not shown by the second pass.
                if(publish.receivedTime!=0&&(publish.receivedTime - System.currentTimeMillis()/1000 >= 60)){
                    Logger.logInfoWithTag("zhangsan", "大于一分钟，存储");
                    if(publish.endTime>0){
                        publish.receivedTime = (long)(publish.receivedTime + Math.random() * publish.endTime);
                    }
                    cached = MessageDbHelper.cacheNewMessage(context, publish);
                }else{
                    Logger.logInfoWithTag("zhangsan", "立即推送  "+ publish.receivedTime);
                    //立即展示
                    if(publish.endTime>0){
                        if(publish.receivedTime == 0){
                            publish.receivedTime = (long)((System.currentTimeMillis()/1000 + Math.random() * publish.endTime));
                        }else {
                            publish.receivedTime = (long)(publish.receivedTime + Math.random() * publish.endTime);
                        }
                    }
                    cached = MessageDbHelper.cacheNewMessage(context, publish);
                }
                // cacheNewMessage returning false marks a duplicate, and setSilent keeps it out of
                // the second pass.
                if (!cached) {
                    // 重复消息，不再展示
                    publish.setSilent(true);
                }

                if(ackRequired){
                    publish.setAckRequired(true);
                }
                if (ackRequired || !cached) {
                    publishList.set(i,publish);
                }
            }
        }

        if (publishList != null && messageCount > 0) {
            for (int i = 0; i < messageCount; i++) {
                MessageContent publish = publishList.get(i);
                Logger.logInfoWithTag("zhangsan", "overdateTime "+publish.startTime+" randomTime "+publish.endTime);
                //过期消息不进行处理
                if(publish.startTime!=0){
                    if(publish.startTime<System.currentTimeMillis()/1000){
                        continue;
                    }
                }
                // Same due test as the first pass, applied to the possibly shifted receivedTime.
                if(publish.receivedTime==0||(publish.receivedTime - System.currentTimeMillis()/1000 < 60)){
                    Logger.logInfoWithTag("zhangsan", "立即推送  "+ publish.receivedTime);
                    //立即展示
                    if(publish.endTime == 0 && !publish.silent) {
                        showMessage(context, publish, publish.ackRequired);
                    }
                }
            }
        }

        // Runs once per batch, even when the batch is null or empty.
        requestDatabaseQuery(context);
    }

    /**
     * True when PackageManager resolves the fixed PushMessageHandler service class inside
     * packageName; this result becomes isIntegrated and, through notifyMessage, showNow.
     */
    public static boolean hasPushService(Context context, String packageName){
        boolean hasService = false;
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent();
        Logger.logInfoWithTag("zhangsan", "获取service");
        intent.setClassName(packageName, "cn.dradaria.neopush.sdk.PushMessageHandler");
        ResolveInfo serviceInfo = packageManager.resolveService(intent, PackageManager.GET_INTENT_FILTERS);
        if(serviceInfo!=null){
            Logger.logInfoWithTag("zhangsan", "service名"+serviceInfo.serviceInfo.name+"包名"+serviceInfo.serviceInfo.packageName);
            hasService = true;
        }
        return  hasService;
    }

    /**
     * True only when isOpenProxy is true, proxy.isOpen is "true" and the installed version of
     * proxy.packageName is at least proxy.targetVersion; e.g. target 300 with 305 installed gives
     * true, 299 gives false. Any missing key or non-numeric version gives false.
     */
    private static boolean isProxyOpen(Context context,MessageContent publish){
        boolean isOpen = false;
        JSONObject obj = null;
        try{
            obj = new JSONObject(publish.extra);
            boolean isOpenProxy = obj.getBoolean("isOpenProxy");
            if(isOpenProxy){
                String pkName = obj.getString("proxy.packageName");
                String targetVersion = obj.getString("proxy.targetVersion");
                boolean isProxyOpen = "true".equals(obj.getString("proxy.isOpen"));
                if(isProxyOpen){
                    if(Integer.valueOf(targetVersion)<= NeoPushUtils.getPackageVersionCode(context,pkName)) {
                        isOpen = true;
                    }
                }

            }
        }catch(Exception e){
            Logger.logInfoWithTag("zhangsan", "json 异常"+e.getMessage());
        }
        return isOpen;
    }

    /**
     * True only when extra parses and its appSource equals the push package's own name; null
     * extra, no key or invalid JSON give false and send the message down publishNotification's
     * second branch.
     */
    private static boolean isAppSourceNeopush(MessageContent publish){
        boolean isNeoPush = false;
        JSONObject jsonObject = null;
        if(publish.extra != null){
            try {
                jsonObject = new JSONObject(publish.extra);
                if(jsonObject.has("appSource")){
                    String appSource = jsonObject.getString("appSource");
                    if ("cn.dradaria.neopush".equals(appSource)) {
                        isNeoPush = true;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else{
            isNeoPush = false;
        }
        return isNeoPush;
    }
}
