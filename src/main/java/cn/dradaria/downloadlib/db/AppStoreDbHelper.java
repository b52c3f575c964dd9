/*
 * Defines and opens the SQLite database file that holds five tables: installed packages,
 * downloads, ad wash records, downloaded byte ranges and available updates. getInstance keeps one
 * helper for the whole process, created under a class lock. onCreate builds every table the first
 * time the file is opened. onDowngrade drops and rebuilds them. onUpgrade only rejects an older
 * target version. The overridden database getters return null instead of throwing, so every caller
 * has to check the result before using it.
 */
package cn.dradaria.downloadlib.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import cn.dradaria.downloadlib.utils.Logger;

public class AppStoreDbHelper extends SQLiteOpenHelper {

    private static final String TAG = "b";

    /**
     * The one shared helper, created lazily by getInstance and never reset, so it lives as long as
     * the process.
     */
    private static AppStoreDbHelper instance;

    private static final String DATABASE_NAME = "appStore.db";

    public static final String PACKAGE_TABLE = "package";

    public static final String DOWNLOAD_TABLE = "download";

    public static final String AD_WASH_TABLE = "ad_wash";

    public static final String DOWNLOADED_PARTS_TABLE = "downloaded_parts";
    public static final String UPDATESOFTS_TABLE = "updatesofts";

    // 每次升级时需要修改版本号
    private static final int DATABASE_VERSION = 1;

    /**
     * IF NOT EXISTS lets createTables run again on an existing file without error. is_system_app
     * defaults to 0 because (false ? 1 : 0) evaluates to 0. LONG is not a built-in SQLite type, so
     * those columns get NUMERIC affinity and whole numbers are stored as integers.
     */
    public static final String CREATE_PACKAGE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + PACKAGE_TABLE + " ( " + "_id"
            + " INTEGER PRIMARY KEY AUTOINCREMENT," + "package_name" + " TEXT NOT NULL," + "app_name"
            + " TEXT NOT NULL," + "version_name" + " TEXT," + "version_code" + " INTEGER," + "app_size" + " LONG,"
            + "app_sign" + " TEXT," + "install_path" + " TEXT," + "check_sum" + " TEXT," + "install_time" + " LONG,"
            + "is_system_app" + " INTEGER DEFAULT " + (false ? 1 : 0) + " " + ")";

    /**
     * Besides _id, file_path is the only column that must be set on insert. is_update defaults to
     * 1, and need_add_info and age_grade default to 0.
     */
    public static final String CREATE_DOWNLOAD_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + DOWNLOAD_TABLE + " ( "
            + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT," + "app_icon" + " BLOB," + "app_id" + " INTEGER,"
            + "version_name" + " TEXT," + "version_code" + " INTEGER," + "app_name" + " TEXT," + "package_name"
            + " TEXT," + "file_name" + " TEXT," + "file_path" + " TEXT NOT NULL," + "extra" + " TEXT," + "total_size"
            + " LONG," + "total_full_size" + " LONG," + "current_size" + " LONG," + "progress" + " INTEGER,"
            + "status" + " TEXT," + "download_url" + " TEXT," + "update_time" + " TEXT," + "MD5" + " TEXT,"
            + "check_sum" + " TEXT," + "package_type" + " TEXT," + "signature" + " TEXT," + "is_auto_update"
            + " INTEGER," + "source" + " TEXT DEFAULT nubiaStore," + "is_update" + " INTEGER DEFAULT "
            + (true ? 1 : 0) + "," + "file_origin_url" + " TEXT ," + "file_relative_url" + " TEXT ," + "external"
            + " TEXT ," + "need_add_info" + " INTEGER DEFAULT " + (false ? 1 : 0) + "," + "expansion_info" + " TEXT ,"
            + "refer" + " TEXT ," + "download_property" + " TEXT ," + "request_id" + " INTEGER ," + "is_must_uninstall"
            + " INTEGER ," + "adId" + " TEXT ," + "img_url" + " TEXT," + "activity_id" + " INTEGER," + "activity_web_url"
            + " TEXT," + "activity_style_type" + " INTEGER," + "activity_need_report" + " INTEGER," + "activity_status"
            + " INTEGER," + "age_grade" + " INTEGER DEFAULT 0," +"natural_ad_flag" + " INTEGER " + ")";

    public static final String CREATE_AD_WASH_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + AD_WASH_TABLE + " ( "
            + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT," + "wash_action_id" + " TEXT," + "wash_extend" + " TEXT,"
            + "package_name" + " TEXT," + "version_code" + " INTEGER," + "trackers" + " TEXT," + "create_time"
            + " LONG " + ")";

    /**
     * Holds one row per byte range of a download, tied to its download by package_name and
     * version_code. No unique constraint exists, so the same range can be stored more than once.
     */
    public static final String CREATE_DOWNLOADED_PARTS_TABLE_SQL = "CREATE TABLE IF NOT EXISTS "
            + DOWNLOADED_PARTS_TABLE + " ( " + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT," + "package_name"
            + " TEXT NOT NULL," + "version_code" + " INTEGER," + "start" + " LONG NOT NULL," + "end"
            + " LONG NOT NULL," + "written_size" + " LONG" + ")";

    /**
     * File sizes are kept as TEXT here, unlike the LONG sizes in the download table.
     * is_compatible, versionId and age_grade default to 0.
     */
    public static final String CREATE_UPDATESOFTS_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + UPDATESOFTS_TABLE + " ( "
            + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT," + "_name" + " TEXT," + "package_name" + " TEXT NOT NULL,"
            + "version_name" + " TEXT," + "version_code" + " INTEGER," + "version_des" + " TEXT," + "apk_url" + " TEXT,"
            + "patch_url" + " TEXT," + "extra" + " TEXT," + "file_patch_size" + " TEXT," + "file_size" + " TEXT,"
            + "img_url" + " TEXT," + "package_type" + " INTEGER," + "package_md5" + " TEXT," + "check_sum" + " TEXT,"
            + "is_ignore" + " INTEGER," + "is_compatible" + " INTEGER DEFAULT " + (false ? 1 : 0) + "," + "versionId"
            + " INTEGER DEFAULT 0," + "age_grade" + " INTEGER DEFAULT 0," + "signature" + " TEXT," +"update_rate" + " TEXT " + ")";

    /**
     * Passing a null cursor factory makes queries use the platform's default cursors. Being
     * private, the constructor forces all access through getInstance.
     */
    private AppStoreDbHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }

    /**
     * 获取单例实例
     *
     * @param context
     * @return instance
     */
    public static AppStoreDbHelper getInstance(Context context) {
        // The class lock stops two threads from each building a helper. Only the context passed on
        // the first call is kept, and later contexts are ignored.
        synchronized (AppStoreDbHelper.class) {
            if (instance == null) {
                instance = new AppStoreDbHelper(context, DATABASE_NAME, DATABASE_VERSION);
            }
            return instance;
        }
    }

    @Override
    public synchronized void close() {
        super.close();
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        // Any failure to open the database yields null, and nothing is logged, unlike
        // getWritableDatabase.
        try {
            return super.getReadableDatabase();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        try {
            // The stack trace is logged, then null is returned. DownloadedPartsDbUtil stores this
            // result once in its constructor.
            return super.getWritableDatabase();
        } catch (Exception e) {
            Logger.logError(TAG, Log.getStackTraceString(e));
            return null;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Runs only when the database file does not yet exist, so every table is created at
        // DATABASE_VERSION.
        createTables(sqLiteDatabase);
        createOptionalTables(sqLiteDatabase);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion > newVersion) {
            // Dropping before recreating discards every stored row in all five tables.
            dropTables(db);
            createTables(db);
            upgradeOptionalTables(db);
            createOptionalTables(db);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // With the version at 1, nothing is migrated. The throw aborts opening the database, and
        // the getters above turn that into null.
        if (oldVersion > newVersion) {
            Log.e(TAG, "Illegal update request: can't downgrade from " + oldVersion + " to " + newVersion
                    + ". Did you forget to wipe data?");
            throw new IllegalArgumentException();
        }
    }

    private void dropTables(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + PACKAGE_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + DOWNLOAD_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + AD_WASH_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + DOWNLOADED_PARTS_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + UPDATESOFTS_TABLE);
    }

    private void createTables(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(CREATE_PACKAGE_TABLE_SQL);
        sqLiteDatabase.execSQL(CREATE_DOWNLOAD_TABLE_SQL);
        sqLiteDatabase.execSQL(CREATE_AD_WASH_TABLE_SQL);
        sqLiteDatabase.execSQL(CREATE_DOWNLOADED_PARTS_TABLE_SQL);
        sqLiteDatabase.execSQL(CREATE_UPDATESOFTS_TABLE_SQL);
    }

    private void createOptionalTables(SQLiteDatabase db) {
    }

    private void upgradeOptionalTables(SQLiteDatabase db) {
    }

    /**
     * 添加列
     */
    @SuppressWarnings("unused")
    private void addColumn(SQLiteDatabase db, String table, String column, String columnType) {
        // Checking first means that adding the same column twice does nothing, instead of failing
        // with a duplicate column error.
        if (!hasColumn(db, table, column)) {
            db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + column + " " + columnType + " ");
        }
    }

    /**
     * 判断表格是否存在指定的列
     */
    private boolean hasColumn(SQLiteDatabase db, String tableName, String columnName) {
        Cursor cur = null;
        boolean hasColumn = false;
        try {
            // LIMIT 0 returns no rows, but the cursor still carries the table's column names. A
            // missing table throws, and the empty catch turns that into false.
            cur = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
            if (cur != null && cur.getColumnIndex(columnName) != -1) {
                hasColumn = true;
            }
        } catch (Exception e) {
        } finally {
            // The cursor is closed in finally so it is released on both the success and the
            // exception path.
            if (cur != null && !cur.isClosed()) {
                cur.close();
            }
        }
        return hasColumn;
    }

}
