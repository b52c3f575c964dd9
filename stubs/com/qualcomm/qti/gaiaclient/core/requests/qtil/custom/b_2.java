// Stand-in for the Qualcomm GAIA client core (not served; absent from the tree): the request that writes one vendor-specific value (obfuscated name b_2): the custom plugin sends it to the device.
package com.qualcomm.qti.gaiaclient.core.requests.qtil.custom;

import android.content.Context;

import com.qualcomm.qti.gaiaclient.core.data.CustomInfo;
import com.qualcomm.qti.gaiaclient.core.data.Reason;
import com.qualcomm.qti.gaiaclient.core.requests.core.BaseRequest;
import com.qualcomm.qti.gaiaclient.core.requests.core.RequestListener2;

import gaia.listeners.CustomInfoListener;
import gaia.service.GaiaClientService;

public class b_2 extends BaseRequest<Void, Void, Reason> {
    private final CustomInfo info;
    private final Object value;

    public b_2(RequestListener2<Void, Void, Reason> listener, CustomInfo info, Object value) {
        super(listener);
        this.info = info;
        this.value = value;
    }

    @Override
    protected void onCancel() {
    }

    @Override
    public void execute(Context context) {
        CustomInfoListener listener = GaiaClientService.getQtilManager().getCustomInfoListener();
        if (listener != null && listener.setCustomInfo(info, value)) {
            complete(null);
        } else {
            fail(Reason.NOT_SUPPORTED);
        }
    }
}
