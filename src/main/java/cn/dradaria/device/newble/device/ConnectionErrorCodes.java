/*
 * Holds a fixed error code, -102, returned by a static getter.
 */
package cn.dradaria.device.newble.device;

public final class ConnectionErrorCodes {
    private static final int ERROR_CODE = -102;

    public static final int getErrorCode() {
        return ERROR_CODE;
    }
}
