// Stand-in for the Qualcomm GAIA client core (not served; absent from the tree): the request that reads which batteries the device has (obfuscated name a0_2): the battery plugin asks the device; the set is published.
package com.qualcomm.qti.gaiaclient.core.requests.qtil;

import android.content.Context;

import com.qualcomm.qti.gaiaclient.core.data.Reason;
import com.qualcomm.qti.gaiaclient.core.requests.core.BaseRequest;

import gaia.listeners.BatteryListener;
import gaia.service.GaiaClientService;

public class a0_2 extends BaseRequest<Void, Void, Reason> {
    public a0_2() {
        super(null);
    }

    @Override
    protected void onCancel() {
    }

    @Override
    public void execute(Context context) {
        BatteryListener listener = GaiaClientService.getQtilManager().getBatteryListener();
        if (listener != null) {
            listener.refreshBatteries();
            complete(null);
        } else {
            fail(Reason.NOT_SUPPORTED);
        }
    }
}
