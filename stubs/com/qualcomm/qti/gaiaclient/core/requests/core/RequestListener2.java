// Stand-in for the Qualcomm GAIA client core (not served; absent from the tree): told of a request's progress, result or failure.
package com.qualcomm.qti.gaiaclient.core.requests.core;

public interface RequestListener2<R, P, E> {
    void onProgress(P progress);

    void onComplete(R result);

    void onError(E error);
}
