/*
 * Represents a server-side HTTP failure that records a NuCmsServerException category. When built
 * from a response status, it records that status too.
 */
package com.dradaria.nucms.network.exception;

import com.dradaria.nucms.network.http.params.NuCmsHttpStatus;

public class NuCmsHttpServerException extends NuCmsHttpException {

    private static final long serialVersionUID = 3695887939006497385L;

    private NuCmsServerException exceptionType;
    private NuCmsHttpStatus status;

    /**
     * With this constructor status stays null, so getHttpStatus returns null and toString prints
     * the category followed by ", null".
     */
    public NuCmsHttpServerException(NuCmsServerException exceptionType) {
        super(exceptionType.toString());
        this.exceptionType = exceptionType;
    }

    public NuCmsServerException getExceptionType() {
        return exceptionType;
    }

    public NuCmsHttpStatus getHttpStatus() {
        return status;
    }

    public void setExceptionType(NuCmsServerException exceptionType) {
        this.exceptionType = exceptionType;
    }

    @Override
    public String toString() {
        return exceptionType + ", " + status;
    }

    /**
     * Classifies by status code: 500 and above (for example 503) becomes ServerInnerError, and
     * anything lower (for example 404) becomes ServerRejectClient.
     */
    public NuCmsHttpServerException(NuCmsHttpStatus status) {
        super(status.toString());
        this.status = status;
        if (status.getCode() >= 500) {
            exceptionType = NuCmsServerException.ServerInnerError;
        } else {
            exceptionType = NuCmsServerException.ServerRejectClient;
        }
    }
}
