/*
 * Holds the table names, URI path patterns, MIME prefixes and column names that AppStoreProvider
 * and its callers share. The authority is a mutable static that AppStoreProvider.onCreate sets to
 * the app's package name, so the URI builder methods give matching URIs only after the provider
 * has been created in this process. Each '#' pattern is a UriMatcher wildcard for a numeric row
 * id.
 */
package cn.dradaria.downloadlib.db;

public class StoreContract {
    /**
     * Mutable and shared by the whole process. It is written by AppStoreProvider.onCreate and read
     * each time a builder method runs, so URIs built before that carry whatever value it held
     * then.
     */
    public static String authority = "";

    // base uri
    public static final String CONTENT_PREFIX = "content://";

    // Item id string
    public static final String ID_COLUMN = "_id";

    // Uri separator

    public static final String PATH_SEPARATOR = "/";

    /**
     * 已安装的包信息表
     */
    public static final String PATH_PACKAGE = "package";
    /**
     * app相关的历史记录,如安装，，打开等
     */
    public static final String PATH_HISTORY = "history";
    /**
     * app的下载进度信息
     */
    public static final String PATH_DOWNLOAD = "download";

    /**
     * Registered without a '#' form, so ad_wash rows can be reached only through a selection,
     * never by an id in the path.
     */
    public static final String PATH_AD_WASH = "ad_wash";
    public static final String PATH_DESKTOP_REC_APP= "desktop_rec_app";

    /**
     * app 的下载进度信息
     */
    public static final String PATH_DOWNLOADED_PARTS = "downloaded_parts";

    /**
     * 已安装的包升级信息
     */
    public static final String PATH_UPDATESOFTS = "updatesofts";

    public static final String PATH_COLLECT = "collect";

    /**
     * 幸运Id表
     */
    public static final String PATH_LUCK = "luck";

    /**
     * 本地用户下载的app表
     */
    public static final String PATH_LOCAL_USER_APP = "localuserapp";

    /**
     * 远程用户下载的app表
     */
    public static final String PATH_REMOTE_USER_APP = "remoteuserapp";

    public static final String PATH_PUSH_MESSAGE = "pushmessage";

    public static final String PATH_FIXED_SEARCH_PUSH_MESSAGE = "fixedsearchpushmessage";

    /**
     * '#' makes UriMatcher accept any numeric final segment, so package/12 matches
     * PACKAGE_ID_CODE, while package/abc matches nothing.
     */
    public static final String PATH_PACKAGE_ID = PATH_PACKAGE + PATH_SEPARATOR + "#";

    public static final String PATH_HISTORY_ID = PATH_HISTORY + PATH_SEPARATOR + "#";

    public static final String PATH_DOWNLOAD_ID = PATH_DOWNLOAD + PATH_SEPARATOR + "#";

    public static final String PATH_UPDATESOFTS_ID = PATH_UPDATESOFTS + PATH_SEPARATOR + "#";

    public static final String PATH_COLLECT_ID = PATH_COLLECT + PATH_SEPARATOR + "#";

    public static final String PATH_LUCK_ID = PATH_LUCK + PATH_SEPARATOR + "#";

    public static final String PATH_LOCAL_USER_APP_ID = PATH_LOCAL_USER_APP + PATH_SEPARATOR + "#";

    public static final String PATH_REMOTE_USER_APP_ID = PATH_REMOTE_USER_APP + PATH_SEPARATOR + "#";

    public static final String PATH_PUSH_MESSAGE_ID = PATH_PUSH_MESSAGE + PATH_SEPARATOR + "#";

    // MIME 类型前缀
    public static final String MIME_DIR_PREFIX = "vnd.android.cursor.dir/";

    /**
     * getType appends the whole '#' pattern, producing values such as
     * vnd.android.cursor.item/download/#.
     */
    public static final String MIME_ITEM_PREFIX = "vnd.android.cursor.item/";

    // direct uri
    public static final String downloadedPartsUri() {
        return CONTENT_PREFIX + authority + PATH_SEPARATOR + PATH_DOWNLOADED_PARTS;
    }

    public static final String adWashUri() {
        return CONTENT_PREFIX + authority + PATH_SEPARATOR + PATH_AD_WASH;
    }

    /**
     * AppStoreProvider.bulkInsert notifies this URI after a bulk insert into the download table.
     */
    public static final String downloadUri() {
        return CONTENT_PREFIX + authority + PATH_SEPARATOR + PATH_DOWNLOAD;
    }

    /**
     * AppStoreProvider.bulkInsert notifies this URI after a bulk insert into the package table.
     */
    public static final String packageUri() {
        return CONTENT_PREFIX + authority + PATH_SEPARATOR + PATH_PACKAGE;
    }

    public static final String updatesoftsUri() {
        return CONTENT_PREFIX + authority + PATH_SEPARATOR + PATH_UPDATESOFTS;
    }



    /**
     * PATH_PACKAGE表的column列名
     */
    public interface PackageColumns {
        /**
         * Reuses ID_COLUMN, so the provider's "_id = n" selections for package/# apply to this
         * table.
         */
        public static final String ID = ID_COLUMN;

        public static final String NAME = "_name";

        /**
         * insert() on the package URI looks rows up by this column, which makes it the key of the
         * upsert.
         */
        public static final String PACKAGE_NAME = "package_name";

        public static final String VERSION_NAME = "version_name";

        public static final String VERSION_CODE = "version_code";

        public static final String VERSION_DES = "version_des";

        public static final String FILE_SIZE = "file_size";

        public static final String FILE_PATCH_SIZE = "file_patch_size";

        public static final String PACKAGE_TYPE = "package_type";

        public static final String PACKAGE_MD5 = "package_md5";

        public static final String CHECK_SUM = "check_sum";

        public static final String APK_URL = "apk_url";

        public static final String PATCH_URL = "patch_url";

        public static final String IMG_URL = "img_url";

        public static final String UPDATE_RATE = "update_rate";

        public static final String IS_IGNORE = "is_ignore";

        public static final String IS_COMPATIBLE = "is_compatible";

        public static final String VERSION_ID = "versionId";

        public static final String SIGNATURE = "signature";

        public static final String AGE_GRADE = "age_grade";
    }


    /**
     * PATH_DOWNLOADED_PARTS表的column列名
     */
    public interface DownloadedPartsColumns {
        public static final String ID = ID_COLUMN;

        public static final String PACKAGE_NAME = "package_name";

        public static final String VERSION_CODE = "version_code";

        public static final String START = "start";

        public static final String END = "end";

        public static final String WRITTEN_SIZE = "written_size";

    }

    /**
     * AppStoreProvider matches ad_wash rows with DownloadColumns.PACKAGE_NAME and VERSION_CODE,
     * which hold the same strings as the columns here.
     */
    public interface AdWashColumns {
        /**
         * Spelled out as a literal, but it equals ID_COLUMN, which the provider uses for id
         * selections.
         */
        public static final String ID = "_id";

        public static final String VERSION_CODE = "version_code";

        public static final String PACKAGE_NAME = "package_name";

        public static final String WASH_ACTION_ID = "wash_action_id";

        public static final String WASH_EXTEND = "wash_extend";

        public static final String TRACKERS = "trackers";

        public static final String CREATE_TIME = "create_time";
    }

    /**
     * PATH_DOWNLOAD表的column列名
     */
    public interface DownloadColumns {
        /**
         * 需要添加的信息
         */
        public static final String NEED_ADD_INFO = "need_add_info";


        /**
         * These names key the ContentValues that the provider passes unchanged to SQLiteDatabase
         * insert and update, so each one must match a column of the download table.
         */
        public static final String EXTERNAL = "external";

        public static final String EXPANSION_INFO = "expansion_info";

        public static final String ACTIVITY_ID = "activity_id";

        public static final String ACTIVITY_WEB_URL = "activity_web_url";

        public static final String ACTIVITY_STYLE_TYPE = "activity_style_type";

        public static final String ACTIVITY_STATUS = "activity_status";

        public static final String ACTIVITY_NEED_REPORT = "activity_need_report";

        public static final String REFER = "refer";

        public static final String IS_MUST_UNINSTALL = "is_must_uninstall";

        /**
         * One of the columns AppStoreProvider.delete reads from download rows before deleting
         * them.
         */
        public static final String REQUEST_ID = "request_id";

        public static final String EXTRA = "extra";

        /**
         * 下载属性信息
         */
        public static final String DOWNLOAD_PROPERTY = "download_property";

        public static final String AD_ID = "adId";

        public static final String NATURAL_AD_FLAG = "natural_ad_flag";

        /**
         * Same string as PackageColumns.AGE_GRADE.
         */
        public static final String AGE_GRADE = "age_grade";

        /**
         * 唯一标识
         */
        public static final String ID = "_id";

        /**
         * 下载应用的icon
         */
        public static final String APP_ICON = "app_icon";

        /**
         * 应用在app store的id
         */
        public static final String APP_ID = "app_id";

        /**
         * 应用名称
         */
        public static final String APP_NAME = "app_name";

        /**
         * 版本号
         */
        public static final String VERSION_CODE = "version_code";

        /**
         * 版本名
         */
        public static final String VERSION_NAME = "version_name";

        /**
         * 包类型
         */
        public static final String PACKAGE_TYPE = "package_type";

        public static final String MD5 = "MD5";

        /**
         * Same string as PackageColumns.CHECK_SUM and LocalUserAppColumns.CHECK_SUM.
         */
        public static final String CHECK_SUM = "check_sum";

        /**
         * 包名
         */
        public static final String PACKAGE_NAME = "package_name";

        /**
         * 文件名
         */
        public static final String FILE_NAME = "file_name";

        /**
         * 文件存储的完成路径
         */
        public static final String FILE_PATH = "file_path";

        /**
         * 总文件的大小
         */
        public static final String TOTAL_SIZE = "total_size";

        /**
         * 整包总文件大小
         */
        public static final String TOTAL_FULL_SIZE = "total_full_size";

        /**
         * 当前已下载文件的大小
         */
        public static final String CURRENT_SIZE = "current_size";

        /**
         * 进度信息
         */
        public static final String PROGRESS = "progress";

        /**
         * 应用状态
         */
        public static final String STATUS = "status";

        /**
         * 下载地址
         */
        public static final String DOWNLOAD_URL = "download_url";

        /**
         * 应用的图片下载地址
         */
        public static final String IMG_URL = "img_url";

        /**
         * 下载的时间
         */
        public static final String UPDATE_TIME = "update_time";

        /**
         * 是否自动更新的标识位
         */
        public static final String IS_AUTO_UPDATE = "is_auto_update";

        /**
         * Same string as PackageColumns.SIGNATURE.
         */
        public static final String SIGNATURE = "signature";

        public static final String SOURCE = "source";

        public static final String IS_UPDATE = "is_update";

        /**
         * 原始地址
         */
        public static final String FILE_ORIGIN_URL = "file_origin_url";

        /**
         * 相对地址
         */
        public static final String FILE_RELATIVE_URL = "file_relative_url";

    }

    /**
     * PATH_LOCAL_USER_APP表的column列名
     */
    public interface LocalUserAppColumns {
        /**
         * 唯一标识
         */
        public static final String ID = "_id";

        /**
         * 包名
         */
        public static final String PACKAGE_NAME = "package_name";

        /**
         * 版本名
         */
        public static final String VERSION_NAME = "version_name";

        /**
         * 版本号
         */
        public static final String VERSION_CODE = "version_code";

        /**
         * 应用名称
         */
        public static final String APP_NAME = "app_name";

        /**
         * 应用的大小
         */
        public static final String APP_SIZE = "app_size";

        /**
         * 是否是预装应用
         */
        public static final String IS_SYSTEM_APP = "is_system_app";

        /**
         * 签名
         */
        public static final String APP_SIGN = "app_sign";

        public static final String CHECK_SUM = "check_sum";

        public static final String INSTALL_PATH = "install_path";

        public static final String INSTALL_TIME = "install_time";
    }

    /**
     * AppStoreProvider registers luck URIs and gives them MIME types in getType, but its query,
     * insert, update and delete have no case for them.
     */
    public interface LuckColumns {
        /**
         * Reuses ID_COLUMN like PackageColumns, so luck/# paths carry this table's _id.
         */
        public static final String ID = ID_COLUMN;

        public static final String LUCK_ID = "luck_id";

        public static final String PACKAGE_NAME = "package_name";

        public static final String TYPE = "type";

        public static final String STATUS = "status";
    }

}
