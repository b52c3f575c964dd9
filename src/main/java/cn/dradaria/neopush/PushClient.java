/*
 * Sends push commands from an app to the push service: each public method checks its arguments,
 * reads the app's stored registration from PushStorage, packs a command name and fields into a
 * Bundle, and starts the service component chosen by NeoPushUtils with the shared SEND_COMMAND
 * action. Alias, topic-set and topic-fetch calls are throttled by static counters compared against
 * times stored in the package record. fetchTopics, setAlias, setTopics and unsetTopics return -1
 * when not registered, 1 when throttled or nothing is sent, 0 once the command is started and 2 on
 * an exception. Registration and update checks are posted to the main looper with a delay, and
 * unregistering runs on a single background thread.
 */
package cn.dradaria.neopush;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.util.Log;

import cn.dradaria.neopush.commons.Logger;
import cn.dradaria.neopush.commons.NeoPushUtils;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class PushClient {
    /**
     * Window for the throttles: a call less than 20 s after the stored last time counts toward
     * MAX_REQUEST_COUNT, and a later one resets the count to 0.
     */
    private static final long REQUEST_INTERVAL_MS = 20 * 1000; // 20s
    /**
     * Once a counter has reached 50 and the stored time is at most 20 s old, the call returns 1
     * without sending anything.
     */
    private static final long MAX_REQUEST_COUNT = 50;
    /**
     * The three counters are static, so one count is shared by every package name passed in within
     * this process, while the times they are compared with are stored per package.
     */
    private static long setAliasCount = 0;
    private static long setTopicCount = 0;
    private static long getTopicsCount = 0L;
    /**
     * Single thread, so unregisterPush tasks run one at a time in the order they were submitted.
     */
    static ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Returns the versionCode of the named installed package, or 0 when it is not found; 0 falls
     * outside the range checkUpdate acts on.
     */
    private static int getVersionCode(Context context, String packName) {
        PackageManager pm = context.getPackageManager();
        int versionCode = 0;
        try {
            PackageInfo packageInfo = pm.getPackageInfo(packName, PackageManager.GET_CONFIGURATIONS);
            versionCode = packageInfo.versionCode;
            Logger.logInfoWithTag("luzhi","neopush packageinfo  " + packageInfo.versionCode + "   " + packageInfo.packageName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Returns the reg id from the package record, or null when context is null, no record exists
     * or reading throws.
     */
    public static String getRegId(Context context, String packageName) {
        try {
            String regId = null;
            if (null != context) {
                regId = PushStorage.getRegIdOf(context, packageName);
            }
            return regId;
        } catch (Exception e) {
            return null;
        }
    }


    public static int fetchTopics(Context context, String packageName) {
        try {
            NeoPushUtils.allowDiskReads();
            PushCommandUtil.checkNotNullParam(context, "context");
            String regId = PushStorage.getRegIdOf(context, packageName);
            // Returns -1 when sendNotRegisteredBroadcast reports the package as not registered;
            // the reg id checked is the one read just above, which is null when no record exists.
            if (PushCommandUtil.sendNotRegisteredBroadcast(context, "getTopics", regId, packageName)) {
                NeoPushUtils.restoreStrictMode();
                return -1;
            }
            // Throttle example: with the last fetch 5000 ms ago and getTopicsCount at 50, 5000 <=
            // 20000 and the count is at its cap, so 1 is returned and nothing is sent.
            if (System.currentTimeMillis() - PushStorage.getLastTopicGetTime(context, packageName) <= REQUEST_INTERVAL_MS
                    && getTopicsCount >= MAX_REQUEST_COUNT) {
                NeoPushUtils.restoreStrictMode();
                return 1;
            }

            // Strictly less than 20 s counts toward the cap; at 20 s or later the count drops to
            // 0, so one full interval of quiet lets calls through again.
            if (System.currentTimeMillis() - PushStorage.getLastTopicGetTime(context, packageName) < REQUEST_INTERVAL_MS) {
                getTopicsCount++;
            } else {
                getTopicsCount = 0;
            }

            Context appContext = context.getApplicationContext();

            Intent intent = new Intent("cn.dradaria.neopush.SEND_COMMAND");
            intent.setComponent(NeoPushUtils.getPushServiceComponent(appContext));
            Bundle extras = new Bundle();
            extras.putString("command", "getTopics");
            extras.putString("package_name", packageName);
            extras.putString("reg_id", regId);
            intent.putExtras(extras);
            appContext.startService(intent);
            // After the service is started the stored last-fetch time is set to -1; PushStorage
            // skips this when the package has no record.
            PushStorage.resetLastTopicGetTime(context,packageName);
            NeoPushUtils.restoreStrictMode();
            // Each return path, the catch included, calls restoreStrictMode to balance the
            // allowDiskReads at the top.
            return 0;
        } catch (Exception e) {
            NeoPushUtils.restoreStrictMode();
            return 2;
        }
    }

    /**
     * Starts the push service with a bare send_ping action and no extras; a null context does
     * nothing and a failure to start is dropped.
     */
    public static void sendPing(Context context) {
        if (context != null) {
            try {
                Intent pingIntent = new Intent("send_ping");
                pingIntent.setComponent(NeoPushUtils.getPushServiceComponent(context.getApplicationContext()));
                context.startService(pingIntent);
            } catch (Exception ignored) {}
        }
    }

    /**
     * Reports a click on message messageId for packageName; no registration or throttle check is
     * made, and any failure is only logged.
     */
    public static void sendClick(Context context, long messageId,String packageName) {
        try {
            PushCommandUtil.checkNotNullParam(context, "context");
            Bundle params = new Bundle();
            params.putString("package_name", packageName);
            params.putLong("message_id", messageId);
            Intent intent = new Intent("cn.dradaria.neopush.SEND_COMMAND");
            intent.setComponent(NeoPushUtils.getPushServiceComponent(context.getApplicationContext()));
            Bundle extras = new Bundle();
            extras.putString("command", "send_click");
            // The parameters are built in their own Bundle and copied into extras next to the
            // command name.
            extras.putAll(params);
            intent.putExtras(extras);
            context.startService(intent);
        } catch (Exception e) {
            Logger.logErrorWithTag("luzhi", "Illegal param\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026");
        }
    }

    /**
     * Sends register_app 30 ms later from the context's main looper, then records the registration
     * for packName in PushStorage.
     */
    private static void postRegister(Context context, String packName, String ak, String saf, List<String> topics, String alias) {
        String nAk = ak;
        String nSaf = saf;
        // These checks run on the caller's thread, before anything is posted.
        PushCommandUtil.checkNotNullParam(context, "context");
        PushCommandUtil.checkNotNullParam(nAk, "appId");
        PushCommandUtil.checkNotNullParam(nSaf, "appKey");
        Context appContext = context.getApplicationContext();
        Handler mHandler = new Handler(context.getMainLooper());
        mHandler.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            NeoPushUtils.allowDiskReads();
                            // The reg id is derived from the device parameters together with ak
                            // and saf, and is sent along with the alias and the topics as JSON.
                            String regId = PushCommandUtil.encryptDeviceParams(appContext, nAk, nSaf);
                            Intent intent = new Intent("cn.dradaria.neopush.SEND_COMMAND");
                            intent.setComponent(NeoPushUtils.getPushServiceComponent(appContext));
                            Bundle extras = new Bundle();
                            extras.putString("command", "register_app");
                            extras.putString("appId", nAk);
                            extras.putString("appKey", nSaf);
                            extras.putString("package_name", packName);
                            extras.putString("reg_id", regId);
                            extras.putString("alias", alias);
                            // The package name itself is used as an extra key holding the constant
                            // 218.
                            extras.putInt(packName, 218);
                            extras.putString("topics", PushCommandUtil.topicsToJson(topics));
                            intent.putExtras(extras);

                            Logger.logVerbose("register push = " + intent.getComponent().getPackageName() + "   regid  " + regId);
                            appContext.startService(intent);
                            // The record is saved only after startService returns; if any step
                            // above throws, nothing is stored and strict mode is still restored.
                            PushStorage.saveRegister(context,nAk,regId,nSaf,packName);
                            NeoPushUtils.restoreStrictMode();
                        } catch (Exception e) {
                            NeoPushUtils.restoreStrictMode();
                        }
                    }
                }, 30);
    }


    /**
     * Starts push for activePackName: first schedules an update check and reports device info,
     * then picks a path from three NeoPushUtils device checks.
     */
    public static void activatePush(Context context,String activePackName, String ak, String saf, List<String> topics, String alias) {
        NeoPushUtils.allowDiskReads();
        try {
            checkUpdate(context);
            prepare(context);
            boolean shouldUseZteAliveUpdate = NeoPushUtils.shouldUseZteAliveUpdate(context);
            boolean shouldUseNubiaPush = NeoPushUtils.shouldUseNubiaPush(context);
            boolean shouldUseZtePush = NeoPushUtils.shouldUseZtePush(context);
            // When the first check is true and the other two are false, nothing is registered or
            // activated.
            if (shouldUseZteAliveUpdate && !shouldUseNubiaPush && !shouldUseZtePush) {
                Log.d("neopush", "not registerPush");
                return;
            }else if(!shouldUseNubiaPush && !shouldUseZtePush){
                PushCommandUtil.checkNotNullParam(context, "context");
                PushCommandUtil.checkNotNullParam(ak, "appId");
                PushCommandUtil.checkNotNullParam(saf, "appKey");
                Context appContext = context.getApplicationContext();
                // The reg id here comes from the SaveReg preferences, not the package record;
                // unregisterPush blanks this key, so a later call goes through postRegister again.
                SharedPreferences sp = context.getSharedPreferences("SaveReg", Context.MODE_PRIVATE);
                String regId = sp.getString("RegID", "");
                // A stored reg id leads to an active command carrying the same fields as
                // register_app; an empty one leads to a fresh registration through postRegister.
                if (regId != null && !regId.equals("")) {
                    Intent intent = new Intent("cn.dradaria.neopush.SEND_COMMAND");
                    intent.setComponent(NeoPushUtils.getPushServiceComponent(appContext));
                    Bundle extras = new Bundle();
                    extras.putString("command", "active");
                    extras.putString("package_name", activePackName);
                    extras.putString("reg_id", regId);
                    extras.putString("appId", ak);
                    extras.putString("appKey", saf);
                    extras.putString("alias", alias);
                    extras.putString("topics", PushCommandUtil.topicsToJson(topics));

                    extras.putInt(activePackName, 218);
                    intent.putExtras(extras);

                    Logger.logVerbose("SendActive push = " + intent.getComponent().getPackageName() + "   regid  " + regId);
                    appContext.startService(intent);
                } else {
                    postRegister(context,activePackName,ak,saf,topics,alias);
                }
            }else{
                PushCommandUtil.checkNotNullParam(context, "context");
                PushCommandUtil.checkNotNullParam(ak, "appId");
                PushCommandUtil.checkNotNullParam(saf, "appKey");
                Context appContext = context.getApplicationContext();
                SharedPreferences sp = context.getSharedPreferences("SaveReg", Context.MODE_PRIVATE);
                String regId = sp.getString("RegID", "");
                if (regId != null && !regId.equals("")) {
                    Intent intent = new Intent("cn.dradaria.neopush.SEND_COMMAND");
                    intent.setComponent(NeoPushUtils.getPushServiceComponent(appContext));
                    Bundle extras = new Bundle();
                    extras.putString("command", "active");
                    extras.putString("package_name", activePackName);
                    extras.putString("reg_id", regId);
                    extras.putString("appId", ak);
                    extras.putString("appKey", saf);
                    extras.putString("alias", alias);
                    extras.putString("topics", PushCommandUtil.topicsToJson(topics));

                    extras.putInt(activePackName, 218);
                    intent.putExtras(extras);

                    Logger.logVerbose("SendActive push = " + intent.getComponent().getPackageName() + "   regid  " + regId);
                    appContext.startService(intent);
                } else {
                    postRegister(context,activePackName,ak,saf,topics,alias);
                }
            }

        } catch (Exception ignored) {}
        // Exceptions from any branch are dropped, and strict mode is restored after normal
        // completion or a caught exception.
        NeoPushUtils.restoreStrictMode();
    }

    /**
     * Broadcasts an update request for the installed push package at most once a week, only when
     * its version code is 119 through 155 and not 152.
     */
    private static void checkUpdate(final Context context) {
        if (context != null) {
            int versionCode = getVersionCode(context, "cn.dradaria.neopush");
            if (versionCode <= 155 && versionCode >= 119) {
                if (versionCode == 152) {
                    return;
                }
                final long timeNow = System.currentTimeMillis();
                // The request time is saved before the broadcast is posted, so the week counts
                // from scheduling and a broadcast that then fails is not retried until a week
                // later.
                if (timeNow - NeoPushUtils.getRequestUpdateTime(context) > DateUtils.WEEK_IN_MILLIS) {
                    NeoPushUtils.saveRequestUpdateTime(context);
                    Handler mHandler = new Handler(context.getMainLooper());
                    mHandler.postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Intent intent = new Intent();
                                        intent.setAction("cn.dradaria.neopush.CHECK_UPDATE");
                                        Logger.logInfoWithTag("luzhi", "luzhi have send update broadcast");
                                        int pushVer = getVersionCode(context, "cn.dradaria.neopush");
                                        if (pushVer >= 124) {
                                            intent.setData(Uri.parse("package://"));
                                        }
                                        context.sendBroadcast(intent);
                                    } catch (Exception ignored) {
                                    }
                                }
                            }, 60 * 1000L);
                }
            }
        }
    }

    /**
     * Reports that message messageId was shown, always naming the caller's own package; failures
     * are dropped.
     */
    private static void sendShow(Context context, long messageId) {
        try {
            Bundle params = new Bundle();
            params.putLong("message_id", messageId);
            params.putString("package_name", context.getPackageName());
            Intent intent = new Intent("cn.dradaria.neopush.SEND_COMMAND");
            intent.setComponent(NeoPushUtils.getPushServiceComponent(context.getApplicationContext()));
            Bundle extras = new Bundle();
            extras.putString("command", "show");
            extras.putAll(params);
            intent.putExtras(extras);
            context.startService(intent);
        } catch (Exception ignored) {}
    }

    /**
     * Sends set_alias for packageName and stores the alias with the current time; the throttle
     * works as in fetchTopics but uses the stored alias-set time and setAliasCount.
     */
    public static int setAlias(Context context, String alias, String packageName) {
        try {
            NeoPushUtils.allowDiskReads();
            PushCommandUtil.checkNotNullParam(context, "context");
            PushCommandUtil.checkNotNullParam(alias, "alias");
            String regId = PushStorage.getRegIdOf(context, packageName);
            if (PushCommandUtil.sendNotRegisteredBroadcast(context, "set_alias", regId, packageName)) {
                NeoPushUtils.restoreStrictMode();
                return -1;
            }
            if (System.currentTimeMillis() - PushStorage.getAliasSetTime(context, packageName) <= REQUEST_INTERVAL_MS
                    && setAliasCount >= MAX_REQUEST_COUNT) {
                NeoPushUtils.restoreStrictMode();
                return 1;
            }
            if (System.currentTimeMillis() - PushStorage.getAliasSetTime(context, packageName) < REQUEST_INTERVAL_MS) {
                setAliasCount++;
            } else {
                setAliasCount = 0;
            }
            Context appContext = context.getApplicationContext();
            Intent intent = new Intent("cn.dradaria.neopush.SEND_COMMAND");
            intent.setComponent(NeoPushUtils.getPushServiceComponent(appContext));
            Bundle extras = new Bundle();
            extras.putString("command", "set_alias");
            extras.putString("package_name", packageName);
            extras.putString("alias", alias);
            extras.putString("reg_id", regId);
            intent.putExtras(extras);
            appContext.startService(intent);
            // The alias is saved only after the command is started, and saveAlias does nothing
            // when the package has no record.
            PushStorage.saveAlias(context, alias, packageName);
            NeoPushUtils.restoreStrictMode();
            return 0;
        } catch (Exception e) {
            Logger.logErrorWithTag("luzhi", "Illegal param\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026");
            NeoPushUtils.restoreStrictMode();
            return 2;
        }
    }

    /**
     * Sends set_topic with the topics as JSON and stores them with the current time; the throttle
     * matches setAlias but uses the stored topic-set time and setTopicCount.
     */
    public static int setTopics(Context context, List<String> topic, String packageName) {
        try {
            NeoPushUtils.allowDiskReads();
            PushCommandUtil.checkNotNullParam(context, "context");
            PushCommandUtil.checkNotNullParam(topic, "topic");
            PushCommandUtil.checkTopicItems(topic);
            String regId = PushStorage.getRegIdOf(context, packageName);
            if (PushCommandUtil.sendNotRegisteredBroadcast(context, "set_topic", regId, packageName)) {
                NeoPushUtils.restoreStrictMode();
                return -1;
            }
            if (System.currentTimeMillis() - PushStorage.getTopicSetTime(context, packageName) <= REQUEST_INTERVAL_MS
                    && setTopicCount >= MAX_REQUEST_COUNT) {
                NeoPushUtils.restoreStrictMode();
                return 1;
            }
            String json;
            // An empty list sends nothing, leaves setTopicCount unchanged and returns 1, the same
            // code as a throttled call.
            if (topic.size() > 0) {
                if (System.currentTimeMillis() - PushStorage.getTopicSetTime(context, packageName) < REQUEST_INTERVAL_MS) {
                    setTopicCount++;
                } else {
                    setTopicCount = 0;
                }

                Context appContext = context.getApplicationContext();
                json = PushCommandUtil.topicsToJson(topic);
                Intent intent = new Intent("cn.dradaria.neopush.SEND_COMMAND");
                intent.setComponent(NeoPushUtils.getPushServiceComponent(appContext));
                Bundle extras = new Bundle();
                extras.putString("command", "set_topic");
                extras.putString("package_name", packageName);
                extras.putString("topics", json);
                // The reg id is read again from storage here rather than reusing regId.
                extras.putString("reg_id", PushStorage.getRegIdOf(context, packageName));
                intent.putExtras(extras);
                appContext.startService(intent);
                PushStorage.saveTopics(context, topic, packageName);
                NeoPushUtils.restoreStrictMode();
                return 0;
            }
            NeoPushUtils.restoreStrictMode();
            return 1;
        } catch (Exception e) {
            Logger.logErrorWithTag("luzhi", "Illegal param\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026");
            NeoPushUtils.restoreStrictMode();
            return 2;
        }
    }

    /**
     * True when the stored register time is more than 10 s from now in either direction; with no
     * record the stored time is -1, so the difference is about the current time and the result is
     * true.
     */
    private static boolean isRegisterExpired(Context context, String ak, String packageName) {
        Logger.logInfoWithTag("luzhi","当前时间" + System.currentTimeMillis() + "       上次注册时间" + PushStorage.getRegisterTimeFor(context, ak,packageName));
        long cha = Math.abs(System.currentTimeMillis() - PushStorage.getRegisterTimeFor(context, ak,packageName));
        return cha > 10000L ? true : false;   //10s
    }

    /**
     * Returns at once; on the executor thread it blanks the SaveReg reg id, then sends
     * unregister_app and wipes the package record.
     */
    public static void unregisterPush(Context context, String packageName) {
        try {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        PushCommandUtil.checkNotNullParam(context, "context");
                        SharedPreferences sp = context.getSharedPreferences("SaveReg", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString("RegID", "");
                        // commit writes synchronously, so the blank reg id is stored before the
                        // steps below run.
                        editor.commit();
                        Logger.logInfoWithTag("luzhi","clear regid");
                        String regId = PushStorage.getRegIdOf(context, packageName);
                        if (PushCommandUtil.sendNotRegisteredBroadcast(context, "unregister_app", regId, packageName)) {

                            return;
                        }
                        long registerTime = PushStorage.getRegisterTime(context, packageName);
                        // Only a record with a positive register time leads to unregister_app; a
                        // missing record gives -1 and nothing is sent.
                        if (registerTime > 0) {
                            Context appContext = context.getApplicationContext();


                            Intent intent = new Intent("cn.dradaria.neopush.SEND_COMMAND");
                            intent.setComponent(NeoPushUtils.getPushServiceComponent(appContext));
                            Bundle extras = new Bundle();
                            extras.putString("command", "unregister_app");
                            extras.putString("package_name", packageName);
                            extras.putString("reg_id", regId);
                            intent.putExtras(extras);
                            appContext.startService(intent);
                            // clearRegId blanks the whole package record, so alias, topics and
                            // times go too and later getters return -1 or null.
                            PushStorage.clearRegId(context,packageName);
                        }
                    } catch (IllegalArgumentException iae) {
                        // Logged here is an IllegalArgumentException; any other exception in the
                        // task is dropped.
                        Logger.logInfoWithTag("luzhi","UnregisterPush context is null");
                    } catch (Exception ignored) {}
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends unset_topic for the listed topics and clears the stored topic set; no throttle
     * applies.
     */
    public static int unsetTopics(Context context, List<String> topic, String packageName) {
        try {
            NeoPushUtils.allowDiskReads();
            PushCommandUtil.checkNotNullParam(context, "context");
            PushCommandUtil.checkNotNullParam(topic, "topic");
            PushCommandUtil.checkTopicItems(topic);
            String regId = PushStorage.getRegIdOf(context, packageName);
            if (PushCommandUtil.sendNotRegisteredBroadcast(context, "unset_topic", regId, packageName)) {
                NeoPushUtils.restoreStrictMode();
                return -1;
            }
            // Proceeds when topics were set before (a positive set time) or the last-fetch time is
            // negative, as it is after fetchTopics sets it to -1 or when no record exists.
            if (PushStorage.getTopicSetTime(context, packageName) > 0 || PushStorage.getLastTopicGetTime(context, packageName) < 0) {
                String json;
                if (topic.size() > 0) {
                    Context appContext = context.getApplicationContext();
                    json = PushCommandUtil.topicsToJson(topic);
                    Intent intent = new Intent("cn.dradaria.neopush.SEND_COMMAND");
                    intent.setComponent(NeoPushUtils.getPushServiceComponent(appContext));
                    Bundle extras = new Bundle();
                    extras.putString("command", "unset_topic");
                    extras.putString("package_name", packageName);
                    extras.putString("topics", json);
                    extras.putString("reg_id", regId);
                    intent.putExtras(extras);
                    appContext.startService(intent);
                    // The whole stored topic list is cleared, not only the topics passed in.
                    PushStorage.clearTopics(context, topic, packageName);
                    NeoPushUtils.restoreStrictMode();
                    return 0;
                }
                NeoPushUtils.restoreStrictMode();
                return 1;
            }
            NeoPushUtils.restoreStrictMode();
            return 1;
        } catch (Exception e) {
            Logger.logErrorWithTag("luzhi", "Illegal param\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026");
            NeoPushUtils.restoreStrictMode();
            return 2;
        }
    }

    /**
     * Any exception from reporting device info is printed and not passed on, so activatePush
     * continues.
     */
    private static void prepare(Context context) {
        try {
            NeoPushUtils.reportDeviceInfo(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
