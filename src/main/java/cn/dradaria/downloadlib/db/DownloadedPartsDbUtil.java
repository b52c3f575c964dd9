/*
 * Stores the byte ranges of unfinished downloads in the downloaded_parts table and reads them back
 * grouped per download. The singleton takes its database from AppStoreDbHelper once, in the
 * constructor, and every method except clearAll reuses it. loadAllParts groups the rows into
 * queues keyed by DownloadedPart.makeKey. saveAllParts parses those keys back into package name
 * and version code, while replaceParts is given them directly; both write inside a single
 * transaction. The async variants start a new PriorityThread on every call, so there is no
 * ordering between calls.
 */
package cn.dradaria.downloadlib.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.dradaria.downloadlib.model.DownloadFacade;
import cn.dradaria.downloadlib.utils.Logger;
import cn.dradaria.downloadlib.utils.thread.PriorityThread;
import cn.dradaria.downloadlib.volley.toolbox.DownloadPart;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public class DownloadedPartsDbUtil {
    private static final String TAG = "DownloadedPartsDbUtil";
    private AppStoreDbHelper dbHelper;
    /**
     * Holds whatever getWritableDatabase returned at construction, which is null if opening
     * failed.
     */
    private SQLiteDatabase database;
    private static DownloadedPartsDbUtil instance;
    private String tableName;

    private ContentValues buildValues(String packageName, long versionCode, long start, long end, long writtenSize) {
        ContentValues values = new ContentValues();
        values.put("package_name", packageName);
        values.put("version_code", versionCode);
        values.put("start", start);
        values.put("end", end);
        values.put("written_size", writtenSize);
        return values;
    }

    public static DownloadedPartsDbUtil getInstance() {
        synchronized (DownloadedPartsDbUtil.class) {
            if (instance == null)
                instance = new DownloadedPartsDbUtil();
            return instance;
        }
    }

    private DownloadedPartsDbUtil() {
        dbHelper = AppStoreDbHelper.getInstance(DownloadFacade.getContext());
        tableName = AppStoreDbHelper.DOWNLOADED_PARTS_TABLE;
        database = dbHelper.getWritableDatabase();
    }

    private void insertPart(String packageName, long versionCode, DownloadPart callback) {
        // start and end are read as fields and the written size through its getter. An insert
        // error is logged and only that row is skipped.
        ContentValues values = buildValues(packageName, versionCode, callback.start, callback.end, callback
                .getWrittenSize());
        try {
            database.insert(tableName, null, values);
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }
    }

    private List<DownloadedPart> queryAllParts() {
        List<DownloadedPart> parts = new ArrayList<>();
        try {
            // Every column of every row is read, with no filter and no ordering.
            Cursor cursor = database.query(tableName, null, null, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    DownloadedPart part = readPart(cursor);
                    // readPart returns null for a row it could not read, so that row is left out
                    // of the result.
                    if (part != null)
                        parts.add(part);
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }
        return parts;
    }

    public DownloadedPart readPart(Cursor cursor) {
        try {
            String packageName = cursor.getString(cursor.getColumnIndex("package_name"));
            long versionCode = cursor.getLong(cursor.getColumnIndex("version_code"));
            long start = cursor.getLong(cursor.getColumnIndex("start"));
            long end = cursor.getLong(cursor.getColumnIndex("end"));
            long writtenSize = cursor.getLong(cursor.getColumnIndex("written_size"));
            // Negative stored values are mapped into the unsigned 32-bit range by toUnsigned.
            if (start < 0)
                start = toUnsigned(start);
            if (end < 0)
                end = toUnsigned(end);
            if (writtenSize < 0)
                writtenSize = toUnsigned(writtenSize);
            DownloadedPart part = new DownloadedPart(packageName, versionCode, start, end, writtenSize);
            part.setWrittenSize(writtenSize);
            return part;
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
            return null;
        }
    }

    private long toUnsigned(long i) {
        // Adds 2^32 to negative values: -1 + 0xFFFFFFFF + 1 = 4294967295. Values that are zero or
        // above are returned unchanged.
        return i < 0 ? i + 0xFFFFFFFFL + 1 : i;
    }

    public void deleteParts(String packageName, long versionCode) {
        try {
            // The version code is bound as text. Because the column has INTEGER affinity, SQLite
            // converts the text for the comparison, so "12" matches the stored 12.
            database.delete(tableName, "package_name=? and version_code=?", new String[]{packageName, "" +
                    versionCode});
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }
    }

    public void deletePartsAsync(final String packageName, final long versionCode) {
        // Each call runs on its own new thread, so two async calls for the same key may finish in
        // either order.
        PriorityThread task = new PriorityThread(new Runnable() {
            @Override
            public void run() {
                deleteParts(packageName, versionCode);
            }
        });
        task.start();
    }

    public void clearAll() {
        // Unlike the other methods, this one asks the helper for the database again instead of
        // using the cached field.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            db.delete(tableName, null, null);
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }
    }

    public Map<String, ConcurrentLinkedQueue<DownloadPart>> loadAllParts() {
        List<DownloadedPart> list = queryAllParts();
        Map<String, ConcurrentLinkedQueue<DownloadPart>> parts = new ConcurrentHashMap<>();
        for (int i = 0; i < list.size(); i++) {
            DownloadedPart part = list.get(i);
            String key = DownloadedPart.makeKey(part.getPackageName(), part.getVersionCode());
            // Parts with the same package and version share one queue. For example, two rows for
            // "com.example.app" version 12 end up in one queue under "com.example.app-12".
            if (parts.containsKey(key)) {
                parts.get(key).add(part);
            } else {
                ConcurrentLinkedQueue<DownloadPart> queue = new ConcurrentLinkedQueue<>();
                queue.add(part);
                parts.put(key, queue);
            }
        }
        return parts;
    }

    public void saveAllParts(Map<String, ConcurrentLinkedQueue<DownloadPart>> partsMap) {
        if (partsMap == null)
            return;
        Set<String> keySet = partsMap.keySet();
        // All inserts commit together. Keys that do not parse to a name and a version code other
        // than -1 are skipped.
        database.beginTransaction();
        for (String key : keySet) {
            String packageName = DownloadedPart.parsePackageName(key);
            long versionCode = DownloadedPart.parseVersionCode(key);
            if (!packageName.isEmpty() && versionCode != -1) {
                ConcurrentLinkedQueue<DownloadPart> parts = partsMap.get(key);
                if (parts != null) {
                    for (DownloadPart part : parts) {
                        // insertPart swallows its own errors, so the transaction is still marked
                        // successful when some rows fail.
                        insertPart(packageName, versionCode, part);
                    }
                }
            }
        }
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    public void replaceParts(String packageName, long versionCode, ConcurrentLinkedQueue<DownloadPart> parts) {
        database.beginTransaction();
        // The delete and the inserts commit as one transaction. With a null queue, the call only
        // deletes.
        deleteParts(packageName, versionCode);
        if (parts != null) {
            for (DownloadPart part : parts) {
                insertPart(packageName, versionCode, part);
            }
        }
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    public void replacePartsAsync(final String packageName, final long versionCode, final ConcurrentLinkedQueue<DownloadPart> parts) {
        // The queue is iterated on another thread. ConcurrentLinkedQueue iteration is weakly
        // consistent, so parts added meanwhile may or may not be written.
        PriorityThread task = new PriorityThread(new Runnable() {
            @Override
            public void run() {
                replaceParts(packageName, versionCode, parts);
            }
        });
        task.start();
    }
}
