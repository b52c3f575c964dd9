/*
 * BLE update screen for another gamepad model. It supplies the image and replaces the base
 * completion path with its own: success opens a dialog whose confirm button closes the screen, and
 * failure shows a toast and finishes.
 */
package com.zenverex.gtouch.sdk.ota.ui;

import android.content.DialogInterface;
import android.widget.ImageView;
import android.widget.Toast;

import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.sdk.view.MessageDialog;
import com.zenverex.gwlibrary.log.LogUtil;

public class CyberOtaActivity extends BleBaseOtaActivity {
    @Override
    protected void loadDeviceImage(ImageView imageView) {
        imageView.setImageResource(R.drawable.ic_peldetra_cyber_gamepad);
    }

    @Override
    public void onError(int deviceId) {
        notifyUpFinish(false);
    }

    private void notifyUpFinish(boolean suc) {
        LogUtil.i(TAG, "onUpFinish upgradeSuccess:" + suc);
        runOnUiThread(() -> handleUpFinish(suc));
    }

    private String buildSuccessMessage() {
        // Gives "RB" when getDeviceAddress equals this name, ignoring letter case, and "A"
        // otherwise; the result fills the hint string's placeholder.
        String deviceFlag = "RM Cyber Gamepad_G".equalsIgnoreCase(getDeviceAddress()) ? "RB" : "A";
        return getString(R.string.ota_normal_firmware_updated_hint, deviceFlag);
    }

    private void handleUpFinish(boolean success) {
        updating = false;
        if (success) {
            // Unlike CyberMOtaActivity, there is no isDestroyed check before showing the dialog.
            new MessageDialog(this).setTitle(R.string.updata_success_hint1).setMessage(buildSuccessMessage())
                    .setConfirmButton(R.string.know_it, this::onDialogConfirm).show();
        } else {
            Toast.makeText(getApplicationContext(), R.string.gtouch_update_fail_hint2, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void onDialogConfirm(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
    }

    @Override
    public void onResult(boolean success) {
        // Passes true regardless of success, so any result opens the success dialog.
        notifyUpFinish(true);
    }
}
