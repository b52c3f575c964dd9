// Stand-in for the Qualcomm GAIA client core (not served; absent from the tree): the request that aborts a running upgrade (obfuscated name a_2): hands it to the upgrade plugin's manager.
package com.qualcomm.qti.gaiaclient.core.requests.qtil;

import android.content.Context;

import com.qualcomm.qti.gaiaclient.core.requests.core.BaseRequest;

import gaia.listeners.UpgradeHandler;
import gaia.service.GaiaClientService;

public class a_2 extends BaseRequest<Void, Void, Void> {
    public a_2() {
        super(null);
    }

    @Override
    protected void onCancel() {
    }

    @Override
    public void execute(Context context) {
        UpgradeHandler handler = GaiaClientService.getQtilManager().getUpgradeHandler();
        if (handler != null) {
            handler.getUpgradeManager().a(context);
            complete(null);
        } else {
            fail(null);
        }
    }
}
