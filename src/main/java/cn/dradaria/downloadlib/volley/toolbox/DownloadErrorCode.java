package cn.dradaria.downloadlib.volley.toolbox;

/**
 * Why a download failed, as DownloadTaskManager tells its listener.
 */
public enum DownloadErrorCode {
    NO_CONNECT,
    UNKNOWN_HOST,
    NET_ERROR,
    MALFORMED_URL,
    FILE_RANGE_WRONG,
    RES_NOT_AVAILABLE,
    OTHER_CLIENT_ERROR,
    SVR_ERROR,
    TOO_MANY_REDIRECT,
    ERROR_WHEN_DOWNLOADING,
    NO_SD_CARD,
    NO_ENOUGH_STORAGE,
    CONTENT_NOT_FILE,
    FILE_SIZE_NOT_MATCH,
    LOCAL_FILE_NOT_FOUND,
    FAIL_TO_WRITE_FILE,
    FAIL_TO_CREATE_FILE,
    ERROR_DOWNLOAD
}
