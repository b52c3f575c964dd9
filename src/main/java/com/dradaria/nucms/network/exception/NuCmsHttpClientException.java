/*
 * Represents a client-side HTTP failure paired with a NuCmsClientException category, and toString
 * prints only that category. Wrapping a Throwable without a category defaults to
 * SomeOtherException. The two-argument form keeps both the cause and the given category.
 */
package com.dradaria.nucms.network.exception;

public class NuCmsHttpClientException extends NuCmsHttpException {


    private static final long serialVersionUID = -1710690396078830713L;
    private NuCmsClientException exceptionType;

    public NuCmsHttpClientException(NuCmsClientException e) {
        // The message is the category's text, so with this constructor getMessage and toString
        // report the same words.
        super(e.toString());
        this.exceptionType = e;
    }

    public NuCmsClientException getExceptionType() {
        return exceptionType;
    }

    public void setExceptionType(NuCmsClientException exceptionType) {
        this.exceptionType = exceptionType;
    }

    @Override
    public String toString() {
        return exceptionType.toString();
    }

    public NuCmsHttpClientException(Throwable throwable) {
        super(throwable.toString(), throwable);
        exceptionType = NuCmsClientException.SomeOtherException;
    }

    public NuCmsHttpClientException(Throwable throwable, NuCmsClientException exceptionType) {
        super(throwable.toString(), throwable);
        this.exceptionType = exceptionType;
    }
}
