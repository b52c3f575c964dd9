/*
 * Keeps each package's push state (app id, app key, reg id, register time, alias, topics and their
 * times) as one serialized LocalRecoder string in a private preferences file, keyed by package
 * name. Getters load and parse that string on every call and return -1 or null when it is empty.
 * Setters load the record, change some fields and write the whole string back through saveRecoder,
 * or skip the write when there is no record. A separate multi-process preferences file holds a
 * ticket string, its time and a debug flag.
 */
package cn.dradaria.neopush;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.dradaria.neopush.commons.BuildConfig;
import cn.dradaria.neopush.commons.Logger;
import cn.dradaria.neopush.commons.NeoPushUtils;
import cn.dradaria.neopush.sdk.LocalRecoder;

import java.util.List;

public class PushStorage {
    /**
     * Each time getter returns -1 when the package has no record, so a caller subtracting it from
     * the current time sees a large gap.
     */
    public static long getAliasSetTime(Context context, String pkgName) {
        LocalRecoder recoder = loadRecoder(context, pkgName);
        if (null == recoder) {
            return -1;
        }
        return recoder.getAliasSetTime();
    }

    public static long getRegisterTime(Context context, String pkgName) {
        LocalRecoder recoder = loadRecoder(context, pkgName);
        if (null == recoder) {
            return -1;
        }
        return recoder.getRegisterTime();
    }

    /**
     * Blanks the ticket and zeroes its time with apply, which persists asynchronously.
     */
    public static void clearTicket(Context context) {
        SharedPreferences pref = context.getSharedPreferences("save_ticket_info", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("ticket_content", "");
        editor.putLong("ticket_time", 0L);
        editor.apply();
    }

    public static String getAppId(Context context, String packageName) {
        LocalRecoder recoder = loadRecoder(context, packageName);
        if (null != recoder) {
            return recoder.getAppId();
        }
        return null;
    }

    public static String getAppKey(Context context, String packageName) {
        LocalRecoder recoder = loadRecoder(context, packageName);
        if (null != recoder) {
            return recoder.getAppKey();
        }
        return null;
    }

    /**
     * Returns the alias only while its set time is positive; after clearAlias sets it to -1 this
     * returns null.
     */
    public static String getAlias(Context context, String packageName) {
        LocalRecoder recoder = loadRecoder(context, packageName);
        if (recoder != null && recoder.getAliasSetTime() > 0) {
            return recoder.getAlias();
        }
        return null;
    }

    public static long getRegisterTimeFor(Context context, String appId,
            String packageName) {
        LocalRecoder recoder = loadRecoder(context, packageName);
        if (null == recoder) {
            return -1;
        }
        return recoder.getRegisterTime();
    }

    /**
     * Returns the topics only while the topic-set time is positive; clearTopics sets it to -1,
     * after which this returns null.
     */
    public static List<String> getTopicList(Context context, String packageName) {
        LocalRecoder recoder = loadRecoder(context, packageName);
        if (recoder != null && recoder.getTopicSetTime() > 0) {
            return recoder.getTopics();
        }
        return null;
    }

    /**
     * Callers pass a package name as the key. An empty or missing string, including one blanked by
     * saveRecoder with null or by clearRegId, gives null; otherwise parserFromSp's result is
     * returned as it is, null included. Strict mode is relaxed only around the preferences read.
     */
    public static LocalRecoder loadRecoder(Context context, String appId) {
        NeoPushUtils.allowDiskReads();
        SharedPreferences pref = context.getSharedPreferences(
                "nubiapush_extra", Context.MODE_PRIVATE);
        String srcInfo = pref.getString(appId, "");
        NeoPushUtils.restoreStrictMode();
        if (TextUtils.isEmpty(srcInfo)) {
            Logger.logVerbose("getLocalRecoder = null");
            return null;
        }
        LocalRecoder recoder = LocalRecoder.parserFromSp(srcInfo);
        if (recoder != null) {
            Logger.logVerbose("getLocalRecoder =" + recoder.toString());
        }
        return recoder;
    }

    public static String getRegIdOf(Context context, String packageName) {
        LocalRecoder recoder = loadRecoder(context, packageName);
        if (recoder != null) {
            return recoder.getRegId();
        }
        return null;
    }

    public static String getTicketContent(Context context) {
        NeoPushUtils.allowDiskReads();
        SharedPreferences pref = context.getSharedPreferences(
                "save_ticket_info", Context.MODE_MULTI_PROCESS);
        String ticket = pref.getString("ticket_content", "");
        NeoPushUtils.restoreStrictMode();
        return ticket;
    }

    /**
     * Returns 0 when no ticket time was saved; unlike getTicketContent this does not relax strict
     * mode.
     */
    public static long getTicketTime(Context context) {
        SharedPreferences pref = context.getSharedPreferences(
                "save_ticket_info", Context.MODE_MULTI_PROCESS);
        return pref.getLong("ticket_time", 0L);
    }

    /**
     * Sets the stored last-fetch time to -1; nothing happens when the package has no record.
     */
    public static void resetLastTopicGetTime(
            Context context, String packageName) {
        LocalRecoder recoder = loadRecoder(context, packageName);
        if (recoder != null) {
            recoder.setLastTopicGetTime(-1);
            saveRecoder(context, recoder,packageName);
        }
    }

    public static String getIfDebug(Context context) {
        NeoPushUtils.allowDiskReads();
        SharedPreferences pref = context.getSharedPreferences(
                "save_ticket_info", Context.MODE_MULTI_PROCESS);
        String debug = pref.getString("ifdebug", "");
        NeoPushUtils.restoreStrictMode();
        return debug;
    }

    /**
     * Creates the record if missing and overwrites app id, app key, reg id and register time while
     * keeping alias and topics. The stored package name is the calling app's own, while the record
     * is keyed by pkgName.
     */
    public static void saveRegister(Context context, String ak, String regid,
            String saf, String pkgName) {
        LocalRecoder recoder = loadRecoder(context, pkgName);
        if (null == recoder) {
            recoder = new LocalRecoder();
        }
        recoder.setAppId(ak);
        recoder.setPackageName(context.getPackageName());
        recoder.setRegId(regid);
        recoder.setAppKey(saf);
        recoder.setRegisterTime(System.currentTimeMillis());
        saveRecoder(context, recoder,pkgName);
    }

    /**
     * Synchronized on the class so writes from different threads do not interleave their edits;
     * apply persists asynchronously. A null record writes an empty string, which loadRecoder reads
     * as no record.
     */
    private synchronized static void saveRecoder(Context context,
            LocalRecoder recoder,String packagename) {
        SharedPreferences prefs = context.getSharedPreferences(
                "nubiapush_extra", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        if (null == recoder) {
            editor.putString(packagename, "");
            Logger.logVerbose("saveLocalRecoderInfo null");
        } else {
            String srcInfo = recoder.buildToSp();
            Logger.logVerbose("saveLocalRecoderInfo =" + srcInfo);
            editor.putString(packagename, srcInfo);
        }
        editor.apply();
    }

    /**
     * Stores the ticket together with a yes or no debug flag taken from BuildConfig, both in one
     * commit.
     */
    public static void saveTicket(Context context, String msg) {
        SharedPreferences pref = context.getSharedPreferences(
                "save_ticket_info", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("ticket_content", msg);

        if (BuildConfig.isTestEnvironment()) {
            editor.putString("ifdebug", "yes");
            Logger.logInfoWithTag("luzhi", "save ticket debug yes");
        } else {
            editor.putString("ifdebug", "no");
            Logger.logInfoWithTag("luzhi", "save ticket debug no");
        }
        editor.commit();
    }

    /**
     * Writes the same debug flag as saveTicket without touching the ticket, and returns whether
     * the commit succeeded.
     */
    public static boolean saveDebugFlag(Context context) {
        NeoPushUtils.allowDiskReads();
        SharedPreferences pref = context.getSharedPreferences(
                "save_ticket_info", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = pref.edit();

        if (BuildConfig.isTestEnvironment()) {
            editor.putString("ifdebug", "yes");
            Logger.logInfoWithTag("luzhi", "save ticket debug yes");
        } else {
            editor.putString("ifdebug", "no");
            Logger.logInfoWithTag("luzhi", "save ticket debug no");
        }
        boolean result = editor.commit();
        NeoPushUtils.restoreStrictMode();
        return result;
    }

    public static void saveTicketTime(Context context, long currentTime) {
        SharedPreferences pref = context.getSharedPreferences(
                "save_ticket_info", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong("ticket_time", currentTime);
        editor.commit();
    }

    /**
     * Does nothing without an existing record, so an alias is stored only after saveRegister has
     * created one.
     */
    public static void saveAlias(Context context, String alias, String packageName) {
        LocalRecoder recoder = loadRecoder(context, packageName);
        if (recoder != null) {
            recoder.setAliasSetTime(System.currentTimeMillis());
            recoder.setAlias(alias);
            saveRecoder(context, recoder,packageName);
        }
    }

    public static void saveTopics(Context context, List<String> items, String packageName) {
        LocalRecoder recoder = loadRecoder(context, packageName);
        if (recoder != null) {
            recoder.setTopicSetTime(System.currentTimeMillis());
            recoder.setTopics(items);
            saveRecoder(context, recoder,packageName);
        }
    }

    public static long getLastTopicGetTime(Context context,String packageName) {
        LocalRecoder recoder = loadRecoder(context, packageName);
        if (null == recoder) {
            return -1;
        }
        return recoder.getLastTopicGetTime();
    }

    public static long getTopicSetTime(Context context, String packageName) {
        LocalRecoder recoder = loadRecoder(context, packageName);
        if (null == recoder) {
            return -1;
        }
        return recoder.getTopicSetTime();
    }

    /**
     * Blanks the whole package record with a synchronous commit, not only the reg id.
     */
    public static void clearRegId(Context context, String packageName) {
        SharedPreferences prefs = context.getSharedPreferences(
                "nubiapush_extra", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(packageName, "");
        editor.commit();
    }

    /**
     * Sets the alias-set time to -1 and the alias to null; no record means no write.
     */
    public static void clearAlias(Context context, String packageName) {
        LocalRecoder recoder = loadRecoder(context, packageName);
        if (recoder != null) {
            recoder.setAliasSetTime(-1);
            recoder.setAlias(null);
            saveRecoder(context, recoder,packageName);
        }
    }

    /**
     * The whole stored topic list is cleared and its set time set to -1, whatever items holds.
     */
    public static void clearTopics(Context context, List<String> items, String packageName) {
        LocalRecoder recoder = loadRecoder(context, packageName);
        if (recoder != null) {
            recoder.setTopicSetTime(-1);
            recoder.setTopics(null);
            saveRecoder(context, recoder,packageName);
        }
    }
}
