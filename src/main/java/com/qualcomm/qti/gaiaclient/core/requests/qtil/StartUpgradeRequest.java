/*
 * Request that starts an upgrade by handing the context and the UpdateOptions to the upgrade
 * handler from the QTIL manager. It completes right after startUpgrade returns, or fails with a
 * null reason when no handler is registered. The deprecated constructor always throws, so only the
 * two-argument form builds an instance.
 */
package com.qualcomm.qti.gaiaclient.core.requests.qtil;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qualcomm.qti.gaiaclient.core.requests.core.BaseRequest;
import com.qualcomm.qti.gaiaclient.core.requests.core.RequestListener2;

import gaia.listeners.UpgradeHandler;
import gaia.service.GaiaClientService;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpdateOptions;

public class StartUpgradeRequest extends BaseRequest<Void, Void, Void> {

    @NonNull
    private final UpdateOptions updateOptions;

    @Deprecated
    @SuppressWarnings("unused")
    public StartUpgradeRequest(Uri fileLocation, @NonNull UpdateOptions updateOptions,
                               @NonNull RequestListener2<Void, Void, Void> listener) {
        super(listener);
        // The file location argument is ignored; the exception message points callers to
        // UpdateOptions, which carries the location.
        throw new RuntimeException("Use StartUpgradeRequest(UpdateOptions, RequestListener) instead. The file location is now contained within the UpdateOptions object.");
    }

    /**
     * Make a request to start an upgrade.
     * @param updateOptions the option to use for the update request.
     * @param listener the listener to notify for the request's events.
     */
    public StartUpgradeRequest(@NonNull UpdateOptions updateOptions,
                               @NonNull RequestListener2<Void, Void, Void> listener) {
        super(listener);
        this.updateOptions = updateOptions;
    }

    @Override
    protected void onCancel() {
        // nothing to do
    }

    @Override
    public void execute(@Nullable Context context) {
        UpgradeHandler handler = GaiaClientService.getQtilManager().getUpgradeHandler();
        if (handler != null) {
            // The context may be null here, because execute accepts a nullable context and passes
            // it through unchanged.
            handler.startUpgrade(context, this.updateOptions);
            complete(null);
        } else {
            fail(null);
        }
    }
}
