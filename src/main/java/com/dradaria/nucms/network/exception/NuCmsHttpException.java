/*
 * Base checked exception for the HTTP layer. Each instance carries a handled flag that starts as
 * true, and a static printStackTrace switch is shared by all instances.
 */
package com.dradaria.nucms.network.exception;

public class NuCmsHttpException extends Exception {

    private static final long serialVersionUID = -8585446012573642784L;

    /**
     * 打印异常日志或错误
     */
    public static boolean printStackTrace =true;

    protected boolean handled = true;


    public NuCmsHttpException() {
    }

    public boolean isHandled() {
        return handled;
    }

    /**
     * Returns this, cast to whatever type the call site expects, so the call can be chained on a
     * subclass reference. The cast is unchecked, so a mismatched target type fails at the caller.
     */
    public <T extends NuCmsHttpException> T setHandled(boolean handled) {
        this.handled = handled;
        return (T) this;
    }

    @Override
    public String toString() {
        return "HttpException{handled=" + handled + "} " + super.toString();
    }

    public NuCmsHttpException(String detailMessage) {
        super(detailMessage);
    }

    public NuCmsHttpException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public NuCmsHttpException(Throwable throwable) {
        super(throwable);
    }
}
