/*
 * Checked exception whose message is picked from a fixed table by its error code, with optional
 * detail text added after a colon. The full message goes to the superclass and is shown again by
 * toString alongside the code.
 */
package cn.dradaria.upgrade.util.encode;

public class InterceptorClientException extends Exception {

    private static final long serialVersionUID = 4606199052450172231L;

    /**
     * Indexed by errorCode: only codes 0 to 4 are valid, and any other code throws
     * ArrayIndexOutOfBoundsException in the constructor.
     */
    private static final String[] MESSAGES = new String[] {"success", //
            "用户参数中包含了不允许带有的参数", //
            "返回的加密结果是非法的", //
            "过期的返回结果", //
            "获取的返回结果有误", //
    };
    private int errorCode;
    private final String resultMsg;

    public InterceptorClientException(final int errorCode) {
        this(errorCode, "");
    }

    public InterceptorClientException(final int errorCode, final String msg) {
        // A null or empty msg leaves just the table text; for example, code 3 with "x" gives the
        // code-3 entry followed by ":x".
        super(MESSAGES[errorCode] + (isEmpty(msg) ? "" : (":" + msg)));
        this.errorCode = errorCode;
        this.resultMsg = msg;
    }

    public static boolean isEmpty(final Object obj) {
        return (obj == null || "".equals(obj));
    }

    @Override
    public String toString() {
        return new StringBuffer("{code: ").append(this.errorCode).append(", message:").append(this.getMessage()).append(
                "}").toString();

    }
}
