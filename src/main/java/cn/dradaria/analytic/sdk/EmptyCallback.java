/*
 * Implements ResultListener with all three callbacks doing nothing, for callers that must pass a
 * listener but ignore every outcome.
 */
package cn.dradaria.analytic.sdk;

import android.os.Bundle;

import service.ResultListener;

public class EmptyCallback implements ResultListener {
    @Override
    public void onStart() {

    }

    @Override
    public void onResult(Bundle bundle) {

    }

    @Override
    public void onError(int i) {

    }
}
