/*
 * Static helpers for the ad SDK: unit conversion, main-thread posting, screen metrics, device
 * identifier collection, request parameter building, stream decoding and install reporting. init
 * must run first, because it stores the application context and creates the main-looper Handler
 * that getContext, getSp, getResources, dp2px, post and showToastSafe depend on. Device
 * identifiers from getMEID and getAllImei, both gated by getIsUseImei, go into getJsonPatchValue.
 * Its JSON becomes the patch_value parameter that initModuleUpParam encodes and flattens through
 * genParmsString. Each install reporter builds a JSON payload from the SDK's own Ad bean or from a
 * third-party native ad object, then hands it to sendAdInstall(Context, String, String), which
 * delivers it through a ContentResolver call on mUri. Many methods catch their own exceptions and
 * return empty, zero or null results.
 */
package com.zendalia.ssp.base.utils;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.Toast;

import com.anythink.nativead.api.NativeAd;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.zendalia.ssp.base.SDKInfo;
import com.zendalia.ssp.base.core.common.Config;
import com.zendalia.ssp.base.core.request.ad.RequestAdManager;
import com.zendalia.ssp.base.core.request.ad.bean.Ad;
import com.zendalia.ssp.base.core.sdk.AdReportConfigInfo;
import com.zendalia.ssp.sdk.AdManager;
import com.kwad.sdk.api.KsNativeAd;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

import org.json.JSONObject;

public class Utils {

    /**
     * Application context set by init; null until then, so every helper that calls getContext
     * needs init to have run.
     */
    private static Context mContext = null;
    /**
     * Handler bound to the main looper, created once by the first init call and reused by post,
     * postDelayed and removeCallbacks.
     */
    private static Handler mUiHandler = null;
    /**
     * Timestamp of the last click that isFastDoubleClick accepted; shared by every caller in the
     * process.
     */
    private static long lastClickTime;
    public static final String SP_KEY_NAME = "nubia_ad_info";
    /**
     * Content provider endpoint that sendAdInstall(Context, String, String) calls to deliver
     * install reports.
     */
    private static final Uri mUri = Uri.parse("content://cn.dradaria.neopush.fanIconAck");

    /**
     * Converts dp to pixels with the given context's density, rounding to nearest by adding 0.5
     * before the int cast: 10dp at density 2.75 gives 27.5 + 0.5 = 28.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Same rounding as dip2px but uses the context stored by init, so it needs init to have run.
     */
    public static int dp2px(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static boolean isRunInMainThread() {
        // Treats the thread whose id is 1 as the main thread; runInMainThread relies on this check
        // to choose between running inline and posting.
        return Thread.currentThread().getId() == 1;
    }

    /**
     * Runs the action synchronously when already on the main thread, otherwise queues it on the UI
     * handler so it runs later and asynchronously.
     */
    public static void runInMainThread(Runnable action) {
        if (isRunInMainThread()) {
            action.run();
        } else {
            post(action);
        }
    }

    /**
     * Before init the handler is null, so this and the other posting helpers need init to have
     * run.
     */
    public static void post(Runnable action) {
        getUiHandler().post(action);
    }

    public static void postDelayed(final Runnable action, long delayMillis) {
        getUiHandler().postDelayed(action, delayMillis);
    }

    public static void removeCallbacks(Runnable runnable) {
        getUiHandler().removeCallbacks(runnable);
    }

    public static boolean isPortrait() {
        // Only ORIENTATION_PORTRAIT returns true; landscape and undefined orientations both return
        // false.
        int orientation = getContext().getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return false;
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            return true;
        }
        return false;
    }

    public static int[] getScreenSize(boolean portrait) {
        return getScreenSize(null, portrait);
    }

    /**
     * Returns {width, height} from the default display's metrics and ignores the portrait flag; if
     * the lookup throws, the array stays {0, 0}.
     */
    public static int[] getNewScreenSize(boolean portrait) {
        int[] size = new int[2];
        try {
            DisplayMetrics metric = new DisplayMetrics();
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metric);
            int height = metric.heightPixels;
            size[1] = height;
            size[0] = metric.widthPixels; // 屏幕宽度（像素）
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Returns {width, height}, swapping the two when a portrait size is asked for while the device
     * is not in portrait: a 2400x1080 landscape display with portrait=true yields {1080, 2400}.
     * Any failure returns {0, 0}.
     */
    public static int[] getScreenSize(Context context, boolean portrait) {
        try {
            if (null == context) {
                // A null context falls back to the one stored by init.
                context = Utils.getContext();
            }
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display currentDisplay = wm.getDefaultDisplay();
            if (portrait && !isPortrait()) {
                return new int[]{currentDisplay.getHeight(), currentDisplay.getWidth()};
            } else {
                return new int[]{currentDisplay.getWidth(), currentDisplay.getHeight()};
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new int[]{0, 0};
    }

    /**
     * Allows IMEI collection only below Android Q (API 29). When transparent is 1 it also needs
     * AdManager.mIsGetImei to be set. Callers pass 2 when no report config exists, so then only
     * the API level decides.
     */
    public static boolean getIsUseImei(int transparent) {
        boolean isUseImei = false;
        if (1 == transparent && !AdManager.mIsGetImei) {
            return false;
        }
        int sdkVer = android.os.Build.VERSION.SDK_INT;
        if (sdkVer < Build.VERSION_CODES.Q) {
            isUseImei = true;
        } else {
            isUseImei = false;
        }
        return isUseImei;
    }

    public static boolean checkIntervalTime(String key, long intervalTime, long defalueTime) {
        // True when at least intervalTime ms have passed since the timestamp stored under key; a
        // missing key uses defalueTime instead, so a default of 0 makes the first check pass.
        return System.currentTimeMillis() - getSp().getLong(key, defalueTime) >= intervalTime;
    }


    /**
     * Reports a click as a repeat when it comes 1 to 499 ms after the last accepted click. Repeats
     * do not update lastClickTime, so the window runs from the last accepted click. A zero or
     * negative difference, as when the clock moves back, counts as a new click.
     */
    public static boolean isFastDoubleClick() {
        long currentTime = System.currentTimeMillis();
        long timeDiff = currentTime - lastClickTime;
        if (0 < timeDiff && timeDiff < 500) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    /**
     * Detaches the view from its parent when that parent is a ViewGroup; null views are ignored
     * and exceptions from removeView are swallowed.
     */
    public static void removeSelf(View v) {
        LogUtils.i(" -----  removeSelf  -----");
        if (v == null) return;
        try {
            ViewParent vp = v.getParent();
            if (vp != null && vp instanceof ViewGroup) {
                ((ViewGroup) vp).removeView(v);
            }
        } catch (Exception e) {
        }
    }

    @SuppressLint("NewApi")
    public static String getMEID(Context context) {
        String meCode = null;
        try {
            AdReportConfigInfo config = RequestAdManager.getInstance().getmAdReportConfigInfo();
            if (!getIsUseImei(config != null ? config.transparent : 2)) {
                return "";
            }
            final Object[] params = {1};
            // The primary SIM slot comes from a global setting, defaulting to slot 0, and is
            // written into params before getMeid is invoked.
            int slotID =
                    Settings.Global.getInt(context.getContentResolver(), "config.pre_primary_slot", 0);
            Class<?> clsNBTelephonyMgr =
                    Class.forName("cn.dradaria.telframeadapter.common.NBTelephonyManager");
            Method mtdGetDefault = clsNBTelephonyMgr.getDeclaredMethod("getDefault");
            Object nbTelephonyMgrObj = mtdGetDefault.invoke(clsNBTelephonyMgr);
            Method mtdGetMeid = clsNBTelephonyMgr.getDeclaredMethod("getMeid", int.class);
            params[0] = slotID;
            Object ob = mtdGetMeid.invoke(nbTelephonyMgrObj, params);
            meCode = (String) ob;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return meCode;
    }

    @SuppressLint("NewApi")
    public static List<String> getAllImei(Context context) {
        List<String> list = new ArrayList<>();
        try {
            AdReportConfigInfo config = RequestAdManager.getInstance().getmAdReportConfigInfo();
            // When collection is not allowed, an empty list is returned rather than null, so
            // callers can iterate it directly.
            if (!getIsUseImei(config != null ? config.transparent : 2)) {
                return list;
            }
            ContentResolver contentResolver = context.getContentResolver();
            int slotID = Settings.Global.getInt(contentResolver, "config.pre_primary_slot", 0);
            Class<?> telephonyManagerClass = Class.forName("android.telephony.TelephonyManager");
            Constructor<?> constructor =
                    telephonyManagerClass.getConstructor(new Class[]{Context.class});
            Object telephonyManager = constructor.newInstance(context.getApplicationContext());

            Method m1 = telephonyManagerClass.getDeclaredMethod("isMultiSimEnabled");
            Object isEnable = m1.invoke(telephonyManager);

            Method m2 = telephonyManagerClass.getDeclaredMethod("getImei", int.class);
            Method m_orig = telephonyManagerClass.getDeclaredMethod("getImei");

            if ((Boolean) isEnable) {
                String str1 = (String) m2.invoke(telephonyManager, slotID);
                if (!TextUtils.isEmpty(str1)) {
                    list.add(str1);
                }
                // Only two slots are considered: primary slot 0 queries slot 1 next, and any other
                // primary slot queries slot 0.
                int anotherSlot = 0;
                if (slotID == 0) {
                    anotherSlot = 1;
                }
                String str2 = (String) m2.invoke(telephonyManager, anotherSlot);
                if (!TextUtils.isEmpty(str2) && !list.contains(str2)) {
                    list.add(str2);
                }
            } else {
                String deviceID = (String) m_orig.invoke(telephonyManager);
                if (!TextUtils.isEmpty(deviceID) && !list.contains(deviceID)) {
                    list.add(deviceID);
                }
            }
        } catch (Exception e) {
        }
        // Exceptions are swallowed, so a failure after the first slot still returns the IMEIs
        // gathered so far.
        return list;
    }


    /**
     * Returns true when the minute of the day lies strictly between 10 and 710 or strictly between
     * 730 and 1430. For example, 08:00 is 480 and gives true, 12:00 is 720 and gives false, and
     * 23:55 is 1435 and gives false.
     */
    public static boolean isUpdateTime() {
        Calendar cal = Calendar.getInstance();
        // minutes elapsed since midnight
        int minute = cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE);
        LogUtils.i("minuteOfDay:" + minute + ",start:1430,end:10,start1:710,end1:730");
        // The two windows leave out minutes 0–10, 710–730 and 1430–1439; the bounds are exclusive,
        // so 710 and 730 themselves give false.
        if ((minute < 1430 && minute > 730) || (minute > 10 && minute < 710)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns null for null or empty input, and "" if decoding throws InterceptorClientException.
     * Otherwise it returns the AES decode output using the SDKInfo auth key and token id.
     */
    public static String decodeResult(String result) {
        FormatData formatterDate = null;
        String decodeResult = "";
        if ((result == null) || TextUtils.isEmpty(result)) return null;
        try {
            formatterDate = new AesFormatDataImpl();
            decodeResult = formatterDate.decodeOuput(result, SDKInfo.AUTH_KEY, SDKInfo.AUTH_TOKEN_ID);
        } catch (InterceptorClientException e) {
            e.printStackTrace();
        }

        return decodeResult;
    }

    /**
     * Flattens the map into key=value pairs joined by "&". Collections become arrays, and each
     * array element repeats its key, so {a:[1,2], b:3} gives "a=1&a=2&b=3" in the map's iteration
     * order. Any exception, such as a null value or a primitive array that fails the Object[]
     * cast, ends the loop and returns what was built so far.
     */
    private static String genParmsString(boolean isURLEncoder, Map<String, Object> parms) {
        StringBuffer sb = new StringBuffer();
        try {
            if (parms != null) {
                Iterator<Map.Entry<String, Object>> iterator = parms.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, Object> entry = iterator.next();
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    String str = null;
                    if (value instanceof Collection<?>) {
                        value = ((Collection<?>) value).toArray();
                    }

                    if (value.getClass().isArray()) {
                        Object[] arrayValueObj = (Object[]) value;
                        for (int i = 0; i < arrayValueObj.length; i++) {
                            str = arrayValueObj[i].toString();
                            if (isURLEncoder) {
                                // Each value is URL-encoded as UTF-8 only when isURLEncoder is
                                // true; keys are never encoded.
                                str = URLEncoder.encode(str, "utf-8");
                            }
                            sb.append(key).append("=").append(str);
                            if (i + 1 < arrayValueObj.length) {
                                sb.append("&");
                            }
                        }
                    } else {
                        str = value.toString();
                        if (isURLEncoder) {
                            str = URLEncoder.encode(str, "utf-8");
                        }
                        sb.append(key).append("=").append(str);
                    }
                    // The separator between entries is added only when another entry follows, so
                    // no trailing "&" is written.
                    if (iterator.hasNext()) {
                        sb.append("&");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Builds the module-update parameter string. The map of version, checksum, key, device patch
     * value and token is passed to encodeParms with the SDKInfo credentials and only then
     * serialised without URL encoding, so what encodeParms leaves in the map is what gets sent.
     * Any exception returns an empty string.
     */
    public static String initModuleUpParam() {
        StringBuffer stringBuffer = new StringBuffer();
        try {
            FormatData aesFormatDataImpl = new AesFormatDataImpl();
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("version_code", 1);
            map.put("version_name", Utils.getSDKVer());
            map.put("check_sum", KeyUtil.getMD5("ad"));
            map.put("unique_key", SDKInfo.UNIQUE_KEY);
            // Reads the static context, so before init the patch value has no app or imei fields.
            map.put("patch_value", getJsonPatchValue(mContext));
            map.put("auth_token_id", SDKInfo.AUTH_TOKEN_ID);
            aesFormatDataImpl.encodeParms(map, SDKInfo.AUTH_KEY, SDKInfo.AUTH_TOKEN_ID);
            stringBuffer.append(genParmsString(false, map));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringBuffer.toString();
    }

    /**
     * Builds a JSON string with the app package, an imei field and the rom and mobile_type system
     * properties. A null context skips app and imei but still adds the properties. An exception
     * stops at that point and returns whatever fields were already put.
     */
    public static String getJsonPatchValue(Context context) {
        JSONObject jsonobj = new JSONObject();
        try {
            if (context != null) {
                String app = context.getPackageName();
                jsonobj.put("app", app);
                LogUtils.i("getJsonPatchValue app:" + app);
                String meid = getMEID(context.getApplicationContext());
                List<String> imeis = getAllImei(context.getApplicationContext());
                // MEID first, followed by all IMEIs, comma separated
                for (String str : imeis) {
                    // TextUtils.isEmpty treats null as empty, so when getMEID returns null or ""
                    // the first IMEI starts the list: meid "" with IMEIs [A, B] gives "A,B".
                    if (TextUtils.isEmpty(meid)) {
                        meid = str;
                    } else {
                        meid = meid + "," + str;
                    }
                }
                jsonobj.put("imei", meid);
            }

            // SystemProperties is a hidden platform class, so it is reached by reflection; the
            // static get(String) is invoked with the class object as receiver.
            Class c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            String changeValue = (String) get.invoke(c, "ro.build.rom.internal.id");
            String type = (String) get.invoke(c, "ro.product.model");
            jsonobj.put("rom", changeValue);
            jsonobj.put("mobile_type", type);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonobj.toString();
    }

    /**
     * Reads the stream as UTF-8 and concatenates its lines without separators, so "a\nb" becomes
     * "ab"; each line is also logged. A null stream returns null. Both the stream and the reader
     * are closed in finally, even when reading throws.
     */
    public static String parseInputString(BufferedInputStream inputStream) throws Exception {
        String returnValue = null;
        if (inputStream != null) {
            BufferedReader bufferedReader = null;
            try {
                StringBuilder strBuffer = new StringBuilder();
                bufferedReader =
                        new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    LogUtils.i(line);
                    strBuffer.append(line);
                }
                returnValue = new String(strBuffer);
            } finally {
                FileUtils.close(inputStream);
                FileUtils.close(bufferedReader);
            }
        }
        return returnValue;
    }

    /**
     * Synchronized with init so a caller never sees the handler while init is assigning it.
     */
    public static synchronized Handler getUiHandler() {
        return mUiHandler;
    }

    /**
     * Stores the application context rather than the passed one, so an Activity is not held
     * statically. The handler is created only once even if init runs again, while the context and
     * log level are replaced on every call. debug selects log level 5, otherwise 0.
     */
    public static synchronized void init(Context context, boolean debug) {
        mContext = context.getApplicationContext();
        if (mUiHandler == null) {
            mUiHandler = new Handler(mContext.getMainLooper());
        }
        LogUtils.setDeBugModel(debug ? 5 : 0);
    }

    public static Context getContext() {
        return mContext;
    }

    public static String getSDKVer() {
        // The same version string is written into install reports as source_app_sdk_ver.
        return "2.03.4";
    }

    public static String getPkgName() {
        String pkg = "";
        try {
            // Strips ".base" and everything after it from the class name:
            // "com.zendalia.ssp.base.utils.Utils" becomes "com.zendalia.ssp".
            pkg = Utils.class.getName().replaceAll("\\.base.+", "");
        } catch (Exception e) {
            LogUtils.w("获取SDK包名出错");
        }
        return pkg;
    }

    public static Resources getResources() {
        return getContext().getResources();
    }

    /**
     * Checks a file name: the first character may not be whitespace or any of \ / : * ? " < > |,
     * middle characters may also be spaces, and the last character also may not be a dot. So at
     * least two characters are needed: "a.txt" passes, while "a" and "a." fail. Any exception,
     * such as a null argument, returns true.
     */
    public static boolean isValidityFileName(String url) {
        try {
            return url.matches("[^\\s\\\\/:\\*\\?\\\"<>\\|](\\x20|[^\\s\\\\/:\\*\\?\\\"<>\\|])*[^\\s\\\\/:\\*\\?\\\"<>\\|\\.]$");
        } catch (Exception e) {
            return true;
        }
    }


    /**
     * Returns the first run of word characters followed by ".apk" in the URL, so
     * ".../dl/game_1.apk?v=2" gives "game_1.apk". When nothing matches, the name is the URL's MD5
     * plus ".apk".
     */
    public static String getApkName(String url) {
        try {
            String tag = "apk";
            String regex = "[\\w]+[\\.](" + tag + ")";
            Matcher matcher = Pattern.compile(regex).matcher(url);
            while (matcher.find()) {
                String substring = matcher.group();
                LogUtils.i("substring:" + substring);
                return substring;
            }
        } catch (Exception e) {
        }
        String fileName = KeyUtil.getMD5(url) + "." + "apk";
        return fileName;
    }


    /**
     * getIdentifier returns 0 when no resource of that name and type exists in the context's
     * package; the style and layout helpers below behave the same.
     */
    public static int getResourceId(Context mContext, String name) {
        return mContext.getResources().getIdentifier(name, "id", mContext.getPackageName());
    }

    public static int getStyleId(Context mContext, String name) {
        return mContext.getResources().getIdentifier(name, "style", mContext.getPackageName());
    }

    public static int getLayoutId(Context mContext, String name) {
        return mContext.getResources().getIdentifier(name, "layout", mContext.getPackageName());
    }

    /**
     * Safe to call from any thread because the toast is created through runInMainThread; it uses
     * the context stored by init.
     */
    public static void showToastSafe(final String text) {
        runInMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getContext() , text,Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Private preferences file shared by the helpers here, for example read by checkIntervalTime.
     */
    public static SharedPreferences getSp() {
        SharedPreferences preferences = getContext().getSharedPreferences(SP_KEY_NAME, Context.MODE_PRIVATE);
        return preferences;
    }

    /**
     * Wraps the stream according to a case-insensitive Content-Encoding value: "gzip" adds GZIP
     * decoding, "deflate" adds zlib inflation, and empty or other values are only buffered.
     * GZIPInputStream reads the header on construction, so a bad gzip stream throws IOException
     * here.
     */
    public static BufferedInputStream decodeInputStream(InputStream in, String gzip) throws IOException {
        BufferedInputStream bufferedInputStream;
        if (TextUtils.isEmpty(gzip)) {
            bufferedInputStream = new BufferedInputStream(in);
        } else {
            if (gzip.toLowerCase().equals("gzip")) {
                bufferedInputStream = new BufferedInputStream(new GZIPInputStream(in));
            } else if (gzip.toLowerCase().equals("deflate")) {
                bufferedInputStream = new BufferedInputStream(new InflaterInputStream(in));
            } else {
                bufferedInputStream = new BufferedInputStream(in);
            }
        }
        return bufferedInputStream;
    }

    public static int randomSeed() {
        Random rand = new Random(); //实例化随机数产生器rand
        // Uniform value from 0 to 99 inclusive.
        int j = rand.nextInt(100);
        LogUtils.i("randomSeed seed:" + j);
        return j;
    }


    /**
     * Builds an install report from the SDK's own Ad bean and passes it to the JSON overload. The
     * bean's bundle, when non-empty, replaces the passed package name in both the payload and the
     * pkgname extra. Null context or ad returns without sending.
     */
    public static void sendAdInstall(Context context, Ad adInfo, String packgeName, String adSourceCome) {
        if (context == null) {
            Log.e("adutils", "sendAdInstall context is not null");
            return;
        }
        if (adInfo == null) {
            Log.e("adutils", "sendAdInstall adinfo is not null");
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("request_id", adInfo.request_id);
            jsonObject.put("ad_source_come", adSourceCome);
            jsonObject.put("slot_id", (adInfo.adSlotId));
            String packageName = adInfo.bundle;
            if (!TextUtils.isEmpty(packageName)) {
                packgeName = packageName;
            }
            jsonObject.put("package_name", packgeName);
            Ad.Apk apk = adInfo.apk;
            if (apk != null) {
                String apkVerName = apk.version_name;
                if (!TextUtils.isEmpty(apkVerName)) {
                    // ver_name is written only when non-empty, while ver_code is written whenever
                    // an apk entry exists.
                    jsonObject.put("ver_name", adInfo.apk.version_name);
                }
                jsonObject.put("ver_code", adInfo.apk.version_code);
            }
            jsonObject.put("source_app_pack_name", context.getPackageName());
            jsonObject.put("source_app_pack_ver_name", Config.getAppVersion());
            jsonObject.put("source_app_sdk_ver", "2.03.4");
            long installTime = System.currentTimeMillis();
            jsonObject.put("install_time", installTime);

            // Keys from act_event_content are copied last, so one with the same name, such as
            // slot_id, overwrites the value set above. A failure while copying is caught here so
            // the report is still sent.
            JSONObject jsobj = adInfo.act_event_content;
            if (jsobj != null) {
                try {
                    Iterator it = jsobj.keys();
                    while (it.hasNext()) {
                        String key = (String) it.next();
                        Object value = adInfo.act_event_content.get(key);
                        jsonObject.put(key, value);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            String json = jsonObject.toString();
            LogUtils.i("sendAdInstall jsonObject:" + json);
            sendAdInstall(context, json, packgeName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delivers the payload through ContentResolver.call on mUri with method and arg "adinstall"
     * and extras content and pkgname. Exceptions, such as no provider for the URI, are swallowed,
     * and the result is true on every path.
     */
    public static boolean sendAdInstall(Context context, String json, String packgeName) {
        if (context == null) {
            Log.e("adutils", "sendAdInstall context is not null");
            return true;
        }
        try {
            Bundle bundle = new Bundle();
            bundle.putString("content", json);
            bundle.putString("pkgname", packgeName);
            context.getContentResolver().call(mUri, "adinstall", "adinstall", bundle);
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * Install report for a Baidu native ad labelled "bd". Nothing is sent when the ad has no app
     * package, because the package doubles as the pkgname extra.
     */
    public static void sendAdBDInstall(Context context, NativeResponse adInfo, String request_id, int imp_id, String slot_id) {
        if (context == null) {
            Log.e("adutils", "sendAdInstall context is not null");
            return;
        }
        if (adInfo == null) {
            Log.e("adutils", "sendAdInstall adinfo is not null");
            return;
        }
        try {
            LogUtils.i("sendAdInstall adinfo.getAppPackage():" + adInfo.getAppPackage());
            if (TextUtils.isEmpty(adInfo.getAppPackage())) {
                return;
            }

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("request_id", request_id);
            jsonObject.put("imp_id", imp_id);
            jsonObject.put("ad_source_come", "source_other_sdk");
            jsonObject.put("source_other_sdk_type", "bd");
            jsonObject.put("package_name", adInfo.getAppPackage());
            jsonObject.put("ver_name", (adInfo.getAppVersion()));
            jsonObject.put("slot_id", slot_id);
            LogUtils.i("sendAdInstall adinfo.getAppVersion():" + adInfo.getAppVersion());
            jsonObject.put("source_app_pack_name", context.getPackageName());
            jsonObject.put("source_app_pack_ver_name", Config.getAppVersion());
            jsonObject.put("source_app_sdk_ver", "2.03.4");
            long installTime = System.currentTimeMillis();
            jsonObject.put("install_time", installTime);
            String json = jsonObject.toString();
            LogUtils.i("sendAdInstall jsonObject:" + json);
            sendAdInstall(context, json, adInfo.getAppPackage());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Install report for a Kuaishou native ad labelled "ks", with the same flow and early return
     * on an empty package name as sendAdBDInstall.
     */
    public static void sendAdKSInstall(Context context, KsNativeAd adInfo, String request_id, int imp_id, String slot_id) {
        if (context == null) {
            Log.e("adutils", "sendAdInstall context is not null");
            return;
        }
        if (adInfo == null) {
            Log.e("adutils", "sendAdInstall adinfo is not null");
            return;
        }
        try {
            LogUtils.i("sendAdInstall adinfo.getAppPackage():" + adInfo.getAppPackageName());
            if (TextUtils.isEmpty(adInfo.getAppPackageName())) {
                return;
            }

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("request_id", request_id);
            jsonObject.put("imp_id", imp_id);
            jsonObject.put("ad_source_come", "source_other_sdk");
            jsonObject.put("source_other_sdk_type", "ks");
            jsonObject.put("package_name", adInfo.getAppPackageName());
            jsonObject.put("ver_name", (adInfo.getAppVersion()));
            jsonObject.put("slot_id", slot_id);
            LogUtils.i("sendAdInstall adinfo.getAppVersion():" + adInfo.getAppVersion());
            jsonObject.put("source_app_pack_name", context.getPackageName());
            jsonObject.put("source_app_pack_ver_name", Config.getAppVersion());
            jsonObject.put("source_app_sdk_ver", "2.03.4");
            long installTime = System.currentTimeMillis();
            jsonObject.put("install_time", installTime);
            String json = jsonObject.toString();
            LogUtils.i("sendAdInstall jsonObject:" + json);
            sendAdInstall(context, json, adInfo.getAppPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Install report for a TT native ad built from its compliance info. Nothing is sent when that
     * info or its app name is missing.
     */
    public static void sendAdTTInstall(Context context, TTNativeAd adInfo, String request_id, int imp_id, String slot_id) {
        if (context == null) {
            Log.e("adutils", "sendAdInstall context is not null");
            return;
        }
        if (adInfo == null) {
            Log.e("adutils", "sendAdInstall adinfo is not null");
            return;
        }
        try {
            LogUtils.i("sendAdInstall adinfo.getAppPackage():" + adInfo.getComplianceInfo());
            if (adInfo.getComplianceInfo() == null
                    || TextUtils.isEmpty(adInfo.getComplianceInfo().getAppName())) {
                return;
            }

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("request_id", request_id);
            jsonObject.put("imp_id", imp_id);
            jsonObject.put("ad_source_come", "source_other_sdk");
            jsonObject.put("source_other_sdk_type", "tt");
            // The app name from the compliance info is what goes into package_name here.
            jsonObject.put("package_name", adInfo.getComplianceInfo().getAppName());
            jsonObject.put("ver_name", (adInfo.getComplianceInfo().getAppVersion()));
            jsonObject.put("slot_id", slot_id);
            LogUtils.i("sendAdInstall adinfo.getAppVersion():" + adInfo.getComplianceInfo().getAppVersion());
            jsonObject.put("source_app_pack_name", context.getPackageName());
            jsonObject.put("source_app_pack_ver_name", Config.getAppVersion());
            jsonObject.put("source_app_sdk_ver", "2.03.4");
            long installTime = System.currentTimeMillis();
            jsonObject.put("install_time", installTime);
            String json = jsonObject.toString();
            LogUtils.i("sendAdInstall jsonObject:" + json);
            // The pkgname extra is the decimal hash code of the app name rather than the name
            // itself: "abc" gives "96354".
            sendAdInstall(context, json, "" + adInfo.getComplianceInfo().getAppName().hashCode());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Install report for a native ad object from the com.anythink library, read through its ad
     * material's app info. It returns early when the material, the app info or the app name is
     * missing.
     */
    public static void sendAdTakuInstall(Context context, NativeAd adInfo, String request_id, int imp_id, String slot_id) {
        if (context == null) {
            Log.e("adutils", "sendAdInstall context is not null");
            return;
        }
        if (adInfo == null) {
            Log.e("adutils", "sendAdInstall adinfo is not null");
            return;
        }
        try {
            LogUtils.i("sendAdInstall adinfo.getAppPackage():" + adInfo.getAdMaterial());
            if (adInfo.getAdMaterial() == null || adInfo.getAdMaterial().getAdAppInfo() == null
                    || TextUtils.isEmpty(adInfo.getAdMaterial().getAdAppInfo().getAppName())) {
                return;
            }

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("request_id", request_id);
            jsonObject.put("imp_id", imp_id);
            jsonObject.put("ad_source_come", "source_other_sdk");
            // The source_other_sdk_type label written here is "tt".
            jsonObject.put("source_other_sdk_type", "tt");
            jsonObject.put("package_name", adInfo.getAdMaterial().getAdAppInfo().getAppName());
            jsonObject.put("ver_name", (adInfo.getAdMaterial().getAdAppInfo().getAppVersion()));
            jsonObject.put("slot_id", slot_id);
            LogUtils.i("sendAdInstall adinfo.getAppVersion():" + adInfo.getAdMaterial().getAdAppInfo().getAppVersion());
            jsonObject.put("source_app_pack_name", context.getPackageName());
            jsonObject.put("source_app_pack_ver_name", Config.getAppVersion());
            jsonObject.put("source_app_sdk_ver", "2.03.4");
            long installTime = System.currentTimeMillis();
            jsonObject.put("install_time", installTime);
            String json = jsonObject.toString();
            LogUtils.i("sendAdInstall jsonObject:" + json);
            // As in sendAdTTInstall, the pkgname extra is the app name's hash code in decimal.
            sendAdInstall(context, json, "" + adInfo.getAdMaterial().getAdAppInfo().getAppName().hashCode());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
