/*
 * BLE update screen for one gamepad model. It supplies that model's image and name, turns numeric
 * state callbacks into progress text, and tracks a verifying flag that picks the progress wording.
 * Completion goes through its own private notifyUpFinish, not the base one. Success shows a dialog
 * that closes the screen on confirm, and failure shows a toast and closes it at once.
 */
package com.zenverex.gtouch.sdk.ota.ui;

import android.content.DialogInterface;
import android.widget.ImageView;
import android.widget.Toast;

import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.sdk.view.MessageDialog;
import com.zenverex.gwlibrary.log.LogUtil;

import java.util.Locale;

public class CyberMOtaActivity extends BleBaseOtaActivity {
    /**
     * Read by updateProgress and written only from the UI thread through onStatusChanged.
     */
    private boolean verifying = false;

    @Override
    protected void loadDeviceImage(ImageView imageView) {
        imageView.setImageResource(R.drawable.ic_peldetra_cyber_gamepad_m);
    }

    @Override
    public void onSpeed(float process) {
        runOnUiThread(() -> updateProgress(process));
    }

    @Override
    public void onError(int deviceId) {
        notifyUpFinish(false);
    }

    @Override
    public String getConnectedDeviceText() {
        return getString(R.string.gtouch_string_device_name_peldetra_gamepad_3);
    }


    private void notifyUpFinish(boolean suc) {
        LogUtil.i(TAG, "onUpFinish upgradeSuccess:" + suc);
        runOnUiThread(() -> handleUpFinish(suc));
    }

    private void onStatusChanged(int newState) {
        // Every state except 258 clears verifying, so the next progress tick goes back to the
        // updating wording.
        switch (newState) {
            case 257:
            case 259:
                verifying = false;
                dfuProgressView.setText(R.string.device_connecting);
                break;
            case 258:
                verifying = true;
                dfuProgressView.setText(R.string.firmware_verification);
                break;
            default:
                verifying = false;
                break;
        }
    }

    @Override
    public void onStateChanged(int newState) {
        runOnUiThread(() -> onStatusChanged(newState));
    }

    private String buildSuccessMessage() {
        // The flag is "RB" when getDeviceAddress equals this name in any letter case, and "A" for
        // any other value; it fills the placeholder in the hint string.
        String deviceFlag = "PELDETRA Blade Gamepad 3_G".equalsIgnoreCase(getDeviceAddress()) ? "RB" : "A";
        return getString(R.string.ota_normal_firmware_updated_hint, deviceFlag);
    }

    private void handleUpFinish(boolean success) {
        updating = false;
        if (success) {
            // Showing a dialog on a destroyed activity has no valid window to attach to, so a late
            // success result is dropped once the screen is gone.
            if (!isDestroyed()) {
                new MessageDialog(this).setTitle(R.string.updata_success_hint1).setMessage(buildSuccessMessage())
                        .setConfirmButton(R.string.know_it, this::onDialogConfirm).show();
            }
        } else {
            Toast.makeText(getApplicationContext(), R.string.gtouch_update_fail_hint2, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onResult(boolean success) {
        notifyUpFinish(true);
    }

    private void updateProgress(float progress) {
        // Locale.CHINA pins the decimal point to a dot whatever the device locale is; for example
        // 42.5f becomes "42.50".
        String formattedProgress = String.format(Locale.CHINA, "%.2f", progress);
        dfuProgressView.setUpProgress(progress);
        // Both strings receive the formatted value as an argument, so during verification the same
        // number fills the verification text.
        dfuProgressView.setText(getString(verifying ? R.string.firmware_verification : R.string.gtouch_dfu_is_updating, formattedProgress));
    }

    private void onDialogConfirm(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
    }

}
