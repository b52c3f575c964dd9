/*
 * Defines integer result codes, zero for success and negatives for failures, and maps each one to
 * a short message through a lookup table filled once when the class loads.
 */
package cn.dradaria.trafficcontrol.service;

import android.util.SparseArray;

public final class ResultCode {

    public static final int SUCCESS = 0;
    public static final int REMOTE_SERVICE_DIED = -1;
    public static final int DATA_TYPE_NOT_SUPPORT = -2;
    public static final int API_INVOKE_ERROR = -3;
    public static final int APP_DETAIL_INFO_NOT_EXIST = -4;
    public static final int SERVER_TIME_NOT_EXIST = -5;
    public static final int SEND_STRATEGY_NOT_EXIST = -6;
    public static final int DATA_TRANSFER_LISTENER_NOT_EXIST = -7;
    public static final int DATA_TRANSFER_NULL = -8;
    public static final int APPINFO_INSERT_ERROR = -9;
    public static final int COMMON_INFO_TOO_LARGE = -10;

    /**
     * Keyed by the codes above; SparseArray suits small int keys and avoids boxing them. The table
     * is public and mutable, so anything put into it later also changes what getMessage returns.
     */
    public static final SparseArray<String> MESSAGES = new SparseArray<String>();

    static {
        MESSAGES.put(SUCCESS, "success");
        MESSAGES.put(REMOTE_SERVICE_DIED, "remote service die");
        MESSAGES.put(DATA_TYPE_NOT_SUPPORT, "data type not support");
        MESSAGES.put(API_INVOKE_ERROR, "api invoke error");
        MESSAGES.put(APP_DETAIL_INFO_NOT_EXIST, "app detail info not exist");
        MESSAGES.put(SERVER_TIME_NOT_EXIST, "server time not exist");
        MESSAGES.put(SEND_STRATEGY_NOT_EXIST, "send strategy not exist");
        MESSAGES.put(DATA_TRANSFER_LISTENER_NOT_EXIST, "data transfer listener not exist");
        MESSAGES.put(DATA_TRANSFER_NULL, "data transfer is null");
        MESSAGES.put(APPINFO_INSERT_ERROR, "appinfo insert into table error");
        MESSAGES.put(COMMON_INFO_TOO_LARGE, "commonInfo insert too large");
    }

    public static String getMessage(int resultCode) {
        // Codes missing from the table fall back to a fixed text: getMessage(-3) gives "api invoke
        // error", while getMessage(5) gives "unknow error message".
        return MESSAGES.get(resultCode, "unknow error message");
    }
}
