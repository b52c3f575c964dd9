package com.android.volley;

/**
 * 下载失败的异常
 * This exception is used to stop a request and retry it or not.
 */
public class StopRequestException extends VolleyError {
    public static final int ERROR_DEVICE_NOT_FOUND = 1000;
    public static final int ERROR_INSUFFICIENT_SPACE = 1001;
    public static final int ERROR_RANGE_ERROR = 1002;
    public static final int ERROR_FILE_NOT_FOUND = 1003;
    private int mErrorCode;

    /**
     * retryAble goes to VolleyError; FileDownLoadRequest passes false only for a missing card or
     * too little free space.
     */
    public StopRequestException(int errorCode, String message, boolean retryAble) {
        super(message, null, retryAble);
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
