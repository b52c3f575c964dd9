package cn.dradaria.accountsdk.common;

/**
 * Exception thrown when CetificationActivity is lacking, i.e. the account
 * apk is older than V5.0.6.
 */
public class CetificationLackingException extends Exception {
    private static final long serialVersionUID = 1L;

    /**
     * The message is always set, but the debug line appears only while Logger is enabled.
     */
    public CetificationLackingException() {
        super("CetificationActivity is lack,please comfirm account apk version >= V5.0.6");
        Logger.debug("CetificationActivity is lack");
    }
}
