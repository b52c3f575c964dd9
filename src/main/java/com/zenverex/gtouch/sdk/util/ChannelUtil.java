/*
 * Works out a channel string for the app and caches it both in a static field and in the default
 * SharedPreferences. resolveChannel tries, in order, the in-memory cache, the saved value (only if
 * it was saved under the current versionCode), a zip entry in the app's own APK whose name starts
 * with CHANNEL_KEY, and a manifest meta-data value. The first non-empty result wins, and results
 * from the APK or the meta-data are saved together with the current versionCode. Because
 * saveChannel and getSavedChannel share the same preference keys, an app update forces the full
 * lookup to run again.
 */
package com.zenverex.gtouch.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 渠道工具类
 */
public class ChannelUtil {

	/**
	 * 默认渠道
	 */
	private static final String DEFAULT_CHANNEL = "";
	/**
	 * 渠道的key值
	 */
	private static final String CHANNEL_KEY = "xiaojichannel";
	/**
	 *版本号的key值
	 */
	private static final String VERSION_KEY = "cztchannel_version";
	
	/**
	 * Null until the first lookup. It also keeps a failed attempt's empty or null result, and the
	 * isEmpty checks treat that as a miss.
	 */
	private static String cachedChannel;

	/**
	 * 获取渠道
	 * @param context
	 * @return
	 */
	public static String getChannel(Context context){
		// Falls back to DEFAULT_CHANNEL, the value isChannelEmpty compares against.
		return resolveChannel(context, DEFAULT_CHANNEL);
	}

	/**
	 * 获取渠道号
	 * @param context
	 * @param defValue
	 * @return
	 */
	public static String resolveChannel(Context context, String defValue) {
		if (!TextUtils.isEmpty(cachedChannel)) {
			return cachedChannel;
		}

		// After an app update the saved value is ignored, because getSavedChannel compares the
		// stored versionCode with the current one.
		cachedChannel = getSavedChannel(context);
		if (!TextUtils.isEmpty(cachedChannel)) {
			return cachedChannel;
		}

		cachedChannel = getChannelFromApk(context, CHANNEL_KEY);
		if (!TextUtils.isEmpty(cachedChannel)) {
			saveChannel(context, cachedChannel);
			return cachedChannel;
		}

		cachedChannel = getMetaData(context, "UMENG_CHANNEL");
		if (!TextUtils.isEmpty(cachedChannel)) {
			saveChannel(context, cachedChannel);
			return cachedChannel;
		}

		// When nothing is found, the default is returned but neither cached nor saved, so the next
		// call scans the APK again.
		return defValue;
	}


	/**
	 * 取ZIP文件中的渠道
	 * @param context
	 * @param channelPre
	 *          渠道前缀
	 * @return
	 */
	private static String getChannelFromApk(Context context, String channelPre) {
		// 从apk包中获取
		String channelNumber = "";
		// sourceDir is the path of the installed base APK, which is opened as a zip so its entry
		// names can be scanned.
		ApplicationInfo appinfo = context.getApplicationInfo();
		String sourceDir = appinfo.sourceDir;
		channelPre += "";
		ZipFile zipfile = null;
		try {
			zipfile = new ZipFile(sourceDir);
			Enumeration<?> entries = zipfile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = ((ZipEntry) entries.nextElement());
				String entryName = entry.getName();
				// Takes the first entry whose name starts with the prefix, in the zip's entry
				// order.
				if (entryName.startsWith(channelPre)) {
					channelNumber = entryName;
					break;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (zipfile != null) {
				try {
					zipfile.close();
					zipfile = null;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Keeps everything after the first underscore. Example: prefix_ab_c yields ab_c. A name
		// with no underscore, one ending right after the underscore, or no matching entry at all
		// yields an empty string.
		String[] split = channelNumber.split("_");
		if (split != null && split.length >= 2) {
			channelNumber = channelNumber.substring(split[0].length() + 1);
		} else {
			channelNumber = "";
		}
		return channelNumber;
	}

	/**
	 * 保存渠道
	 * @param context
	 * @param channel
	 */
	private static void saveChannel(Context context, String channel){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(CHANNEL_KEY, channel);
		// The versionCode is stored with the channel so getSavedChannel can reject it after an
		// update. A failed version lookup stores -1, which getSavedChannel also rejects.
		editor.putInt(VERSION_KEY, getVersionCode(context));
		// commit writes synchronously on the calling thread.
		editor.commit();
	}
	
	/**
	 * 读取meta-data 内容
	 * @param context
	 * @param metaKey
	 * @return 如果没有找到返回null
	 */
	public static String getMetaData(Context context, String metaKey) {
        // Returns null for a null context, an empty key, a missing package, no meta-data bundle,
        // or a key that is not present as a string.
        if(context == null || TextUtils.isEmpty(metaKey)){
            return null;
        }
        try {
        	PackageManager pm = context.getPackageManager();
        	if (null != pm) {
        		ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        		if (null != info) {
        			BaseBundle bundle = info.metaData;
		            if (null != bundle) {
		                return bundle.getString(metaKey);
		            }
		        }
        	}
        } catch (PackageManager.NameNotFoundException e) {
        	e.printStackTrace();
        }
        return null;
    }
	/**判断渠道是否为空
	 * @return
	 */
	public static boolean isChannelEmpty(Context context){
		// True when every lookup came up empty, because getChannel then returns DEFAULT_CHANNEL
		// itself.
		return DEFAULT_CHANNEL.equals(getChannel(context));
	}

	/**
	 * 获取已经保存的渠道
	 * @param context
	 * @return
	 */
	private static String getSavedChannel(Context context) {

		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		int currVersion = getVersionCode(context);

		// Each of the three checks (unknown current version, nothing saved, or a version mismatch)
		// returns DEFAULT_CHANNEL, which resolveChannel treats as not saved.
		if (currVersion == -1) {
			return DEFAULT_CHANNEL;
		}

		int version = sp.getInt(VERSION_KEY, -1);
		if (version == -1) {
			return DEFAULT_CHANNEL;
		}

		if (currVersion != version) {
			return DEFAULT_CHANNEL;
		}

		return sp.getString(CHANNEL_KEY, DEFAULT_CHANNEL);
	}

	/**
	 * 获取当前版本号，-1表示分析失败
	 * @param context
	 * @return
	 */
	private static int getVersionCode(Context context){
		// -1 signals that the package lookup failed; callers treat it as having no usable version.
		int version = -1;
		try {
			version = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}


}
