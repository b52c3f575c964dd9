package com.qualcomm.qti.gaiaclient.core.requests.qtil;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qualcomm.qti.gaiaclient.core.data.LogInfo;
import com.qualcomm.qti.gaiaclient.core.data.Reason;
import com.qualcomm.qti.gaiaclient.core.requests.core.BaseRequest;
import com.qualcomm.qti.gaiaclient.core.requests.core.RequestListener2;

import gaia.listeners.LogListener;
import gaia.service.GaiaClientService;

/**
 * Requests one kind of log information through the log listener. The request listener may be null.
 */
public class GetLogInfoRequest extends BaseRequest<Void, Void, Reason> {

    @NonNull
    private final LogInfo logInfo;

    /**
     * Get information about the device logs.
     * @param listener The listener listening to the request that fires events of success or
     *                 failures.
     * @param logInfo The type of information to get.
     */
    @SuppressWarnings("unused")
    public GetLogInfoRequest(@Nullable RequestListener2<Void, Void, Reason> listener,
                             @NonNull LogInfo logInfo) {
        super(listener);
        this.logInfo = logInfo;
    }

    @Override
    protected void onCancel() {
        // nothing to to.
    }

    @Override
    public void execute(@Nullable Context context) {
        LogListener logListener = GaiaClientService.getQtilManager().getLogListener();
        // Completes once the log listener is asked, without waiting for the information. Fails as
        // not supported when no log listener is registered.
        if (logListener != null) {
            logListener.onLogInfo(this.logInfo);
            complete(null);
        } else {
            fail(Reason.NOT_SUPPORTED);
        }
    }
}
