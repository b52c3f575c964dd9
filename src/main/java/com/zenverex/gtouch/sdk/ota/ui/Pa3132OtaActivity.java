/*
 * Shows the connected BLE controller's firmware version and battery, fetches the firmware versions
 * it can move to, lets the user pick a listed version, a beta build or a local file, and runs the
 * over-the-air update while showing its progress. onCreate queues a device watcher; once device
 * status is known, onDeviceReady copies the connection into DeviceState and requests versions, and
 * versionCallback stores the first entry as the update target before redrawing. Tapping upgrade
 * leads to startUpdate, which removes the watcher, sets updating and hands the target to
 * OtaLauncher, whose callbacks go through otaListener on the UI thread. When the update ends, the
 * result either re-registers the watcher and redraws, or finishes the activity. DeviceState and
 * the updating flag are the state that these callbacks and click handlers share.
 */
package com.zenverex.gtouch.sdk.ota.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import device.info.BatteryInfo;

import com.zenverex.gtouch.device.bluetooth.manager.BTDeviceManager;
import com.zenverex.gtouch.device.bluetooth.model.DeviceStatusInfo;
import com.zenverex.gtouch.device.bluetooth.model.FirmwareInfo;
import com.zenverex.gtouch.device.gcm.GcmModeFactory;
import com.zenverex.gtouch.sdk.BaseActivity;
import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.sdk.abs.gamepad.DEResponse;
import com.zenverex.gtouch.sdk.ota.FirmwareRequest;
import com.zenverex.gtouch.sdk.ota.FirmwareUpdateInfo2;
import com.zenverex.gtouch.sdk.ota.OtaCallback;
import com.zenverex.gtouch.sdk.ota.OtaLauncher;
import com.zenverex.gtouch.sdk.ota.check.firmware.FirmwareCheckCallback;
import com.zenverex.gtouch.sdk.ota.check.firmware.FirmwareCheckUtil;
import com.zenverex.gtouch.sdk.ota.entity.GameSirersionsState;
import com.zenverex.gtouch.sdk.ota.entity.LocalFirmwarePackageData;
import com.zenverex.gtouch.sdk.ota.utils.ToastUtils;
import com.zenverex.gtouch.sdk.ota.utils.UpdatePathUtils;
import com.zenverex.gtouch.sdk.ota.utils.VersionUtils;
import com.zenverex.gtouch.sdk.view.BatteryUtils;
import com.zenverex.gtouch.sdk.view.MessageDialog;
import com.zenverex.gwlibrary.log.LogUtil;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Every clickable view is routed through onClick, which tells them apart by view id.
 */
public class Pa3132OtaActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = "Pa3132OtaActivity";

    /**
     * The file picker is started with this code, and onActivityResult acts only when this code
     * comes back with RESULT_OK; the storage permission request uses the separate code 1.
     */
    public static final int REQUEST_CODE_FILE = 2;

    /**
     * Passed to FileActivity as the directory to browse for local firmware files.
     */
    public static final String DOWNLOAD_DIRECTORY = Environment.DIRECTORY_DOWNLOADS;
    private ImageView deviceImageView;
    private View otherVersionLayout;
    private TextView updateParticularsView;
    private TextView updateContentView;
    /**
     * Its state is set to 0 when an update is available, to 1 while updating, and to 2 when there
     * is nothing to update or download progress reaches 100.
     */
    private UpProgressView upgradeButton;
    private TextView moreView;
    private TextView currentVersionView;
    private TextView newVersionView;
    private TextView localFileView;
    /**
     * Its checked value is sent with every version request, so each toggle of the box leads to a
     * new request.
     */
    private CheckBox betaCheckBox; //beta版本
    private TextView connectedDeviceNameView;
    private ImageView batteryIconView;
    private TextView capacityView;
    private View capacityLayout;
    private TextView updateHintView;
    private View connectStateView;

    /**
     * Kept so that a second low-battery prompt dismisses the first one instead of stacking on top
     * of it.
     */
    private MessageDialog lowBatteryDialog;

    /**
     * When no BLE device is found, initCheckedDevice swaps in a fresh instance, which also drops
     * any chosen update target.
     */
    DeviceState deviceState = new DeviceState();
    /**
     * Set in startUpdate and cleared first thing in handleUpdateResult; while it is true, back
     * navigation, local file selection and recreation on configuration change are refused.
     */
    private boolean updating;//正在升级中

    private String language;
    /**
     * The version list from the latest successful request; it stays null until one arrives and is
     * what the More dialog lists.
     */
    private List<GameSirersionsState.DataBean> firmwareList;

    /**
     * Set once by onDeviceReady and never cleared, so later device-info events only redraw and do
     * not request versions again.
     */
    private boolean ready;

    /**
     * Created lazily by onMore; firmwareSelectListener dismisses it, which relies on onMore having
     * run first, as onActivityResult arranges.
     */
    private LoadingDialog loadingDialog;

    /**
     * Built on first use by showHintDialog; onEnableClick and onHintCancel assume it already
     * exists.
     */
    private HintDialog hintDialog;

    /**
     * Used only to register and remove the device watcher off the UI thread, on one worker in the
     * order queued.
     */
    private Executor executor = new ThreadPoolExecutor(0, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<>());

    /**
     * Registered under the class's simple name, the same key unregisterListener removes, so the
     * two must stay equal. Its callbacks may arrive on any thread, so each one posts its work to
     * the UI thread.
     */
    private final BTDeviceManager.DeviceWatcher deviceListener = new BTDeviceManager.DeviceWatcher(Pa3132OtaActivity.class.getSimpleName()) {

        @Override
        public void watch(BTDeviceManager.DeviceWrap device) {
            LogUtil.i(TAG, "watch:" + device);
            // A switch to no connection closes the screen; while an update runs the watcher has
            // been removed, so a reboot during the update does not end up here.
            if (device.connectType == BTDeviceManager.ConnectType.NOT) {
                Pa3132OtaActivity.this.runOnUiThread(() -> finishActivity());
            }
        }

        @Override
        public void watchDeviceInfor(DeviceStatusInfo deviceStatusInfo) {
            LogUtil.i(TAG, "watchDeviceInfor deviceStatusInfo:" + deviceStatusInfo);
            final Pa3132OtaActivity activity = Pa3132OtaActivity.this;
            // Before the first setup, the work goes through refreshAfterConnect, which checks
            // ready again on the UI thread: two events posted before either one runs would both
            // see false here, and only the first may run onDeviceReady.
            if (!activity.ready) {
                activity.runOnUiThread(() -> refreshAfterConnect());
                return;
            }
            activity.runOnUiThread(() -> refreshAll());
        }

        private void finishActivity() {
            Pa3132OtaActivity.this.finish();
        }

        private void refreshAfterConnect() {
            if (Pa3132OtaActivity.this.ready) {
                refreshAll();
                return;
            }
            Pa3132OtaActivity.this.onDeviceReady();
        }

        // Order matters: showDeviceInfo resets the new-version text to a loading message, and
        // showVersionState then overwrites it from whatever update target is stored.
        private void refreshAll() {
            Pa3132OtaActivity activity = Pa3132OtaActivity.this;
            activity.initCheckedDevice();
            activity.showDeviceInfo();
            activity.showVersionState();
        }
    };

    /**
     * Receives the result of FirmwareCheckUtil.checkFirmware for a file picked in FileActivity;
     * the result may arrive off the UI thread, so it is posted.
     */
    FirmwareCheckCallback firmwareSelectListener = new FirmwareCheckCallback() {
        @Override
        public void onResult(boolean selected, LocalFirmwarePackageData firmwareData) {
            runOnUiThread(() -> applyFirmwareSelection(selected, firmwareData));
        }

        private void applyFirmwareSelection(boolean selected, LocalFirmwarePackageData firmwareData) {
            if (!selected || firmwareData == null) {
                Toast.makeText(getApplicationContext(), getString(R.string.gtouch_select_firmware_error, deviceState.getDisplayName()), Toast.LENGTH_SHORT).show();
            } else {
                // The update target is built from the local package: the local file path goes into
                // the changelog field, the package version into the hardware version field and the
                // installed firmware into the file path field, the same roles toFirmwareData gives
                // these fields for downloaded builds.
                FirmwareUpdateInfo2 upgradeData = new FirmwareUpdateInfo2();
                upgradeData.setUpdateState(1);
                upgradeData.setChangelog(firmwareData.getFirmwareLocalPath());
                upgradeData.setHardwareVersion(firmwareData.getFirmwareVer());
                upgradeData.setFilePath(deviceState.getFirmware());
                upgradeData.setDisplayName(deviceState.getDeviceName());
                upgradeData.setFirmwareDataList(firmwareData.getTargetFirmwareDataBeans());
                upgradeData.setFirmwareInfoList(deviceState.getFirmwareInfos());

                // For the three display names listed here, progress and retry count are fixed at
                // 1; for server builds these values come from the entry's l_decode and r_decode.
                if ("GameSir-X2 Type-C".equals(deviceState.getDisplayName()) || "Gamesir-X3 Type-C".equals(deviceState.getDisplayName()) || "GameSir-X2 Pro-Xbox".equals(deviceState.getDisplayName())) {
                    upgradeData.setProgress(1);
                    upgradeData.setRetryCount(1);
                }

                // Replacing the target means needsUpdate and getNewVersion now compare the device
                // against the local package instead of the server list.
                deviceState.setUpdateInfo(upgradeData);

                showVersionState();
                Toast.makeText(getApplicationContext(), getString(R.string.gtouch_selected_firmware_ver, firmwareData.getFirmwareVer()), Toast.LENGTH_SHORT).show();
            }
            // The loading dialog opened by onMore is closed on both the success and the failure
            // path.
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    };

    /**
     * onVersionLoaded runs on the request's callback thread and writes firmwareList and
     * deviceState there; only the redraw is posted to the UI thread.
     */
    VersionCallback versionCallback = new VersionCallback() {
        @Override
        public void onVersionLoaded(GameSirersionsState versions) {
            firmwareList = versions.getData();

            List<GameSirersionsState.DataBean> dataList = firmwareList;

            // A null or empty list clears the target, so showVersionState then shows the
            // latest-version state.
            if (dataList != null && dataList.size() != 0) {//取第一个
                FirmwareUpdateInfo2 dfu = toFirmwareData(firmwareList.get(0));
                deviceState.setUpdateInfo(dfu);
            } else {
                deviceState.setUpdateInfo(null);
            }
            runOnUiThread(() -> refreshAfterVersionLoad());
        }

        @Override
        public void onVersionFailed() {
            runOnUiThread(() -> showVersionFailure());
        }

        @Override
        public void onRetryExhausted() {
            runOnUiThread(() -> showRetryFailure());
        }

        // Both failure views set the exact failure string on the new-version text; onClick
        // compares against that string to make a tap on it retry. More is disabled so that the
        // list dialog is not opened with stale data.
        private void showVersionFailure() {
            Pa3132OtaActivity activity = Pa3132OtaActivity.this;
            activity.newVersionView.setText(activity.getString(R.string.gtouch_get_version_fail));
            Pa3132OtaActivity.this.moreView.setEnabled(false);
            ToastUtils.showToast(getApplicationContext(), getString(R.string.gtouch_get_version_fail_hint), Toast.LENGTH_SHORT);
        }

        private void showRetryFailure() {
            Pa3132OtaActivity activity = Pa3132OtaActivity.this;
            activity.newVersionView.setText(activity.getString(R.string.gtouch_get_version_fail));
            Pa3132OtaActivity.this.moreView.setEnabled(false);
            ToastUtils.showToast(getApplicationContext(), getString(R.string.gtouch_get_version_fail_hint), Toast.LENGTH_SHORT);
        }

        private void refreshAfterVersionLoad() {
            Pa3132OtaActivity.this.showVersionState();
        }
    };

    /**
     * Progress and state callbacks from OtaLauncher are all posted to the UI thread before they
     * touch upgradeButton.
     */
    private final OtaCallback otaListener = new OtaCallback() {
        @Override
        public void onMessage(String msg) {
        }

        @Override
        public void onStateChanged(int i) {
            runOnUiThread(() -> updateStateText(i));
        }

        private void updateStateText(int state) {
            switch (state) {
                // States 257 and 259 show the connecting text and 258 shows the verification text;
                // any other state leaves the current text as it is.
                case 257:
                case 259:
                    upgradeButton.setText(R.string.device_connecting);
                    break;
                case 258:
                    upgradeButton.setText(R.string.firmware_verification);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onProgress(float v) {
            runOnUiThread(() -> updateDownloadProgress(v));
        }

        // Formatted with two decimals in a fixed locale, so the decimal separator is always a dot;
        // for example 42.5 becomes "42.50". Only an exact 100.0 moves the button to state 2.
        private void updateDownloadProgress(float progress) {
            upgradeButton.setUpProgress(progress);
            String progressText = String.format(Locale.CHINA, "%.2f", progress);
            Object[] args = {progressText};
            upgradeButton.setText(getString(R.string.gtouch_is_downloading_firmware, args));
            if (progress == 100.0F) {
                upgradeButton.setState(2);
            }
        }

        @Override
        public void onSpeed(float v) {
            runOnUiThread(() -> updateDfuProgress(v));
        }

        // The value from onSpeed is used here as a progress figure, both for the bar and for the
        // text.
        private void updateDfuProgress(float progress) {
            String progressText = String.format(Locale.CHINA, "%.2f", progress);
            Object[] args = {progressText};
            upgradeButton.setUpProgress(progress);
            upgradeButton.setText(getString(R.string.gtouch_dfu_is_updating, args));
        }

        @Override
        public void onResult(boolean isSuccess) {
            runOnUiThread(() -> handleUpdateResult(true, 0));
        }

        @Override
        public void onError(int err) {
            runOnUiThread(() -> handleUpdateResult(false, err));
        }

        // updating is cleared before any dialog is shown, so back navigation works again during
        // the result prompt.
        private void handleUpdateResult(boolean isSuccess, int err) {
            Pa3132OtaActivity activity = Pa3132OtaActivity.this;
            activity.updating = false;
            // For this display name, a result dialog is shown and confirming it closes the
            // activity; the watcher is not re-registered on this path.
            if ("Peldetra-PA3132".equals(activity.deviceState.getDisplayName())) {
                if (isSuccess) {
                    int hinRid = R.string.ota_x4a_firmware_updated_hint;
                    new MessageDialog(Pa3132OtaActivity.this)
                            .setTitle(R.string.updata_success_hint1)
                            .setMessage(hinRid)
                            .setConfirmButton(R.string.know_it, (dialog, which) -> onSuccessConfirm(dialog, which))
                            .show();
                } else {
                    // err comes from onError; the success path passes 0, which this branch never
                    // reads.
                    int hinRid = R.string.ota_x4a_firmware_upgrade_failed_hint;
                    // 201: the firmware address could not be obtained
                    if (err == 201) {
                        hinRid = R.string.x4a_upgrade_failed_hint_address_get_failure;
                    }
                    new MessageDialog(Pa3132OtaActivity.this)
                            .setTitle(R.string.upgrade_failed)
                            .setMessage(hinRid)
                            .setConfirmButton(R.string.know_it, (dialog, which) -> onFailureConfirm(dialog, which))
                            .show();
                }
            } else {
                // For other devices, the connection is read again and the watcher that startUpdate
                // removed is queued for registration; if no BLE device remains, the screen closes
                // instead of redrawing.
                activity.initCheckedDevice();
                activity.startWatching();
                if (isSuccess) {
                    Toast.makeText(getApplicationContext(), R.string.gtouch_update_success_hint1, Toast.LENGTH_SHORT).show();
                } else {
                    Log.i(TAG, "onUpFinish2: onUpFail");
                    Toast.makeText(getApplicationContext(), R.string.gtouch_update_fail_hint2, Toast.LENGTH_SHORT).show();
                }
                if (deviceState.isConnected()) {
                    activity.showDeviceInfo();
                    activity.showVersionState();
                } else {
                    finish();
                }
            }
        }

        private void onSuccessConfirm(DialogInterface dialog, int which) {
            dialog.dismiss();
            finish();
        }

        private void onFailureConfirm(DialogInterface dialog, int which) {
            dialog.dismiss();
            finish();
        }
    };

    /**
     * Touching outside does not dismiss the dialog; the positive button starts the update and the
     * negative button only closes the dialog.
     */
    private void showUpdateConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.gtouch_update_hint));
        builder.setTitle(getString(R.string.gtouch_warm));
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.gtouch_btn_txt_confirm), (di, i) -> onUpdateConfirm(di, i));
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.gtouch_cancle), (di, i) -> dismissDialog(di, i));
        dialog.show();

        adjustDialogWidth(dialog);
    }

    /**
     * Makes the dialog 95% of the display width and centers it; for example, a 1080 px wide
     * display gives 1026 px.
     */
    private void adjustDialogWidth(AlertDialog dialog) {
        Window dialogWindow = dialog.getWindow();

        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用

        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.95);

        p.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(p);

    }

    private void onUpdateConfirm(DialogInterface d, int i) {
        d.dismiss();
        startUpdate();
    }

    /**
     * Returns false, so onDfuClick always skips the confirmation dialog and goes straight to
     * startUpdate.
     */
    private boolean needsTestConfirm() {
        return false;
    }

    /**
     * Shown when the beta box is ticked; the version request is repeated only after confirmation,
     * so the checkbox state alone does not fetch beta builds.
     */
    private void showTestFirmwareDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setPositiveButton(R.string.gtouch_btn_txt_confirm, (dialog, which) -> onTestFirmwareConfirm(dialog, which));
        builder.setNegativeButton(R.string.gtouch_cancle, (dialog, which) -> onTestFirmwareCancel(dialog, which));
        builder.setMessage(getString(R.string.gtouch_update_test_firmware_hint));
        builder.setTitle(getString(R.string.gtouch_warm));
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
        adjustDialogWidth(dialog);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.color_theme));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.color_theme));
    }

    private void onTestFirmwareConfirm(DialogInterface d, int i) {
        d.dismiss();
        if (deviceState.isConnected()) {
            Log.e(TAG, "onClick: 11111111111");
            newVersionView.setText(getString(R.string.gtouch_is_getting_information));
            // betaCheckBox is now checked, so requestVersion asks for beta builds with 3 retries.
            requestVersion(3, versionCallback);
        }
    }

    private void onTestFirmwareCancel(DialogInterface d, int i) {
        // Unchecking fires onBetaChanged with false, which requests the non-beta versions again if
        // a device is connected.
        betaCheckBox.setChecked(false);
        d.dismiss();
    }

    private static void dismissDialog(DialogInterface d, int i) {
        d.dismiss();
    }

    private void openUrl(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    /**
     * Any non-null device counts as connected here, whereas initCheckedDevice also requires a BLE
     * connection.
     */
    private boolean hasDeviceConnected() {
        BTDeviceManager.DeviceWrap device = BTDeviceManager.getConnectDevice();
        return device != null;
    }

    private void onEnableClick(View view) {
        openAppSettings();
        hintDialog.closeHint();
    }

    private void onHintCancel(View view) {
        hintDialog.closeHint();
    }

    /**
     * Opens this app's details page in system settings; any exception from startActivity is caught
     * and printed, and the activity stays as it is.
     */
    private void openAppSettings() {
        Intent settingsIntent = new Intent();
        settingsIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        settingsIntent.setData(Uri.fromParts("package", getPackageName(), null));
        try {
            startActivity(settingsIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run before startWatching, because watcher callbacks use these views. The language is
     * captured once here for openHelpCenter.
     */
    private void initViews() {
        deviceImageView = findViewById(R.id.iv_device);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_update_questions).setOnClickListener(this);

        upgradeButton = findViewById(R.id.tv_up_dfu);
        upgradeButton.setOnClickListener(this);
        otherVersionLayout = findViewById(R.id.rl_up_other_version);

        moreView = findViewById(R.id.tv_more);
        moreView.setOnClickListener(this);
        updateParticularsView = findViewById(R.id.tv_update_particulars);
        updateContentView = findViewById(R.id.tv_update_content);
        currentVersionView = findViewById(R.id.tv_current_dfu_version);

        connectStateView = findViewById(R.id.rl_device_connect_state);
        updateHintView = findViewById(R.id.tv_update_hint);
        connectedDeviceNameView = findViewById(R.id.tv_connected_device_name);
        capacityLayout = findViewById(R.id.ll_current_capacity);
        batteryIconView = findViewById(R.id.iv_connect_battery_view);
        capacityView = findViewById(R.id.tv_current_capacity);
        newVersionView = findViewById(R.id.tv_new_dfu_version);
        newVersionView.setOnClickListener(this);

        betaCheckBox = findViewById(R.id.cb_is_beta);
        betaCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> onBetaChanged(buttonView, isChecked));

        language = getResources().getConfiguration().locale.getLanguage();
        localFileView = findViewById(R.id.tv_local_file);
        localFileView.setOnClickListener(this);
    }

    /**
     * Checking the box only opens the confirmation dialog; unchecking it requests versions at
     * once, but only while a device is connected.
     */
    private void onBetaChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            showTestFirmwareDialog();
        } else {
            if (deviceState.isConnected()) {
                newVersionView.setText(getString(R.string.gtouch_is_getting_information));
                requestVersion(3, versionCallback);
            }
        }
    }

    /**
     * Runs on the single worker thread through startWatching.
     */
    private void registerListener() {
        BTDeviceManager.registerWatcher(deviceListener);
    }

    /**
     * Static so that it can be passed as a method reference to the worker; it removes the watcher
     * by the same name the watcher was built with.
     */
    private static void unregisterListener() {
        BTDeviceManager.removeWatcher(Pa3132OtaActivity.class.getSimpleName());
    }

    /**
     * ready is set first so that device-info events arriving later only redraw. A retry count of 3
     * allows up to four requests in total.
     */
    private void onDeviceReady() {

        ready = true;

        initCheckedDevice();
        if (deviceState.isConnected()) {
            requestVersion(3, versionCallback);

            // Runs after the request is sent and sets the loading text, which the posted version
            // result later overwrites.
            showDeviceInfo();
        }
    }

    private boolean hasPermission(String perm) {
        return ContextCompat.checkSelfPermission(this, perm) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Only the read-storage permission is acted on. A grant under request code 1, the code
     * openLocalFile uses, reopens the picker. A denial opens the settings hint only when the
     * system will no longer show its rationale, as after the user chose not to be asked again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtil.i(TAG, "onRequestPermissionsResult");
        for (int i = 0; i < grantResults.length; i++) {
            LogUtil.i(TAG, "onRequestPermissionsResult permission:" + permissions[i] + " grantResults:" + grantResults[i] + " requestCode:" + requestCode);
            boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            if (TextUtils.equals(Manifest.permission.READ_EXTERNAL_STORAGE, permissions[i])) {
                if (granted) {
                    if (requestCode == 1) {
                        openLocalFile();
                    }
                } else {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(Pa3132OtaActivity.this, permissions[i])) {
                        showHintDialog(getString(R.string.gtouch_request_permission_read_external_storage_hint));
                    }
                }
            }
        }
    }

    /**
     * The dialog is built once and reused; only its text changes on later calls.
     */
    private void showHintDialog(String hint) {
        if (hintDialog == null) {
            hintDialog = new HintDialog(this);
            hintDialog.setDialogCancelable(false);
            hintDialog.setCancelButton(getString(R.string.gtouch_not_now), view -> onHintCancel(view));
            hintDialog.setConfirmButton(getString(R.string.gtouch_Enable), view -> onEnableClick(view));
        }
        hintDialog.setHintText(hint);
        hintDialog.showHint();
    }


    /**
     * Called from onDfuClick when no device at all is connected.
     */
    private void showLowBatteryDialog() {
        if (lowBatteryDialog != null && lowBatteryDialog.isShowing()) {
            lowBatteryDialog.dismiss();
        }
        lowBatteryDialog = new MessageDialog(this)
                .setTitle(R.string.upgrade_hint)
                .setMessage(R.string.upgrade_low_battery_hint)
                .setConfirmButton(R.string.know_it, (d, i) -> dismissDialogOnly(d, i));
        lowBatteryDialog.show();
    }

    private static void dismissDialogOnly(DialogInterface d, int i) {
        d.dismiss();
    }

    /**
     * Only a BLE connection fills the state; any other case, including a null device, resets to a
     * blank DeviceState with connected false and no update target.
     */
    private void initCheckedDevice() {
        BTDeviceManager.DeviceWrap device = BTDeviceManager.getConnectDevice();

        if (device != null && device.connectType == BTDeviceManager.ConnectType.BLE) {
            String deviceName = BTDeviceManager.getConnectDevice().getDeviceName();
            String displayName = BTDeviceManager.getConnectDevice().getDisplayName();
            deviceState.setConnected(true);
            deviceState.setDeviceName(deviceName);
            deviceState.setDisplayName(displayName);
            deviceState.setDeviceStatus(device.getDeviceInfo());
        } else {
            deviceState = new DeviceState();
        }
    }

    /**
     * Does nothing when disconnected, so the views keep whatever they showed before. The button is
     * set to state 2 until showVersionState decides otherwise.
     */
    private void showDeviceInfo() {
        if (deviceState.isConnected()) {
            upgradeButton.setVisibility(View.VISIBLE);
            otherVersionLayout.setVisibility(View.VISIBLE);
            deviceImageView.setVisibility(View.VISIBLE);
            updateDeviceImage();

            currentVersionView.setText(getString(R.string.gtouch_at_present_dfu_version, deviceState.getFirmwareVersion()));
            connectStateView.setVisibility(View.VISIBLE);
            connectedDeviceNameView.setText(deviceState.getConnectedDeviceName());
            updateHintView.setVisibility(View.GONE);
            upgradeButton.setState(2);
            upgradeButton.setText(getString(R.string.gtouch_update_firmware));
            newVersionView.setText(getString(R.string.gtouch_is_getting_information));
            showBatteryInfo(deviceState.getDeviceStatus());
        }
    }

    /**
     * Only the display name matched below chooses an image, using the device name. The exact base
     * name picks bilateral or left from the status flag; the -M_OTA name or a name containing -L
     * gives left; a name containing -R gives right; anything else gives bilateral. The checks
     * ignore case and run in this order, so a name containing both -L and -R shows left.
     */
    private void updateDeviceImage() {

        switch (deviceState.getDisplayName()) {
            case "Peldetra-PA3132":
                String device = deviceState.getDeviceName();
                if (device.equalsIgnoreCase("Peldetra-PA3132")) {
                    if (deviceState.getDeviceStatus().isBilateralDeviceState()) {
                        deviceImageView.setImageResource(R.drawable.list_pic_pa3132_bilateral);
                    } else {
                        deviceImageView.setImageResource(R.drawable.list_pic_pa3132_left);
                    }
                } else if (device.equalsIgnoreCase("Peldetra-PA3132-M_OTA") || device.toLowerCase().contains("Peldetra-PA3132-L".toLowerCase())) {
                    deviceImageView.setImageResource(R.drawable.list_pic_pa3132_left);
                } else if (device.toLowerCase().contains("Peldetra-PA3132-R".toLowerCase())) {
                    deviceImageView.setImageResource(R.drawable.list_pic_pa3132_right);
                } else {
                    deviceImageView.setImageResource(R.drawable.list_pic_pa3132_bilateral);
                }
                break;
            default:
                break;
        }
    }

    /**
     * With a slave reading above 0 the lower raw value is used; for example, codes 80 and 30 pass
     * 30 to updateBatteryView. The section is hidden whenever the primary reading is 0, even if
     * the slave reading is not. A null status only logs and leaves the views unchanged.
     */
    private void showBatteryInfo(DeviceStatusInfo deviceStatusInfo) {
        if (deviceStatusInfo == null) {
            LogUtil.w(TAG, "showBatteryInfo info is null");
            return;
        }
        int battery = deviceStatusInfo.getBattery();
        int slaveBattery = deviceStatusInfo.getSlaveBattery();

        if (slaveBattery > 0) {
            battery = Math.min(battery, slaveBattery);
        }

        if (deviceStatusInfo.getBattery() == 0) {
            capacityLayout.setVisibility(View.GONE);
        } else {
            updateBatteryView(battery, capacityView, batteryIconView);
            batteryIconView.setVisibility(View.VISIBLE);
            capacityView.setVisibility(View.VISIBLE);
            capacityLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The raw value is decoded by GcmModeFactory into a status and a level. Status 1 shows the
     * level as a percentage, for example 57 becomes "57%"; any other status shows the charging
     * text and icon.
     */
    private void updateBatteryView(int battery, TextView capacityView, ImageView iconView) {

        BatteryInfo info = GcmModeFactory.INSTANCE.fromCode(battery);

        int batteryStatus = info.getBatteryStatus();
        int batteryLevel = info.getBatteryLevel();

        if (batteryStatus == 1) {
            capacityView.setText(String.format(Locale.CHINA, "%d%%", batteryLevel));
            BatteryUtils.INSTANCE.setBatteryPercent(iconView, batteryLevel, true);
        } else {
            capacityView.setText(getString(R.string.Charging));
            BatteryUtils.INSTANCE.setBatteryLevel(iconView, BatteryUtils.BatteryLevel.Charge, true);
        }
    }

    /**
     * Shared by the back key and the on-screen back icon.
     */
    public void handleBack() {
        if (updating) {
            Toast.makeText(this, R.string.gtouch_not_close_window, Toast.LENGTH_SHORT).show();
        } else {
            finish();
        }
    }

    /**
     * Tells the base class hook false while an update runs and true otherwise.
     */
    @Override
    public boolean onConfigurationChangedReCreate() {
        return !updating;
    }

    /**
     * When getConnectDevice returns null, the low-battery dialog is shown and no update starts.
     */
    public void onDfuClick() {
        if (!hasDeviceConnected()) {
            LogUtil.i(TAG, "onDfuUpdate about upgrade,low battery");
            showLowBatteryDialog();
            return;
        }
        if (needsTestConfirm()) {
            showUpdateConfirmDialog();
            return;
        }
        startUpdate();
    }

    /**
     * The watcher is removed before updating is set and the launch happens; if it stayed
     * registered, a disconnect during the update would finish the activity through watch. The
     * removal is queued on the worker, so it completes asynchronously.
     */
    private void startUpdate() {
        showUpdatingState();
        stopWatching();
        updating = true;
        OtaLauncher.startOta(getApplicationContext(), deviceState.getUpdateInfo(), deviceState.getDisplayName(), otaListener);
    }

    /**
     * 暂停检测
     */
    private void stopWatching() {
        // Queued on the same single worker as registration, so a pending register and a remove run
        // in the order they were requested.
        executor.execute(Pa3132OtaActivity::unregisterListener);
    }

    /**
     * INVISIBLE keeps the version row's space in the layout, so the screen does not shift during
     * the update.
     */
    public void showUpdatingState() {

        setDefaultUpgradeHint(deviceState.getDisplayName());
        updateHintView.setVisibility(View.VISIBLE);
        otherVersionLayout.setVisibility(View.INVISIBLE);
        upgradeButton.setState(1);
        upgradeButton.setText(getString(R.string.gtouch_dfu_is_updating, "0"));
    }

    /**
     * The hint is the default string whatever name is passed; the null check covers calls made
     * before initViews.
     */
    private void setDefaultUpgradeHint(String displayName) {

        String upHint;
        upHint = getString(R.string.upgrade_hint_default);

        if (updateHintView != null) {
            updateHintView.setText(upHint);
        }
    }

    /**
     * The dialog can be dismissed neither by touching outside nor by back, so it stays up until
     * firmwareSelectListener closes it.
     */
    private void onMore() {

        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(false);
        }
        loadingDialog.setHintText(getString(R.string.gtouch_pares_hint));
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }


    }

    /**
     * Refused while updating. Below Android 10, the read-storage permission must be granted first;
     * the request uses code 1, and onRequestPermissionsResult calls this method again on a grant.
     * The picker receives the directory, the device name and the installed firmware.
     */
    public void openLocalFile() {

        if (updating) {
            Toast.makeText(getApplicationContext(), getString(R.string.load_local_upFile_hint3), Toast.LENGTH_SHORT).show();
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && !hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                return;
            }

            Intent intent = new Intent(this, FileActivity.class);
            intent.putExtra("mDirectoryName", DOWNLOAD_DIRECTORY);
            intent.putExtra("mDeviceType", deviceState.getDeviceName());
            intent.putExtra("mDeviceVerSion", deviceState.getFirmware());

            startActivityForResult(intent, REQUEST_CODE_FILE);
        }
    }

    /**
     * A language ending in "zh" opens one help page and any other language opens the other.
     */
    public void openHelpCenter() {
        if (language.endsWith("zh")) {
            Uri uri = Uri.parse("http://www.vendor.example/help/");
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(uri);
            startActivity(intent);
        } else {
            Uri uri = Uri.parse("https://www.brand.example/apps/help-center");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    /**
     * Only a successful file pick is handled: the loading dialog is shown before the check begins,
     * and the result comes back through firmwareSelectListener.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == REQUEST_CODE_FILE && resultCode == RESULT_OK) {

            onMore();

            String filePath = intent.getStringExtra("ti.android.ble.devicemonitor.FILENAME");
            Log.i(TAG, "onActivityResult: 本地固件 " + filePath);

            FirmwareCheckUtil.checkFirmware(getApplicationContext(), filePath, deviceState.getDisplayName(), deviceState.getFirmware(), firmwareSelectListener);

        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Uses the same worker as stopWatching, so a register and a later remove cannot run out of
     * order.
     */
    private void startWatching() {
        executor.execute(Pa3132OtaActivity.this::registerListener);
    }

    /**
     * Views are bound before the watcher is queued. A BLE device that already has status is set up
     * at once; with no connection the screen toasts and closes. Any other case waits for
     * watchDeviceInfor to call onDeviceReady.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.gtouch_activity_device_ota);
        initViews();
        startWatching();
        BTDeviceManager.DeviceWrap device = BTDeviceManager.getConnectDevice();
        DeviceStatusInfo deviceStatusInfo = device.getDeviceInfo();
        LogUtil.i(TAG, "onCreate be called connect type:" + device.connectType + " connect name:" + device.getDeviceName() + ",deviceStatusInfo:" + deviceStatusInfo);
        BTDeviceManager.ConnectType connectType = device.connectType;
        if (connectType == BTDeviceManager.ConnectType.BLE && deviceStatusInfo != null) {
            onDeviceReady();
            return;
        }
        if (connectType == BTDeviceManager.ConnectType.NOT) {
            ToastUtils.showToast(getApplicationContext(), getString(R.string.gtouch_str_device_disconnect), Toast.LENGTH_SHORT);
            finish();
        }
    }

    /**
     * Removal is queued before super.onDestroy, so a watcher callback may still arrive until the
     * worker runs it.
     */
    @Override
    protected void onDestroy() {
        stopWatching();
        super.onDestroy();
    }

    /**
     * The back key is always consumed; handleBack decides whether to close.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The update message is the target's url field, which toFirmwareData fills from the server's
     * upgrade message; with no target it is empty.
     */
    private void showVersionState() {

        String updateMessage;
        if (deviceState.getUpdateInfo() == null) {
            updateMessage = "";
        } else {
            updateMessage = deviceState.getUpdateInfo().getUrl();
        }

        //设备需要升级
        if (deviceState.needsUpdate()) {
            String newVersion = getString(R.string.gtouch_can_update) + deviceState.getNewVersion();
            newVersionView.setText(newVersion);
            moreView.setEnabled(true);
            upgradeButton.setState(0);
            upgradeButton.setText(getString(R.string.gtouch_update_firmware));
            updateHintView.setVisibility(View.GONE);
            // The particulars heading appears only when there is message text to go under it.
            updateParticularsView.setText(TextUtils.isEmpty(updateMessage) ? null : getString(R.string.gtouch_update_particulars));
            updateContentView.setText(updateMessage);
        } else {
            newVersionView.setText(getString(R.string.gtouch_is_the_latest_version));
            moreView.setEnabled(true);
            upgradeButton.setState(2);
            upgradeButton.setText(getString(R.string.gtouch_dfu_not_update));
            updateHintView.setVisibility(View.GONE);
            updateParticularsView.setText(null);
            updateContentView.setText(null);
        }
    }

    /**
     * A tap on the new-version text retries only when it shows the failure string set by the
     * version callbacks.
     */
    @Override
    public void onClick(View v) {

        int id = v.getId();

        if (id == R.id.tv_up_dfu) {//升级
            onDfuClick();
        } else if (id == R.id.tv_more) {//更多
            showFirmwareListDialog();
        } else if (id == R.id.iv_back) {//返回
            handleBack();
        } else if (id == R.id.iv_update_questions) {//文档
            openDocs();
        } else if (id == R.id.tv_local_file) {
            openLocalFile();//本地升级
        } else if (id == R.id.tv_new_dfu_version) {//新版本
            if (newVersionView.getText().toString().equals(getString(R.string.gtouch_get_version_fail))) {
                requestVersion(3, versionCallback);
            }
        }
    }

    /**
     * Passes firmwareList as it is, which may still be null before the first load. Picking an
     * entry replaces the target and redraws the version state.
     */
    private void showFirmwareListDialog() {
        FirmwareListDialog dialog = new FirmwareListDialog(this, R.style.gtouch_Dialog, firmwareList);
        dialog.setListener(new FirmwareListDialog.FirmwareListener() {
            @Override
            public void onItemSelected(Dialog dialog, GameSirersionsState.DataBean dataBean) {
                FirmwareUpdateInfo2 dfu = toFirmwareData(dataBean);
                deviceState.setUpdateInfo(dfu);
                showVersionState();
                dialog.dismiss();
            }

            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The file name is the part after the last '/'; for example "fw/a/b.bin" gives "b.bin", saved
     * as the update directory plus a separator plus "b.bin". A path with no '/' gives index -1,
     * plus 1 is 0, so the whole path is used. The remote path goes into the deviceName field and
     * the installed firmware into filePath.
     */
    private FirmwareUpdateInfo2 toFirmwareData(GameSirersionsState.DataBean bean) {
        String dPath = UpdatePathUtils.getUpdatePath(getApplicationContext());
        String path = bean.getPath();
        String fileName = path.substring(path.lastIndexOf("/") + 1);

        FirmwareUpdateInfo2 dfu = new FirmwareUpdateInfo2();
        dfu.setDisplayName(deviceState.getDeviceName());
        dfu.setUpdateState(0);
        dfu.setChangelog(dPath + File.separator + fileName);
        dfu.setMd5(bean.getMd5file());
        dfu.setHardwareVersion(bean.getVer());
        dfu.setDeviceName(path);
        dfu.setFilePath(deviceState.getFirmware());
        dfu.setUrl(bean.getUpgrade_msg());
        dfu.setProgress(bean.getL_decode());
        dfu.setRetryCount(bean.getR_decode());
        dfu.setFirmwareInfoList(deviceState.getFirmwareInfos());
        dfu.setFirmwareDataList(bean.getManifest());
        return dfu;
    }

    /**
     * A snapshot of the current connection plus the chosen update target; all of it is replaced
     * together when the connection is lost.
     */
    static class DeviceState {

        private String deviceName;

        private String displayName;
        private DeviceStatusInfo deviceStatus;

        private FirmwareUpdateInfo2 updateInfo;
        private boolean connected;

        public void setConnected(boolean connected) {
            this.connected = connected;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        /**
         * Returns deviceName unchanged, null included.
         */
        public String getConnectedDeviceName() {

            String gamepadName;
            if (deviceName == null) {
                gamepadName = null;
            } else {
                gamepadName = deviceName;
            }
            return gamepadName;
        }

        /**
         * For the base device name the per-component versions are joined with '-'; for example
         * "1.2" and "1.3" give "1.2-1.3", and an empty list gives "". A null list or any other
         * name falls back to getFirmware. The check uses deviceName, not displayName.
         */
        public String getFirmwareVersion() {
            if ("Peldetra-PA3132".equalsIgnoreCase(getDeviceName())) {
                List<FirmwareInfo> firmwareInfos = getFirmwareInfos();
                if (firmwareInfos != null) {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < firmwareInfos.size(); i++) {
                        FirmwareInfo firmwareInfo = firmwareInfos.get(i);
                        sb.append(firmwareInfo.getVer());
                        if (i != firmwareInfos.size() - 1) {
                            sb.append("-");
                        }
                    }
                    return sb.toString();
                }
            }

            return getFirmware();
        }

        public DeviceStatusInfo getDeviceStatus() {
            return deviceStatus;
        }

        public void setDeviceStatus(DeviceStatusInfo deviceStatus) {
            this.deviceStatus = deviceStatus;
        }

        String getDisplayName() {
            return displayName;
        }

        void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        /**
         * Null when no status has been stored, which makes needsUpdate return false.
         */
        String getFirmware() {
            if (deviceStatus == null) {
                return null;
            }
            return deviceStatus.getFirmware();
        }

        public List<FirmwareInfo> getFirmwareInfos() {
            if (deviceStatus == null) {
                return null;
            }
            return deviceStatus.getFirmwareInfo();
        }

        FirmwareUpdateInfo2 getUpdateInfo() {
            return updateInfo;
        }

        void setUpdateInfo(FirmwareUpdateInfo2 updateInfo) {
            this.updateInfo = updateInfo;
        }

        /**
         * For the base device name, each installed component is looked up by type in the target
         * and the installed version is used when there is no match; for example, installed 1.2 and
         * 1.3, with only the second component's type listed in the target at 1.4, gives "1.2-1.4".
         * Otherwise the target's hardware version is returned.
         */
        public String getNewVersion() {
            if (updateInfo == null) {
                return null;
            }

            if ("Peldetra-PA3132".equalsIgnoreCase(getDeviceName())) {
                List<FirmwareInfo> firmwareInfos = getFirmwareInfos();
                if (firmwareInfos != null) {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < firmwareInfos.size(); i++) {
                        FirmwareInfo firmwareInfo = firmwareInfos.get(i);
                        String type = firmwareInfo.getType();
                        GameSirersionsState.FirmwareDataBean firmwareDataBean = updateInfo.findFirmwareData(type);
                        String ver = firmwareDataBean == null ? (firmwareInfo.getVer()) : firmwareDataBean.getVer();
                        sb.append(ver);
                        if (i != firmwareInfos.size() - 1) {
                            sb.append("-");
                        }
                    }
                    return sb.toString();
                }
            }

            return updateInfo.getHardwareVersion();
        }

        public boolean isConnected() {
            return connected;
        }

        /**
         * False without a target or with an empty installed version; otherwise VersionUtils
         * compares the single versions and the per-component lists under the display name.
         */
        boolean needsUpdate() {

            if (updateInfo == null || TextUtils.isEmpty(getFirmware())) {
                return false;
            }
            return VersionUtils.checkFirmwareUpdate(displayName, getFirmware(), updateInfo.getHardwareVersion(), true, getFirmwareInfos(), updateInfo.getFirmwareDataList());
        }

    }

    /**
     * The query carries the current locale language, then the display name, then fixed platform
     * and type parameters.
     */
    private void openDocs() {

        String pathUrl = "https://doc.vendor.example/single.html?lang=";
        String ver = "&device=";
        String gws = "&platform=gsw&type=3";
        String finalUrl = pathUrl + this.getResources().getConfiguration().locale.getLanguage() + ver + this.deviceState.getDisplayName() + gws;
        this.openUrl(finalUrl);
    }


    /**
     * Results are delivered on the request's thread; implementations post UI work themselves.
     */
    interface VersionCallback {
        void onRetryExhausted();

        void onVersionLoaded(GameSirersionsState versions);

        void onVersionFailed();
    }

    // Requests the firmware versions, retrying up to the given number of times on failure
    private void requestVersion(int retries, final VersionCallback callback) {

        // The beta flag is read again on every attempt, so toggling the box between retries
        // changes what later attempts ask for. A successful response goes straight to the callback
        // with no thread switch.
        FirmwareRequest.requestFirmware(getApplicationContext(), deviceState.getDisplayName(), deviceState.getFirmware(), betaCheckBox.isChecked(), new DEResponse<GameSirersionsState, Exception>() {
            @Override
            public void onSuccessful(GameSirersionsState versions) {
                if (callback != null) {
                    callback.onVersionLoaded(versions);
                }
            }

            @Override
            public void onFailed(Exception error) {
                // Starting at 3 the chain runs 3, 2, 1, 0, and a failure at 0 calls
                // onRetryExhausted, so there are four requests at most. A null callback ends the
                // chain silently.
                if (retries > 0) {
                    requestVersion(retries - 1, callback);
                } else if (callback != null) {
                    callback.onRetryExhausted();
                }
            }
        });
    }
}
