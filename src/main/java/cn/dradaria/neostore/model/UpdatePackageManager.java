package cn.dradaria.neostore.model;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import cn.dradaria.neostore.AppContext;
import cn.dradaria.neostore.data.DownloadUrl;
import cn.dradaria.neostore.data.VersionBean;
import cn.dradaria.neostore.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePackageManager {
    private static final String TAG = "UpdatePackageManager";

    public static final int STATUS_NORMAL = 0;
    public static final int STATUS_IGNORE =1;
    private static UpdatePackageManager mInstance;

    private UpdatePackageManager() {
    }

    /**
     * Created lazily under the class lock so concurrent callers share one instance.
     */
    public static UpdatePackageManager getInstance() {
        synchronized (UpdatePackageManager.class) {
            if (mInstance == null) {
                mInstance = new UpdatePackageManager();
            }
            return mInstance;
        }
    }

    public PagingModelGroup<Version> queryUpdateList() {
        Logger.info(TAG, "queryUpdateList start");
        PagingModelGroup<Version> versionGroup = null;
        ContentResolver contentResolver = AppContext.getInstance().getContentResolver();
        // Rows not ignored whose is_compatible is 0.
        String selection = "is_ignore !=? AND is_compatible =?";
        String[] selectionArgs = new String[]{String.valueOf(STATUS_IGNORE), String.valueOf(0)};
        Cursor result = contentResolver.query(Uri.parse("content://cn.dradaria.externdevice/updatesofts"), null, selection,
                selectionArgs, null);
        // The cursor is closed in finally even if building the list throws.
        try {
            versionGroup = buildVersionListFromCursor(result);
        } finally {
            if (result != null) {
                result.close();
            }
            Logger.info(TAG, "queryUpdateList: end ");
        }
        return versionGroup;
    }

    /**
     * update update app ignore status 
     * @param packageName package name
     * @param ignoreStatus ignore status
     */
    public void updateItemIgnoreStatus(String packageName, int ignoreStatus) {
        String whereStr = "package_name = ?";
        // A null packageName becomes the text "null" and matches only rows holding that text.
        String[] whereArgs = new String[]{String.valueOf(packageName)};
        ContentResolver contentResolver = AppContext.getInstance().getContentResolver();
        ContentValues cv = new ContentValues();
        cv.put("is_ignore", ignoreStatus);
        contentResolver.update(Uri.parse("content://cn.dradaria.externdevice/updatesofts"), cv, whereStr, whereArgs);
    }

    public PagingModelGroup<Version> queryIgnoreUpdateList() {
        Logger.verbose(TAG, "queryIgnoreUpdateList ");
        PagingModelGroup<Version> versionGroup = null;
        ContentResolver contentResolver = AppContext.getInstance().getContentResolver();
        // Ignored rows whose is_compatible is 0.
        String selection = "is_ignore =? AND is_compatible =?";
        String[] selectionArgs = new String[]{String.valueOf(STATUS_IGNORE), String.valueOf(0)};
        Cursor result = contentResolver.query(Uri.parse("content://cn.dradaria.externdevice/updatesofts"), null, selection,
                selectionArgs, null);
        try {
            versionGroup = buildVersionListFromCursor(result);
        } finally {
            if (result != null) {
                result.close();
            }
        }
        return versionGroup;
    }

    public PagingModelGroup<Version> queryCompatibleUpdateList() {
        Logger.verbose(TAG, "queryCompatibleUpdateList ");
        PagingModelGroup<Version> versionGroup = null;
        ContentResolver contentResolver = AppContext.getInstance().getContentResolver();
        // Rows whose is_compatible is 1, ignored or not.
        String selection = "is_compatible =?";
        String[] selectionArgs = new String[]{String.valueOf(1)};
        Cursor result = contentResolver.query(Uri.parse("content://cn.dradaria.externdevice/updatesofts"), null, selection,
                selectionArgs, null);
        try {
            versionGroup = buildVersionListFromCursor(result);
        } finally {
            if (result != null) {
                result.close();
            }
        }
        return versionGroup;
    }

    private PagingModelGroup<Version> buildVersionListFromCursor(Cursor cursor) {
        List<Version> versionList = new ArrayList<Version>();
        // Tags every item's inherited properties with appParentType "UpdateList".
        PagingModelGroup<Version> versionGroup = new PagingModelGroup<Version>() {
            @Override
            protected JSONObject generateGroupHeritedProperty(JSONObject extra) {
                try {
                    extra.put("appParentType", "UpdateList");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return  extra;
            }
        };
        // A null or empty cursor yields an empty group with total count 0.
        if (cursor != null && cursor.moveToFirst()) {
            // A missing column throws IllegalArgumentException before any row is read. It is not
            // caught here.
            int packageNameIndex = cursor.getColumnIndexOrThrow("package_name");
            int appNameIndex = cursor.getColumnIndexOrThrow("_name");
            int versionCodeIndex = cursor.getColumnIndexOrThrow("version_code");
            int versionNameIndex = cursor.getColumnIndexOrThrow("version_name");
            int versionDesIndex = cursor.getColumnIndexOrThrow("version_des");
            int extraIndex = cursor.getColumnIndexOrThrow("extra");
            int imgUrlIndex = cursor.getColumnIndexOrThrow("img_url");
            int rateIndex = cursor.getColumnIndexOrThrow("update_rate");
            int versionIdIndex = cursor.getColumnIndexOrThrow("versionId");
            int fileSizeIndex = cursor.getColumnIndexOrThrow("file_size");
            int patchUrlIndex = cursor.getColumnIndexOrThrow("patch_url");
            int patchSizeIndex = cursor.getColumnIndexOrThrow("file_patch_size");
            int apkUrlIndex = cursor.getColumnIndexOrThrow("apk_url");
            // Reads the same column as fileSizeIndex, and setUpdateTime below also receives
            // file_size.
            int apkSizeIndex = cursor.getColumnIndexOrThrow("file_size");
            int md5Index = cursor.getColumnIndexOrThrow("check_sum");
            do {
                try {
                    VersionBean versionBean = new VersionBean();
                    // Columns go into differently named fields: package name into versionName, app
                    // name into shareUrl, version_code into sdkVersion, version_name into
                    // packageName, and version_des into category. Other classes read them back by
                    // these field names.
                    String packageName = cursor.getString(packageNameIndex);
                    versionBean.setVersionName(packageName);
                    versionBean.setShareUrl(cursor.getString(appNameIndex));
                    versionBean.setSdkVersion(cursor.getInt(versionCodeIndex));
                    versionBean.setPackageName(cursor.getString(versionNameIndex));
                    versionBean.setCategory(cursor.getString(versionDesIndex));
                    versionBean.setExtraJson(cursor.getString(extraIndex));
                    Icon icon = new Icon();
                    icon.setIcon_Px78(cursor.getString(imgUrlIndex));
                    versionBean.setIcon(icon);
                    versionBean.setRating(cursor.getInt(rateIndex));
                    versionBean.setVersionCode(cursor.getInt(versionIdIndex));
                    DownloadUrl downloadUrl = new DownloadUrl();
                    // A non-empty patch url wins with url type 1. Otherwise the full apk url is
                    // used with type 0.
                    if (!TextUtils.isEmpty(cursor.getString(patchUrlIndex))){
                        downloadUrl.setUrl(cursor.getString(patchUrlIndex));
                        downloadUrl.setSize(cursor.getLong(patchSizeIndex));
                        downloadUrl.setUrlType(1);
                    } else {
                        downloadUrl.setUrl(cursor.getString(apkUrlIndex));
                        downloadUrl.setSize(cursor.getLong(apkSizeIndex));
                        downloadUrl.setUrlType(0);
                    }
                    downloadUrl.setCheckSum(cursor.getString(md5Index));
                    versionBean.setDownloadUrl(downloadUrl);
                    versionBean.setUpdateTime(cursor.getLong(fileSizeIndex));

                    PackageManager pm = AppContext.getInstance().getPackageManager();
                    // Throws NameNotFoundException when the package is not installed. The row is
                    // then logged and skipped.
                    PackageInfo packInfo = pm.getPackageInfo(packageName, 0);
                    int installVersionCode = packInfo.versionCode;
                    // Keeps only strictly newer offers: installed 120 against offered 120 is
                    // skipped, 121 is kept. continue still runs moveToNext() in the do-while.
                    if (installVersionCode >= versionBean.getSdkVersion()) {
                        continue;
                    }

                    // Stores the installed version name and code next to the offered ones.
                    versionBean.setSummary(packInfo.versionName);
                    versionBean.setBuildCode(packInfo.versionCode);
                    Version version = new Version(versionBean);
                    versionList.add(version);
                } catch (PackageManager.NameNotFoundException e) {
                    Logger.info(TAG, e.getMessage());
                }
            } while (cursor.moveToNext());
        }
        // Counts only the rows kept after filtering, not the cursor rows.
        versionGroup.setTotalCount(versionList.size());
        versionGroup.setList(versionList);
        return versionGroup;
    }
}
