/*
 * Request that passes a FitTestState to the fit test listener from the QTIL manager through
 * onFitTestState. It always completes: when no listener is registered, the state is not delivered
 * and no failure is reported.
 */
package com.qualcomm.qti.gaiaclient.core.requests.qtil;

import android.content.Context;

import androidx.annotation.Nullable;

import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.FitTestState;
import com.qualcomm.qti.gaiaclient.core.requests.core.BaseRequest;

import gaia.listeners.FitTestListener;
import gaia.service.GaiaClientService;

public class SetFitTestStateRequest extends BaseRequest<Void, Void, Void> {

    private final FitTestState fitTestState;

    @SuppressWarnings("unused")
    public SetFitTestStateRequest(FitTestState fitTestState) {
        super(null);
        this.fitTestState = fitTestState;
    }

    @Override
    protected void onCancel() {
        // nothing to do
    }

    @Override
    public void execute(@Nullable Context context) {
        FitTestListener fitTestListener = GaiaClientService.getQtilManager().getFitTestListener();
        if (fitTestListener != null) {
            fitTestListener.onFitTestState(fitTestState);
        }
        // This runs on both branches, so callers cannot tell from completion whether the state was
        // delivered.
        complete(null);
    }
}
