// Stand-in for the Qualcomm GAIA client core (not served; absent from the tree): the request that reads one music processing (EQ) value (obfuscated name u_2): the music processing plugin asks the device; the answer is published.
package com.qualcomm.qti.gaiaclient.core.requests.qtil;

import android.content.Context;

import com.qualcomm.qti.gaiaclient.core.data.MusicProcessingInfo;
import com.qualcomm.qti.gaiaclient.core.data.Reason;
import com.qualcomm.qti.gaiaclient.core.requests.core.BaseRequest;

import gaia.listeners.MusicProcessingListener;
import gaia.service.GaiaClientService;

public class u_2 extends BaseRequest<Void, Void, Reason> {
    private final MusicProcessingInfo info;
    private final Object option;

    public u_2(MusicProcessingInfo info, Object option) {
        super(null);
        this.info = info;
        this.option = option;
    }

    @Override
    protected void onCancel() {
    }

    @Override
    public void execute(Context context) {
        MusicProcessingListener listener = GaiaClientService.getQtilManager().getMusicProcessingListener();
        if (listener != null) {
            listener.fetchMusicProcessingInfo(info, option);
            complete(null);
        } else {
            fail(Reason.NOT_SUPPORTED);
        }
    }
}
