/*
 * Maps content URIs, under an authority equal to the host app's package name, onto tables of the
 * SQLite database that AppStoreDbHelper supplies. onCreate must run first: it gets the helper,
 * publishes the authority in StoreContract.authority and registers the path patterns in
 * uriMatcher, whose match code every other method switches on. insert acts as an upsert, looking
 * for an existing row and routing to update when one is found. applyBatch and bulkInsert run their
 * work in one transaction and set a per-thread flag so the nested insert and delete calls skip
 * their own notifications; they then notify once afterwards. Most methods catch and print
 * exceptions, so callers get null, 0 or -1 instead.
 */
package cn.dradaria.downloadlib.db;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.text.TextUtils;

import cn.dradaria.downloadlib.db.StoreContract.DownloadColumns;
import cn.dradaria.downloadlib.db.StoreContract.PackageColumns;
import cn.dradaria.downloadlib.model.InstallationPackageStatus;
import cn.dradaria.downloadlib.utils.Logger;

import java.util.ArrayList;

public class AppStoreProvider extends ContentProvider {

    public static final String DOWNLOAD_TYPE = "download_type";

    public static final String ACTION_KEY = "ACTION";
    public static final String INSERT_ACTION = "INSERT";
    public static final String UPDATE_ACTION = "UPDATE";
    public static final String DELETE_ACTION = "DELETE";

    private static final String TAG = "AppStoreProvider";

    /**
     * Match codes returned by uriMatcher.match. Most collection codes are followed by the next
     * integer for the same table's single-row '#' path, and the switches in query, insert, update,
     * delete and getType dispatch on these values.
     */
    private static final int PACKAGE_CODE = 0;
    private static final int PACKAGE_ID_CODE = 1;

    private static final int HISTORY_CODE = 2;
    private static final int HISTORY_ID_CODE = 3;

    private static final int DOWNLOAD_CODE = 4;
    private static final int DOWNLOAD_ID_CODE = 5;

    private static final int UPDATESOFTS_CODE = 6;
    private static final int UPDATESOFTS_ID_CODE = 7;

    private static final int COLLECT_CODE = 8;
    private static final int COLLECT_ID_CODE = 9;

    private static final int LOCAL_USER_APP_CODE = 10;
    private static final int LOCAL_USER_APP_ID_CODE = 11;

    private static final int REMOTE_USER_APP_CODE = 12;
    private static final int REMOTE_USER_APP_ID_CODE = 13;

    private static final int UNUSED_14_CODE = 14;

    private static final int UNUSED_15_CODE = 15;

    private static final int LUCK_CODE = 16;
    private static final int LUCK_ID_CODE = 17;

    private static final int PUSH_MESSAGE_CODE = 18;
    private static final int PUSH_MESSAGE_ID_CODE = 19;

    private static final int FIXED_SEARCH_PUSH_CODE = 20;
    private static final int AD_WASH_CODE = 21;

    /**
     * Static, so one value is shared by every instance and thread. While it is true, insert() on
     * any URI skips its change notification. bulkInsert does not set it; it uses batchFlag.
     */
    private static boolean suppressNotify;

    /**
     * Patterns are added in onCreate. A URI that fits none of them gets NO_MATCH, which reaches no
     * case: getType and query then return null, while insert, update and delete throw
     * IllegalArgumentException and their own catch blocks swallow it.
     */
    private final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    /**
     * Set once in onCreate; every method asks it for a database on each call instead of keeping
     * one.
     */
    private AppStoreDbHelper dbHelper;
    /**
     * Per-thread flag. It is true only while applyBatch, or bulkInsert on the package or download
     * URI, runs on this thread, so insert and delete reached from them skip their own
     * notifications.
     */
    private final ThreadLocal<Boolean> batchFlag = new ThreadLocal<Boolean>();

    /**
     * An unset ThreadLocal reads as null and counts as false, so threads that never entered
     * applyBatch or bulkInsert always notify.
     */
    private boolean isApplyingBatch() {
        // 批量更新是否打开.
        boolean desired = batchFlag.get() != null && batchFlag.get();
        return desired;
    }

    /**
     * All operations run inside one transaction. super.applyBatch calls this provider's insert,
     * update and delete directly on the same thread, so they see batchFlag set. If
     * super.applyBatch throws, setTransactionSuccessful is skipped and endTransaction rolls
     * everything back. The notification loop in finally still runs, and the exception then reaches
     * the caller.
     */
    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {

        // Remembers the previous operation's URI so that a run of operations on one URI produces a
        // single notification.
        Uri lastUri = null;
        SQLiteDatabase db = null;
        // A failure to open the database is dropped here and becomes the null return just below.
        try {
            db = dbHelper.getWritableDatabase();
        } catch (Exception e) {
            // ignored
        }

        // Returns null rather than an empty array when there is no database or the list is null or
        // empty; the flag is never set on that path.
        if (db == null || operations == null || operations.isEmpty()) {
            return null;
        }

        ContentProviderResult[] results;
        db.beginTransaction();
        try {
            // ThreadLocal, so only nested calls on this thread are silenced, and other threads
            // writing at the same time still notify.
            batchFlag.set(Boolean.TRUE);
            results = super.applyBatch(operations);
            db.setTransactionSuccessful();
        } finally {
            try {
                db.endTransaction();
                // notify once per run of operations on the same uri
                for (ContentProviderOperation operation : operations) {
                    // Compares only with the previous operation. For example, operations on
                    // download, download, package, download produce three notifications: download,
                    // package, download.
                    if (operation.getUri().equals(lastUri)) {
                        continue;
                    }
                    lastUri = operation.getUri();
                    // Cleared before the first notification. Once the loop has run, later insert
                    // and delete calls on this thread notify normally.
                    batchFlag.set(Boolean.FALSE);
                    notifyChange(operation.getUri());
                }
            } catch (Exception e) {
                // ignored
            }
        }
        return results;
    }

    /**
     * Sends each ContentValues through insert() inside one transaction and counts the non-null
     * URIs it returns. A row that insert() turned into an update also returns a URI and is
     * counted. For example, three values where one package_name already exists return 3, with 2
     * rows inserted and 1 updated.
     */
    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        int inserted = 0;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // A null array returns 0. An empty array also returns 0, but still runs an empty
            // transaction and the summary notification.
            if (db == null || values == null) {
                return 0;
            }

            // The flag is cleared only after the commit below. Until then it silences inserts
            // made on this thread only.
            if (uriMatcher.match(uri) == PACKAGE_CODE
                    || uriMatcher.match(uri) == DOWNLOAD_CODE) {
                batchFlag.set(Boolean.TRUE);
            }

            db.beginTransaction();
            for (int i = 0; i < values.length; i++) {
                // insert() catches its own exceptions and returns null for a failed row, so a bad
                // row is left uncounted without stopping the loop.
                Uri insertedUri = insert(uri, values[i]);
                if (insertedUri != null) {
                    inserted++;
                }
            }
            db.setTransactionSuccessful();
            db.endTransaction();

            // Only package and download URIs get this single summary notification, sent to the
            // collection URI rebuilt from StoreContract.authority. For other URIs the flag was
            // never set, so each newly inserted row has already notified by itself.
            if (uriMatcher.match(uri) == PACKAGE_CODE) {
                batchFlag.set(Boolean.FALSE);
                notifyChange(Uri.parse(StoreContract.packageUri()));
            } else if (uriMatcher.match(uri) == DOWNLOAD_CODE) {
                batchFlag.set(Boolean.FALSE);
                notifyChange(Uri.parse(StoreContract.downloadUri()));
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        return inserted;
    }

    private enum OperationType {INSERT, UPDATE, DELETE}

    ;

    /**
     * Deletes from the table that the URI selects. For '#' URIs the id from the path is put in
     * front of the caller's selection; for example, download/7 with selection "status = ?" becomes
     * "_id = 7 and status = ?". The URI that was passed in is notified unless a batch is running
     * on this thread, and it is notified even when no rows were deleted.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // 批量更新标识
        boolean isBatch = isApplyingBatch();
        Cursor cursor = null;

        //select to judge change object
        String[] orderColumns = new String[]{
                StoreContract.DownloadColumns.REQUEST_ID,
                StoreContract.DownloadColumns.APP_ID,
                StoreContract.DownloadColumns.PACKAGE_NAME};

        // Stays -1 when an exception is caught below, including the IllegalArgumentException for
        // an unmatched URI, so a failure can be told apart from zero rows deleted. A missing
        // database returns 0 instead.
        int rows = -1;
        try {
            // 获取数据库，并判断是否为空.
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (db == null) {
                return 0;
            }

            switch (uriMatcher.match(uri)) {
                case PACKAGE_CODE:
                    rows = db.delete(StoreContract.PATH_PACKAGE, selection, selectionArgs);
                    break;
                case PACKAGE_ID_CODE:
                    // parseId reads the last path segment as a long; the '#' pattern guarantees it
                    // is numeric before this case is reached.
                    long packageId = ContentUris.parseId(uri);
                    selection = StoreContract.ID_COLUMN + " = " + packageId
                            + (!TextUtils.isEmpty(selection) ? " and "
                            + selection : "");
                    rows = db.delete(StoreContract.PATH_PACKAGE, selection, selectionArgs);
                    break;
                case DOWNLOAD_CODE:
                    cursor = db.query(StoreContract.PATH_DOWNLOAD, orderColumns, selection,
                            selectionArgs, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        buildValuesFromCursor(cursor);
                    }
                    rows = db.delete(StoreContract.PATH_DOWNLOAD, selection, selectionArgs);
                    break;
                case DOWNLOAD_ID_CODE:
                    long downloadId = ContentUris.parseId(uri);
                    selection = StoreContract.ID_COLUMN + " = " + downloadId
                            + (!TextUtils.isEmpty(selection) ? " and "
                            + selection : "");
                    cursor = db.query(StoreContract.PATH_DOWNLOAD, orderColumns, selection,
                            selectionArgs, null, null, null);

                    if (cursor != null && cursor.moveToFirst()) {
                        buildValuesFromCursor(cursor);
                    }
                    rows = db.delete(StoreContract.PATH_DOWNLOAD, selection, selectionArgs);
                    break;
                case UPDATESOFTS_CODE:
                    rows = db.delete(StoreContract.PATH_UPDATESOFTS, selection, selectionArgs);
                    break;
                case UPDATESOFTS_ID_CODE:
                    long updatesoftsId = ContentUris.parseId(uri);
                    selection = StoreContract.ID_COLUMN + " = " + updatesoftsId
                            + (!TextUtils.isEmpty(selection) ? " and "
                            + selection : "");
                    rows = db.delete(StoreContract.PATH_UPDATESOFTS, selection, selectionArgs);
                    break;
                case AD_WASH_CODE:
                    cursor = db.query(StoreContract.PATH_AD_WASH, null, selection, selectionArgs, null, null, null);
                    rows = db.delete(StoreContract.PATH_AD_WASH, selection, selectionArgs);
                    break;
                default:
                    throw new IllegalArgumentException("can not delete for this uri:" + uri);
            }
            // 数据更新
            if (!isBatch) {
                notifyChange(uri);
            }
            return rows;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes whichever pre-delete cursor was opened, both on success and after an
            // exception.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return rows;
    }

    /**
     * Joins a MIME prefix to the table's path string. Item types use the '#' pattern itself, so
     * package/5 gets vnd.android.cursor.item/package/#. A URI that no pattern matches gets null.
     */
    @Override
    public String getType(Uri uri) {
        String type = null;
        switch (uriMatcher.match(uri)) {
            case PACKAGE_CODE:
                type = StoreContract.MIME_DIR_PREFIX
                        + StoreContract.PATH_PACKAGE;
                break;
            case PACKAGE_ID_CODE:
                type = StoreContract.MIME_ITEM_PREFIX
                        + StoreContract.PATH_PACKAGE_ID;
                break;

            case HISTORY_CODE:
                type = StoreContract.MIME_DIR_PREFIX
                        + StoreContract.PATH_HISTORY;
                break;
            case HISTORY_ID_CODE:
                type = StoreContract.MIME_ITEM_PREFIX
                        + StoreContract.PATH_HISTORY_ID;
                break;

            case DOWNLOAD_CODE:
                type = StoreContract.MIME_DIR_PREFIX
                        + StoreContract.PATH_DOWNLOAD;
                break;
            case DOWNLOAD_ID_CODE:
                type = StoreContract.MIME_ITEM_PREFIX
                        + StoreContract.PATH_DOWNLOAD_ID;
                break;

            case UPDATESOFTS_CODE:
                type = StoreContract.MIME_DIR_PREFIX
                        + StoreContract.PATH_UPDATESOFTS;
                break;
            case UPDATESOFTS_ID_CODE:
                type = StoreContract.MIME_ITEM_PREFIX
                        + StoreContract.PATH_UPDATESOFTS_ID;
                break;

            case COLLECT_CODE:
                type = StoreContract.MIME_DIR_PREFIX
                        + StoreContract.PATH_COLLECT;
                break;
            case COLLECT_ID_CODE:
                type = StoreContract.MIME_ITEM_PREFIX
                        + StoreContract.PATH_COLLECT_ID;
                break;

            case LOCAL_USER_APP_CODE:
                type = StoreContract.MIME_DIR_PREFIX
                        + StoreContract.PATH_LOCAL_USER_APP;
                break;
            case LOCAL_USER_APP_ID_CODE:
                type = StoreContract.MIME_ITEM_PREFIX
                        + StoreContract.PATH_LOCAL_USER_APP_ID;
                break;

            case REMOTE_USER_APP_CODE:
                type = StoreContract.MIME_DIR_PREFIX
                        + StoreContract.PATH_REMOTE_USER_APP;
                break;
            case REMOTE_USER_APP_ID_CODE:
                type = StoreContract.MIME_ITEM_PREFIX
                        + StoreContract.PATH_REMOTE_USER_APP_ID;
                break;

            case LUCK_CODE:
                type = StoreContract.MIME_DIR_PREFIX
                        + StoreContract.PATH_LUCK;
                break;
            case LUCK_ID_CODE:
                type = StoreContract.MIME_ITEM_PREFIX
                        + StoreContract.PATH_LUCK_ID;
                break;

            case PUSH_MESSAGE_CODE:
                type = StoreContract.MIME_DIR_PREFIX
                        + StoreContract.PATH_PUSH_MESSAGE;
                break;
            case PUSH_MESSAGE_ID_CODE:
                type = StoreContract.MIME_ITEM_PREFIX
                        + StoreContract.PATH_PUSH_MESSAGE_ID;
                break;
            // The fixed-search-push path has no '#' form, but it is typed with the single-item
            // prefix.
            case FIXED_SEARCH_PUSH_CODE:
                type = StoreContract.MIME_ITEM_PREFIX
                        + StoreContract.PATH_FIXED_SEARCH_PUSH_MESSAGE;
                break;
            case AD_WASH_CODE:
                type = StoreContract.MIME_DIR_PREFIX
                        + StoreContract.PATH_AD_WASH;
                break;
        }
        return type;
    }

    /**
     * 将cursor存储为内容值.
     *
     * @param cursor 数据.
     * @return 内容值.
     */
    private ContentValues buildValuesFromCursor(Cursor cursor) {
        ContentValues args = new ContentValues();
        args.put(DownloadColumns.APP_ID, cursor.getLong(cursor
                .getColumnIndexOrThrow(DownloadColumns.REQUEST_ID)));
        args.put(DownloadColumns.REQUEST_ID, cursor.getLong(cursor
                .getColumnIndexOrThrow(DownloadColumns.REQUEST_ID)));
        args.put(DownloadColumns.PACKAGE_NAME, cursor.getLong(cursor
                .getColumnIndexOrThrow(DownloadColumns.PACKAGE_NAME)));

        return args;
    }



    /**
     * Upsert keyed per table: package and updatesofts rows match on package_name, and download and
     * ad_wash rows match on package_name plus version_code. If a row matches, update() runs with
     * the same selection and the returned URI carries the existing _id. Otherwise db.insert adds
     * the row and the URI carries its new id. The result is null for a null database or values, an
     * unmatched URI, or a db.insert result of -1.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri instUri = null;
        // Read before any work, so a batch flag set on this thread decides notification for the
        // whole call.
        boolean isBatch = isApplyingBatch();
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (db == null || values == null) {
                return null;
            }

            long rowId = -1;
            boolean updateFlag = false;
            String selection = null;
            String table = null;
            String[] selectionArgs = null;
            switch (uriMatcher.match(uri)) {
                case PACKAGE_CODE:
                    table = StoreContract.PATH_PACKAGE;
                    // If values has no package_name, the null bind argument makes db.query throw;
                    // the catch below turns that into a null return.
                    selection = PackageColumns.PACKAGE_NAME + " = ? ";
                    selectionArgs = new String[]{
                            values.getAsString(PackageColumns.PACKAGE_NAME)};
                    break;
                case UPDATESOFTS_CODE:
                    table = StoreContract.PATH_UPDATESOFTS;
                    selection = DownloadColumns.PACKAGE_NAME;
                    selection += " = ? ";
                    selectionArgs = new String[]{
                            values.getAsString(DownloadColumns.PACKAGE_NAME)};
                    break;
                case DOWNLOAD_CODE:
                    table = StoreContract.PATH_DOWNLOAD;
                    selection = DownloadColumns.PACKAGE_NAME + " = ? ";
                    selection += " and ";
                    selection += DownloadColumns.VERSION_CODE + " = ? ";
                    selectionArgs = new String[]{
                            values.getAsString(DownloadColumns.PACKAGE_NAME),
                            values.getAsString(DownloadColumns.VERSION_CODE)};
                    break;
                case AD_WASH_CODE:
                    table = StoreContract.PATH_AD_WASH;
                    selection = DownloadColumns.PACKAGE_NAME + " = ? ";
                    selection += " and ";
                    selection += DownloadColumns.VERSION_CODE + " = ? ";
                    selectionArgs = new String[]{
                            values.getAsString(DownloadColumns.PACKAGE_NAME),
                            values.getAsString(DownloadColumns.VERSION_CODE)};
                    break;
                default:
                    throw new IllegalArgumentException("can not insert for this uri:" + uri);
            }
            // Only the first match's _id goes into the returned URI, although update() below
            // changes every row that matches the selection.
            Cursor query = db.query(table, new String[]{"_id"}, selection, selectionArgs, null, null, null);
            if (query != null && query.moveToFirst()) {
                updateFlag = true;
                rowId = query.getLong(0);
                // update() never calls notifyChange, so an upsert that ends up updating sends no
                // notification from this method.
                update(uri, values, selection, selectionArgs);
            } else {
                rowId = db.insert(table, null, values);
            }
            if (query != null) {
                query.close();
            }

            if (rowId >= 0) {
                instUri = ContentUris.withAppendedId(uri, rowId);
                // Only newly inserted rows notify, and they notify the collection URI that was
                // passed in, not instUri. Both the per-thread batch flag and the static
                // suppressNotify can silence it.
                if (!updateFlag) {
                    if (!isBatch && !suppressNotify) {
                        notifyChange(uri);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return instUri;
    }

    /**
     * 创建时，获取UriMatcher.
     */
    @Override
    public boolean onCreate() {
        dbHelper = AppStoreDbHelper.getInstance(getContext());
        Context context = getContext();
        String packageName = "";
        if (context != null) {
            packageName = context.getPackageName();
        }
        // Published in the static StoreContract.authority so that packageUri(), downloadUri() and
        // the other builders produce URIs this matcher accepts; those builders rely on onCreate
        // having run in this process.
        StoreContract.authority = packageName;
        uriMatcher.addURI(packageName, StoreContract.PATH_PACKAGE, PACKAGE_CODE);
        uriMatcher.addURI(StoreContract.authority, StoreContract.PATH_PACKAGE_ID,
                PACKAGE_ID_CODE);

        // 下载表
        uriMatcher.addURI(StoreContract.authority, StoreContract.PATH_DOWNLOAD, DOWNLOAD_CODE);
        uriMatcher.addURI(StoreContract.authority, StoreContract.PATH_DOWNLOAD_ID,
                DOWNLOAD_ID_CODE);
        uriMatcher.addURI(StoreContract.authority, StoreContract.PATH_AD_WASH, AD_WASH_CODE);

        // 升级表
        uriMatcher.addURI(StoreContract.authority, StoreContract.PATH_UPDATESOFTS, UPDATESOFTS_CODE);
        uriMatcher.addURI(StoreContract.authority, StoreContract.PATH_UPDATESOFTS_ID,
                UPDATESOFTS_ID_CODE);

        // 收藏表
        uriMatcher.addURI(StoreContract.authority, StoreContract.PATH_COLLECT, COLLECT_CODE);
        uriMatcher
                .addURI(StoreContract.authority, StoreContract.PATH_COLLECT_ID, COLLECT_ID_CODE);

        // 本地用户下载的app表
        uriMatcher.addURI(StoreContract.authority, StoreContract.PATH_LOCAL_USER_APP,
                LOCAL_USER_APP_CODE);
        uriMatcher.addURI(StoreContract.authority, StoreContract.PATH_LOCAL_USER_APP_ID,
                LOCAL_USER_APP_ID_CODE);

        // 远程用户下载的app表
        uriMatcher.addURI(StoreContract.authority, StoreContract.PATH_REMOTE_USER_APP,
                REMOTE_USER_APP_CODE);
        uriMatcher.addURI(StoreContract.authority, StoreContract.PATH_REMOTE_USER_APP_ID,
                REMOTE_USER_APP_ID_CODE);

        // 幸运Id表
        uriMatcher.addURI(StoreContract.authority, StoreContract.PATH_LUCK, LUCK_CODE);
        uriMatcher.addURI(StoreContract.authority, StoreContract.PATH_LUCK_ID, LUCK_ID_CODE);

        // 推送表
        uriMatcher.addURI(StoreContract.authority, StoreContract.PATH_PUSH_MESSAGE, PUSH_MESSAGE_CODE);
        uriMatcher.addURI(StoreContract.authority, StoreContract.PATH_PUSH_MESSAGE_ID,
                PUSH_MESSAGE_ID_CODE);

        uriMatcher.addURI(StoreContract.authority, StoreContract.PATH_FIXED_SEARCH_PUSH_MESSAGE,
                FIXED_SEARCH_PUSH_CODE);

        return true;
    }


    /**
     * Uses the readable database. Updatesofts queries are DISTINCT and grouped by package_name, so
     * they return one row per package. Local and remote user app URIs, like unmatched URIs, leave
     * cursor null.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArguments, String sortOrder) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            if (db == null) {
                return null;
            }
            String where = null;
            switch (uriMatcher.match(uri)) {
                case PACKAGE_CODE:
                    cursor = db.query(StoreContract.PATH_PACKAGE, projection, selection,
                            selectionArguments, null, null, sortOrder);
                    break;
                case PACKAGE_ID_CODE:
                    long id = ContentUris.parseId(uri);
                    where = StoreContract.ID_COLUMN + " = " + id;
                    if (!TextUtils.isEmpty(selection)) {
                        where += " AND " + selection;
                    }
                    cursor = db.query(StoreContract.PATH_PACKAGE, projection, where,
                            selectionArguments, null, null, sortOrder);
                    break;

                case DOWNLOAD_CODE:
                    cursor = db.query(StoreContract.PATH_DOWNLOAD, projection, selection,
                            selectionArguments, null, null, sortOrder);
                    break;
                case DOWNLOAD_ID_CODE:
                    long did = ContentUris.parseId(uri);
                    where = StoreContract.ID_COLUMN + " = " + did;
                    if (!TextUtils.isEmpty(selection)) {
                        where += " AND " + selection;
                    }
                    cursor = db.query(StoreContract.PATH_DOWNLOAD, projection, where,
                            selectionArguments, null, null, sortOrder);
                    break;

                case UPDATESOFTS_CODE:
                    cursor = db.query(true, StoreContract.PATH_UPDATESOFTS, projection, selection,
                            selectionArguments, DownloadColumns.PACKAGE_NAME, null, sortOrder, null);
                    break;
                case UPDATESOFTS_ID_CODE:
                    long cid = ContentUris.parseId(uri);
                    where = StoreContract.ID_COLUMN + " = " + cid;
                    if (!TextUtils.isEmpty(selection)) {
                        where += " AND " + selection;
                    }
                    cursor = db.query(true, StoreContract.PATH_UPDATESOFTS, projection, where,
                            selectionArguments, DownloadColumns.PACKAGE_NAME, null, sortOrder, null);
                    break;

                case LOCAL_USER_APP_CODE:
                case LOCAL_USER_APP_ID_CODE:
                    break;

                case REMOTE_USER_APP_CODE:
                case REMOTE_USER_APP_ID_CODE:
                    break;

                case AD_WASH_CODE:
                    cursor = db.query(StoreContract.PATH_AD_WASH, projection, selection,
                            selectionArguments, null, null, sortOrder);
                default:
                    break;
            }
            // Registers the cursor on the exact URI that was requested, so it sees notifications
            // sent to that URI. The context is not null-checked here.
            if (cursor != null) {
                cursor.setNotificationUri(getContext().getContentResolver(), uri);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * Applies values to the rows the URI selects, putting the '#' id in front of any selection.
     * Returns the number of rows changed, or 0 for a missing database, an unmatched URI or an
     * error. It never calls notifyChange; observers learn of updates only through applyBatch's
     * loop.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        isApplyingBatch();
        int ret = 0;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (db == null) {
                return 0;
            }

            String where = null;
            switch (uriMatcher.match(uri)) {
                case PACKAGE_CODE:
                    ret = db.update(StoreContract.PATH_PACKAGE, values, selection,
                            selectionArgs);
                    break;
                case PACKAGE_ID_CODE:
                    long id = ContentUris.parseId(uri);
                    where = StoreContract.ID_COLUMN + "  = " + id;
                    if (!TextUtils.isEmpty(selection)) {
                        where += " and " + selection;
                    }
                    ret = db.update(StoreContract.PATH_PACKAGE, values, where,
                            selectionArgs);
                    break;
                case DOWNLOAD_CODE:
                    ret = db.update(StoreContract.PATH_DOWNLOAD, values, selection,
                            selectionArgs);
                    break;
                case DOWNLOAD_ID_CODE:
                    long did = ContentUris.parseId(uri);
                    where = StoreContract.ID_COLUMN + "  = " + did;
                    if (!TextUtils.isEmpty(selection)) {
                        where += " and " + selection;
                    }
                    ret = db.update(StoreContract.PATH_DOWNLOAD, values, where,
                            selectionArgs);
                    break;
                case UPDATESOFTS_CODE:
                    ret = db.update(StoreContract.PATH_UPDATESOFTS, values, selection,
                            selectionArgs);
                    break;
                case UPDATESOFTS_ID_CODE:
                    long upid = ContentUris.parseId(uri);
                    where = StoreContract.ID_COLUMN + "  = " + upid;
                    if (!TextUtils.isEmpty(selection)) {
                        where += " and " + selection;
                    }
                    ret = db.update(StoreContract.PATH_UPDATESOFTS, values, where,
                            selectionArgs);
                    break;
                case AD_WASH_CODE:
                    ret = db.update(StoreContract.PATH_AD_WASH, values, selection,
                            selectionArgs);
                    break;
                default:
                    throw new IllegalArgumentException("can not update for this uri:" + uri);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * A null observer means no observer is left out, so the one that made the change is notified
     * too.
     */
    private void notifyChange(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
    }

    /**
     * 通知外部观察者.
     *
     * @param uri 通知的uri
     */
    private void notifyExternalObserver(Uri uri) {
        Logger.logDebugArgs(TAG, "notifyChangeToExternalObserver - " + uri);
        // Unlike notifyChange, it logs every call and skips a null URI.
        if (uri != null) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
    }

    /**
     * True only when values holds a non-empty status that equals the name of
     * InstallationPackageStatus.STATUS_SUCCESS. Null or empty values, or a missing status, give
     * false.
     */
    private boolean isSuccessStatus(ContentValues values) {
        if (values != null && values.size() > 0) {
            String status = values
                    .getAsString(StoreContract.DownloadColumns.STATUS);
            if (TextUtils.isEmpty(status)) {
                return false;
            } else {
                Logger.logDebugArgs(TAG, "isSuccessNotify - " + status);
                return status.equals(InstallationPackageStatus.STATUS_SUCCESS
                        .name());
            }
        }
        return false;
    }

    /**
     * Same test as isSuccessStatus against STATUS_FAILURE, without the debug log.
     */
    private boolean isFailureStatus(ContentValues values) {
        if (values != null && values.size() > 0) {
            String status = values
                    .getAsString(StoreContract.DownloadColumns.STATUS);
            if (TextUtils.isEmpty(status)) {
                return false;
            } else {
                return status.equals(InstallationPackageStatus.STATUS_FAILURE
                        .name());
            }
        }
        return false;
    }

    /**
     * Same test against STATUS_APPOINT; an empty status string returns false before the equals
     * check.
     */
    private boolean isAppointStatus(ContentValues values) {
        if (values != null && values.size() > 0) {
            String status = values
                    .getAsString(StoreContract.DownloadColumns.STATUS);
            if (TextUtils.isEmpty(status)) {
                return false;
            } else {
                return status
                        .equals(InstallationPackageStatus.STATUS_APPOINT.name());
            }
        }
        return false;
    }
}
