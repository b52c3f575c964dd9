/*
 * Reads and drives download tasks kept by a launcher content provider at
 * LauncherDbContract.CONTENT_URI. The four task commands (add, pause, resume, delete) all go
 * through one provider call, with the command name as the method argument. queryDownloadingDb
 * reads every row, turns each into a GPDownloadPo, sorts the rows into in-progress and installed
 * groups, and posts the combined list, with its section offsets, on EventBus. The singleton's
 * constructor stores the ContentResolver in a static field that the other methods use.
 */
package cn.dradaria.neostore.model;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;

import cn.dradaria.neostore.AppContext;
import cn.dradaria.neostore.R;
import cn.dradaria.neostore.db.LauncherDbContract;
import cn.dradaria.neostore.utils.AppStatusChecker;
import cn.dradaria.neostore.utils.NeoLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;

public class LauncherDBManager {
    private static final String TAG = "LauncherDBManager";

    private static LauncherDBManager sInstance;

    /**
     * Set only by the constructor, so the instance methods work only after getInstance has run.
     */
    private static ContentResolver sContentResolver;

    private LauncherDBManager() {
        sContentResolver = AppContext.getInstance().getContentResolver();
    }

    /**
     * Lazy singleton; the class lock ensures a single instance and a single resolver lookup.
     */
    public static LauncherDBManager getInstance() {
        synchronized (LauncherDBManager.class) {
            if (null == sInstance) {
                sInstance = new LauncherDBManager();
            }
        }
        return sInstance;
    }

    /**
     * Maps one row, by column name, to a GPDownloadPo; the icon is decoded only when the blob is
     * non-empty. Any exception, such as a missing column, is logged and yields null, which the
     * caller skips.
     */
    private GPDownloadPo buildFromCursor(final Cursor cursor) {
        NeoLog.d(TAG, "cursor build start.");
        try {
            final String appId = cursor.getString(cursor.getColumnIndex("app_id"));
            final String appName = cursor.getString(cursor.getColumnIndex("title"));
            final String packageName = cursor.getString(cursor.getColumnIndex("pkgname"));
            final String progress = cursor.getString(cursor.getColumnIndex("process"));
            final byte[] appIcon = cursor.getBlob(cursor.getColumnIndex("icon"));
            final String appStatus = cursor.getString(cursor.getColumnIndex("status"));
            final int versionCode  =cursor.getInt(cursor.getColumnIndex("version_code"));

            NeoLog.d(TAG, "cursor build appName:" + appName
                    + " progress:" + progress + " status:" + appStatus);

            GPDownloadPo dbPo = new GPDownloadPo();
            dbPo.setAppId(appId);
            dbPo.setAppName(appName);
            dbPo.setPackageName(packageName);
            dbPo.setProgress(progress);
            dbPo.setStatus(appStatus);
            dbPo.setVersionCode(versionCode);
            if (appIcon != null && appIcon.length > 0) {

                final Bitmap bitmap = BitmapFactory.decodeByteArray(appIcon, 0, appIcon.length);
                dbPo.setAppIcon(new BitmapDrawable(bitmap));
            }
            return dbPo;
        } catch (Exception e) {
            e.printStackTrace();
            NeoLog.error(TAG, "cursor build failed: " + e.toString());
            return null;
        }
    }

    /**
     * Sends one task command to the provider's "taskManage" call. refer and downloadCondition
     * carry the same fixed values for every command.
     */
    private void doDownloadProc(final String method, final String packageName, final int versionCode, final int appId) {
        // Below KITKAT (API 19), nothing is sent; the call is only logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            final ContentProviderClient client = sContentResolver.acquireContentProviderClient(LauncherDbContract.CONTENT_URI);
            if (null != client) {
                Bundle params = new Bundle();
                params.putString("packageName", packageName);
                params.putInt("versionCode", versionCode);
                params.putInt("appId", appId);
                params.putString("refer", "cn.dradaria.neogamecentersdk");
                params.putInt("downloadCondition", 1);
                try {
                    client.call("taskManage", method, params);
                } catch (RemoteException e) {
                    e.printStackTrace();
                } finally {
                    // Releasing in finally frees the client whether or not the call throws.
                    client.release();
                }
            } else {
                NeoLog.e(TAG, "get client error.");
            }
        } else {
            NeoLog.e(TAG, "Build.VERSION.SDK_INT is less then 19.");
        }
    }

    public void deleteDownload(final String packageName, final int versionCode, final int appId) {
        doDownloadProc("delete", packageName, versionCode, appId);
    }

    public void pauseDownload(final String packageName, final int versionCode, final int appId) {
        doDownloadProc("pause", packageName, versionCode, appId);
    }

    public void addDownload(final String packageName, final int versionCode, final int appId) {
        doDownloadProc("add", packageName, versionCode, appId);
    }

    public void resumeDownload(final String packageName, final int versionCode, final int appId) {
        doDownloadProc("resume", packageName, versionCode, appId);
    }

    /**
     * Builds a sectioned list of launcher download rows and posts it; the result is delivered only
     * through EventBus, with the tag below.
     */
    public void queryDownloadingDb() {
        final List<GPDownloadPo> downloadingList = new ArrayList<>();
        final List<GPDownloadPo> installList = new ArrayList<>();

        final Cursor query = sContentResolver.query(LauncherDbContract.CONTENT_URI, null, null, null, null);
        // A null cursor and an empty one are handled alike: both lists stay empty, but the event
        // is still posted.
        if (null != query && query.moveToFirst()) {
            do {
                final GPDownloadPo lpo = buildFromCursor(query);
                if (lpo != null) {
                    NeoLog.d(TAG, "queryDownloading appName = %s appStatus = %s progress = %s", lpo.getAppName(), lpo.getStatus(), lpo.getProgress());
                    // Rows whose status is one of the four in-progress states go to the
                    // downloading group.
                    if (isDownloading(lpo.getStatus())) {
                        downloadingList.add(lpo);
                    } else {
                        // Other rows are kept only if that package is installed at the row's
                        // versionCode; the rest are dropped.
                        if (AppStatusChecker.isAppInstalled(AppContext.getInstance(), lpo.packageName, lpo.getVersionCode())) {
                            installList.add(lpo);
                        }
                    }
                } else {
                    NeoLog.error(TAG, "cursor build null item");
                }
            } while (query.moveToNext());
        } else {
            NeoLog.d(TAG, "cursor query no item.");
        }


        if (null != query) {
            query.close();
        }


        // Flat list with a name-to-offset map. For example, 3 downloading and 2 installed give 5
        // beans and the map {going_on_1 name: 0, has_finished_1 name: 3}. Each bean carries its
        // own section's size (3 or 2) and type 0 or 1, and an empty section adds no map key.
        final ArrayList<GPDownloadBean> all = new ArrayList<>();
        final HashMap<String, Integer> hashMap = new HashMap<>();//key:程序名,value:all当前程序的ID
        int flag = 0; //0表示还在下载；1表示已完成
        if (downloadingList.size() > 0) {
            final String name = AppContext.getAppResources().getString(R.string.going_on_1);
            hashMap.put(name, 0);
            for (int i = 0; i < downloadingList.size(); i++) {
                final GPDownloadBean gpDownloadBean = new GPDownloadBean();
                gpDownloadBean.setBean(downloadingList.get(i));
                gpDownloadBean.setProgramName(name);
                gpDownloadBean.setSize(downloadingList.size());
                gpDownloadBean.setType(flag);
                all.add(gpDownloadBean);
            }
        }
        flag = 1; //1表示已完成
        if (installList.size() > 0) {
            final String name = AppContext.getAppResources().getString(R.string.has_finished_1);
            hashMap.put(name, all.size());
            for (int i = 0; i < installList.size(); i++) {
                final GPDownloadBean gpDownloadBean = new GPDownloadBean();
                gpDownloadBean.setBean(installList.get(i));
                gpDownloadBean.setProgramName(name);
                gpDownloadBean.setSize(installList.size());
                gpDownloadBean.setType(flag);
                all.add(gpDownloadBean);
            }
        }
        final GPDownloadEventData gpDownloadEventData = new GPDownloadEventData(all, hashMap);
        EventBus.getDefault().post(gpDownloadEventData, "tag_query_data_from_launcher_db");
    }

    /**
     * Compares the stored status string with enum names; a null or unknown status counts as not
     * downloading.
     */
    private boolean isDownloading(final String status) {
        boolean isDown = false;
        if (InstallationPackageStatus.STATUS_PAUSE.name().equals(status)
                || InstallationPackageStatus.STATUS_DOWNLOADING.name().equals(status)
                || InstallationPackageStatus.STATUS_CONNECT.name().equals(status)
                || InstallationPackageStatus.STATUS_WAITING.name().equals(status)) {
            isDown = true;
        }
        return isDown;
    }

    /**
     * Payload for the query event: the flattened bean list, the section-name-to-start-index map,
     * and an isGameSpace flag that is false unless set.
     */
    public class GPDownloadEventData {

        public boolean isGameSpace = false;
        private ArrayList<GPDownloadBean> mAll;
        private HashMap<String, Integer> mHashMap;

        public GPDownloadEventData(ArrayList<GPDownloadBean> all, HashMap<String, Integer> hashMap) {
            mAll = all;
            mHashMap = hashMap;
        }

        public ArrayList<GPDownloadBean> getAll() {
            return mAll;
        }

        public void setAll(ArrayList<GPDownloadBean> all) {
            mAll = all;
        }

        public HashMap<String, Integer> getHashMap() {
            return mHashMap;
        }

        public void setHashMap(HashMap<String, Integer> hashMap) {
            mHashMap = hashMap;
        }

        public void setGameSpace(boolean gameSpace) {
            isGameSpace = gameSpace;
        }
    }
}
