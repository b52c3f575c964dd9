/*
 * Request that passes a set of Battery values to the battery listener held by the QTIL manager and
 * completes straight after the call. When no battery listener is registered it fails with a null
 * reason.
 */
package com.qualcomm.qti.gaiaclient.core.requests.qtil;

import android.content.Context;

import androidx.annotation.Nullable;

import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.battery.Battery;
import com.qualcomm.qti.gaiaclient.core.requests.core.BaseRequest;

import java.util.Set;

import gaia.listeners.BatteryListener;
import gaia.service.GaiaClientService;

public class SetBatteriesRequest extends BaseRequest<Void, Void, Void> {

    /**
     * The listener receives the same set reference that was given to the constructor.
     */
    private final Set<Battery> batteries;

    public SetBatteriesRequest(Set<Battery> batteries) {
        super(null);
        this.batteries = batteries;
    }

    @Override
    protected void onCancel() {
        // nothing to do
    }

    @Override
    public void execute(@Nullable Context context) {
        BatteryListener batteryListener = GaiaClientService.getQtilManager().getBatteryListener();
        if (batteryListener != null) {
            batteryListener.onBatteriesChanged(this.batteries);
            complete(null);
        } else {
            fail(null);
        }
    }
}
