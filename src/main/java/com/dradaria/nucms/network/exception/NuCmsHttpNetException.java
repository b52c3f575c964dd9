/*
 * Represents a network-level HTTP failure tagged with a NuCmsNetException category, and toString
 * shows only that category.
 */
package com.dradaria.nucms.network.exception;

public class NuCmsHttpNetException extends NuCmsHttpException {

    private static final long serialVersionUID = 4961807092977094093L;

    private NuCmsNetException exceptionType;

    public NuCmsHttpNetException(NuCmsNetException exceptionType) {
        super(exceptionType.toString());
        this.exceptionType = exceptionType;
    }

    public NuCmsNetException getExceptionType() {
        return exceptionType;
    }

    public void setExceptionType(NuCmsNetException exceptionType) {
        this.exceptionType = exceptionType;
    }

    @Override
    public String toString() {
        return exceptionType.toString();
    }

    /**
     * A wrapped Throwable supplies the message text and becomes the cause. It is always classed as
     * NetworkUnstable, whatever the underlying error was.
     */
    public NuCmsHttpNetException(Throwable throwable) {
        super(throwable.toString(), throwable);
        exceptionType = NuCmsNetException.NetworkUnstable;
    }

}
