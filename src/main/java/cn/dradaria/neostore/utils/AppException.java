/*
 * Wraps errors as one checked exception that carries a category byte, a numeric code and an
 * optional description. Static factories choose the category: io sorts causes into I/O or runtime,
 * json and run wrap parse and general failures, and appOperate and appUnapproved carry an
 * app-defined code and text with no cause. Callers branch on getType and getCode.
 */
package cn.dradaria.neostore.utils;

import java.io.IOException;
import java.net.ConnectException;
import java.net.UnknownHostException;

/**
 * 封装常见的网络操作异常
 */
public class AppException extends Exception {

    public static final byte TYPE_VOLLEY = 0x01;
    public static final byte TYPE_IO = 0x02;
    public static final byte TYPE_RUN = 0x03;
    public static final byte TYPE_JSON = 0x04;
    public static final byte TYPE_APP_OPERATE = 0x05;
    public static final byte TYPE_UNAPPROVED = 0x06;

    private byte type;
    private int code;
    private String strCode = null;
    private String description;

    /**
     * Leaves description null; the factories that take a cause use this form.
     */
    private AppException(byte type, int code, Exception excp) {
        super(excp);
        this.type = type;
        this.code = code;
    }

    private AppException(byte type, int code, String description, Exception excp) {
        super(excp);
        this.type = type;
        this.code = code;
        this.description = description;
    }


    public int getCode() {
        return this.code;
    }

    public String getDescription() {
        return description;
    }

    public String getStringCode() {
        return this.strCode;
    }

    /**
     * The byte category is widened to int, so callers compare it against the TYPE_ constants.
     */
    public int getType() {
        return this.type;
    }

    public static AppException appOperate(int oprCode) {
        return new AppException(TYPE_APP_OPERATE, oprCode, null);
    }

    public static AppException appOperate(int oprCode, String description) {
        return new AppException(TYPE_APP_OPERATE, oprCode, description, null);
    }

    public static AppException appUnapproved(String description) {
        // Unapproved errors always use code -9999, so callers can tell them apart from the -1 used
        // by the wrapping factories.
        return new AppException(TYPE_UNAPPROVED, -9999, description, null);
    }

    public static AppException io(Exception excp) {
        // Host-lookup and connection failures, and any other IOException, become TYPE_IO with code
        // -1; any other exception falls through to run and becomes TYPE_RUN.
        if (excp instanceof UnknownHostException || excp instanceof ConnectException) {
            return new AppException(TYPE_IO, -1, excp);
        } else if (excp instanceof IOException) {
            return new AppException(TYPE_IO, -1, excp);
        }
        return run(excp);
    }

    public static AppException json(Exception e) {
        return new AppException(TYPE_JSON, -1, e);
    }

    public static AppException run(Exception e) {
        return new AppException(TYPE_RUN, -1, e);
    }

    @Override
    public String toString() {
        return "AppException{" +
                "type=" + type +
                ", code=" + code +
                ", strCode='" + strCode + '\'' +
                ", description='" + description + '\'' +
                '}';
    }


}
