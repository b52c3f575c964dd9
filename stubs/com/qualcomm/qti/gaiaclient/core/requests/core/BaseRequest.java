// Stand-in for the Qualcomm GAIA client core (not served; absent from the tree): a request that reports to an optional RequestListener2.
package com.qualcomm.qti.gaiaclient.core.requests.core;

public abstract class BaseRequest<R, P, E> extends d_2<R, P, E> {
    private final RequestListener2<R, P, E> listener;

    public BaseRequest(RequestListener2<R, P, E> listener) {
        this.listener = listener;
    }

    protected void notifyProgress(P progress) {
        if (listener != null) listener.onProgress(progress);
    }

    protected void complete(R result) {
        if (listener != null) listener.onComplete(result);
    }

    protected void fail(E error) {
        if (listener != null) listener.onError(error);
    }
}
