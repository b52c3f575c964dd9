// Stand-in for the Qualcomm GAIA client core (not served; absent from the tree): the request that reads one vendor-specific value (obfuscated name a_2): the custom plugin asks the device; the answer is published.
package com.qualcomm.qti.gaiaclient.core.requests.qtil.custom;

import android.content.Context;

import com.qualcomm.qti.gaiaclient.core.data.CustomInfo;
import com.qualcomm.qti.gaiaclient.core.data.Reason;
import com.qualcomm.qti.gaiaclient.core.requests.core.BaseRequest;

import gaia.listeners.CustomInfoListener;
import gaia.service.GaiaClientService;

public class a_2 extends BaseRequest<Void, Void, Reason> {
    private final CustomInfo info;

    public a_2(CustomInfo info) {
        super(null);
        this.info = info;
    }

    @Override
    protected void onCancel() {
    }

    @Override
    public void execute(Context context) {
        CustomInfoListener listener = GaiaClientService.getQtilManager().getCustomInfoListener();
        if (listener != null && listener.fetchCustomInfo(info)) {
            complete(null);
        } else {
            fail(Reason.NOT_SUPPORTED);
        }
    }
}
