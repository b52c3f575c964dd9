/*
 * Static helpers that read device, telephony, Wi-Fi and location data and turn it into the string
 * and int values that SspParamGen puts into its request JSON. CacheManager uses getImei and
 * getPlatformVersion to fill its cache. Most readers substitute a fixed default when a platform
 * call returns null or empty, or throws, instead of passing the failure on. The file also has an
 * MD5 helper, and convertToMD5 uses it to sign a parameter list with the SDK secret key.
 */
package com.dradaria.nucms.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import com.dradaria.nucms.api.SspParamGen.SspNetworkInfo;
import com.dradaria.nucms.network.http.params.NameValuePair;
import com.dradaria.nucms.utils.NuCmsLog;
import com.dradaria.nucms.utils.NuCmsNetworkUtils;

import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class NuCmsApiUtils {

	private static final String TAG = "NuCmsApiUtils";

	private static final String CHAR_EQUAL = "=";
	/**
	 * API level 23, compared against Build.VERSION.SDK_INT in getMacAddress.
	 */
	private static final int ANDROID_M = 23;

	/**
	 * Builds a signature over the params. Entries are keyed by name, so a repeated name keeps its
	 * last value, and a null value becomes "". Names are sorted, concatenated as name=value with
	 * no separator, followed by the SDK secret key, and the whole string is hashed by methodMD5.
	 * Example: params b=2, a=1 give "a=1b=2" plus the key.
	 */
	public static String convertToMD5(List<NameValuePair> params) {
		if (params == null) {

			NuCmsLog.w(TAG, "request params is null,return");
			return null;
		}

		int i = 0;
		StringBuffer mdStringBuffer = new StringBuffer();

		Map<String, String> treeMap = new HashMap<String, String>();

		for (NameValuePair nameValuePair : params) {

			treeMap.put(nameValuePair.getName(),
					nameValuePair.getValue() == null ? "" : nameValuePair.getValue());
		}

		String[] str = treeMap.keySet().toArray(new String[treeMap.keySet().size()]);
		// String.compareTo orders by UTF-16 code unit, so uppercase names sort before lowercase
		// ones.
		Arrays.sort(str);

		for (i = 0; i < str.length; i++) {
			mdStringBuffer.append(str[i] + CHAR_EQUAL + treeMap.get(str[i]));
		}
		// The key follows the last value directly, with no delimiter.
		mdStringBuffer.append(NuCmsSdk.getInstance().getSecretKey());

		String mdString = mdStringBuffer.toString();

		String md5String = methodMD5(mdString);

		log("md5 :" + md5String);

		return md5String;

	}

	/**
	 * Normalises ANDROID_ID to exactly 16 characters. A longer trimmed id is cut to its first 16
	 * characters, and a shorter one is right-padded with '2', so a 14-character id gets "22"
	 * appended. An id that trims to nothing becomes sixteen '2's. A null or empty id yields the
	 * three-letter marker "nul".
	 */
	public static String getAndroidIdInSspCode(Context context) {
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

		if (TextUtils.isEmpty(androidId)) {
			return "nul";
		}

		String trimmedAndroidId = androidId.trim();

		int needAppendNum = 16 - trimmedAndroidId.length();

		// A trimmed length of 16 or more lands here; at exactly 16 the substring returns the whole
		// id.
		if (needAppendNum <= 0) {
			return trimmedAndroidId.substring(0, 16);
		}

		StringBuilder sb = new StringBuilder(trimmedAndroidId);

		while (needAppendNum > 0) {
			sb.append("2");
			needAppendNum--;
		}

		return sb.toString();
	}

	/**
	 * Tries the given provider first, then GPS, network and passive, and stops at the first
	 * non-null last-known fix. Index 0 holds longitude and index 1 latitude. With no fix the array
	 * stays {-1, -1}; only an empty provider name returns null. If bestProvider is one of the
	 * three fixed providers it is queried twice, with the same outcome.
	 */
	public static double[] getBestLonAndLat(LocationManager locationManager, String bestProvider) {

		if (TextUtils.isEmpty(bestProvider)) {
			return null;
		}

		String[] providers = { bestProvider, LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER,
				LocationManager.PASSIVE_PROVIDER };

		Location location = null;

		double[] result = { -1, -1 };

		int len = providers.length;
		for (int i = 0; i < len; i++) {
			location = locationManager.getLastKnownLocation(providers[i]);
			if (location != null) {
				result[0] = location.getLongitude();
				result[1] = location.getLatitude();
				break;
			}
		}

		return result;
	}

	/**
	 * Returns the BSSID of the current Wi-Fi connection, or "0" when there is no context, no
	 * connection info or an empty BSSID.
	 */
	public static String getBssId(Context context) {
		if (context == null) {
			return "0";
		}
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiinfo = wifi.getConnectionInfo();

		if (wifiinfo == null) {
			NuCmsLog.i(TAG, "wifi info is null");
			return "0";
		}
		String bssid = wifiinfo.getBSSID();

		NuCmsLog.i(TAG, "wifi info bssid:" + bssid);

		if (!TextUtils.isEmpty(bssid)) {
			return bssid;
		}
		return "0";
	}

	/**
	 * Maps NuCmsNetworkUtils.NetType to the integer codes sent upstream: 2G gives 0, 3G gives 3,
	 * 4G gives 4, Wifi gives 2 and Other gives 98. Any enum value not listed keeps the initial 99.
	 */
	public static int getCurNetworkType(Context mContext) {
		int netWorkType = 99;

		NuCmsNetworkUtils.NetType curType = NuCmsNetworkUtils.getNetworkType(mContext);
		switch (curType) {
		case Mobile_2G:
			netWorkType = 0;
			break;
		case Mobile_3G:
			netWorkType = 3;
			break;
		case Mobile_4G:
			netWorkType = 4;
			break;
		case Wifi:
			netWorkType = 2;
			break;
		case Other:
			netWorkType = 98;
			break;
		default:
			break;
		}

		return netWorkType;
	}

	/**
	 * Classifies the carrier by IMSI prefix. Two prefixes share one code and two others have a
	 * code each. Any other non-empty IMSI gives OTHER. A null manager, a failing lookup or an
	 * empty IMSI gives UNKNOW.
	 */
	@SuppressLint("MissingPermission")
	public static int getCurrentCarrier(TelephonyManager manager) {
		int carrier = SspNetworkInfo.VALUE_CARRIER_UNKNOW;

		if (manager == null) {
			return carrier;
		}
		String imsi = null;
		// getSubscriberId can throw, for example a SecurityException without phone-state
		// permission. The exception is logged and treated as no IMSI.
		try {
			imsi = manager.getSubscriberId();
		} catch (Exception e) {
			NuCmsLog.w(TAG, "getSubscriberId error", e);
		}
		if (TextUtils.isEmpty(imsi)) {
			return carrier;
		}
		if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
			// 中国移动
			carrier = SspNetworkInfo.VALUE_CARRIER_CMCC;
		} else if (imsi.startsWith("46001")) {
			// 中国联通
			carrier = SspNetworkInfo.VALUE_CARRIER_CUCC;
		} else if (imsi.startsWith("46003")) {
			// 中国电信
			carrier = SspNetworkInfo.VALUE_CARRIER_CTCC;
		} else {
			carrier = SspNetworkInfo.VALUE_CARRIER_OTHER;
		}
		return carrier;
	}

	/**
	 * Reads the telephony device id. Any exception, including a NullPointerException from a null
	 * context or manager, is caught and logged. That case, or an empty result, yields a fixed
	 * fifteen-digit placeholder, so callers never get null or empty.
	 */
	@SuppressLint("MissingPermission")
	public static String getImei(Context context) {
		String imei = null;
		try {
			TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			imei = manager.getDeviceId();
		} catch (Exception e) {
			NuCmsLog.w(TAG, "getDeviceId error", e);
		}

		if (TextUtils.isEmpty(imei)) {
			imei = "000000000000000";
		}
		log("get device imei:" + imei);
		return imei;
	}

	/**
	 * Returns the GSM location area code or the CDMA network id as decimal text. A null manager
	 * gives "", and a null or other kind of cell location gives "0".
	 */
	public static String getLac(TelephonyManager manager) {

		if (manager == null) {
			log("telephony manager is null");
			return "";
		}

		if (!hasSimCard(manager)) {
			log("has no sim card");
			return "0";
		}

		CellLocation cellLocation = manager.getCellLocation();
		String lac = "";
		if (cellLocation != null) {
			if (cellLocation instanceof GsmCellLocation) {
				// The int is concatenated, so any value, negatives included, passes through as
				// text; only the no-match case reaches the "0" fallback.
				lac = ((GsmCellLocation) cellLocation).getLac() + "";
			} else if (cellLocation instanceof CdmaCellLocation) {
				lac = ((CdmaCellLocation) cellLocation).getNetworkId() + "";
			}
		}

		if (TextUtils.isEmpty(lac)) {
			return "0";
		}

		return lac;
	}

	/**
	 * From API 23 on, reads the wlan0 hardware address through getWifiMacAddress; earlier releases
	 * ask WifiInfo. In both branches an empty result leaves the fixed zero address as the returned
	 * default.
	 */
	public static String getMacAddress(Context context) {
		String macAddress = "00:00:00:00:00:00";
		int currentApiLevel = Build.VERSION.SDK_INT;
		if (currentApiLevel >= ANDROID_M) {
			String realMac = getWifiMacAddress();
			if (!TextUtils.isEmpty(realMac)) {
				macAddress = realMac;
			}
		} else {
			WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wi = wifiManager.getConnectionInfo();

			if (!TextUtils.isEmpty(wi.getMacAddress())) {
				macAddress = wi.getMacAddress();
			}
		}

		NuCmsLog.i("mac:" + macAddress);
		return macAddress;
	}

	/**
	 * getNetworkOperator gives MCC followed by MNC, so the first three characters are the country
	 * code. A null manager gives "". A null or shorter operator string, or the value "nul", falls
	 * back to the same default as SspNetworkInfo.VALUE_MCC_ID_DEFAULT.
	 */
	public static String getMcc(TelephonyManager manager) {
		if (manager == null) {
			NuCmsLog.i("telephony manager is null");
			return "";
		}
		String operator = manager.getNetworkOperator();
		String mcc = "";
		if (operator != null && operator.length() >= 3) {
			mcc = operator.substring(0, 3);
		}
		if (TextUtils.isEmpty(mcc) || TextUtils.equals("nul", mcc)) {
			return "460";
		}

		return mcc;
	}

	/**
	 * From API 27 (O_MR1) on, uses Build.DISPLAY; earlier releases read a build property through
	 * systemPropGet. An empty result is replaced by a fixed default string.
	 */
	public static String getPlatformVersion() {
		String displayId = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 ? Build.DISPLAY : systemPropGet("ro.build.internal.id");
		if (displayId.isEmpty()) {
			displayId = "DEFAULT5_Z0_CN_ALL";
		}
		log("get platform version :" + displayId);
		return displayId;
	}

	/**
	 * Finds the interface named wlan0 (case-insensitive) and formats its hardware address as
	 * uppercase colon-separated hex; bytes 0x0A, 0xFF give "0A:FF". Returns "" when wlan0 is
	 * absent, has no address, or the enumeration throws, including a NullPointerException from a
	 * null interface list.
	 */
	public static String getWifiMacAddress() {
		String interfaceName = "wlan0";
		try {
			List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
			for (NetworkInterface intf : interfaces) {
				if (!intf.getName().equalsIgnoreCase(interfaceName)) {
					continue;
				}

				// Below Gingerbread the empty array is kept, the loop adds nothing and the method
				// returns "".
				byte[] mac = new byte[] {};
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
					mac = intf.getHardwareAddress();
				}
				if (mac == null) {
					return "";
				}

				StringBuilder buf = new StringBuilder();
				for (int idx = 0; idx < mac.length; idx++)
					buf.append(String.format("%02X:", mac[idx]));
				// Drops the trailing colon left by the loop; the guard stops deleteCharAt failing
				// on an empty buffer.
				if (buf.length() > 0)
					buf.deleteCharAt(buf.length() - 1);
				return buf.toString();
			}
		} catch (Exception ex) {
		} // exceptions are ignored
		return "";
	}

	private static boolean hasSimCard(TelephonyManager manager) {
		manager.getSimState();
		return true;
	}

	public static void log(String content) {
		NuCmsLog.i(TAG, "ApiUtils: " + content);
	}

	/**
	 * Hashes the UTF-8 bytes of the input with MD5 and renders the 16-byte digest as 32 lowercase
	 * hex characters. Null or empty input returns null; an exception during hashing returns "".
	 */
	public static String methodMD5(String strRequestQuery) {
		if (TextUtils.isEmpty(strRequestQuery)) {

			NuCmsLog.w(TAG, "use md5 method,but param is null,return");
			return null;
		}

		try {

			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update(strRequestQuery.getBytes("utf-8"));
			byte[] md5Data = md5.digest();
			int nByteCnt = md5Data.length;
			StringBuffer md5StrBuff = new StringBuffer();
			for (int i = 0; i < nByteCnt; i++) {
				// Masking with 0xFF turns the signed byte into 0..255. Values under 16 get a
				// leading zero so that each byte takes two characters; 0x0a becomes "0a", not "a".
				int v = md5Data[i] & 0xFF;
				if (v < 16) {
					md5StrBuff.append("0");
				}
				md5StrBuff.append(Integer.toHexString(v));
			}

			return md5StrBuff.toString();

		} catch (Exception e) {

			NuCmsLog.e(TAG, "no such algorithm:", e);

		}

		return "";
	}

	/**
	 * Calls the static android.os.SystemProperties.get(key) by reflection, since that class is not
	 * in the public SDK. Any lookup or invoke failure is logged and gives "".
	 */
	public static String systemPropGet(String key) {

		try {
			Class<?> clz_SystemProperties = Class.forName("android.os.SystemProperties");
			Method method_get = clz_SystemProperties.getDeclaredMethod("get", String.class);
			String envValue = (String) method_get.invoke(null, key);
			return envValue;
		} catch (Exception e) {
			NuCmsLog.w(TAG, " system pro get error", e);
		}
		return ("");
	}

}
