/*
 * Answers questions about installed apps, APK files and the device through the app-wide context
 * from ContextHolder and the PackageManager. Most lookups catch their own failures and return a
 * fallback instead of throwing: null, false, -1, 0, "unknown" or an empty list. getAbiType is the
 * one ABI probe, and getAbiFlag and isAbi64 reduce its answer to a number or a boolean. Where an
 * API changed, the code branches on Build.VERSION.SDK_INT, using the PackageInfoFlags overloads
 * from TIRAMISU on. Errors go to NeoLog under this class's tag.
 */
package cn.dradaria.neostore.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import cn.dradaria.downloadlib.model.DownloadFacade;
import cn.dradaria.downloadlib.model.InstallationPackage;
import cn.dradaria.device.ui2.ghandle.model.AppInfo;
import cn.dradaria.neostore.ContextHolder;

import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 应用工具类
 */
public class AppUtils {
     private static final String TAG="AppUtils";
     /**
      * Public and mutable. getSocModel returns this value whenever Build.SOC_MODEL can't be read
      * by reflection.
      */
     public static String defaultSocModel = "unKnow";

    /**
     * 应用是否能够打开
     * 
     * @param appPkg
     * @return
     */
    public static boolean isAppLaunchable(String appPkg) {
        // Any exception from the lookup counts the same as a package with no launch intent, so the
        // method returns false rather than throwing.
        Intent intent = null;
        try {
            intent = ContextHolder.getAppContext().getPackageManager().getLaunchIntentForPackage(appPkg);
        } catch (Exception e) {
            intent = null;
            e.printStackTrace();
        }

        return null != intent;
    }

    /**
     * Returns "32", "64" or "unknown", and never null; a null or empty name returns "unknown"
     * before PackageManager is touched. It first reads the primaryCpuAbi field of ApplicationInfo
     * by reflection. When that field is empty it falls back to the native library directory path.
     */
    public static String getAbiType(String packageName) {
        if(TextUtils.isEmpty(packageName)){
            return "unknown";
        }
        String abi="unknown";
        PackageManager pManager = ContextHolder.getAppContext().getPackageManager();
        if (pManager != null) {
            try{
            ApplicationInfo info = pManager.getApplicationInfo(packageName, 0);

            if (info != null) {
                    // Any "64" in the ABI string decides the result. For example, "arm64-v8a"
                    // gives "64" and "armeabi-v7a" gives "32".
                    Field primaryCpuAbi = info.getClass().getDeclaredField("primaryCpuAbi");
                    String pAbi = (String)primaryCpuAbi.get(info);
                    //pAbi--32:armeabi-v7a,armeabi  64:arm64-v8a
                    if(!TextUtils.isEmpty(pAbi)) {
                        if(!pAbi.contains("64")){
                            abi="32";
                        }else{
                            abi="64";
                        }
                    }else {
                        // Only the end of the path is checked here. For example, ".../lib/arm64"
                        // gives "64" and ".../lib/arm" gives "32".
                        Field nativeLibraryDir = info.getClass().getDeclaredField("nativeLibraryDir");
                        String libDir = (String) nativeLibraryDir.get(info);
                        if (!TextUtils.isEmpty(libDir)) {
                            if( !libDir.endsWith("64")){
                                abi="32";
                            }else{
                                abi="64";
                            }
                        }

                    }

            }
            }catch(PackageManager.NameNotFoundException e){
                // Each failure path, including an unknown package, leaves abi as "unknown" and
                // falls through to the final log and return.
                NeoLog.errorWithTag(TAG,"getAbiInfo NameNotFoundException:"+e.getMessage());
            }catch(NoSuchFieldException e){
                NeoLog.errorWithTag(TAG,"getAbiInfo NoSuchFieldException:"+e.getMessage());
            }catch(IllegalAccessException e){
                NeoLog.errorWithTag(TAG,"getAbiInfo IllegalAccessException:"+e.getMessage());
            }catch (Exception e){
                NeoLog.errorWithTag(TAG,"getAbiInfo Exception:"+e.getMessage());
            }
        }
        NeoLog.infoWithTag(TAG, "getAbiInfo packageName:" + packageName+",abi:"+abi);
        return abi;
    }

    /**
     * Returns the app's own version code, taken from CommonUtils3, and reports nothing about
     * cores.
     */
    public static int getCoreCount() {
        return  CommonUtils3.getAppVersionCode();
    }

    /**
     * Returns the app's own version name from CommonUtils3.
     */
    public static String getDeviceIdentifier() {
        return CommonUtils3.getAppVersionName(ContextHolder.getAppContext());

    }

    /**
     * Maps "64" to 1 and maps both "32" and "unknown" to 0, so callers can't tell an unknown ABI
     * from a 32-bit one.
     */
    public static int getAbiFlag(String packageName) {
        String abiType = getAbiType(packageName);
        if (TextUtils.equals(abiType, "64")) {
            return 1;
        }
        return 0;
    }

    
    public static List<PackageInfo> getInstalledPackages() {
        // Starts as an empty list so that a failed query returns an empty list rather than null.
        List<PackageInfo> apps=new ArrayList<>();
        try {
            Context applicationContext = ContextHolder.getAppContext().getApplicationContext();
            PackageManager packageManager = applicationContext.getPackageManager();
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                apps = packageManager.getInstalledPackages(PackageManager.PackageInfoFlags.of(0));
            }else{
                apps = packageManager.getInstalledPackages(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return apps;
    }
    /**
     * 
     * @param packageName
     * @return PackageInfo (with PackageManager.GET_META_DATA)
     * @throws PackageManager.NameNotFoundException
     */
    public static PackageInfo getPackageInfo3(String packageName)
            throws PackageManager.NameNotFoundException {
        // GET_META_DATA makes the result's applicationInfo carry the manifest meta-data Bundle. An
        // uninstalled package raises NameNotFoundException to the caller instead of returning
        // null.
        PackageManager pm = ContextHolder.getAppContext().getPackageManager();
        PackageInfo info=null;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            info = pm.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(PackageManager.GET_META_DATA));
        }else{
            info = pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
        }
        return info;
    }

    /**
     * 获取安装包未安装信息
     *
     * @param installationPackagePath
     * @return
     * @throws PackageManager.NameNotFoundException
     */
    public static PackageInfo getArchivePackageInfo(String installationPackagePath)
            throws PackageManager.NameNotFoundException {
        // Parses the APK file at the given path without installing it. The platform returns null
        // when the file can't be parsed.
        PackageManager pm = ContextHolder.getAppContext().getPackageManager();
        PackageInfo info=null;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            info = pm.getPackageArchiveInfo(installationPackagePath, PackageManager.PackageInfoFlags.of(PackageManager.GET_META_DATA));
        }else{
            info = pm.getPackageArchiveInfo(installationPackagePath, PackageManager.GET_META_DATA);
        }
        return info;
    }

    public static Signature[] getSigningSignatures(String packageName) {
        // Returns null when the package is missing or the lookup fails. API 33 and up use the
        // flags object, API 29 to 32 use GET_SIGNING_CERTIFICATES, and API 28 and below use the
        // legacy GET_SIGNATURES array. For example, on API 28 the last branch runs, because the
        // middle test is strictly greater than P.
        PackageManager pm = ContextHolder.getAppContext().getPackageManager();
        Signature[] signatures = null;
        try {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                signatures = pm.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(PackageManager.GET_SIGNING_CERTIFICATES)).signingInfo.getApkContentsSigners();
            }else if(Build.VERSION.SDK_INT > Build.VERSION_CODES.P){
                signatures = pm.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES).signingInfo.getApkContentsSigners();
            }else{
                signatures = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;

            }
        } catch (Exception e) {
            NeoLog.errorWithTag(TAG,e.getMessage());
        }
        return signatures;
    }

    public static Signature[] getPackageSignatures(String packageName) {
        // Always uses the legacy GET_SIGNATURES flag whatever the API level, and returns null on
        // any failure.
        PackageManager pm = ContextHolder.getAppContext().getPackageManager();
        Signature[] signatures = null;
        try {
            signatures = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
        } catch (Exception e) {
            NeoLog.errorWithTag(TAG,e.getMessage());
        }
        return signatures;
    }
    /**
     * 获取SOC型号
     */
    public static String getSocModel() {
        // Build.SOC_MODEL exists only from API 31, so it is read by reflection. On older releases
        // the NoSuchFieldException path keeps defaultSocModel.
        String socModel = defaultSocModel;
        try {
            Field field = Build.class.getField("SOC_MODEL");
            if (field != null) {
                // The field is static, so the object passed to get is ignored.
                socModel = (String) field.get(Build.class);
            }
        } catch (IllegalAccessException e) {
            NeoLog.info("getSoc IllegalAccessException "+e.getMessage());
        } catch (NoSuchFieldException e) {
            NeoLog.info("getSoc NoSuchFieldException "+e.getMessage());
        } catch (Exception e) {
            NeoLog.info("getSoc Exception "+e.getMessage());
        }
        NeoLog.info("getSoc:" + socModel);

        return socModel;
    }
    /**
     * Reads the integer meta-data entry "unique_key" from this app's own manifest. A missing key
     * makes Bundle.getInt return 0. An application with no meta-data at all throws on the null
     * Bundle, which the catch also turns into 0.
     */
    public static int getUniqueKey(){
        Context context = ContextHolder.getAppContext();
        int unique_key=0;
        PackageManager pManager = context.getPackageManager();
        if (pManager != null) {
            try{

                ApplicationInfo info = pManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (info != null) {
                    unique_key=info.metaData.getInt("unique_key");
                }
            }catch (Exception ex){
                unique_key = 0;
            }
        }
        return unique_key;
    }
    /**
     * Returns -1 when the package isn't installed or the lookup fails. From Q on, the long version
     * code is returned; below Q, the int versionCode field is used.
     */
    public static long getVersionCode(String packageName){
        try {
            PackageInfo packageInfo = AppUtils.getPackageInfo3(packageName);
            int sdkInt = Build.VERSION.SDK_INT;
            if(sdkInt>=Build.VERSION_CODES.Q){
                return packageInfo.getLongVersionCode();
            }else{
                return packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            NeoLog.errorWithTag(TAG,"getVersionCode NameNotFoundException"+e.getMessage());
        } catch (Exception e) {
            NeoLog.errorWithTag(TAG,"getVersionCode Exception"+e.getMessage());
        }
        return -1;
    }

    /**
     * Reads the APK as a zip, entry by entry, and stops at the first name starting with
     * "lib/arm64", such as "lib/arm64-v8a/libx.so". An unreadable or missing file is logged and
     * gives false.
     */
    public static boolean hasArm64Lib(String apkPath){
        boolean has = false;
        try{
           ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(apkPath));
           ZipEntry zipEntry;
           while((zipEntry=zipInputStream.getNextEntry()) != null) {
              String entryName = zipEntry.getName();
              //获取到lib开头的文件
              if(entryName.startsWith("lib/arm64")) {
                  has = true;
                  break;
              }
           }
           zipInputStream.close();

       }catch (IOException ex){
           NeoLog.infoWithTag(TAG, "isApkSupport64:" + ex.getMessage());
       }
        return has;
    }

    /**
     * Uses the caller's context rather than ContextHolder. Any exception, including
     * NameNotFoundException, means not installed.
     */
    public static   boolean isPackageInstalled(Context context, String packageName) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            if (packageInfo != null) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    public static boolean isPackageInstalledWithVersion(Context context,String packageName,int  versionCode ){
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName,0);
            // Installed counts only when the int versionCode is at least the required one. For
            // example, installed 120 against a required 100 gives true, and 99 gives false.
            if (packageInfo != null &&packageInfo.versionCode>=versionCode) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * Any exception from getPackageInfo3, such as an unknown name, becomes false.
     */
    public static boolean hasPackageInfo(String packageName) {
        try {
            PackageInfo packageInfo = AppUtils.getPackageInfo3(packageName);
            return packageInfo != null;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * True only when the download layer has a record for this package name and that record reports
     * isFinished. An empty name, an exception or a missing record all give false.
     */
    public static boolean isInstallationPackageReady(String packageName) {
        if(TextUtils.isEmpty(packageName)){
            return false;
        }
        InstallationPackage installationPackage;
        try {
            installationPackage = DownloadFacade.getInstance().getPackageByName(packageName);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // The first argument contains "%", so NeoLog treats it as the format and formats it with
        // packageName and then installationPackage.
        NeoLog.debugWithTag(" packageName %s \uff0cinstallationPackage %s", packageName,installationPackage);
        return installationPackage != null && installationPackage .isFinished();
    }

    /**
     * Gives the same answer as getAbiFlag(packageName) == 1.
     */
    public static boolean isAbi64(String packageName){
        String abi_type = getAbiType(packageName);
        String  abi_64="64";
        return abi_64.equals(abi_type);
    }

    /**
     * 判断App是否在后台
     * @param context
     * @return isOK
     */
    public static boolean isAppInForeground(Context context){
        // Looks for the running process whose name equals this app's package name. It returns true
        // when that process's importance is anything other than IMPORTANCE_FOREGROUND. It returns
        // false when the process is foreground or isn't in the list.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessInfoList = activityManager.getRunningAppProcesses();
        Iterator<ActivityManager.RunningAppProcessInfo> it = appProcessInfoList.iterator();

        while (it.hasNext()) {
            ActivityManager.RunningAppProcessInfo appInfo = it.next();
            NeoLog.infoWithTag(" running process %s importance is %d ", appInfo.processName,appInfo.importance);

            if(TextUtils.equals(appInfo.processName, context.getPackageName())) {
                if (appInfo.importance!= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    NeoLog.debug( " app in background");
                    return true;
                } else {
                    NeoLog.debug(" app not background");
                    break;
                }

            }


        }
        return false;
    }

    public static boolean isBit64SocListed() {
        String currentSoc = getSocModel();
        List<String> bit64SOCList = new ArrayList<>();
        return !TextUtils.isEmpty(currentSoc) && bit64SOCList.contains(currentSoc);
    }

    /**
     * A null context is refused up front with an error log. Otherwise the check is the same
     * SOC-list membership test as isBit64SocListed.
     */
    public static boolean isBit64SocListedWithContext(Context context){
        if(null == context){
            NeoLog.errorWithTag(TAG, "isSpecificBiteType64Soc with null context,return false");
            return false;
        }
        String currentSoc = getSocModel();
        List<String> bit64SOCList = new ArrayList<>();
        if(TextUtils.isEmpty(currentSoc) || !bit64SOCList.contains(currentSoc)){
            return false;
        }
        return true;

    }

    public static boolean is64BitDevice(){
        // SUPPORTED_ABIS is ordered by preference, so only the first entry decides. For example,
        // "arm64-v8a" gives true and "armeabi-v7a" gives false.
        String abi= Build.SUPPORTED_ABIS[0];
        if (TextUtils.isEmpty(abi) || !abi.contains("64")){
           return  false;
        }else {
            return true;
        }
    }

    /**
     * 是否权限管理机制升级，6.0
     */
    public static boolean isCrossingMarshmallow(int newSdk, int oldSdk) {
        // True only for a move from below API 23 to 23 or above, with oldSdk > 0 treating 0 or
        // negative as unknown. For example, 22→23 gives true, 0→23 gives false and 23→24 gives
        // false.
        return (oldSdk > 0 && newSdk >= Build.VERSION_CODES.M && oldSdk < Build.VERSION_CODES.M);
    }

    public static   void launchApp(String packageName) {
        try {
            // When the package has no launch intent, intent is null and startActivity throws. The
            // empty catch swallows that, so the call does nothing.
            Intent intent = ContextHolder.getAppContext().getPackageManager().getLaunchIntentForPackage(packageName);
            ContextHolder.getAppContext().startActivity(intent);
        } catch (Exception ex) {
        }
    }

    public static   void launchAppWithBundle(String packageName, Bundle bd) {
        try {
            // Extras are added before the start. A null intent fails at putExtras and is swallowed
            // the same way as in launchApp.
            Intent intent = ContextHolder.getAppContext().getPackageManager().getLaunchIntentForPackage(packageName);
            intent.putExtras(bd);
            ContextHolder.getAppContext().startActivity(intent);
        } catch (Exception ex) {
        }
    }

    /**
     * Every app with a launcher entry, one entry per package, with its icon and label.
     */
    public static ArrayList<AppInfo> getInstalledApps(Context context) {
        PackageManager pm = context.getPackageManager();
        // Queries activities for MAIN plus LAUNCHER, so only packages with a launcher entry
        // appear.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> entries = pm.queryIntentActivities(launcher, 0);
        ArrayList<AppInfo> apps = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (ResolveInfo entry : entries) {
            String packageName = entry.activityInfo.packageName;
            // HashSet.add returns false for a package already seen. This keeps only the first
            // activity, in query order, for packages with several launcher entries.
            if (!seen.add(packageName)) {
                continue;
            }
            apps.add(new AppInfo(entry.loadIcon(pm), String.valueOf(entry.loadLabel(pm)), packageName, 0));
        }
        return apps;
    }

    /**
     * Where the app-list permission is denied, the system shows this app only its own package:
     * no other launchable app is then visible.
     */
    public static boolean hasFewInstalledApps(Context context) {
        // Returns true when every visible launcher app is this app itself, and also when the list
        // is empty. For example, [own] gives true, while [own, other] gives false at the first
        // foreign package.
        String own = context.getPackageName();
        for (AppInfo app : getInstalledApps(context)) {
            if (!own.equals(app.getPackageName())) {
                return false;
            }
        }
        return true;
    }
}
