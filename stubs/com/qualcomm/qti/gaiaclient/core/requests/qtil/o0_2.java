// Stand-in for the Qualcomm GAIA client core (not served; absent from the tree): the request that selects an equaliser preset set (obfuscated name o0_2): hands the set to the music processing plugin.
package com.qualcomm.qti.gaiaclient.core.requests.qtil;

import android.content.Context;

import com.qualcomm.qti.gaiaclient.core.data.Reason;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.j_2;
import com.qualcomm.qti.gaiaclient.core.requests.core.BaseRequest;

import gaia.listeners.MusicProcessingListener;
import gaia.service.GaiaClientService;

public class o0_2 extends BaseRequest<Void, Void, Reason> {
    private final j_2 set;

    public o0_2(j_2 set) {
        super(null);
        this.set = set;
    }

    @Override
    protected void onCancel() {
    }

    @Override
    public void execute(Context context) {
        MusicProcessingListener listener = GaiaClientService.getQtilManager().getMusicProcessingListener();
        if (listener != null) {
            listener.setMusicFeature(set);
            complete(null);
        } else {
            fail(Reason.NOT_SUPPORTED);
        }
    }
}
