/*
 * Sends push-service commands from the host app: most public calls put a command name and values
 * such as package_name, reg_id, alias or topics into a Bundle, attach it to an explicit Intent
 * aimed at the component from NeoPushUtils.getPushServiceComponent, and start that service. The
 * alias, topic and getTopics calls first check the three device flags, then
 * PushUtils.isRequestThrottled, then a per-process counter over a 20-second window, and report the
 * outcome as an int code. Registration goes through activePush, which either reactivates with a
 * reg id stored in the "SaveReg" preferences or falls back to registerApp, each after a stop
 * command to NeoPushService. Calls that use NeoPushUtils.allowDiskReads pair it with
 * restoreStrictMode on every exit path after it, and a content provider call reads and writes the
 * notification switch.
 */
package cn.dradaria.neopush.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import cn.dradaria.neopush.commons.Logger;
import cn.dradaria.neopush.commons.NeoPushUtils;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Holds only static members, so the rate counters and the executor are shared by every caller in
 * the process.
 */
public class NeoPushClient
{

    // requests within RATE_WINDOW_MS of the last one are counted; at RATE_LIMIT_COUNT they are refused
    private static final long RATE_WINDOW_MS = 20000l;
    private static final long RATE_LIMIT_COUNT = 50;
    /**
     * Per-process counters for setAlias, setTopics and getTopics; being static they start at 0 in
     * each new process and are not stored. Each counts sends inside the window and drops back to 0
     * when a send falls outside it.
     */
    private static long aliasRequestCount;
    private static long topicRequestCount;
    private static long getTopicsRequestCount;
    /**
     * Content provider URI used by getNotifySwitch and setNotifySwitch through
     * ContentResolver.call with method "notifyAction" and arg "getswitch" or "setswitch".
     */
    private static final Uri FAN_ICON_ACK_URI = Uri.parse("content://cn.dradaria.neopush.fanIconAck");

    /**
     * Starts NeoPushService inside the host's own package with action COMMAND_STOP; the appId,
     * sec, topic and alias arguments are not put into the intent. activePush and the register
     * methods send it before their own command, and any exception is swallowed.
     */
    private static void stopNeoPushService(Context context, String appId, String sec, List<String> topic, String alias) {
        try {
            Intent intent = new Intent("COMMAND_STOP");
            ComponentName component = new ComponentName(context.getPackageName(),
                    "cn.dradaria.neopush.service.NeoPushService");
            intent.setComponent(component);
            Logger.logInfoWithTag("luzhi", "StopMySelf");
            context.getApplicationContext().startService(intent);
        } catch (Exception e) {
        }
    }
    


    /**
     * Returns false only when the provider answers with a Bundle whose "status" is 0; a null
     * context, an empty package name, a missing status key (default 1) and any exception,
     * including a null result Bundle, all give true. Example: status 0 gives false, status 1 or 2
     * gives true.
     */
    public static boolean getNotifySwitch(Context context) {
        if (null == context) {
            Log.e("NeoPushClient", "getNotifySwitch context is not null");
            return true;
        }
        try {
            boolean settag = true;
            Bundle bundle = new Bundle();
            String pkgname = context.getPackageName();
            if (TextUtils.isEmpty(pkgname)) {
                Log.e("NeoPushClient", "context pckname is empty");
                return true;
            }
            bundle.putString("pkgname", pkgname);

            Bundle r = context.getContentResolver().call(FAN_ICON_ACK_URI,
                    "notifyAction", "getswitch", bundle);
            if (r.getInt("status", 1) == 0) {
                settag = false;
            }
            return settag;

        } catch (Exception e) {
        }
        return true;

    }

    /**
     * Returns the installed versionCode of pkgname, or 0 when the package is not found;
     * checkUpdate relies on that 0 falling below its lower bound of 119, so nothing is requested
     * for a missing package.
     */
    private static int getVersionCode(Context ctx, String pkgname) {
        PackageManager pm = ctx.getPackageManager();
        PackageInfo pi;
        int versioncode = 0;
        try {
            pi = pm.getPackageInfo(pkgname, 16384);
            versioncode = pi.versionCode;
            Logger.logInfoWithTag("luzhi", "neopush packageinfo  " + pi.versionCode + "   " + pi.packageName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versioncode;
    }

    /**
     * Reads the reg id through PushPreferences; a null context or any exception gives null instead
     * of throwing.
     */
    public static String getRegId(Context context) {
        if (context != null) {
            try {
                return PushPreferences.getRegId(context);
            } catch (Exception e) {
                return null;
            }
        }
        return  null;
    }
    /**
     * Return codes: -1 when the flag check or isRequestThrottled stops the call, 1 when the local
     * rate limit refuses it, 2 on any exception, and 0 when the getTopics command was sent.
     */
    public static int getTopics(Context context) {
        int code = 0;
        try {
            final boolean useZteAliveUpdate = NeoPushUtils.shouldUseZteAliveUpdate(context);
            final boolean useNubia = NeoPushUtils.shouldUseNubiaPush(context);
            final boolean useZte = NeoPushUtils.shouldUseZtePush(context);
            // useZteAliveUpdate set while both useNubia and useZte are false means the request is
            // skipped; this return comes before allowDiskReads, so there is nothing to restore.
            if (useZteAliveUpdate && !useNubia && !useZte) {
                Log.d("neopush", "not getTopic");
                return -1;
            }
            NeoPushUtils.allowDiskReads();

            PushUtils.checkNotNull(context, "context");

            final String regId = PushPreferences.getRegId(context);
            // Checked before the local counter, so a throttled call does not count toward
            // RATE_LIMIT_COUNT.
            if (PushUtils.isRequestThrottled(context, "getTopics", regId)) {
                NeoPushUtils.restoreStrictMode();
                code = -1;
                return code;
            }
            // Sends when the stored get time is more than 20000 ms old or fewer than 50 sends were
            // counted. Example: stored time 5 s ago with the count at 49 sends and the count
            // becomes 50; a call 6 s after that time with the count at 50 returns 1; once the
            // stored time is over 20 s old the call sends and the counter resets to 0. At exactly
            // 20000 ms the inner test is false, so the counter also resets.
            if (System.currentTimeMillis() - PushPreferences.getLastTopicGetTime(context) > RATE_WINDOW_MS
                    || getTopicsRequestCount < RATE_LIMIT_COUNT) {
                if (System.currentTimeMillis() - PushPreferences.getLastTopicGetTime(context) < RATE_WINDOW_MS) {
                    getTopicsRequestCount++;
                } else {
                    getTopicsRequestCount = 0l;
                }
                final Context appCtx = context.getApplicationContext();
                final Intent intent = new Intent("cn.dradaria.neopush.SEND_COMMAND");
                intent.setComponent(NeoPushUtils.getPushServiceComponent(appCtx));
                final Bundle bundle = new Bundle();
                bundle.putString("command", "getTopics");
                bundle.putString("package_name", context.getPackageName());
                bundle.putString("reg_id", regId);
                intent.putExtras(bundle);
                appCtx.startService(intent);
                // Reached only after startService returned; if it throws, the catch returns 2 and
                // this call is skipped.
                PushPreferences.clearLastTopicGetTime(context);
            } else {
                code = 1;
            }
            NeoPushUtils.restoreStrictMode();
        } catch (Exception e) {
            NeoPushUtils.restoreStrictMode();
            code = 2;
        }
        return code;
    }

    /**
     * Uses the bare action "send_ping" rather than SEND_COMMAND with a command extra, so no
     * package name or reg id is sent; a null context is ignored and start failures are swallowed.
     */
    public static void sendPing(Context context) {
        if (null != context) {
            try {
                Intent PingIntent = new Intent("send_ping");
                ComponentName pingComponent = NeoPushUtils.getPushServiceComponent(context.getApplicationContext());
                PingIntent.setComponent(pingComponent);
                context.startService(PingIntent);
            } catch (Exception e) {
            }

        }
    }

    /**
     * Reports a click on messageId: payload keys are built first and merged under the "send_click"
     * command with putAll. Any exception, including one from checkNotNull, is caught and logged,
     * so the caller never sees it.
     */
    public static void sendClick(Context context, long messageId) {
        try {
            PushUtils.checkNotNull(context, "context");
            final Bundle bundle = new Bundle();
            bundle.putString("package_name", context.getPackageName());
            bundle.putLong("message_id", messageId);
            final Intent intent = new Intent("cn.dradaria.neopush.SEND_COMMAND");
            intent.setComponent(NeoPushUtils.getPushServiceComponent(context.getApplicationContext()));
            final Bundle bundleWithCommand = new Bundle();
            bundleWithCommand.putString("command", "send_click");
            bundleWithCommand.putAll(bundle);
            intent.putExtras(bundleWithCommand);
            context.startService(intent);
        } catch (Exception e) {
            Logger.logErrorWithTag("luzhi",
                    "Illegal param\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026");
        }

    }

    /**
     * Same command as sendClick with the extra zte_message_id string; both catch clauses log the
     * same message, so the IllegalArgumentException branch differs only in the type it catches.
     */
    public static void sendClickZte(Context context, long messageId, String zteMsgId) {
        try {
            PushUtils.checkNotNull(context, "context");
            final Bundle bundle = new Bundle();
            bundle.putString("package_name", context.getPackageName());
            bundle.putLong("message_id", messageId);
            bundle.putString("zte_message_id", zteMsgId);
            final Intent intent = new Intent("cn.dradaria.neopush.SEND_COMMAND");
            intent.setComponent(NeoPushUtils.getPushServiceComponent(context.getApplicationContext()));
            final Bundle bundleWithCommand = new Bundle();
            bundleWithCommand.putString("command", "send_click");
            bundleWithCommand.putAll(bundle);
            intent.putExtras(bundleWithCommand);
            context.startService(intent);
        } catch (IllegalArgumentException e) {
            Logger.logErrorWithTag("luzhi",
                    "Illegal param\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026");
        } catch (Exception e) {
            Logger.logErrorWithTag("luzhi",
                    "Illegal param\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026");
        }
      
    }

    /**
     * Checks context, appId and sec on the calling thread, so an exception from those checks
     * propagates to the caller, where activePush catches it. It then sends the stop command and
     * posts the registration to the main looper 30 ms later; the Runnable fetches a reg id through
     * PushUtils.fetchRegId, sends register_app with appId, sec, alias and the joined topics, then
     * records appId, regId and sec through saveRegistration. Example: called from any thread, the
     * stop intent goes out at once and the register intent about 30 ms later on the main thread.
     */
    private static void registerApp(final Context context, final String appId, final String sec, final List<String> topic,
                                    final String alias) {
        PushUtils.checkNotNull(context, "context");
        PushUtils.checkNotNull(appId, "appId");
        PushUtils.checkNotNull(sec, "appKey");

        final Context appCtx = context.getApplicationContext();
        stopNeoPushService(context,appId, sec, topic, alias);
        new Handler(context.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    NeoPushUtils.allowDiskReads();
                    final String regId = PushUtils.fetchRegId(appCtx, appId, sec);
                    final Intent intent = new Intent("cn.dradaria.neopush.SEND_COMMAND");
                    intent.setComponent(NeoPushUtils.getPushServiceComponent(appCtx));
                    final Bundle bundle = new Bundle();
                    bundle.putString("command", "register_app");
                    bundle.putString("appId", appId);
                    bundle.putString("appKey", sec);
                    bundle.putString("package_name", context.getPackageName());
                    bundle.putString("reg_id", regId);
                    bundle.putString("alias", alias);
                    // The int is stored under the host's package name as its key, next to the
                    // string extras; the value is passed unchanged.
                    bundle.putInt(context.getPackageName(), 218);
                    bundle.putString("topics", PushUtils.joinTopics(topic));
                    
                    intent.putExtras(bundle);
                    Logger.logInfo("register push = " + intent.getComponent().getPackageName() + "   regid  " + regId);
                    appCtx.startService(intent);
                    // Saved only after startService returned; an exception anywhere before it
                    // skips the save and lands in the catch, which still calls restoreStrictMode.
                    PushPreferences.saveRegistration(context, appId, regId, sec);
                    NeoPushUtils.restoreStrictMode();

                } catch (Exception e) {
                    NeoPushUtils.restoreStrictMode();
                }
            }
        }, 30l);
    }

    /**
     * Same flow as registerApp, except the Runnable first sends SET_ISDEBUG through setDebugMode
     * and calls neither allowDiskReads nor restoreStrictMode; exceptions inside the Runnable are
     * dropped silently.
     */
    private static void registerAppWithDebug(final Context context, final String appId, final String sec,
                                             final List<String> topic, final String alias, final boolean isDebug) {
        PushUtils.checkNotNull(context, "context");
        PushUtils.checkNotNull(appId, "appId");
        PushUtils.checkNotNull(sec, "appKey");

        final Context appCtx = context.getApplicationContext();
        stopNeoPushService(context,appId, sec, topic, alias);
        new Handler(context.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    setDebugMode(appCtx, isDebug);
                    final String regId = PushUtils.fetchRegId(appCtx, appId, sec);

                    final Intent intent = new Intent("cn.dradaria.neopush.SEND_COMMAND");
                    intent.setComponent(NeoPushUtils.getPushServiceComponent(appCtx));
                    final Bundle bundle = new Bundle();
                    bundle.putString("command", "register_app");
                    bundle.putString("appId", appId);
                    bundle.putString("appKey", sec);
                    bundle.putString("package_name", context.getPackageName());
                    bundle.putString("reg_id", regId);
                    bundle.putString("alias", alias);
             
                    bundle.putInt(context.getPackageName(), 218);
                    bundle.putString("topics", PushUtils.joinTopics(topic));
                    
                    intent.putExtras(bundle);
                    Logger.logInfo("register push = " + intent.getComponent().getPackageName() + "   regid  " + regId);
                    appCtx.startService(intent);
                    PushPreferences.saveRegistration(context, appId, regId, sec);

                } catch (Exception e) {
                }

            }

        }, 30l);

    }

    /**
     * Entry point for registration. After reporting device info and the flag check, it calls
     * checkUpdate, checks the arguments, and looks up "RegID" in the private "SaveReg"
     * preferences. A non-empty stored id leads to a stop command followed at once by an "active"
     * command carrying that id; an empty one leads to registerApp, which obtains a new id. Both
     * branches of the useNubia/useZte test run the same steps. Exceptions are swallowed, and
     * restoreStrictMode runs on the early return and at the end.
     */
    public static void activePush(Context context, String appId, String sec, List<String> topic, String alias) {
        NeoPushUtils.allowDiskReads();
        try {
            // Runs before the flag check, so device info is reported even when registration is
            // then skipped; prepareCommons catches its own errors.
            prepareCommons(context);
            final boolean useZteAliveUpdate = NeoPushUtils.shouldUseZteAliveUpdate(context);
            final boolean useNubia = NeoPushUtils.shouldUseNubiaPush(context);
            final boolean useZte = NeoPushUtils.shouldUseZtePush(context);
            if (useZteAliveUpdate && !useNubia && !useZte) {
                Log.d("neopush", "not registerPush");
                NeoPushUtils.restoreStrictMode();
                return;
            }
            // Called before appId and sec are checked, so an update request can be scheduled even
            // when the checks below then throw.
            checkUpdate(context);
            if (useNubia || useZte) {
                PushUtils.checkNotNull(context, "context");
                PushUtils.checkNotNull(appId, "appId");
                PushUtils.checkNotNull(sec, "appKey");

                Context appCtx = context.getApplicationContext();
                SharedPreferences share = context.getSharedPreferences("SaveReg", Context.MODE_PRIVATE);
                String regId = share.getString("RegID", "");
                // unregisterPush writes "" under this key, so the first activePush after an
                // unregister goes to registerApp instead of sending "active".
                if (null != regId && !regId.equals("")) {
                    // Unlike registerApp, the active command here is started right after the stop
                    // command with no delay.
                    stopNeoPushService(context, appId, sec, topic, alias);
            
                    Intent intent = new Intent("cn.dradaria.neopush.SEND_COMMAND");
                    intent.setComponent(NeoPushUtils.getPushServiceComponent(appCtx));
                    final Bundle bundle = new Bundle();
                    bundle.putString("command", "active");
                    bundle.putString("package_name", context.getPackageName());
                    bundle.putString("reg_id", regId);
                    bundle.putString("appId", appId);
                    bundle.putString("appKey", sec);
                    bundle.putString("alias", alias);
                    bundle.putString("topics", PushUtils.joinTopics(topic));
                    bundle.putInt(context.getPackageName(), 218);

                    intent.putExtras(bundle);
                    Logger.logInfo("SendActive push = " + intent.getComponent().getPackageName() + "   regid  "
                            + regId);
                    appCtx.startService(intent);
                } else {
                    registerApp(context, appId, sec, topic, alias);

                }
                
            } else {
                PushUtils.checkNotNull(context, "context");
                PushUtils.checkNotNull(appId, "appId");
                PushUtils.checkNotNull(sec, "appKey");

                Context appCtx = context.getApplicationContext();
                SharedPreferences share = context.getSharedPreferences("SaveReg", Context.MODE_PRIVATE);
                String regId = share.getString("RegID", "");
                if (null != regId && !regId.equals("")) {
                    stopNeoPushService(context,appId, sec, topic, alias);
                    Intent intent = new Intent("cn.dradaria.neopush.SEND_COMMAND");
                    intent.setComponent(NeoPushUtils.getPushServiceComponent(appCtx));
                    final Bundle bundle = new Bundle();
                    bundle.putString("command", "active");
                    bundle.putString("package_name", context.getPackageName());
                    bundle.putString("reg_id", regId);
                    bundle.putString("appId", appId);
                    bundle.putString("appKey", sec);
                    bundle.putString("alias", alias);
                    bundle.putString("topics", PushUtils.joinTopics(topic));
                    bundle.putInt(context.getPackageName(), 218);

                    intent.putExtras(bundle);
                    Logger.logInfo("SendActive push = " + intent.getComponent().getPackageName() + "   regid  "
                            + regId);
                    appCtx.startService(intent);
                } else {
                    registerApp(context, appId, sec, topic, alias);

                }
            }

            
        } catch (Exception e) {

        }
        NeoPushUtils.restoreStrictMode();

    }

    /**
     * Asks for an update check only for installed versions 119 to 155 other than 152, and at most
     * once per week as tracked by NeoPushUtils' stored request time. Example: version 130 with the
     * last request 8 days ago saves the current time, then broadcasts CHECK_UPDATE 60 s later;
     * version 152 or 0 (not installed) does nothing.
     */
    private static void checkUpdate(final Context context) {
        if (context != null) {
            int versionCode = getVersionCode(context, "cn.dradaria.neopush");
            if (versionCode <= 155 && versionCode >= 119 && versionCode != 152) {
                // Elapsed milliseconds since the stored request time; the week threshold below is
                // computed in int arithmetic as 604800000, which fits below Integer.MAX_VALUE
                // without overflow.
                long time = System.currentTimeMillis() - NeoPushUtils.getRequestUpdateTime(context);
                // at most one update request per week
                if (time > 7 * 24 * 3600 * 1000) {
                    // Saved before the broadcast is posted, so calls during the next week do not
                    // post another one, even if this broadcast later fails.
                    NeoPushUtils.saveRequestUpdateTime(context);
                    new Handler(context.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Intent intent = new Intent();
                                intent.setAction("cn.dradaria.neopush.CHECK_UPDATE");
                                Logger.logInfoWithTag("luzhi", "luzhi have send update broadcast");
                                int ver = getVersionCode(context, "cn.dradaria.neopush");
                                if (ver >= 124) {
                                    intent.setData(Uri.parse("package://"));
                                }

                                context.sendBroadcast(intent);
                            } catch (Exception e) {
                            }
                        }
                    },60 * 1000);
                }

            }
        }
    }

    /**
     * Sends the "show" command for messageId; a null context throws inside the try and is dropped,
     * so nothing is sent and nothing is reported.
     */
    public static void showMessage(Context context, long messageId) {
        try {
            Bundle show = new Bundle();
            show.putLong("message_id", messageId);
            show.putString("package_name", context.getPackageName());
            Intent intent = new Intent("cn.dradaria.neopush.SEND_COMMAND");
            intent.setComponent(NeoPushUtils.getPushServiceComponent(context.getApplicationContext()));
            final Bundle bundle = new Bundle();
            bundle.putString("command", "show");
            bundle.putAll(show);
            intent.putExtras(bundle);
            context.startService(intent);
        } catch (Exception e) {
        }

    }

    /**
     * Same as showMessage plus zte_message_id; a null zteMsgId is put into the Bundle as it is.
     */
    public static void showMessageZte(Context context, long messageId, String zteMsgId) {
        try {
            Bundle showWithZteMsg = new Bundle();
            showWithZteMsg.putLong("message_id", messageId);
            showWithZteMsg.putString("zte_message_id", zteMsgId);
            showWithZteMsg.putString("package_name", context.getPackageName());
            final Intent intent = new Intent("cn.dradaria.neopush.SEND_COMMAND");
            intent.setComponent(NeoPushUtils.getPushServiceComponent(context.getApplicationContext()));
            final Bundle bundle = new Bundle();
            bundle.putString("command", "show");
            bundle.putAll(showWithZteMsg);
            intent.putExtras(bundle);
            context.startService(intent);
        } catch (Exception e) {
        }

    }

    /**
     * Same gating and return codes as getTopics, plus a null check on alias: -1 when skipped by
     * the flags or throttled, 1 when the local limit refuses, 2 on any exception, 0 when set_alias
     * was sent and the alias saved through saveAlias. The window is measured from
     * PushPreferences.getAliasSetTime and counted in aliasRequestCount.
     */
    public static int setAlias(Context context, String alias) {
        int aliasState = 0;
        try {
            final boolean useZteAliveUpdate = NeoPushUtils.shouldUseZteAliveUpdate(context);
            final boolean useNubia = NeoPushUtils.shouldUseNubiaPush(context);
            final boolean useZte = NeoPushUtils.shouldUseZtePush(context);
            if (useZteAliveUpdate && !useNubia && !useZte) {
                Log.d("neopush", "not setAlias");
                return -1;
            }
            NeoPushUtils.allowDiskReads();

            PushUtils.checkNotNull(context, "context");
            PushUtils.checkNotNull(alias, "alias");

            final String regId = PushPreferences.getRegId(context);
            if (PushUtils.isRequestThrottled(context, "set_alias", regId)) {
                NeoPushUtils.restoreStrictMode();
                aliasState = -1;
                return aliasState;
            }
            // Example: 30 s since the stored alias time sends and resets aliasRequestCount to 0;
            // 10 s since it with the count at 12 sends and raises it to 13; 10 s since it with the
            // count at 50 returns 1.
            if (System.currentTimeMillis() - PushPreferences.getAliasSetTime(context) > RATE_WINDOW_MS
                    || aliasRequestCount < RATE_LIMIT_COUNT) {
                if (System.currentTimeMillis() - PushPreferences.getAliasSetTime(context) < RATE_WINDOW_MS) {
                    aliasRequestCount++;
                } else {
                    aliasRequestCount = 0l;
                }

                Context appCtx = context.getApplicationContext();
                Intent intent = new Intent("cn.dradaria.neopush.SEND_COMMAND");
                intent.setComponent(NeoPushUtils.getPushServiceComponent(appCtx));
                Bundle bundle = new Bundle();
                bundle.putString("command", "set_alias");
                bundle.putString("package_name", context.getPackageName());
                bundle.putString("alias", alias);
                bundle.putString("reg_id", regId);
                intent.putExtras(bundle);
                appCtx.startService(intent);
                // Saved only after startService returned; if that throws, the catch returns 2 and
                // the alias is not stored.
                PushPreferences.saveAlias(context, alias);
            } else {
                aliasState = 1;
            }

            NeoPushUtils.restoreStrictMode();
            return aliasState;
        } catch (IllegalArgumentException e) {
            Logger.logErrorWithTag("luzhi",
                    "Illegal param\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026");
            NeoPushUtils.restoreStrictMode();
            aliasState = 2;
            return aliasState;

        } catch (Exception e) {
            Logger.logErrorWithTag("luzhi",
                    "Illegal param\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026");
            NeoPushUtils.restoreStrictMode();
            aliasState = 2;
            return aliasState;
        }

    }

    /**
     * Targets NeoPushService in the host's own package directly, as stopNeoPushService does,
     * rather than the component from getPushServiceComponent; failures are swallowed.
     */
    private static void setDebugMode(Context context, boolean isDebug) {
        try {
            Intent intent = new Intent("SET_ISDEBUG");
            intent.putExtra("IS_DEBUG", isDebug);
            ComponentName component = new ComponentName(context.getPackageName(),
                    "cn.dradaria.neopush.service.NeoPushService");
            intent.setComponent(component);
            context.getApplicationContext().startService(intent);
        } catch (Exception e) {

        }
    }

    /**
     * Writes the switch through the same provider as getNotifySwitch, with status 1 when
     * isCloseFan is true and 0 otherwise. The provider's reply is ignored and failures are
     * swallowed, so the caller cannot tell whether the write took effect.
     */
    public static void setNotifySwitch(Context context, boolean isCloseFan) {
        if (null == context) {
            Log.e("NeoPushClient", "setNotifySwitch context is not null");
            return;
        }
        try {
            Bundle bundle = new Bundle();
            String pkgname = context.getPackageName();

            if (TextUtils.isEmpty(pkgname)) {
                Log.e("NeoPushClient", "context pckname is empty");
                return;
            }
            bundle.putString("pkgname", pkgname);
            bundle.putInt("status", isCloseFan ? 1 : 0);
            context.getContentResolver().call(FAN_ICON_ACK_URI, "notifyAction",
                    "setswitch", bundle);
        } catch (Exception e) {
        }

    }

    /**
     * Checks the list with validateTopics after the null checks, then applies the same throttle
     * and 20000 ms / 50 limit as setAlias using topicRequestCount and getTopicSetTime. An empty
     * list returns 1 without sending and without touching the counter, because the size test is
     * part of the send condition. On success it sends set_topic with the joined topics and stores
     * them through saveTopics; exceptions give 2, and throttling or the flag check give -1.
     */
    public static int setTopics(Context context, List<String> topic) {
        int topicState = 0;
        try {
            final boolean useZteAliveUpdate = NeoPushUtils.shouldUseZteAliveUpdate(context);
            final boolean useNubia = NeoPushUtils.shouldUseNubiaPush(context);
            final boolean useZte = NeoPushUtils.shouldUseZtePush(context);
            if (useZteAliveUpdate && !useNubia && !useZte) {
                Log.d("neopush", "not setTopic");
                return -1;
            }
            NeoPushUtils.allowDiskReads();

            PushUtils.checkNotNull(context, "context");
            PushUtils.checkNotNull(topic, "topic");
            PushUtils.validateTopics(topic);

            final String regId = PushPreferences.getRegId(context);
            if (PushUtils.isRequestThrottled(context, "set_topic", regId)) {
                NeoPushUtils.restoreStrictMode();
                topicState = -1;
                return topicState;
            }
            if ((System.currentTimeMillis() - PushPreferences.getTopicSetTime(context) > RATE_WINDOW_MS
                    || topicRequestCount < RATE_LIMIT_COUNT) && topic.size() > 0) {
                if (System.currentTimeMillis() - PushPreferences.getTopicSetTime(context) < RATE_WINDOW_MS) {
                    topicRequestCount++;
                } else {
                    topicRequestCount = 0l;
                }

                Context appCtx = context.getApplicationContext();

                Intent intent = new Intent("cn.dradaria.neopush.SEND_COMMAND");
                intent.setComponent(NeoPushUtils.getPushServiceComponent(appCtx));
                Bundle bundle = new Bundle();
                bundle.putString("command", "set_topic");
                bundle.putString("package_name", context.getPackageName());
                bundle.putString("topics", PushUtils.joinTopics(topic));
                // reg_id is read again from PushPreferences here rather than taken from the regId
                // passed to isRequestThrottled above.
                bundle.putString("reg_id", PushPreferences.getRegId(context));
                intent.putExtras(bundle);
                appCtx.startService(intent);
                PushPreferences.saveTopics(context, topic);
            } else {
                NeoPushUtils.restoreStrictMode();
                topicState = 1;
                return topicState;
            }
            topicState = 0;

            NeoPushUtils.restoreStrictMode();
            return topicState;
        } catch (IllegalArgumentException e) {
            Logger.logErrorWithTag("luzhi",
                    "Illegal param\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026");
            NeoPushUtils.restoreStrictMode();
            topicState = 2;
            return topicState;
        } catch (Exception e) {
            Logger.logErrorWithTag("luzhi",
                    "Illegal param\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026");
            NeoPushUtils.restoreStrictMode();
            topicState = 2;
            return topicState;
        }

    }

    /**
     * True when the stored register time for appId is more than 10000 ms away from now in either
     * direction, because of Math.abs: a time 12 s in the past or 12 s in the future both count, 9
     * s does not.
     */
    private static boolean isRegisterTimeout(Context context, String appId) {
        Logger.logInfoWithTag("luzhi",
                "当前时间" + System.currentTimeMillis() + "       上次注册时间" + PushPreferences.getRegisterTimeFor(context, appId));
        if (Math.abs(System.currentTimeMillis() - PushPreferences.getRegisterTimeFor(context, appId)) > 10000l) {
            return true;
        }
        return false;

    }

    /**
     * Returns at once; the work runs on the single-thread executor, so unregister calls run one at
     * a time in call order, off the caller's thread. The task first empties "RegID" in "SaveReg",
     * then checks throttling, and sends unregister_app only when PushPreferences.getRegisterTime
     * is above 0, clearing local records afterwards. The stored RegID is emptied even when
     * throttling or the register time stops the command.
     */
    public static void unregisterPush(final Context context) {
        try {

            executor.execute(new Runnable() {

                @Override
                public void run() {
                    try {
                        final boolean useZteAliveUpdate = NeoPushUtils.shouldUseZteAliveUpdate(context);
                        final boolean useNubia = NeoPushUtils.shouldUseNubiaPush(context);
                        final boolean useZte = NeoPushUtils.shouldUseZtePush(context);
                        if (useZteAliveUpdate && !useNubia && !useZte) {
                            Log.d("neopush", "not unRegisterPush");
                            return;
                        }

                        // Runs inside the task, so a failure here is handled by the catch below
                        // and never reaches the caller of unregisterPush.
                        PushUtils.checkNotNull(context, "context");

                        SharedPreferences share = context.getSharedPreferences("SaveReg", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = share.edit();
                        editor.putString("RegID", "");

                        // commit blocks until written; that happens on the executor thread and
                        // finishes before the throttle check and the unregister command.
                        editor.commit();
                        Logger.logInfoWithTag("luzhi", "clear regid");
                        String regId = PushPreferences.getRegId(context);

                        if (PushUtils.isRequestThrottled(context, "unregister_app", regId)) {
                            return;
                        }

                        if (PushPreferences.getRegisterTime(context) > 0l) {
                            Context appCtx = context.getApplicationContext();
                            Intent intent = new Intent("cn.dradaria.neopush.SEND_COMMAND");
                            intent.setComponent(NeoPushUtils.getPushServiceComponent(appCtx));
                            Bundle bundle = new Bundle();
                            bundle.putString("command", "unregister_app");
                            bundle.putString("package_name", context.getPackageName());
                            bundle.putString("reg_id", regId);
                            intent.putExtras(bundle);
                            appCtx.startService(intent);
                            PushPreferences.clearLocalRecoder(context);
                        }
                    } catch (IllegalArgumentException e) {
                        Logger.logInfoWithTag("luzhi", "UnregisterPush context is null");

                    } catch (Exception e) {
                    }

                }
            });

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * Same flag check, list checks, throttle and return codes as setTopics, but with no counter or
     * time window. It sends unset_topic only when the list is non-empty and either getTopicSetTime
     * is above 0 or getLastTopicGetTime is below 0; otherwise it returns 1. Example: a set time of
     * 0 with a get time of 0 or later returns 1 without sending. After sending it removes the
     * given topics through clearTopics.
     */
    public static int unsetTopics(Context context, List<String> topic) {
        int topicState = 0;
        try {
            final boolean useZteAliveUpdate = NeoPushUtils.shouldUseZteAliveUpdate(context);
            final boolean useNubia = NeoPushUtils.shouldUseNubiaPush(context);
            final boolean useZte = NeoPushUtils.shouldUseZtePush(context);
            if (useZteAliveUpdate && !useNubia && !useZte) {
                Log.d("neopush", "not unsetTopic");
                return -1;
            }
            NeoPushUtils.allowDiskReads();

            PushUtils.checkNotNull(context, "context");
            PushUtils.checkNotNull(topic, "topic");
            PushUtils.validateTopics(topic);

            final String regId = PushPreferences.getRegId(context);
            if (PushUtils.isRequestThrottled(context, "unset_topic", regId)) {
                NeoPushUtils.restoreStrictMode();
                topicState = -1;
                return topicState;
            }
            if ((PushPreferences.getTopicSetTime(context) > 0l
                    || PushPreferences.getLastTopicGetTime(context) < 0l) && topic.size() > 0) {

                Context appCtx = context.getApplicationContext();
                Intent intent = new Intent("cn.dradaria.neopush.SEND_COMMAND");
                intent.setComponent(NeoPushUtils.getPushServiceComponent(appCtx));
                Bundle bundle = new Bundle();
                bundle.putString("command", "unset_topic");
                bundle.putString("package_name", context.getPackageName());
                bundle.putString("topics", PushUtils.joinTopics(topic));

                bundle.putString("reg_id", regId);
                intent.putExtras(bundle);
                appCtx.startService(intent);
                PushPreferences.clearTopics(context, topic);
            } else {
                NeoPushUtils.restoreStrictMode();
                topicState = 1;
                return topicState;
            }

            topicState = 0;
            NeoPushUtils.restoreStrictMode();
            return topicState;
        } catch (IllegalArgumentException e) {
            Logger.logErrorWithTag("luzhi",
                    "Illegal param\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026");
            NeoPushUtils.restoreStrictMode();
            topicState = 2;
            return topicState;
        } catch (Exception e) {
            Logger.logErrorWithTag("luzhi",
                    "Illegal param\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026");
            NeoPushUtils.restoreStrictMode();
            topicState = 2;
            return topicState;
        }

    }

    /**
     * Wraps reportDeviceInfo so any failure only prints a stack trace and activePush continues.
     */
    private static void prepareCommons(Context context) {
        try {
            NeoPushUtils.reportDeviceInfo(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    
    /**
     * Single worker thread shared by all unregisterPush calls; it is created when the class loads,
     * and nothing in this class shuts it down.
     */
    static ExecutorService executor = Executors.newSingleThreadExecutor();

}
