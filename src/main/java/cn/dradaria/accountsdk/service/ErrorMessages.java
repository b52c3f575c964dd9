/*
 * Maps the SDK's negative error codes to fixed messages; getErrorMessage returns the message for a
 * known code and a generic fallback for any other.
 */
package cn.dradaria.accountsdk.service;

import android.util.SparseArray;

/**
 * * @hide
 */
public final  class ErrorMessages {

    private final static SparseArray<String> messages = new SparseArray<String>();
    static {
        messages.put(ErrorMessages.ERROR_ACCOUNT_NOT_EXIST,"account not exist");
        messages.put(ErrorMessages.ERROR_ACCOUNT_APK_NOT_INSTALLED,"account apk not install");
        messages.put(ErrorMessages.ERROR_SERVICE_DIED,"remote service is die");
        messages.put(ErrorMessages.ERROR_API_NOT_SUPPORTED,"api is not surport");
    }

    public static String getErrorMessage(int code) {
        // Example: getErrorMessage(-8) returns "remote service is die", while getErrorMessage(0)
        // falls back to "unknown error".
        return messages.get(code, "unknown error");
    }

    /**
     * 帐号不存在。
     * */
    public static final int ERROR_ACCOUNT_NOT_EXIST=-6;

    /**
     * 客户端未安装。
     * */
    public static final int ERROR_ACCOUNT_APK_NOT_INSTALLED=-7;

    /**
     * nubia帐号SDK的AccountService已经挂掉。
     */
    public static final int ERROR_SERVICE_DIED=-8;
    
    /**
     * 不支持该接口。
     */
    public static final int ERROR_API_NOT_SUPPORTED=-9;

}
