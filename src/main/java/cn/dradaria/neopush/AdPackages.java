package cn.dradaria.neopush;

import android.content.Context;
import android.content.SharedPreferences;

import cn.dradaria.neopush.commons.Logger;
import cn.dradaria.neostore.ContextHolder;

import java.util.ArrayList;

/**
 * The push host's own ad packages (registered by the push host app's PushApplication) and their
 * registration state, shared with NeoPushService.
 */
public class AdPackages {

	/**
	 * 广告应用包名列表
	 */
	static ArrayList<String> adPackages = new ArrayList<String>();
	/**
	 * 未注册的应用包名列表
	 */
	public static ArrayList<String> getUnregisteredPackages() {
		// Returns the ad packages that have no non-empty "RegID_<package>" value in the "SaveReg"
		// preferences, in adPackages order. The list is empty when there are none.
		ArrayList<String> tempList = new ArrayList<String>();
		SharedPreferences registerStatus = ContextHolder.getAppContext().getSharedPreferences("SaveReg", Context.MODE_PRIVATE);
		if (adPackages.size() > 0) {
			for (int i = 0, n = adPackages.size(); i < n; i ++) {
				String status = registerStatus.getString("RegID_" + adPackages.get(i), null);
				if (!(status != null && !status.equals(""))) {
					tempList.add(adPackages.get(i));
				}
			}
		}
		return tempList;
	}

	/**
	 * 仅输出注册日志
	 */
	public static void registerUnrealPackage(String packageName, boolean force) {
	    Logger.logDebugWithTag("luzhi","regester unrealpackage 1 "+packageName);
	}

	/**
	 * 是否为广告应用包名
	 */
	public static boolean isAdPackage(String packageName) {
		// Null returns false; anything else needs an exact match in adPackages.
		if (packageName == null)
			return false;
		return adPackages.contains(packageName);
	}
}
