/*
 * Deprecated request kept so that old callers still compile. Its constructor always throws a
 * RuntimeException that names GetLogInfoRequest as the replacement, so no instance can be created.
 */
package com.qualcomm.qti.gaiaclient.core.requests.qtil;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qualcomm.qti.gaiaclient.core.data.Reason;
import com.qualcomm.qti.gaiaclient.core.requests.core.BaseRequest;
import com.qualcomm.qti.gaiaclient.core.requests.core.RequestListener2;

/**
 * @deprecated The {@link GetLogSizesRequest} is deprecated.
 * Please use {@link GetLogInfoRequest(RequestListener2, LogInfo)} with
 * {@link com.qualcomm.qti.gaiaclient.core.data.LogInfo#PARTITION_SIZE} and
 * {@link com.qualcomm.qti.gaiaclient.core.data.LogInfo#LOG_FILE} instead.
 */
@Deprecated
public class GetLogSizesRequest extends BaseRequest<Void, Void, Reason> {

    @SuppressWarnings("unused")
    public GetLogSizesRequest(@NonNull RequestListener2<Void, Void, Reason> listener) {
        // super(null) must be the first statement before the throw, and the given listener is
        // ignored.
        super(null);
        throw new RuntimeException("GetLogSizesRequest has been deprecated, please use GetLogInfoRequest(LogInfo.PARTITION_SIZE) and GetLogInfoRequest(LogInfo.LOG_FILE) instead.");
    }

    @Override
    protected void onCancel() {
        // nothing to do.
    }

    @Override
    public void execute(@Nullable Context context) {
        // In practice this is never reached, because construction always throws; if it ran, it
        // would complete with no result.
        complete(null);
    }
}
