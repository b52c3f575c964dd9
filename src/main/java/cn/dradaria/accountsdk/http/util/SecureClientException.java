/*
 * Unchecked error that carries one of the numeric codes below. Its message is the fixed text for
 * that code, joined with ":" to any non-empty extra detail.
 */
package cn.dradaria.accountsdk.http.util;

public class SecureClientException extends RuntimeException {
    public static final int EXCEPTION_ERROR_ENCODE = 2;
    public static final int EXCEPTION_ERROR_FILE = 5;
    public static final int EXCEPTION_FORBIDDEN_TOKEN = 1;
    public static final int EXCEPTION_IO = 6;
    public static final int EXCEPTION_OVER_TIME = 3;
    public static final int EXCEPTION_REQUEST_ERROR = 4;
    /**
     * Indexed directly by error code, so index 0 is the success text. Codes must stay in 0..6,
     * otherwise the constructor throws ArrayIndexOutOfBoundsException.
     */
    private static final String[] mErrorMsg = {"success", "用户参数中包含了不允许带有的参数", "返回的加密结果是非法的", "过期的返回结果", "获取的返回结果有误", "错误的文件参数", "IO异常"};
    private static final long serialVersionUID = -721626858931788259L;
    private String mAppendMsg;
    private int mErrorCode;

    public SecureClientException(int i) {
        this(i, "");
    }

    public SecureClientException(int i, String str) {
        // Code 3 with detail "abc" gives the text at index 3 followed by ":abc". A null or ""
        // detail adds nothing.
        super(mErrorMsg[i] + (isEmpty(str) ? "" : ":" + str));
        this.mErrorCode = i;
        this.mAppendMsg = str;
    }

    private static boolean isEmpty(Object obj) {
        return obj == null || "".equals(obj);
    }

    public String getAppendMsg() {
        return this.mAppendMsg;
    }

    public int getErrorCode() {
        return this.mErrorCode;
    }

    public String toString() {
        return "code: " + this.mErrorCode + ", msg:" + getMessage();
    }
}
