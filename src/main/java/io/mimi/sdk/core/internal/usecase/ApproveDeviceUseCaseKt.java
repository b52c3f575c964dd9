package io.mimi.sdk.core.internal.usecase;

import io.mimi.sdk.core.common.AsyncState;
import io.mimi.sdk.core.common.MimiObservable;
import io.mimi.sdk.core.model.MimiUser;

public final class ApproveDeviceUseCaseKt {
    /**
     * Authorized here only means the current state holds a non-null value; nothing else is
     * checked.
     */
    static final boolean isUserAuthorized(MimiObservable<AsyncState<MimiUser>> observable) {
        return observable.getState().getValue() != null;
    }
}
