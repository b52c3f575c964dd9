/*
 * A fire-and-forget callback for sleep-time writes. Success is ignored, and a failure posts a
 * short toast to the sleep-time view, using that view's context.
 */
package com.zenverex.gtouch.sdk.keycustom.common.function;

import android.widget.Toast;

import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.sdk.abs.gamepad.DEResponse;

class SetupFailedCallback implements DEResponse<Boolean, Exception> {

    final SleepTimeSettingView sleepTimeView;

    SetupFailedCallback(SleepTimeSettingView sleepTimeView) {
        this.sleepTimeView = sleepTimeView;
    }

    @Override
    public void onFailed(Exception error) {
        sleepTimeView.view.post(() -> showSetupFailedToast());
    }

    private void showSetupFailedToast() {
        Toast.makeText(sleepTimeView.context, R.string.Setup_failed, Toast.LENGTH_SHORT).show();
    }

    /**
     * No feedback is given on success, because onOptionClick has already updated the message
     * before saving.
     */
    @Override
    public void onSuccessful(Boolean data) {

    }
}
