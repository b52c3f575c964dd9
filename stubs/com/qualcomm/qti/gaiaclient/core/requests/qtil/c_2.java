// Stand-in for the Qualcomm GAIA client core (not served; absent from the tree): the request that answers an upgrade confirmation (obfuscated name c_2): hands it to the upgrade plugin; fails when none is there.
package com.qualcomm.qti.gaiaclient.core.requests.qtil;

import android.content.Context;

import com.qualcomm.qti.gaiaclient.core.requests.core.BaseRequest;
import com.qualcomm.qti.gaiaclient.core.requests.core.RequestListener2;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeConfirmation;
import com.qualcomm.qti.libraries.upgrade.data.ConfirmationOptions;

import gaia.listeners.UpgradeHandler;
import gaia.service.GaiaClientService;

public class c_2 extends BaseRequest<Void, Void, Void> {
    private final UpgradeConfirmation confirmation;
    private final ConfirmationOptions option;

    public c_2(UpgradeConfirmation confirmation, ConfirmationOptions option, RequestListener2<Void, Void, Void> listener) {
        super(listener);
        this.confirmation = confirmation;
        this.option = option;
    }

    @Override
    protected void onCancel() {
    }

    @Override
    public void execute(Context context) {
        UpgradeHandler handler = GaiaClientService.getQtilManager().getUpgradeHandler();
        if (handler != null) {
            handler.confirmUpgrade(confirmation, option);
            complete(null);
        } else {
            fail(null);
        }
    }
}
