/*
 * Keeps push state in two SharedPreferences files. The first, opened in multi-process mode, holds
 * the login ticket, its fetch time, a yes/no debug flag and the client's app id, key and package.
 * The second stores one serialized LocalRecoder under the app's package name, carrying
 * registration, alias and topic data. Each alias or topic change reads the record with
 * getLocalRecoder, modifies it and writes it back through saveLocalRecoder. saveRegistration is
 * the only method that creates the record, so alias and topic saves do nothing before it runs.
 */
package cn.dradaria.neopush.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.dradaria.neopush.commons.BuildConfig;
import cn.dradaria.neopush.commons.Logger;
import cn.dradaria.neopush.commons.NeoPushUtils;

import java.util.List;

public class PushPreferences {

	private static final String KEY_ZTE_TICKET_CONTENT = "ticket_content";
	private static final String KEY_ZTE_TICKET_TIME = "ticket_time";
	/**
	 * File name shared by the ticket content, ticket time, debug flag and client id/key/package
	 * entries; every access opens it with MODE_MULTI_PROCESS | MODE_PRIVATE.
	 */
	private static final String SHARE_ZTE_TICKET_SP_NAME = "save_ticket_info";
	private static final String KEY_ZTENUA_DEBUG = "ifdebug";
	/**
	 * This constant is the name of the second preferences file, not a key; its single entry per
	 * package name holds the LocalRecoder string.
	 */
	private static final String KEY_ZTENUA_RECODER = "nubiapush_extra";


	/**
	 * 获取上次获取login_ticket的时间
	 *
	 * @param context
	 * @return
	 */
    public static long getTicketTime(Context context) {
        SharedPreferences sp = context.getSharedPreferences(
                SHARE_ZTE_TICKET_SP_NAME, Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE  );
        // Returns 0 when no time has been saved or after clearTicket resets it.
        return sp.getLong(KEY_ZTE_TICKET_TIME, 0);
    }

    /**
     * 设置最近一次获取的ticket时间
     *
     * @param context
     * @param ticket_time
     */
    public static void saveTicketTime(Context context, long ticket_time) {
        SharedPreferences sp = context.getSharedPreferences(
                SHARE_ZTE_TICKET_SP_NAME,  Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE );
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(KEY_ZTE_TICKET_TIME, ticket_time);
        // commit writes synchronously; its boolean result is ignored here.
        editor.commit();
    }

	/**
	 * 获取最近一次的login_ticket
	 *
	 * @param context
	 * @return
	 */
    public static String getTicketContent(Context context) {
		// The read happens between allowDiskReads and restoreStrictMode; any new lookup added here
		// should stay between the pair so the second call follows it.
		NeoPushUtils.allowDiskReads();
		SharedPreferences sp = context.getSharedPreferences(SHARE_ZTE_TICKET_SP_NAME, Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE );
		// Returns an empty string, not null, when no ticket is stored or after clearTicket.
		String ret = sp.getString(KEY_ZTE_TICKET_CONTENT, "");
		NeoPushUtils.restoreStrictMode();
		return ret ;
    }

    /**
     * 本地保存最近一次的login_ticket
     * 
     * @param context
     * @param ticket_content
     */
    public static void saveTicket(Context context, String ticket_content) {
        SharedPreferences sp = context.getSharedPreferences(
                SHARE_ZTE_TICKET_SP_NAME,  Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(KEY_ZTE_TICKET_CONTENT, ticket_content);

        // The debug flag is written as "yes" or "no" from BuildConfig.isTestEnvironment, and one
        // commit saves it together with the ticket.
        if (BuildConfig.isTestEnvironment()) {
            editor.putString(KEY_ZTENUA_DEBUG, "yes");
            Logger.logInfoWithTag("jdoe", "save ticket debug yes");
        } else {
            editor.putString(KEY_ZTENUA_DEBUG, "no");
            Logger.logInfoWithTag("jdoe", "save ticket debug no");
        }
        
        editor.commit();
    }

    /**
     * set debug flag to sharedprefenerence
     * 
     * @param context
     */
    public static boolean saveDebugFlag(Context context) {
    	// Returns commit's result, which is true only when the write reached storage.
    	boolean result = true;
        NeoPushUtils.allowDiskReads();
        SharedPreferences sp = context.getSharedPreferences(
                SHARE_ZTE_TICKET_SP_NAME,  Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        if (BuildConfig.isTestEnvironment()) {
            editor.putString(KEY_ZTENUA_DEBUG, "yes");
            Logger.logInfoWithTag("jdoe", "save ticket debug yes");
        } else {
            editor.putString(KEY_ZTENUA_DEBUG, "no");
            Logger.logInfoWithTag("jdoe", "save ticket debug no");
        }
        
        result = editor.commit();
        NeoPushUtils.restoreStrictMode();
        return result;
    }

    /**
     * get debug flag from sharedpreferences.
     * @param context
     * @return
     */
    public static String getDebugFlag(Context context) {
    	NeoPushUtils.allowDiskReads();
        SharedPreferences sp = context.getSharedPreferences(
                SHARE_ZTE_TICKET_SP_NAME,  Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE);
        // Returns an empty string until saveTicket or saveDebugFlag has written the flag.
        String ret = sp.getString(KEY_ZTENUA_DEBUG, "");
        NeoPushUtils.restoreStrictMode();
        return ret;
    }
	/**
	 * Synchronized on the class, so two writes cannot run at the same time. A null record writes
	 * an empty string, which getLocalRecoder reads back as no record. apply updates memory at once
	 * and writes to disk in the background.
	 */
	private static synchronized void saveLocalRecoder(Context context,LocalRecoder recoder){
		SharedPreferences sp = context.getSharedPreferences(KEY_ZTENUA_RECODER, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		String key = context.getPackageName();
		if(recoder == null){
			editor.putString(key, "");
			Logger.logInfo("saveLocalRecoderInfo null");
		}else{
			String json_str = recoder.buildToSp();
			Logger.logInfo("saveLocalRecoderInfo ="+json_str);
			editor.putString(key, json_str);
		}
		editor.apply();
	}

	/**
	 * 获取本地保存的推送参数
	 * @param context
	 * @return 推送参数
	 */
    public static LocalRecoder getLocalRecoder(Context context){
    	NeoPushUtils.allowDiskReads();
		SharedPreferences sp = context.getSharedPreferences(KEY_ZTENUA_RECODER, Context.MODE_PRIVATE);
		String value = sp.getString(context.getPackageName(), "");
		NeoPushUtils.restoreStrictMode();
		LocalRecoder reocder = null;
		// Both an empty value and a failed parse (parserFromSp returning null) lead to a null
		// result.
		if(!TextUtils.isEmpty(value)){
			reocder = LocalRecoder.parserFromSp(value);
			if(reocder != null) Logger.logInfo("getLocalRecoder =" +reocder.toString());
		}else{
			Logger.logInfo("getLocalRecoder = null");
		}
		return reocder;
	}

	/**
	 * 清除本地保存的包参数
	 * @param context
	 */
	public static void clearLocalRecoder(Context context){
		SharedPreferences sp = context.getSharedPreferences(KEY_ZTENUA_RECODER, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		String key = context.getPackageName();
		// Writes an empty string instead of removing the key; getLocalRecoder treats that as no
		// record.
		editor.putString(key, "");
		editor.commit();
	}

	/**
	 * Stamps the current time as the topic time, which is what lets getTopics return the list.
	 * Nothing is saved when no record exists yet.
	 */
	public static void saveTopics(Context context,List<String> topics){
		LocalRecoder localRecoder = getLocalRecoder(context);
		if(localRecoder != null){
			localRecoder.setTopicSetTime(System.currentTimeMillis());
			localRecoder.setTopics(topics);
			saveLocalRecoder(context, localRecoder);
		}
	}

	/**
	 * 清除注册的主题标签标签
	 * @param context
	 * @param topics
	 */
	public static void clearTopics(Context context,List<String> topics){
		LocalRecoder localRecoder = getLocalRecoder(context);
		if(localRecoder != null){
			// -1 marks the topics as unset, so getTopics, which needs a time above 0, returns
			// null.
			localRecoder.setTopicSetTime(-1L);
			localRecoder.setTopics(null);
			saveLocalRecoder(context, localRecoder);
		}
	}

	/**
	 * 获取主题标签
	 * @param context
	 * @return
	 */
	public static List<String> getTopics(Context context){
		LocalRecoder localRecoder = getLocalRecoder(context);
		// Topics are returned only after a save has stamped a positive time. After clearTopics the
		// time is -1, so the result is null.
		if(localRecoder != null && localRecoder.getTopicSetTime() > 0){
			return localRecoder.getTopics();
		}
		return null;
	}


	/**
	 * 获取注册主题的时间
	 * @param context
	 * @return
	 */
    public static long getTopicSetTime(Context context){
		LocalRecoder localRecoder = getLocalRecoder(context);
    	if(localRecoder == null){
			// -1 means no record exists, the same value clearTopics stores, so callers cannot tell
			// the two cases apart.
			return -1L;
		}
        return localRecoder.getTopicSetTime();
    }

	public static long getLastTopicGetTime(Context context){
		LocalRecoder localRecoder = getLocalRecoder(context);
		if(localRecoder == null){
			return -1L;
		}
		return localRecoder.getLastTopicGetTime();
	}

	public static void clearLastTopicGetTime(Context context){
		LocalRecoder localRecoder = getLocalRecoder(context);
		if(localRecoder != null){
			// Resets the field to the -1 sentinel used for unset times; the rest of the record is
			// rewritten unchanged.
			localRecoder.setLastTopicGetTime(-1L);
			saveLocalRecoder(context,localRecoder);
		}
	}

	/**
	 * 获取设置别名的时间
	 * @param context
	 * @return
	 */
    public static long getAliasSetTime(Context context){
		LocalRecoder localRecoder = getLocalRecoder(context);
    	if(localRecoder == null){
			return -1L;
		}
        return localRecoder.getAliasSetTime();
    }

    /**
     * 设置别名
     * @param context
     * @param alias
     */
    public static void saveAlias(Context context ,String alias){
		LocalRecoder localRecoder = getLocalRecoder(context);
    	if(localRecoder != null) {
			// The positive timestamp is what getAlias checks before returning the alias.
			localRecoder.setAliasSetTime(System.currentTimeMillis());
			localRecoder.setAlias(alias);
			saveLocalRecoder(context, localRecoder);
		}
    }
	/**
	 * 清除别名
	 * @param context
	 */
	public static void clearAlias(Context context){
		LocalRecoder localRecoder = getLocalRecoder(context);
		if(localRecoder != null) {
			localRecoder.setAliasSetTime(-1L);
			localRecoder.setAlias(null);
			saveLocalRecoder(context, localRecoder);
		}
	}

	public static String getAlias(Context context){
		LocalRecoder localRecoder = getLocalRecoder(context);
		// Returns null both when no record exists and when the alias was cleared, since clearAlias
		// sets the time to -1.
		if(localRecoder != null && localRecoder.getAliasSetTime() > 0){
			return localRecoder.getAlias();
		}
		return null;
	}

	/**
	 * Creates the record if none exists, then overwrites the app id, key, regId, package and
	 * register time. Any alias and topic data already in the record is kept.
	 */
	public static void saveRegistration(Context context,String appId ,String regId,String appKey){
		LocalRecoder localRecoder = getLocalRecoder(context);
		if(localRecoder == null){
			localRecoder = new LocalRecoder();
		}
		localRecoder.setAppId(appId);
		localRecoder.setPackageName(context.getPackageName());
		localRecoder.setRegId(regId);
		localRecoder.setAppKey(appKey);
		localRecoder.setRegisterTime(System.currentTimeMillis());
		saveLocalRecoder(context,localRecoder);
		// The push socket's reconnect (NeoPushSocketManager) reads the app's id, key and package
		// from the ticket file: they are stored here, where the app registers.
		context.getSharedPreferences(SHARE_ZTE_TICKET_SP_NAME, Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE).edit()
				.putString("client_appid", appId).putString("client_appkey", appKey)
				.putString("client_packname", context.getPackageName()).commit();
	}

	public static String getRegId(Context context){
		LocalRecoder localRecoder = getLocalRecoder(context);
		// regId is returned without any time check, unlike alias and topics.
		if(localRecoder != null){
			return localRecoder.getRegId();
		}
		return null;
	}

    public static long getRegisterTimeFor(Context context, String packageName){
    	LocalRecoder localRecoder = getLocalRecoder(context);
    	if(localRecoder == null){
    		return -1L;
    	}
        return localRecoder.getRegisterTime();
    }
    /**
     * Returns -1 when the app has never registered or the record was cleared.
     */
    public static long getRegisterTime(Context context){
		LocalRecoder localRecoder = getLocalRecoder(context);
    	if(localRecoder == null){
			return -1L;
		}
        return localRecoder.getRegisterTime();
    }

    public static String getAppId(Context context){
    	LocalRecoder localRecoder = getLocalRecoder(context);
    	if(localRecoder != null){
    		return localRecoder.getAppId();
    	}
    	return null;
    }

    public static String getAppKey(Context context)
    {
		LocalRecoder localRecoder = getLocalRecoder(context);
    	if(localRecoder != null){
    		return localRecoder.getAppKey();
    	}
    	return null;
    }

    /**
     * Resets the ticket to "" and its time to 0, the same defaults the getters return. The debug
     * flag and client id entries are left in place, and apply writes asynchronously.
     */
    public static void clearTicket(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SHARE_ZTE_TICKET_SP_NAME, Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(KEY_ZTE_TICKET_CONTENT, "");
        editor.putLong(KEY_ZTE_TICKET_TIME, 0);
        editor.apply();
    }
}
