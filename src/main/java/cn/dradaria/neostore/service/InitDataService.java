/*
 * Runs a startup sequence on a dedicated HandlerThread each time the service is started. When the
 * start intent carries the restore command, it also reconciles the installed-package list with the
 * rows of the package content provider. onStartCommand queues each intent with its start id, and
 * handleMessage runs handleIntent and then stops that start id. restorePackageInfo loads provider
 * rows into a name-keyed map and walks the installed packages, collecting ContentValues for new or
 * changed ones into one array whose fill count is valueCount. Names it matches leave the map, so
 * any row still in the map is deleted before the array is bulk-inserted.
 */
package cn.dradaria.neostore.service;

import android.app.Service;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.dradaria.neostore.AppContext;
import cn.dradaria.neostore.model.AccountMgr;
import cn.dradaria.neostore.model.PushMessageManage;
import cn.dradaria.neostore.utils.DebugUtils;
import cn.dradaria.neostore.utils.DirectAccessUtils;
import cn.dradaria.neostore.utils.FileChecksumUtils;
import cn.dradaria.neostore.utils.NeoLog;
import cn.dradaria.neostore.controler.ApiController;

import com.android.volley.toolbox.HttpDnsUtils;

import config.AppConfig;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * Runs its startup work on its own worker thread. For CMD_RESTORE_PACKAGE_INFO it also syncs
 * installed-package records into the cn.dradaria.externdevice package provider.
 */
public class InitDataService extends Service {

    private static final String TAG = "InitDataService";
    /**
     * service command extra key.
     */
    public static final String EXTRA_SERVICE_CMD = "serviceCmd";
    /**
     * start restore package info cmd.
     */
    public static final String CMD_RESTORE_PACKAGE_INFO = "restorePackageInfo";

    /**
     * Created in onCreate and bound to the worker looper, so every queued intent is handled off
     * the main thread, one at a time in arrival order.
     */
    private ServiceHandler serviceHandler;
    private Looper looper;
    /**
     * Count of filled slots in the array later passed to bulkInsert. restorePackageInfo and
     * processSystemPackage both advance it, and it is reset at the start of each restore.
     */
    private int valueCount = 0;

    /**
     * iterator system packages.
     *
     * @param info
     *            PackageInfo
     */
    private void processSystemPackage(PackageInfo info,
            HashMap<String, PackageRecord> packageMap,
            ContentValues[] packageList) {
        // Only a package that is both named in DebugUtils.systemPackages and flagged FLAG_SYSTEM
        // produces values. Any other package passed in adds nothing and stays in packageMap, so
        // its provider row, if it has one, is removed by the delete step.
        for (int index = 0; index < DebugUtils.systemPackages.length; index++) {
            if (DebugUtils.systemPackages[index].equals(info.packageName)
                    && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
                if (packageMap.containsKey(DebugUtils.systemPackages[index])) {

                    int dbVersion = packageMap
                            .get(DebugUtils.systemPackages[index]).getVersionCode();
                    long installTime = packageMap
                            .get(DebugUtils.systemPackages[index]).getInstallTime();
                    // A row is rebuilt when the stored version is positive and differs, or when
                    // versions match but no install time was stored. For example, stored 5 with
                    // installed 6 rebuilds; stored 6, installed 6 and time 0 rebuilds; a stored
                    // version of 0 never rebuilds.
                    if ((dbVersion > 0 && dbVersion != info.versionCode)
                            || (dbVersion == info.versionCode && installTime <= 0)) {
                        ContentValues values = buildContentValues(info, 1);
                        if (values != null && values.size() > 0) {
                            // The post-increment shares the write position with
                            // restorePackageInfo, so both fill the same array without overwriting
                            // each other.
                            packageList[valueCount++] = values;
                        }
                    }
                    // Removing the name marks the row as still installed, which keeps it out of
                    // the later delete loop even when nothing new is written.
                    packageMap.remove(info.packageName);

                } else {
                    ContentValues values = buildContentValues(info, 1);
                    if (values != null && values.size() > 0) {
                        packageList[valueCount++] = values;
                    }
                }
            }
        }
    }

    /**
     * Build package information ContentValues.
     *
     * @param packageInfo
     *            packageinfo
     * @return ContentValues
     */
    private ContentValues buildContentValues(PackageInfo packageInfo,
                                             int isSystemApp) {
        // Builds one provider row from the package: label, APK size and checksum, version data,
        // the system flag passed in, and the install path.
        ContentValues localContentValues = new ContentValues();
        try {
            localContentValues.put("version_name",packageInfo.versionName);
            localContentValues.put("app_name", packageInfo.applicationInfo.loadLabel(AppContext
                    .getInstance().getPackageManager()).toString());
            // File.length() yields 0 when the APK path does not exist or cannot be read, so
            // app_size is 0 rather than an error.
            localContentValues.put("app_size",
                   new File(
                            packageInfo.applicationInfo.sourceDir).length());
            localContentValues.put("package_name", packageInfo.packageName);
            localContentValues.put("check_sum", FileChecksumUtils
                   .getChecksum(packageInfo.applicationInfo.sourceDir));
            localContentValues.put("is_system_app", isSystemApp);
            localContentValues.put("version_code", packageInfo.versionCode);
            // The row's install time comes from lastUpdateTime, so an app update also changes this
            // value.
            localContentValues.put("install_time", packageInfo.lastUpdateTime);
            // install_path is put last. If the lookup throws NameNotFoundException, the columns
            // already put are kept and returned, and the callers' size check still accepts that
            // partial row.
            localContentValues.put(
                    "install_path",
                    AppContext.getInstance().getPackageManager()
                            .getApplicationInfo(packageInfo.packageName, 0).sourceDir);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
      // Always a new non-null object, so callers' null checks never fail, and only the size check
      // can reject it.
      return localContentValues;
    }

    private static final int PACKAGE_FLAGS = 12288;

    private class PackageRecord {
        private String packageName;
        private int versionCode;
        private long installTime;

        public long getInstallTime() {
            return this.installTime;
        }

        public String getPackageName2() {
            return this.packageName;
        }

        public int getVersionCode() {
            return this.versionCode;
        }

        public void setInstallTime(long installTime) {
            this.installTime = installTime;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public void setVersionCode(int versionCode) {
            this.versionCode = versionCode;
        }
    }

    /**
     * restore data into resolve.
     */
    private void restorePackageInfo() {

        NeoLog.log(TAG, "restorePackageInfo() start");
        // The counter is an instance field that outlives a single run, so it is zeroed before each
        // restore refills the array.
        valueCount = 0;
        List<PackageInfo> packageInfos = AppContext.getInstance().getPackageManager()
                .getInstalledPackages(0);
        // One slot per installed package; valueCount marks how many of them have been filled.
        ContentValues[] localvalues = new ContentValues[packageInfos.size()];
        HashMap<String, PackageRecord> packagesMap = new HashMap<String, PackageRecord>();
        ContentResolver resolver = AppContext.getInstance().getContentResolver();
        // A null or empty cursor sends control to the else branch, which rebuilds rows from
        // PackageManager alone.
        Cursor cursor = resolver.query(
                Uri.parse("content://cn.dradaria.externdevice/package"), new String[] {
                        "package_name",
                        "version_code",
                        "install_time" }, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            NeoLog.log(TAG, "restorePackageInfo() by database");
            int packageIndex = cursor
                    .getColumnIndexOrThrow("package_name");
            int versionIndex = cursor
                    .getColumnIndexOrThrow("version_code");
            int installIndex = cursor
                    .getColumnIndexOrThrow("install_time");
            do {
                PackageRecord localPackageRecord = new PackageRecord();
                String packageName = cursor.getString(packageIndex);
                localPackageRecord.setPackageName(packageName);
                localPackageRecord
                        .setVersionCode(cursor.getInt(versionIndex));
                localPackageRecord.setInstallTime(cursor
                        .getLong(installIndex));
                // If a name appears in several rows, the last one read replaces the earlier record
                // in the map.
                packagesMap.put(packageName, localPackageRecord);
            } while (cursor.moveToNext());

            for (int index = 0; index < packageInfos.size(); index++) {

                boolean isSystem = false;
                PackageInfo packageInfo = packageInfos.get(index);
                if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    isSystem = true;
                }
                // This app's own package goes through the system path too, so it gets a row only
                // when it is listed and flagged as system; otherwise its stored row is deleted.
                if (isSystem
                        || AppContext.getInstance().getPackageName()
                                .equals(packageInfo.packageName)) {
                    processSystemPackage(packageInfo, packagesMap,
                            localvalues);
                    continue;
                }
                if (packagesMap.containsKey(packageInfo.packageName)) {

                    int dbVersion = packagesMap
                            .get(packageInfo.packageName).getVersionCode();
                    long installTime = packagesMap
                            .get(packageInfo.packageName).getInstallTime();

                    // Same update rule as processSystemPackage, but the row is written with
                    // is_system_app 0.
                    if ((dbVersion > 0 && dbVersion != packageInfo.versionCode)
                            || (dbVersion == packageInfo.versionCode && installTime <= 0)) {
                        ContentValues values2 = buildContentValues(
                                packageInfo, 0);

                        if (values2 != null && values2.size() > 0) {
                            localvalues[valueCount++] = values2;
                        }
                    }
                    packagesMap.remove(packageInfo.packageName);

                } else {
                    // A package the provider has no row for always gets a full row.
                    ContentValues values2 = buildContentValues(
                            packageInfo, 0);

                    if (values2 != null && values2.size() > 0) {
                        localvalues[valueCount++] = values2;
                    }
                }
            }
        } else {
            // With no stored rows the map stays empty, so nothing is deleted. Every listed system
            // package and every non-system package except this app is written.
            NeoLog.log(TAG, "restorePackageInfo by packageManger start");
            for (int index = 0; index < packageInfos.size(); index++) {
                PackageInfo packageInfo = packageInfos.get(index);
                if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    // system packages
                    for (int index2 = 0; index2 < DebugUtils.systemPackages.length; index2++) {
                        if (DebugUtils.systemPackages[index2]
                                .equals(packageInfo.packageName)) {
                            ContentValues values = buildContentValues(
                                    packageInfo, 1);

                            if (values != null && values.size() > 0) {
                                localvalues[valueCount++] = values;
                            }
                        }
                    }

                } else if (!AppContext.getInstance()
                        .getPackageName().equals(packageInfo.packageName)) {
                    // others : NeoStore exculed

                    ContentValues values = buildContentValues(packageInfo, 0);

                    if (values != null && values.size() > 0) {
                        localvalues[valueCount++] = values;
                    }
                }
            }
            NeoLog.log(TAG, "restorePackageInfo by packageManger end");

        }
        // The cursor is closed only after both branches have finished reading it.
        if (null != cursor) {
            cursor.close();
        }
        // delete remaining records
        if (packagesMap.size() > 0) {
            Collection<String> packageNames = packagesMap.keySet();
            for (String packageName : packageNames) {
                resolver.delete(Uri.parse("content://cn.dradaria.externdevice/package"),
                        "package_name" + " = ?",
                        new String[] { packageName });
            }
        }

        // Rows are inserted only after the deletes, so a stale row is removed before the new batch
        // is written.
        int result = resolver.bulkInsert(
                Uri.parse("content://cn.dradaria.externdevice/package"), localvalues);

        NeoLog.log(TAG, "restorePackageInfo()-end->result:" + result);
    }

    /**
     * handle Intent in background thread.
     *
     * @param intent
     *            intent
     */
    protected void handleIntent(Intent intent) {
        // A null intent, as on a sticky restart, skips the whole sequence.
        if (intent != null) {
            DebugUtils.init();
            AppConfig.getInstance().requestConfig();

            ApiController.getInstance().request("");

            final String action = intent.getStringExtra(EXTRA_SERVICE_CMD);
            if (TextUtils.equals(action, CMD_RESTORE_PACKAGE_INFO)) {
                // Exceptions from the restore are only printed, so the network and scheduling
                // steps below still run.
                try {
                    restorePackageInfo();
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
            HttpDnsUtils.preResolveHosts();
            if(AppConfig.getInstance().isSupportDirectAccess()){
                DirectAccessUtils.init(InitDataService.this);
            }
            //关闭已连接设备呼吸灯
            PushMessageManage.closeBrathingLamp();
            // 初始化定时任务
            AutoUpdateJobService.scheduleJob(getApplicationContext());
           }
    }

    /**
     * @see android.app.Service#onBind(android.content.Intent)
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // autoLogin is called on the main thread, before the worker thread exists.
        AccountMgr.getInstance().autoLogin();
        HandlerThread thread = new HandlerThread(InitDataService.class.getSimpleName());
        thread.start();
        // getLooper() blocks until the new thread has prepared its looper, so the handler below
        // always has a live looper.
        looper = thread.getLooper();
        serviceHandler = new ServiceHandler(looper);
    }

    @Override
    public void onDestroy() {
        // Looper.quit() drops messages still queued, so intents not yet handled are discarded when
        // the service is destroyed.
        looper.quit();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent travels as msg.obj. startId is attached so the handler can stop this request.
        Message msg = serviceHandler.obtainMessage();
        msg.obj = intent;
        msg.arg1 = startId;
        serviceHandler.sendMessage(msg);
        // The base Service implementation returns a sticky result, so the system may restart the
        // service with a null intent.
        return super.onStartCommand(intent, flags, startId);
    }

    private final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            handleIntent((Intent) msg.obj);
            // The service stops only once the most recent start request has been handled; the
            // worker thread ends in onDestroy.
            stopSelf(msg.arg1);
        }
    }
}
