// Stand-in for the Qualcomm GAIA client core (not served; absent from the tree): the request that reads the user equaliser set's bands start to end (obfuscated name c0_2): the music processing plugin asks the device; the bands are published.
package com.qualcomm.qti.gaiaclient.core.requests.qtil;

import android.content.Context;

import com.qualcomm.qti.gaiaclient.core.data.Reason;
import com.qualcomm.qti.gaiaclient.core.requests.core.BaseRequest;

import gaia.listeners.MusicProcessingListener;
import gaia.service.GaiaClientService;

public class c0_2 extends BaseRequest<Void, Void, Reason> {
    private final int start;
    private final int end;

    public c0_2(int start, int end) {
        super(null);
        this.start = start;
        this.end = end;
    }

    @Override
    protected void onCancel() {
    }

    @Override
    public void execute(Context context) {
        MusicProcessingListener listener = GaiaClientService.getQtilManager().getMusicProcessingListener();
        if (listener != null) {
            listener.fetchUserSetConfiguration(start, end);
            complete(null);
        } else {
            fail(Reason.NOT_SUPPORTED);
        }
    }
}
