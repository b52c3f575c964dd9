/*
 * Keeps one process-wide holder for the push message SQLite database and hands out a shared
 * writable handle. Callers pair each open() with a close(); a reference count makes the first open
 * fetch the database from the nested SQLiteOpenHelper and the last close release it. The helper
 * builds four tables when the file is first created. On a version change in either direction it
 * drops all four and rebuilds them, so stored rows do not survive a schema version change.
 */
package cn.dradaria.neopush.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.dradaria.neopush.commons.Logger;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 对{@link SQLiteDatabase}的封装管理,提供获取可读写数据库方法。
 */
class MessageDatabase {
    // Table names
    public static final String TABLE_MESSAGES = "messages";
    /**
     * dropTables removes all four tables, while createTables makes only the first two, so onCreate
     * and both version-change paths add the switch and notify tables with separate calls.
     */
    public static final String TABLE_MSG_DPL = "msg_dpl";
    public static final String TABLE_MSG_SWITCH = "msg_switch";
    public static final String TABLE_MSG_NOTIFY = "msg_notify";

    private static final String TAG = "a";

    /**
     * Schema version passed to SQLiteOpenHelper; changing it makes existing installs go through
     * onUpgrade or onDowngrade, which rebuild every table empty.
     */
    private static final int DATABASE_VERSION = 12;
    private static MessageDatabase instance;
    /**
     * Number of open() calls not yet matched by close(); the handle is fetched when this goes from
     * 0 to 1 and closed when it returns to 0.
     */
    private AtomicInteger openCount = new AtomicInteger();
    private DatabaseOpenHelper openHelper;
    /**
     * Shared handle given to every caller between the first open and the last close.
     */
    private SQLiteDatabase database;
    private static final String DATABASE_NAME = "neopush.db";
    /**
     * 构造函数
     *
     * @param context 外部使用的context
     */
    private MessageDatabase(Context context) {

        if (openHelper != null) {
            openHelper.close();
        }

        // Only the file name is fixed here; SQLiteOpenHelper creates or upgrades the file lazily,
        // on the first getWritableDatabase call in open().
        openHelper = new DatabaseOpenHelper(context, DATABASE_NAME);
    }


    /**
     * Because the method is synchronized, concurrent first calls cannot build two instances; the
     * context is used only by the call that creates the instance.
     */
    public static synchronized MessageDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (MessageDatabase.class) {
                instance = new MessageDatabase(context);
            }
        }
        return instance;
    }


    /**
     * 关闭已打开的数据库
     */
    public synchronized void close() {
        // Closing while other callers still hold the handle would break their work, so the handle
        // is closed only when the count drops back to 0.
        if (openCount.decrementAndGet() == 0) {
            database.close();
        }
    }

    /**
     * 打开可读写数据库
     *
     * @return 返回可读写的数据库对象{@link SQLiteDatabase}
     */
    public synchronized SQLiteDatabase open() {
        // Only the first outstanding open asks the helper for the database; later calls get the
        // same handle.
        if (openCount.incrementAndGet() == 1) {
            database = openHelper.getWritableDatabase();
        }
        return database;
    }


    /**
     * {@link SQLiteOpenHelper}的实现类
     */
    private static class DatabaseOpenHelper extends SQLiteOpenHelper {

        DatabaseOpenHelper(Context context, String name) {
            super(context, name, null, DATABASE_VERSION);
        }


        private void createTables(SQLiteDatabase database) {
            createMessagesTable(database);
            createMsgDplTable(database);
        }


        /**
         * DROP TABLE IF EXISTS keeps each statement harmless when that table was never created.
         */
        private void dropTables(SQLiteDatabase database) {
            database.execSQL("DROP TABLE IF EXISTS "
                    + TABLE_MESSAGES);
            database.execSQL("DROP TABLE IF EXISTS "
                    + TABLE_MSG_DPL);
            database.execSQL("DROP TABLE IF EXISTS "
                    + TABLE_MSG_SWITCH);
            database.execSQL("DROP TABLE IF EXISTS "
                    + TABLE_MSG_NOTIFY);
        }


        /**
         * Recurses from oldversion + 1 until it reaches newVersion without touching the database;
         * for example (3, 5) calls (4, 5) and then (5, 5), which returns.
         */
        private void walkVersions(SQLiteDatabase database, int oldversion,
                                  final int newVersion) {
            if (oldversion >= newVersion) {
                return;
            }
            int newOldversion = oldversion + 1;
            walkVersions(database, newOldversion, newVersion);
        }


        public void createMessagesTable(SQLiteDatabase database) {
            // message_id is the only required column. LONG is not a SQLite type name, so those
            // columns get SQLite's numeric affinity rather than a fixed 64-bit type.
            String sql = "CREATE TABLE IF NOT EXISTS " + TABLE_MESSAGES + "("
                    + "_id INTEGER PRIMARY KEY autoincrement,"
                    + "message_id LONG NOT NULL,"
                    + "insert_time LONG,"
                    + "actual_notify_id LONG,"
                    + "message_sub_type INTEGER,"
                    + "content TEXT,"
                    + "title TEXT,"
                    + "description TEXT,"
                    + "notify_id INTEGER,"
                    + "notify_type INTEGER,"
                    + "package_name TEXT,"
                    + "show_time LONG,"
                    + "overdate_time LONG,"
                    + "spec_msg INTEGER,"
                    + "has_notified INTEGER,"
                    + "has_clicked INTEGER,"
                    + "has_passthroughed INTEGER,"
                    + "extra TEXT"
                    + ");";
            database.execSQL(sql);

        }

        public void createMsgDplTable(SQLiteDatabase database) {
            String sql = "CREATE TABLE IF NOT EXISTS " + TABLE_MSG_DPL + "("
                    + "_id INTEGER PRIMARY KEY autoincrement,"
                    + "message_id LONG NOT NULL,"
                    + "et LONG,"
                    + "st LONG,"
                    + "package_name TEXT,"
                    + "json TEXT,"
                    + "skiptype INTEGER,"
                    + "dpl TEXT"
                    + ");";
            database.execSQL(sql);
        }

        public void createMsgNotifyTable(SQLiteDatabase database) {
            // No column here is NOT NULL, so rows may carry any subset of these values.
            String sql = "CREATE TABLE IF NOT EXISTS " + TABLE_MSG_NOTIFY + "("
                    + "_id INTEGER PRIMARY KEY autoincrement,"
                    + "package TEXT,"
                    + "notify_id INTEGER,"
                    + "server_notify_id INTEGER,"
                    + "show_time LONG,"
                    + "show_day LONG"
                    + ");";
            database.execSQL(sql);
        }

        public void createMsgSwitchTable(SQLiteDatabase database) {
            String sql = "CREATE TABLE IF NOT EXISTS " + TABLE_MSG_SWITCH + "("
                    + "_id INTEGER PRIMARY KEY autoincrement,"
                    + "user_id TEXT,"
                    + "switch INTEGER"
                    + ");";
            database.execSQL(sql);
        }

        @Override
        public void onCreate(SQLiteDatabase database) {
          // Creates all four tables; IF NOT EXISTS keeps a statement from failing if its table is
          // already present.
          createTables(database);
            createMsgSwitchTable(database);
            createMsgNotifyTable(database);
        }


        @Override
        public void onDowngrade(SQLiteDatabase database, int oldVersion,
                                int newVersion) {
            // SQLiteOpenHelper's default onDowngrade throws; here the schema is rebuilt instead,
            // discarding all rows.
            Logger.logDebugWithTag(
                    TAG,
                    "onDowngrade DB from version : " + oldVersion + " to "
                            + newVersion);
            dropTables(database);
            createTables(database);
            createMsgSwitchTable(database);
            createMsgNotifyTable(database);
        }


        @Override
        public void onUpgrade(SQLiteDatabase database, int oldVersion,
                              int newVersion) {
            Logger.logDebugWithTag(TAG, "Upgrading DB from version : "
                    + oldVersion + " to " + newVersion);
            // The tables are dropped first because CREATE TABLE IF NOT EXISTS would otherwise keep
            // the old table layout.
            dropTables(database);
            createTables(database);
            createMsgSwitchTable(database);
            createMsgNotifyTable(database);
        }

    }

    /**
     * Returns the tag this class passes to Logger.
     */
    public static String getTag() {
        return TAG;
    }
}
