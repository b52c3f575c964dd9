/*
 * Wraps one SQLite database behind a process-wide singleton. The game and track tables hold queued
 * events, and the audit table holds per-day event counters. Callers pair open() and close(), which
 * share a reference count: the connection is fetched on the first open and closed when the count
 * falls back to zero. Data access goes through synchronized methods, and many of them log and
 * return null, 0 or -1 when the database was never opened. Events are read back in batches as
 * blobs decoded to strings, and audit rows are folded into one record per account and day.
 */
package com.dradaria.reyun.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;

import com.dradaria.reyun.sdk.AuditRecord;
import com.dradaria.reyun.sdk.DatabaseHelper;
import com.dradaria.reyun.sdk.EventBuffer;

/**
 * ClassName：ReyunDatabase
 * PackageName com.dradaria.reyun.utils
 */
public class ReyunDatabase
{

    final String TAG = "ReyunDB";
    /**
     * Created lazily by getInstance and shared by every caller for the life of the process.
     */
    private static ReyunDatabase instance;
    private DatabaseHelper helper;
    /**
     * Incremented by open and decremented by close; the connection is fetched when it reaches 1
     * and closed when it reaches 0.
     */
    private AtomicInteger openCount;// 多线程下保证db open和close的正确性
    /**
     * Null until the first open(); after that the same handle is reused, and several methods
     * reopen it if they find it closed.
     */
    private SQLiteDatabase database;

    public static final String GAME_TABLE = "game";
    public static final String TRACK_TABLE = "track";
    public static final String AUDIT_TABLE = "audit";

    private ReyunDatabase()
    {
    }

    private ReyunDatabase(Context context)
    {

        helper = new DatabaseHelper(context);
        openCount = new AtomicInteger();
    }

    /**
     * The Context passed on the first call builds the helper; later calls ignore their argument
     * and return the same instance.
     */
    public static synchronized ReyunDatabase getInstance(Context context)
    {

        if (instance == null)
        {

            instance = new ReyunDatabase(context);
        }
        return instance;
    }

    /**
     * Returns null rather than throwing when the database is not open, so callers must null-check
     * the cursor; the caller owns the returned cursor and must close it.
     */
    private synchronized Cursor query(final String tableName, final String[] colums, final String selection,
                                      final String[] selectionArgs, final String orderBy)
    {

        if (tableName == null)
        {

            throw new IllegalArgumentException("tableName:null");
        }
        else if (database != null && database.isOpen())
        {

            return database.query(tableName, colums, selection, selectionArgs, null, null, orderBy);
        }
        Logger.log(TAG, "Did you call method 'open' before you call this method?");
        return null;
    }

    /**
     * ISO-8859-1 maps every byte to exactly one char, so a blob of n bytes always decodes to a
     * string of n characters; null input yields null.
     */
    public String bytesToString(byte[] b)
    {

        if (b != null)
        {

            try
            {

                return new String(b, "iso-8859-1");
            }
            catch (UnsupportedEncodingException e)
            {

                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Unlike query, this reopens a database that exists but was closed, through open(), which also
     * raises the reference count.
     */
    private synchronized int countRows(final String tableName)
    {

        if (database == null)
        {

            Logger.log(TAG, "Did you call method 'open' before you call this method?");
            return 0;
        }
        else if (!database.isOpen())
        {

            open();
        }

        int count = 0;

        Cursor cursor = database.rawQuery("SELECT COUNT(*) FROM " + tableName, null);

        // The count stays 0 when the cursor is null or has no first row.
        if (cursor != null && cursor.moveToFirst())
        {
            count = cursor.getInt(0);
            cursor.close();
        }

        return count;
    }

    public synchronized void close()
    {

        // Every call decrements, and the connection is closed only when this call brings the count
        // to exactly 0, so any outstanding open keeps it alive.
        int count = openCount.decrementAndGet();

        if (database != null && database.isOpen())
        {

            if (count == 0)
            {

                database.close();
            }
        }
        else
        {
            Log.w(TAG, "Database was closed!");
        }
    }

    /**
     * Returns silently if the database was never opened, reopens it if it is closed, and skips the
     * delete on a read-only handle.
     */
    public synchronized void deleteRecords(String tableName, String whereClause, String[] whereArgs)
    {

        if (database == null)
        {

            Logger.log(TAG, "Did you call method 'open' before you call this method?");
            return;
        }
        else if (!database.isOpen())
        {

            open();
        }

        if (database.isReadOnly())
        {
            Logger.log(TAG, "Your memory is not enough!");
            return;
        }

        database.delete(tableName, whereClause, whereArgs);
    }

    /**
     * Unlike deleteRecords, this returns the number of rows deleted, or -1 when the database is
     * not open, and it does not reopen a closed database.
     */
    public synchronized int deleteRecordsCount(final String tableName, final String whereClause,
                                               final String[] whereArgs)
    {

        if (tableName == null)
        {

            throw new IllegalArgumentException("tableName:null");
        }
        else if (database != null && database.isOpen())
        {

            return database.delete(tableName, whereClause, whereArgs);
        }
        Logger.log(TAG, "Did you call method 'open' before you call this method?");
        return -1;
    }

    /**
     * 根据优先级删除时间较早的数据
     */
    public void deleteOldGames(final int priority)
    {

        // Compares the priority column against the current time in seconds minus the argument;
        // e.g. now 1000000 and priority 3600 deletes rows whose priority is below 996400.
        int cTimestamp = (int) (System.currentTimeMillis() / 1000);
        deleteRecords(GAME_TABLE, "priority<?", new String[] { String.valueOf(cTimestamp - priority) });
    }

    public void deleteGameById(final String id)
    {

        deleteRecords(GAME_TABLE, "_id=?", new String[] { id });
    }

    public void deleteTrackById(final String id)
    {

        deleteRecords(TRACK_TABLE, "_id=?", new String[] { id });
    }

    /**
     * Returns the new row id, or -1 when the database is not opened or is read-only;
     * SQLiteDatabase.insert itself also returns -1 when the insert fails.
     */
    public synchronized long insert(String tableName, ContentValues values)
    {

        if (database == null)
        {

            Logger.log(TAG, "Did you call method 'open' before you call this method?");
            return -1;
        }
        else if (!database.isOpen())
        {

            open();
        }

        if (database.isReadOnly())
        {
            Logger.log(TAG, "Your memory is not enough!");
            return -1;
        }

        return database.insert(tableName, null, values);
    }

    /**
     * Uses the database field directly, without the open checks, so it needs a prior open(); a
     * non-positive row id is turned into an SQLException.
     */
    public synchronized long insertAudit(final String eventName,
                                         final String accountId, long timestamp, long count, long day)
    {
        ContentValues values = new ContentValues();
        values.put("account_id", accountId);
        values.put("day", day);
        values.put("event_name", eventName);
        values.put("count", count);
        values.put("timestamp", timestamp);

        long newId = database.insert(AUDIT_TABLE, null, values);
        if (newId <= 0)
        {
            throw new SQLException("Failed to insert row into " + AUDIT_TABLE);
        }
        return newId;
    }

    /**
     * Increments a counter keyed by account, day and event name. queryAuditCount returns -1 when
     * no row exists, which selects an insert with count 1; otherwise the row is updated to the old
     * count plus one and the latest timestamp. Exceptions are printed and swallowed.
     */
    public synchronized void recordAudit(String eventName, String accountID, long timestamp)
    {
        try
        {
            long day = toDayIndex(timestamp);
            long oldCount = queryAuditCount(eventName, accountID, day);
            if (oldCount != -1)
            {
                updateAudit(eventName, accountID, timestamp, oldCount + 1, day);
            }
            else
            {
                insertAudit(eventName, accountID, timestamp, 1, day);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The where clause matches the same three keys as queryAuditCount, with the day passed as its
     * decimal string.
     */
    private synchronized int updateAudit(String eventName, String accountID,
                                         long timestamp, long oldCount, long day)
    {
        ContentValues values = new ContentValues();
        values.put("count", oldCount);
        values.put("timestamp", timestamp);
        return update(AUDIT_TABLE, values, "account_id=? and day=? and event_name=?", new String[] { accountID,
                day + "", eventName });
    }


    /**
     * Returns -1 both when no row matches and when the query fails or the database is not open;
     * the cursor is closed in finally on every path.
     */
    public synchronized long queryAuditCount(final String eventName,
                                             final String accountId, long day)
    {
        Cursor cursor = null;
        long count = -1;
        try
        {
            cursor = query(AUDIT_TABLE, null, "account_id=? and day=? and event_name=?", new String[] { accountId,
                    day + "", eventName }, null);
            if (cursor != null && cursor.getCount() > 0)
            {
                if (cursor.moveToFirst())
                {
                    count = cursor.getLong(cursor.getColumnIndex("count"));
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
        return count;
    }

    /**
     * Converts epoch milliseconds to a local-calendar day number by adding the default zone's
     * offset at that instant and dividing by one day; e.g. 86400000 in a UTC+8 zone gives
     * (86400000+28800000)/86400000 = 1.
     */
    private long toDayIndex(long timestamp)
    {
        long now =  timestamp;
        TimeZone timeZone = TimeZone.getDefault();
        int deltis = timeZone.getOffset(now);
        now += deltis;
        return now / TimeUnit.DAYS.toMillis(1);
    }


    /**
     * Deletes audit rows whose day index is earlier than the local day of the given timestamp, so
     * rows from that day itself are kept.
     */
    public synchronized void deleteAuditBefore(long timestamp)
    {
        String selection = "day <? ";
        deleteRecords(AUDIT_TABLE, selection, new String[] { toDayIndex(timestamp) + "" });
    }

    /**
     * Passes back the row id or -1 from insert, whereas insertTrack discards it.
     */
    public long insertGame(ContentValues values)
    {

        return insert(GAME_TABLE, values);
    }

    public void insertTrack(ContentValues values)
    {

        insert(TRACK_TABLE, values);
    }

    public synchronized void open()
    {

        // Incremented even when the database is already open, so each open must be matched by a
        // close.
        int count = openCount.incrementAndGet();

        if (database != null && database.isOpen())
        {

            Logger.log(TAG, "Database was opened!");
            return;
        }

        if (count == 1)
        {//第一次调用open才初始化

            database = helper.getWritableDatabase();
        }
    }

    /**
     * Reads every audit row and merges rows that share an account id and day into one AuditRecord.
     * Its data map holds an audit_<event> count for each event and an audittime equal to the
     * newest row timestamp. Returns null when the table is empty, the database is not open, or an
     * exception occurs.
     */
    public synchronized List<AuditRecord> getAuditRecords(long timestamp)
    {
        Cursor cursor = null;
        List<AuditRecord> auditRecords = null;
        try
        {
            cursor = query(AUDIT_TABLE, null, null, null, null);
            if (cursor != null && cursor.getCount() > 0)
            {
                auditRecords = new ArrayList<AuditRecord>();
                if (cursor.moveToFirst())
                {
                    do
                    {
                        String accountId = cursor.getString(cursor.getColumnIndex("account_id"));
                        long count = cursor.getLong(cursor.getColumnIndex("count"));
                        long day = cursor.getLong(cursor.getColumnIndex("day"));
                        String eventName = cursor.getString(cursor.getColumnIndex("event_name"));
                        long eventTimestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
                        // Linear search over the records built so far; the index i ends equal to
                        // length only when no record matched.
                        int length = auditRecords.size();
                        if (length != 0)
                        {
                            int i = 0;
                            for (; i < length; i++)
                            {
                                AuditRecord record = auditRecords.get(i);
                                if (accountId.equals(record.accountId))
                                {
                                    if (day == record.day)
                                    {
                                        // Keeps the latest timestamp across merged rows; e.g. rows
                                        // at 100 and 250 for the same account and day leave
                                        // audittime 250.
                                        if (record.timestamp < eventTimestamp)
                                        {
                                            record.timestamp = eventTimestamp;
                                            record.data.put("audittime", eventTimestamp);
                                        }
                                        record.data.put("audit_" + eventName, count);
                                        break;
                                    }
                                }
                            }
                            // No existing record matched this account and day, so a new one is
                            // started from this row.
                            if (i >= length)
                            {
                                AuditRecord record = new AuditRecord();
                                record.accountId = accountId;
                                record.day = day;
                                record.timestamp = eventTimestamp;
                                record.data = new HashMap<String, Object>();
                                record.data.put("audit_" + eventName, count);
                                record.data.put("audittime", eventTimestamp);
                                auditRecords.add(record);
                            }
                        }
                        else
                        {
                            AuditRecord record = new AuditRecord();
                            record.accountId = accountId;
                            record.day = day;
                            record.timestamp = eventTimestamp;
                            record.data = new HashMap<String, Object>();
                            record.data.put("audit_" + eventName, count);
                            record.data.put("audittime", eventTimestamp);
                            auditRecords.add(record);
                        }
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
        return auditRecords;
    }

    public EventBuffer getGameEvents(final int maxNum, final boolean needSource)
    {

        return queryEvents(GAME_TABLE, maxNum, needSource);
    }

    public EventBuffer getTrackEvents(final int maxNum, final boolean needSource)
    {

        return queryEvents(TRACK_TABLE, maxNum, needSource);
    }

    /**
     * Reads up to maxNum rows, or 500 when maxNum is not positive, and decodes each value blob
     * with bytesToString. Row ids are collected for every row in read order. The strings go into
     * the list when needSource is true and into the JSON array otherwise, leaving the other one
     * empty. Unlike insert, this does not reopen a closed database and returns null instead.
     */
    public synchronized EventBuffer queryEvents(String tableName, int maxNum, boolean needSource)
    {

        EventBuffer buffer = null;
        if (database != null && database.isOpen())
        {

            Cursor cur;

            if (maxNum > 0)
            {
                cur = database.rawQuery("SELECT * FROM " + tableName + " limit ?", new String[] { String.valueOf(maxNum) });
            }
            else
            {
                cur = database.rawQuery("SELECT * FROM " + tableName + " limit ?", new String[] { String.valueOf(500) });
            }

            if (cur != null)
            {

                ArrayList<String> ids = new ArrayList<String>();
                int id;
                byte[] g;
                String gameStr;
                JSONArray dataArray = new JSONArray();
                List<String> dataList = new ArrayList<String>();

                // The cursor starts before the first row, so moveToNext visits every row,
                // including the first.
                while (cur.moveToNext())
                {

                    id = cur.getInt(cur.getColumnIndex("_id"));
                    g = cur.getBlob(cur.getColumnIndex("value"));
                    ids.add(String.valueOf(id));
                    gameStr = bytesToString(g);

                    if (needSource)
                    {

                        dataList.add(gameStr);
                    }
                    else
                    {
                        dataArray.put(gameStr);
                    }
                }

                // An empty table yields a buffer with empty collections rather than null.
                buffer = new EventBuffer(ids, dataArray, dataList);

                cur.close();
            }

            return buffer;
        }
        else
        {
            Logger.log(TAG, "Did you call method 'open' before you call this method?");
            return null;
        }
    }

    public int countGameRows()
    {

        return countRows(GAME_TABLE);
    }

    /**
     * Returns the number of updated rows, or -1 when the database is not open; a null table name
     * throws instead.
     */
    public synchronized int update(final String tableName, final ContentValues values, final String whereClause,
                                   final String[] whereArgs)
    {

        if (tableName == null)
        {

            throw new IllegalArgumentException("tableName:null");
        }
        else if (database != null && database.isOpen())
        {

            return database.update(tableName, values, whereClause, whereArgs);
        }
        Logger.log(TAG, "Did you call method 'open' before you call this method?");
        return -1;
    }
}
