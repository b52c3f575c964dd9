/*
 * Serves seven SQLite tables (package, history, download, updatesofts, collect, luck,
 * push_message) under one content authority, each reachable as a whole table or as one row by an
 * appended numeric id. Every CRUD method picks its table from the uriMatcher code, and id paths
 * put an _id clause in front of any caller selection. insert() upserts five of the tables: it
 * looks up an existing row by a natural key and hands matches to update(). While applyBatch() or
 * bulkInsert() runs, per-thread flags hold back row-level notifications, and those methods notify
 * once their transaction ends. Database errors are printed and become null, 0 or -1 results.
 */
package cn.dradaria.neostore.db;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.dradaria.neostore.utils.NeoLog;

import java.util.ArrayList;

public class AppStoreProvider extends ContentProvider {

    /**
     * Match codes come in pairs per table: the even code is the whole-table path and the odd code
     * is its "#" single-row path.
     */
    private static final int CODE_PACKAGE = 0;
    private static final int CODE_PACKAGE_ID = 1;
    private static final int CODE_HISTORY = 2;
    private static final int CODE_HISTORY_ID = 3;
    private static final int CODE_DOWNLOAD = 4;
    private static final int CODE_DOWNLOAD_ID = 5;
    private static final int CODE_UPDATESOFTS = 6;
    private static final int CODE_UPDATESOFTS_ID = 7;
    private static final int CODE_COLLECT = 8;
    private static final int CODE_COLLECT_ID = 9;
    private static final int CODE_LUCK = 16;
    private static final int CODE_LUCK_ID = 17;
    private static final int CODE_PUSHMESSAGE = 18;
    private static final int CODE_PUSHMESSAGE_ID = 19;

    /**
     * With the NO_MATCH root, match() returns -1 for any path not registered below. Each switch
     * sends that to its default branch, which throws in the write methods and yields a null cursor
     * in query().
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // "#" accepts only a numeric segment, so a path such as package/abc matches nothing and
        // falls to the default branches.
        uriMatcher.addURI("cn.dradaria.externdevice", "package", CODE_PACKAGE);
        uriMatcher.addURI("cn.dradaria.externdevice", "package/#", CODE_PACKAGE_ID);
        uriMatcher.addURI("cn.dradaria.externdevice", "history", CODE_HISTORY);
        uriMatcher.addURI("cn.dradaria.externdevice", "history/#", CODE_HISTORY_ID);
        uriMatcher.addURI("cn.dradaria.externdevice", "download", CODE_DOWNLOAD);
        uriMatcher.addURI("cn.dradaria.externdevice", "download/#", CODE_DOWNLOAD_ID);
        uriMatcher.addURI("cn.dradaria.externdevice", "updatesofts", CODE_UPDATESOFTS);
        uriMatcher.addURI("cn.dradaria.externdevice", "updatesofts/#", CODE_UPDATESOFTS_ID);
        uriMatcher.addURI("cn.dradaria.externdevice", "collect", CODE_COLLECT);
        uriMatcher.addURI("cn.dradaria.externdevice", "collect/#", CODE_COLLECT_ID);
        uriMatcher.addURI("cn.dradaria.externdevice", "luck", CODE_LUCK);
        uriMatcher.addURI("cn.dradaria.externdevice", "luck/#", CODE_LUCK_ID);
        uriMatcher.addURI("cn.dradaria.externdevice", "pushmessage", CODE_PUSHMESSAGE);
        uriMatcher.addURI("cn.dradaria.externdevice", "pushmessage/#", CODE_PUSHMESSAGE_ID);
    }

    /**
     * Set in onCreate(). Every other method reads it first, so none of them may run before
     * onCreate().
     */
    private AppStoreDatabaseHelper dbHelper;

    /**
     * Per-thread flag that applyBatch() raises around super.applyBatch(). insert(), update() and
     * delete() read it through isInBatch() and skip their own notifications, leaving applyBatch()
     * to notify after the transaction ends.
     */
    private final ThreadLocal<Boolean> inBatch = new ThreadLocal<>();
    /**
     * Per thread, like inBatch. While it is true, insert() on this thread sends no notification
     * for new rows; inserts on other threads still notify.
     */
    private final ThreadLocal<Boolean> batchInserting = new ThreadLocal<>();

    /**
     * 当前是否处在批量操作中
     */
    private boolean isInBatch() {
        // A thread that never entered applyBatch() has no value stored, and that null counts as
        // false.
        return inBatch.get() != null && inBatch.get();
    }


    /**
     * Passes no observer to exclude, so every observer registered for this URI is told, and then
     * the URI is logged.
     */
    private void notifyUriChanged(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
        NeoLog.log("notify change " + uri);
    }

    @NonNull
    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
        SQLiteDatabase db = null;
        try {
            // A failure to open the database is swallowed here. The resulting null db makes the
            // next check return null.
            db = dbHelper.getWritableDatabase();
        } catch (Exception e) {
        }
        // Returns null, not an empty result array, when the database could not be opened or the
        // list is null.
        if (db == null || operations == null) {
            return null;
        }
        // Holds the previous operation's URI so that consecutive operations on one URI send a
        // single notification. For example, operations on A, A, B, A notify A, B, A, because the
        // repeat of A is not adjacent.
        Uri dbNotifyUri = null;
        // The transaction is opened before the flag and the child calls. The insert(), update()
        // and delete() calls made by super.applyBatch() on this thread therefore write inside it,
        // and a failure rolls them all back together.
        db.beginTransaction();
        try {
            inBatch.set(true);
            ContentProviderResult[] results = super.applyBatch(operations);
            // Reached only if every operation succeeded. An exception thrown by any operation
            // skips it, so endTransaction() below rolls back.
            db.setTransactionSuccessful();
            return results;
        } finally {
            // Notifications run from finally, after endTransaction. They are sent even when an
            // operation threw and the transaction was rolled back.
            // Cleared before notifying so that later calls on this thread send their own
            // notifications again.
            inBatch.set(false);
            try {
                db.endTransaction();
                // Notifies in list order, once per run of equal URIs, whether the batch committed
                // or not.
                for (ContentProviderOperation operation : operations) {
                    // equals(null) is false, so the first operation is always notified.
                    if (operation.getUri().equals(dbNotifyUri)) {
                        continue;
                    }
                    dbNotifyUri = operation.getUri();
                    notifyUriChanged(operation.getUri());
                }
            } catch (Exception e) {
                // An exception from endTransaction() or from a notification is printed, and any
                // notifications left in the loop are not sent.
                e.printStackTrace();
            }
        }
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        int count = 0;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (db == null || values == null) {
                return 0;
            }
            // Only the package and download table paths raise batchInserting. Rows sent to other
            // tables still notify from insert() one by one, unless applyBatch() is also running.
            if (uriMatcher.match(uri) == CODE_PACKAGE || uriMatcher.match(uri) == CODE_DOWNLOAD) {
                batchInserting.set(true);
            }
            db.beginTransaction();
            for (int i = 0; i < values.length; i++) {
                // insert() catches its own exceptions and returns null, so a failing row only goes
                // uncounted while the remaining rows still commit.
                if (insert(uri, values[i]) != null) {
                    count++;
                }
            }
            db.setTransactionSuccessful();
            db.endTransaction();

            // One notification on the whole-table URI replaces the per-row notifications that
            // insert() held back. The flag is cleared first so that later inserts on this thread
            // notify again.
            if (uriMatcher.match(uri) == CODE_PACKAGE) {
                batchInserting.set(false);
                notifyUriChanged(Uri.parse("content://cn.dradaria.externdevice/package"));
            } else if (uriMatcher.match(uri) == CODE_DOWNLOAD) {
                batchInserting.set(false);
                notifyUriChanged(Uri.parse("content://cn.dradaria.externdevice/download"));
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        // After a SQLiteException this is the number of rows counted before the failure.
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Read once on entry. Inside applyBatch() the notification is left to applyBatch().
        boolean inBatch = isInBatch();
        // -1 survives as the result when the delete or the URI match throws, because the catch
        // below leaves count untouched.
        int count = -1;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (db == null) {
                return 0;
            }
            switch (uriMatcher.match(uri)) {
                case CODE_PACKAGE:
                    count = db.delete("package", selection, selectionArgs);
                    break;

                case CODE_PACKAGE_ID:
                    // parseId reads the last path segment as a long. The "#" pattern has already
                    // ensured that segment is numeric.
                    String id = "_id = " + ContentUris.parseId(uri);
                    if (!TextUtils.isEmpty(selection)) {
                        id += " and " + selection;
                    }
                    count = db.delete("package", id, selectionArgs);
                    break;

                case CODE_HISTORY:
                    count = db.delete("history", selection, selectionArgs);
                    break;

                case CODE_HISTORY_ID:
                    String id4History = "_id = " + ContentUris.parseId(uri);
                    if (!TextUtils.isEmpty(selection)) {
                        id4History += " and " + selection;
                    }
                    count = db.delete("history", id4History, selectionArgs);
                    break;

                case CODE_DOWNLOAD:
                    count = db.delete("download", selection, selectionArgs);
                    break;

                case CODE_DOWNLOAD_ID:
                    String id4Download = "_id = " + ContentUris.parseId(uri);
                    if (!TextUtils.isEmpty(selection)) {
                        id4Download += " and " + selection;
                    }
                    count = db.delete("download", id4Download, selectionArgs);
                    break;

                case CODE_UPDATESOFTS:
                    count = db.delete("updatesofts", selection, selectionArgs);
                    break;

                case CODE_UPDATESOFTS_ID:
                    String id4Updatesofts = "_id = " + ContentUris.parseId(uri);
                    if (!TextUtils.isEmpty(selection)) {
                        id4Updatesofts += " and " + selection;
                    }
                    count = db.delete("updatesofts", id4Updatesofts, selectionArgs);
                    break;

                case CODE_COLLECT:
                    count = db.delete("collect", selection, selectionArgs);
                    break;
                case CODE_COLLECT_ID:
                    String id4Collect = "_id = " + ContentUris.parseId(uri);
                    if (!TextUtils.isEmpty(selection)) {
                        id4Collect += " and " + selection;
                    }
                    count = db.delete("collect", id4Collect, selectionArgs);
                    break;
                case CODE_LUCK:
                    count = db.delete("luck", selection, selectionArgs);
                    break;
                case CODE_LUCK_ID:
                    String id4Luck = "_id = " + ContentUris.parseId(uri);
                    if (!TextUtils.isEmpty(selection)) {
                        id4Luck += " and " + selection;
                    }
                    count = db.delete("luck", id4Luck, selectionArgs);
                    break;
                case CODE_PUSHMESSAGE:
                    // The "pushmessage" path maps to the table named push_message.
                    count = db.delete("push_message", selection, selectionArgs);
                    break;
                case CODE_PUSHMESSAGE_ID:
                    String id4PushMessage = "_id = " + ContentUris.parseId(uri);
                    if (!TextUtils.isEmpty(selection)) {
                        id4PushMessage += " and " + selection;
                    }
                    count = db.delete("push_message", id4PushMessage, selectionArgs);
                    break;
                default:
                    // Caught below, so an unknown URI returns -1 instead of propagating.
                    throw new IllegalArgumentException("can not delete for this uri:" + uri);
            }
            if (inBatch) {
                return count;
            }
            // Notifies on the exact URI passed in, so an id URI notifies that row URI and not the
            // table path.
            notifyUriChanged(uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    @Override
    public String getType(Uri uri) {
        switch (uriMatcher.match(uri)) {
            case CODE_PACKAGE:
                return "vnd.android.cursor.dir/package";
            case CODE_PACKAGE_ID:
                return "vnd.android.cursor.item/package/#";
            case CODE_HISTORY:
                return "vnd.android.cursor.dir/history";
            case CODE_HISTORY_ID:
                return "vnd.android.cursor.item/history/#";
            case CODE_DOWNLOAD:
                return "vnd.android.cursor.dir/download";
            case CODE_DOWNLOAD_ID:
                return "vnd.android.cursor.item/download/#";
            case CODE_UPDATESOFTS:
                return "vnd.android.cursor.dir/updatesofts";
            case CODE_UPDATESOFTS_ID:
                return "vnd.android.cursor.item/updatesofts/#";
            case CODE_COLLECT:
                return "vnd.android.cursor.dir/collect";
            case CODE_COLLECT_ID:
                return "vnd.android.cursor.item/collect/#";
            case CODE_LUCK:
                return "vnd.android.cursor.dir/luck";
            case CODE_LUCK_ID:
                return "vnd.android.cursor.item/luck/#";
            case CODE_PUSHMESSAGE:
                return "vnd.android.cursor.dir/pushmessage";
            case CODE_PUSHMESSAGE_ID:
                return "vnd.android.cursor.item/pushmessage/#";
            default:
                return null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        boolean inBatch = isInBatch();
        long rowId = 0;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (db == null || values == null) {
                return null;
            }
            String tableName = null;

            // Both stay null for luck and push_message. Those tables skip the lookup below, so
            // every call inserts a new row.
            String querySelection = null;
            String[] querySelectionArgs = null;
            switch (uriMatcher.match(uri)) {
                case CODE_PACKAGE:
                    tableName = "package";
                    // Package rows are keyed by package_name alone.
                    querySelection = "package_name" + " = ? ";
                    querySelectionArgs = new String[]{values.getAsString("package_name")};
                    break;

                case CODE_HISTORY:
                    tableName = "history";
                    querySelection = "_name" + " = ? ";
                    querySelectionArgs = new String[]{values.getAsString("_name")};
                    break;

                case CODE_DOWNLOAD:
                    tableName = "download";
                    // Download rows are keyed by package_name and source together, so one package
                    // taken from two sources is stored as two rows.
                    querySelection = "package_name" + " = ? " + " and " + "source" + " = ? ";
                    querySelectionArgs = new String[]{values.getAsString("package_name"), values.getAsString("source")};
                    break;

                case CODE_UPDATESOFTS:
                    tableName = "updatesofts";
                    querySelection = "package_name" + " = ? ";
                    querySelectionArgs = new String[]{values.getAsString("package_name")};
                    break;

                case CODE_COLLECT:
                    tableName = "collect";
                    // Collect rows are keyed by the app_id and user_id pair.
                    querySelection = "app_id" + " = ? "
                            + "and " + "user_id" + " = ? ";
                    querySelectionArgs = new String[]{values.getAsString("app_id")
                            , values.getAsString("user_id")};
                    break;
                case CODE_LUCK:
                    tableName = "luck";

                    break;
                case CODE_PUSHMESSAGE:
                    tableName = "push_message";

                    break;

                default:
                    // Caught below, so the call returns null for unsupported URIs.
                    throw new IllegalArgumentException("can not insert for this uri:" + uri);
            }
            boolean hasUpdated = false;

            // An existing row with the same key is updated instead of inserted again
            Cursor cursor = null;
            if (querySelectionArgs != null) {
                cursor = db.query(tableName, null, querySelection, querySelectionArgs, null, null, null);
            }
            NeoLog.log("values : " + values);
            // Only the first matching row supplies the _id, while update() below writes the values
            // to every row that matches the key.
            if (cursor != null && cursor.moveToFirst()) {
                hasUpdated = true;
                // The returned URI carries the id of the existing row.
                rowId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                // update() checks inBatch but not batchInserting, so an updated row notifies on
                // this table URI even inside bulkInsert(), unless the table is download, whose
                // table-URI updates never notify.
                update(uri, values, querySelection, querySelectionArgs);
            } else {
                // db.insert returns -1 on failure, and the check below turns that into a null
                // result.
                rowId = db.insert(tableName, null, values);
            }
            if (cursor != null) {
                cursor.close();
            }
            if (rowId >= 0) {
                Uri resultUri = ContentUris.withAppendedId(uri, rowId);
                // A new row notifies only outside applyBatch() and outside a bulkInsert() that
                // raised the flag. Updated rows skip this step because update() already handled
                // their notification.
                if (!hasUpdated && !inBatch && !Boolean.TRUE.equals(batchInserting.get())) {
                    notifyUriChanged(uri);
                }
                return resultUri;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean onCreate() {
        // Only obtains the shared helper from AppStoreDatabaseHelper.getInstance and returns true.
        dbHelper = AppStoreDatabaseHelper.getInstance(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            if (db == null) {
                return null;
            }
            switch (uriMatcher.match(uri)) {
                case CODE_PACKAGE:
                    cursor = db.query("package", projection, selection, selectionArgs, null, null, sortOrder);
                    break;

                case CODE_PACKAGE_ID:
                    String id = "_id = " + ContentUris.parseId(uri);
                    if (!TextUtils.isEmpty(selection)) {
                        id += " AND " + selection;
                    }
                    cursor = db.query("package", projection, id, selectionArgs, null, null, sortOrder);
                    break;

                case CODE_HISTORY:
                    cursor = db.query("history", projection, selection, selectionArgs, null, null, sortOrder);
                    break;

                case CODE_HISTORY_ID:
                    String id4History = "_id = " + ContentUris.parseId(uri);
                    if (!TextUtils.isEmpty(selection)) {
                        id4History += " AND " + selection;
                    }
                    cursor = db.query("history", projection, id4History, selectionArgs, null, null, sortOrder);
                    break;

                case CODE_DOWNLOAD:
                    cursor = db.query("download", projection, selection, selectionArgs, null, null, sortOrder);
                    break;

                case CODE_DOWNLOAD_ID:
                    String id4Download = "_id = " + ContentUris.parseId(uri);
                    if (!TextUtils.isEmpty(selection)) {
                        id4Download += " AND " + selection;
                    }
                    cursor = db.query("download", projection, id4Download, selectionArgs, null, null, sortOrder);
                    break;

                case CODE_UPDATESOFTS:
                    // The distinct flag plus grouping by package_name make each package_name
                    // appear once in the result, even if several rows share it.
                    cursor = db.query(true, "updatesofts", projection, selection, selectionArgs,
                            "package_name", null, sortOrder, null);
                    break;

                case CODE_UPDATESOFTS_ID:
                    String id4Updatesofts = "_id = " + ContentUris.parseId(uri);
                    if (!TextUtils.isEmpty(selection)) {
                        id4Updatesofts += " AND " + selection;
                    }
                    cursor = db.query(true, "updatesofts", projection, id4Updatesofts, selectionArgs,
                            "package_name", null, sortOrder, null);
                    break;
                case CODE_COLLECT:
                    cursor = db.query("collect", projection, selection, selectionArgs, null, null, sortOrder);
                    break;
                case CODE_COLLECT_ID:
                    String id4Collect = "_id = " + ContentUris.parseId(uri);
                    if (!TextUtils.isEmpty(selection)) {
                        id4Collect += " AND " + selection;
                    }
                    cursor = db.query("collect", projection, id4Collect, selectionArgs, null, null, sortOrder);
                    break;

                case CODE_LUCK:
                    cursor = db.query("luck", projection, selection, selectionArgs, null, null, sortOrder);
                    break;
                case CODE_LUCK_ID:
                    String id4Luck = "_id = " + ContentUris.parseId(uri);
                    if (!TextUtils.isEmpty(selection)) {
                        id4Luck += " AND " + selection;
                    }
                    cursor = db.query("luck", projection, id4Luck, selectionArgs, null, null, sortOrder);
                    break;
                case CODE_PUSHMESSAGE:
                    cursor = db.query("push_message", projection, selection, selectionArgs, null, null, sortOrder);
                    break;
                case CODE_PUSHMESSAGE_ID:
                    String id4PushMessage = "_id = " + ContentUris.parseId(uri);
                    if (!TextUtils.isEmpty(selection)) {
                        id4PushMessage += " AND " + selection;
                    }
                    cursor = db.query("push_message", projection, id4PushMessage, selectionArgs, null, null, sortOrder);
                    break;
                default:
                    break;
            }
            if (cursor != null) {
                // Ties the cursor to the request URI, so notifyUriChanged() calls on that URI
                // reach the cursor's observers.
                cursor.setNotificationUri(getContext().getContentResolver(), uri);
            }
        } catch (Exception e) {
            // Any failure is printed, and the cursor built so far, possibly null, is returned.
            e.printStackTrace();
        }
        return cursor;
    }

    @Override
    //selection只用来筛选出要被更新的数据
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        boolean inBatch = isInBatch();
        // Stays 0 when the update throws, unlike the -1 that delete() returns.
        int count = 0;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (db == null) {
                return 0;
            }
            switch (uriMatcher.match(uri)) {
                case CODE_PACKAGE:
                    count = db.update("package", values, selection, selectionArgs);
                    break;

                case CODE_PACKAGE_ID:
                    String id = "_id  = " + ContentUris.parseId(uri);
                    if (!TextUtils.isEmpty(selection)) {
                        id += " and " + selection;
                    }

                    count = db.update("package", values, id, selectionArgs);
                    break;

                case CODE_HISTORY:
                    count = db.update("history", values, selection, selectionArgs);
                    break;

                case CODE_HISTORY_ID:
                    String id4History = "_id  = " + ContentUris.parseId(uri);
                    if (!TextUtils.isEmpty(selection)) {
                        id4History += " and " + selection;
                    }

                    count = db.update("history", values, id4History, selectionArgs);
                    break;

                case CODE_DOWNLOAD:
                    count = db.update("download", values, selection, selectionArgs);
                    break;

                case CODE_DOWNLOAD_ID:
                    String id4Download = "_id  = " + ContentUris.parseId(uri);
                    if (!TextUtils.isEmpty(selection)) {
                        id4Download += " and " + selection;
                    }

                    count = db.update("download", values, id4Download, selectionArgs);
                    break;

                case CODE_UPDATESOFTS:
                    count = db.update("updatesofts", values, selection, selectionArgs);
                    break;

                case CODE_UPDATESOFTS_ID:
                    String id4Updatesofts = "_id  = " + ContentUris.parseId(uri);
                    if (!TextUtils.isEmpty(selection)) {
                        id4Updatesofts += " and " + selection;
                    }

                    count = db.update("updatesofts", values, id4Updatesofts, selectionArgs);
                    break;

                case CODE_COLLECT:
                    count = db.update("collect", values, selection, selectionArgs);
                    break;

                case CODE_COLLECT_ID:
                    String id4Collect = "_id  = " + ContentUris.parseId(uri);
                    if (!TextUtils.isEmpty(selection)) {
                        id4Collect += " and " + selection;
                    }

                    count = db.update("collect", values, id4Collect, selectionArgs);
                    break;
                case CODE_LUCK:
                    count = db.update("luck", values, selection, selectionArgs);
                    break;

                case CODE_LUCK_ID:
                    String id4Luck = "_id  = " + ContentUris.parseId(uri);
                    if (!TextUtils.isEmpty(selection)) {
                        id4Luck += " and " + selection;
                    }

                    count = db.update("luck", values, id4Luck, selectionArgs);
                    break;
                case CODE_PUSHMESSAGE:
                    count = db.update("push_message", values, selection, selectionArgs);
                    break;

                case CODE_PUSHMESSAGE_ID:
                    String id4PushMessage = "_id  = " + ContentUris.parseId(uri);
                    if (!TextUtils.isEmpty(selection)) {
                        id4PushMessage += " and " + selection;
                    }

                    count = db.update("push_message", values, id4PushMessage, selectionArgs);
                    break;
                default:
                    // Caught below, so an unknown URI returns 0.
                    throw new IllegalArgumentException("can not update for this uri:" + uri);

            }
            // Inside applyBatch() the notification is left to applyBatch().
            if (inBatch) {
                return count;
            }
            // Updates through the whole download table URI never notify, while a download id URI
            // still does.
            if (uriMatcher.match(uri) == CODE_DOWNLOAD) {
                return count;
            }
            notifyUriChanged(uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }
}
