/*
 * VolleyError that carries an integer code from the constants declared here, numbered 1000 to 1010
 * with gaps at 1006 and 1009. The constructor stores the code for getErrorCode and passes the
 * message and retry flag on with a null response.
 */
package cn.dradaria.downloadlib.volley;

public class StopRequestException extends VolleyError {
    public static final int ERROR_DEVICE_NOT_FOUND = 1000;
    public static final int ERROR_INSUFFICIENT_SPACE = 1001;
    public static final int ERROR_RANGE_ERROR = 1002;
    public static final int INVALID_NET_STREAM = 1003;
    public static final int ERROR_UNSUPPORTED_FILE_TYPE = 1004;
    public static final int FILE_SIZE_NOT_MATCH = 1005;
    public static final int LOCAL_FILE_NOT_FOUND = 1007;
    public static final int LOCAL_FILE_WRITE_ERROR = 1008;
    public static final int FAIL_TO_CREATE_FILE = 1010;
    private int mErrorCode;

    public StopRequestException(int errorCode, String message, boolean mayBeRetry) {
        super(message,null,mayBeRetry);
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
