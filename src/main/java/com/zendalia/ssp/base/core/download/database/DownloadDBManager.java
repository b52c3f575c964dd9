/*
 * Keeps download records and per-package install failure counts in SQLite behind one shared
 * instance. Every database use goes through openDatabase and is matched by closeDatabase, which
 * count openings so one writable connection is shared while any call uses it and is closed when
 * the count returns to zero. Download rows are written whole by add, found by down_url for update,
 * deleteTracker and delete, and read back as DownloadItem objects by query after expired rows are
 * purged. Failed installs build up a count per package through recordInstallFailedInfo until
 * getInstallFailedInfo reports them as JSON and empties the table.
 */
package com.zendalia.ssp.base.core.download.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zendalia.ssp.base.core.download.bean.DownloadItem;
import com.zendalia.ssp.base.utils.FileUtils;
import com.zendalia.ssp.base.utils.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONStringer;

public class DownloadDBManager {

    private static DownloadDBManager mInstance;

    /**
     * Counts opens not yet closed: the connection is opened when the count goes from 0 to 1 and
     * closed when it returns to 0.
     */
    private AtomicInteger mOpenCounter = new AtomicInteger();
    private SQLiteDatabase mDatabase = null;
    private SQLiteOpenHelper mDatabaseHelper = null;

    private DownloadDBManager(Context context) {
        mDatabaseHelper = new DownloadDBHelper(context);
    }

    /**
     * The context is used only by the first call; later calls return the same instance whatever
     * context they pass.
     */
    public synchronized static DownloadDBManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new DownloadDBManager(context);
        }
        return mInstance;
    }

    /**
     * Only the first of overlapping opens asks the helper for the writable database, and later
     * ones reuse mDatabase. Each call must be paired with exactly one closeDatabase.
     */
    private synchronized SQLiteDatabase openDatabase() {
        if (mOpenCounter.incrementAndGet() == 1) {
            mDatabase = mDatabaseHelper.getWritableDatabase();
        }
        return mDatabase;
    }

    private synchronized void closeDatabase() {
        // With two nested opens, the first close only lowers the count to 1, and the second one
        // closes the connection.
        if (mOpenCounter.decrementAndGet() == 0) {
            if (mDatabase != null) {
                mDatabase.close();
            }
        }
    }

    /**
     * Runs in two steps, each with its own open and close: a transaction that deletes expired
     * rows, then a read of every remaining row. A failed purge is logged and the read still runs,
     * and a failure while reading returns the items built so far.
     */
    public synchronized ArrayList<DownloadItem> query() {
        SQLiteDatabase db = null;
        try {
            db = openDatabase();
            db.beginTransaction();
            long time = System.currentTimeMillis();
            // add stores start_time from System.currentTimeMillis(), so the age is in
            // milliseconds: a row started at 1000 with expiration 500 is deleted at time 1600,
            // since 600 > 500.
            String sql = " ? - start_time > download_expiration_time";
            db.delete("download_info",sql,new String[]{"" + time});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                if (db.inTransaction()) {
                    db.endTransaction();
                }
                closeDatabase();
            }
        }
        ArrayList<DownloadItem> items = new ArrayList<DownloadItem>();
        Cursor cursor = null;
        try {
            String[] queryColumns = new String[]{
                    "desc",
                    "size",
                    "down_path",
                    "down_url",
                    "e_tag",
                    "file_state",
                    "download_expiration_time",
                    "name",
                    "downloaded_tracker",
                    "open_tracker",
                    "installed_tracker",
                    "click_tracker",
                    "deep_link_tracker",
                    "deep_link_path",
                    "net_type"
            };
            cursor = openDatabase().query("download_info", queryColumns,
                    null, null, null, null, null);
            // An empty table skips the loop, and an empty list is returned.
            if (cursor.moveToFirst()) {
                do {
                    DownloadItem item = new DownloadItem();
                    item.setDescription(cursor.getString(cursor.getColumnIndex("desc")));
                    // size is loaded as the item's expected total length, which DownloadProcessor
                    // compares with the bytes written.
                    item.setCurrentFileSize(cursor.getInt(cursor.getColumnIndex("size")));
                    item.setSavePath(cursor.getString(cursor.getColumnIndex("down_path")));
                    item.setDownLoadUrl(cursor.getString(cursor.getColumnIndex("down_url")));
                    item.seteTag(cursor.getString(cursor.getColumnIndex("e_tag")));
                    item.setCurrentState(cursor.getInt(cursor.getColumnIndex("file_state")));
                    item.setExpirationTime(cursor.getInt(cursor.getColumnIndex("download_expiration_time")));
                    item.setName(cursor.getString(cursor.getColumnIndex("name")));
                    item.setDownloadedTracker(cursor.getString(cursor.getColumnIndex("downloaded_tracker")));
                    item.setOpenTracker(cursor.getString(cursor.getColumnIndex("open_tracker")));
                    item.setDeepLinkTracker(cursor.getString(cursor.getColumnIndex("deep_link_tracker")));
                    item.setDeepLink(cursor.getString(cursor.getColumnIndex("deep_link_path")));
                    item.setInstalledTracker(cursor.getString(cursor.getColumnIndex("installed_tracker")));
                    item.setClickTracker(cursor.getString(cursor.getColumnIndex("click_tracker")));
                    int tag = cursor.getInt(cursor.getColumnIndex("net_type"));
                    item.setmIsSilentInstall((tag == 1));//如果是1 代表静默安装
                    items.add(item);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            FileUtils.close(cursor);
            closeDatabase();
        }
        return items;
    }

    /**
     * Exceptions from execSQL reach the caller, since the method declares throws Exception.
     * REPLACE overwrites only a row that clashes with a unique constraint of download_info and
     * otherwise inserts. start_time is set to the current time here and drives the expiry purge in
     * query.
     */
    public synchronized void add(DownloadItem item) throws Exception {
        SQLiteDatabase db = openDatabase();
        db.execSQL("REPLACE INTO download_info("
                + "name , "
                + "size , "
                + "desc , "
                + "down_url , "
                + "downloaded_tracker , "
                + "installed_tracker , "
                + "open_tracker , "
                + "click_tracker , "
                + "deep_link_tracker , "
                + "deep_link_path , "
                + "down_path , "
                + "file_state , "
                + "download_expiration_time , "
                + "start_time , "
                + "net_type , "
                + "e_tag)"
                + " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
                , new Object[]{
                item.getName(),
                item.getCurrentFileSize(),
                item.getDescription(),
                item.getDownLoadUrl(),
                item.getDownloadedTracker(),
                item.getInstalledTracker(),
                item.getOpenTracker(),
                item.getClickTracker(),
                item.getDeepLinkTracker(),
                item.getDeepLink(),
                item.getSavePath(),
                item.getCurrentState(),
                item.getExpirationTime(),
                System.currentTimeMillis(),
                item.ismIsSilentInstall() ? 1 : 0,
                item.geteTag()
        });
        closeDatabase();
    }

    /**
     * Null items are ignored. The row is removed by download URL, then the file at the save path
     * is deleted; the file step runs even when the database delete failed and was only logged.
     */
    public synchronized void delete(DownloadItem item) {
        if (item == null) {
            return;
        }
        SQLiteDatabase db = null;
        try {
            db = openDatabase();
            db.beginTransaction();
            final String sql = new StringBuilder()
                    .append("down_url")
                    .append(" = ? ")
                    .toString();
            final String[] sqlArgs = new String[] {
                    item.getDownLoadUrl()
            };
            db.delete("download_info", sql, sqlArgs);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                if (db.inTransaction()) {
                    db.endTransaction();
                }
                closeDatabase();
            }
        }
        File apkFile = new File(item.getSavePath());
        if (apkFile.exists()) {
            if (apkFile.delete()) {
                LogUtils.d("安装包成功删除");
            } else {
                LogUtils.d("安装包删除失败");
            }
        }
    }

    /**
     * Rewrites the trackers, deep link, ETag, size and silent-install flag of the row with the
     * item's URL. Name, description, path, expiry and start_time keep their stored values, and if
     * no row has that URL, nothing changes.
     */
    public synchronized void update(DownloadItem item) {
        if (item == null) {
            return;
        }
        SQLiteDatabase db = null;
        try {
            db = openDatabase();
            db.beginTransaction();
            ContentValues contentValues = new ContentValues();
            contentValues.put("downloaded_tracker", item.getDownloadedTracker());
            contentValues.put("installed_tracker", item.getInstalledTracker());
            contentValues.put("open_tracker", item.getOpenTracker());
            contentValues.put("deep_link_tracker", item.getDeepLinkTracker());
            contentValues.put("deep_link_path", item.getDeepLink());
            contentValues.put("click_tracker", item.getClickTracker());
            // file_state is stored only for states 5 and 6; any other state leaves the stored
            // state as it was.
            if (item.getCurrentState() == 6
                    || item.getCurrentState() == 5) {
                contentValues.put("file_state", item.getCurrentState());
            }
            contentValues.put("e_tag", item.geteTag());
            contentValues.put("size", item.getCurrentFileSize());
            contentValues.put("net_type", item.ismIsSilentInstall() ? 1 : 0);
            final String sql = new StringBuilder()
                    .append("down_url")
                    .append(" = ? ")
                    .toString();
            final String[] sqlArgs = new String[] {
                    item.getDownLoadUrl()
            };
            db.update("download_info", contentValues, sql, sqlArgs);

            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                if (db.inTransaction()) {
                    db.endTransaction();
                }
                closeDatabase();
            }
        }
    }

    /**
     * Clears one tracker both on the item and in its row. A column name outside the five cases
     * changes no field of the item, but it is still passed to the database update as the column to
     * empty.
     */
    public void deleteTracker(DownloadItem item, String columnName) {
        if (item == null) {
            return;
        }
        SQLiteDatabase db = null;
        switch (columnName) {
            case "downloaded_tracker":
                item.setDownloadedTracker("");
                break;
            case "click_tracker":
                item.setClickTracker("");
                break;
            case "open_tracker":
                item.setOpenTracker("");
                break;
            case "installed_tracker":
                item.setInstalledTracker("");
                break;
            case "deep_link_tracker":
                item.setDeepLinkTracker("");
                break;
        }
        try {
            db = openDatabase();
            db.beginTransaction();
            ContentValues contentValues = new ContentValues();
            contentValues.put(columnName, "");
            final String sql = new StringBuilder()
                    .append("down_url")
                    .append(" = ? ")
                    .toString();
            final String[] sqlArgs = new String[] {
                    item.getDownLoadUrl()
            };
            db.update("download_info", contentValues, sql, sqlArgs);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                if (db.inTransaction()) {
                    db.endTransaction();
                }
                closeDatabase();
            }
        }
    }

    /**
     * Keeps a running count per package: the new row takes the count of any existing row with this
     * package name, or 0 if there is none, plus 1, so a stored count of 2 becomes 3. The package
     * name is bound twice, once for the row and once for the subquery.
     */
    public void recordInstallFailedInfo(String appName, String appPackageName) throws Exception {
        SQLiteDatabase db = openDatabase();
        String sql = "REPLACE INTO "
                + "install_failed_table_name"
                + "("
                + "app_name" + " , "
                + "app_package_name" + " , "
                + "count" + " )"
                + " VALUES (?,?,"
                + "IFNULL((SELECT count FROM install_failed_table_name WHERE app_package_name = ?), 0)"
                + "+1)";
        try {
            db.execSQL(sql, new Object[]{appName, appPackageName, appPackageName});
        } finally {
            // The connection is released even if the statement throws, and the exception still
            // reaches the caller.
            closeDatabase();
        }
    }

    /**
     * Drains the failure table: all rows become one JSON object with an "apps" array, a total
     * count and ero_code, then the table is emptied, so each failure is reported once. Returns
     * null when the table has no rows.
     */
    public String getInstallFailedInfo() {
        SQLiteDatabase db = openDatabase();
        Cursor cursor = db.query("install_failed_table_name", new String[]{
                        "app_name",
                        "app_package_name",
                        "count"
                },
                null, null, null, null, null);
        if (cursor == null) {
            return "";
        }
        JSONStringer jsonStringer = null;
        try {
            int count = 0;
            if (cursor.moveToFirst()) {
                jsonStringer = new JSONStringer();
                jsonStringer.object();
                jsonStringer.key("apps")
                        .array();
                do {
                    jsonStringer.object()
                            .key("app_name").value(cursor.getString(cursor.getColumnIndex("app_name")))
                            .key("app_package_name").value(cursor.getString(cursor.getColumnIndex("app_package_name")))
                            .key("count");
                    int tmp = cursor.getInt(cursor.getColumnIndex("count"));
                    jsonStringer.value(tmp)
                            .endObject();
                    // The top-level count is the sum of every package's count: counts of 1 and 2
                    // give 3.
                    count += tmp;
                } while (cursor.moveToNext());
                jsonStringer.endArray();
                jsonStringer.key("count").value(count);
                jsonStringer.key("ero_code").value(-10L);
                jsonStringer.endObject();
                // Rows are deleted only after the JSON has been fully built, so a JSONException
                // thrown earlier keeps them in the table.
                db.delete("install_failed_table_name", null, null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            FileUtils.close(cursor);
            closeDatabase();
        }
        return jsonStringer != null ? jsonStringer.toString() : null;
    }

}
