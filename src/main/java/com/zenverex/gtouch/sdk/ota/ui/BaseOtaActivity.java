/*
 * Base activity for a controller's firmware-update screen. A subclass supplies the device picture
 * and pushes a DeviceOtaState through setDeviceState. The first busy state starts a server version
 * request with retries, and the first returned entry becomes the FirmwareUpdateInfo2 that drives
 * the version text and the update button. The user can pick another server entry, switch to beta
 * builds, or load a local package that FirmwareCheckUtil validates. The update button hands the
 * chosen info to OtaLauncher with this activity as the OtaCallback, whose progress calls redraw
 * the button. The updating flag then blocks exit, file picking and recreation.
 */
package com.zenverex.gtouch.sdk.ota.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import device.info.BatteryInfo;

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
import com.zenverex.gwlibrary.log.LogUtil;

import java.io.File;
import java.util.List;
import java.util.Locale;

public abstract class BaseOtaActivity extends BaseActivity implements OtaView, OtaCallback, View.OnClickListener {
    public static final String TAG = "BaseOtaActivity";
    public static final String DOWNLOAD_DIRECTORY = Environment.DIRECTORY_DOWNLOADS;
    /**
     * Result code for the local file picker. The storage permission request uses REQUEST_FILE_PICK
     * - 1 (1), so the two codes never collide.
     */
    public static final int REQUEST_FILE_PICK = 2;

    private String languageCode;
    private ImageView deviceImageView;
    private ImageView batteryImageView;
    private TextView batteryLeftText;
    private TextView currentCapacityText;
    private TextView batteryRightText;
    private View currentCapacityLayout;
    private ImageView batteryPercentageImageView;
    private TextView batteryPercentageText;
    protected UpProgressView dfuProgressView;
    private HintDialog permissionDialog;
    protected FirmwareUpdateInfo2 firmwareUpdateInfo;
    /**
     * Starts as an empty, non-busy state. setDeviceState can replace it with null, which is why
     * every getter below checks for null.
     */
    DeviceOtaState deviceState = new DeviceOtaState();
    /**
     * Set to true in startUpdate. While true, openFilePicker, exitPage and
     * onConfigurationChangedReCreate refuse their actions.
     */
    protected boolean updating;
    private TextView updateParticularsText;
    private TextView updateHintText;
    private TextView updateContentText;
    private View otherVersionLayout;
    private TextView newVersionText;
    private TextView moreButton;
    private TextView currentDfuVersionText;
    private View connectStateLayout;
    private TextView connectedDeviceNameText;
    /**
     * Holds the entries from the last successful version response. It feeds the version list
     * dialog and stays null until a response arrives.
     */
    private List<GameSirersionsState.DataBean> versionList;

    private LoadingDialog loadingDialog;
    private CheckBox betaCheckBox;
    /**
     * Latches to true the first time setDeviceState sees a busy state, and it switches that method
     * from starting the version request to redrawing.
     */
    private boolean initialized;
    /**
     * Receives the result of requestVersionInfo after its retries. It may run off the UI thread,
     * so view changes are posted with runOnUiThread.
     */
    private final VersionCallback versionCallback = new VersionCallback() {
        @Override
        public void onSuccess(GameSirersionsState versionInfo) {
            versionList = versionInfo.getData();
            FirmwareUpdateInfo2 updateInfo = null;
            if (versionList != null && !versionList.isEmpty()) {
                // The first entry of the list is the default target. An empty or null list leaves
                // the info null, and the screen then shows the latest-version state.
                updateInfo = buildFromServerBean(versionList.get(0));
            }
            setFirmwareUpdateInfo(updateInfo);
            runOnUiThread(BaseOtaActivity.this::refreshUpdateViewState);
        }

        @Override
        public void onFailure() {
            runOnUiThread(() -> {
                // The failure text set here is also the marker that onClick compares against to
                // allow a manual retry by tapping the version text.
                newVersionText.setText(getString(R.string.gtouch_get_version_fail));
                moreButton.setEnabled(false);
                ToastUtils.showToast(getApplicationContext(), getString(R.string.gtouch_get_version_fail_hint), Toast.LENGTH_SHORT);
            });
        }
    };

    /**
     * Called from showUpdateState each time a busy device is shown, after the image view has been
     * made visible.
     */
    protected abstract void loadDeviceImage(ImageView into);

    /**
     * Hook that runs after the UI switches to the updating state and before the updating flag is
     * set and OtaLauncher is started.
     */
    protected void onBeforeUpdate() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gtouch_activity_device_ota);
        initViews();
    }

    private void initViews() {
        deviceImageView = findViewById(R.id.iv_device);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_update_questions).setOnClickListener(this);
        otherVersionLayout = findViewById(R.id.rl_up_other_version);
        dfuProgressView = findViewById(R.id.tv_up_dfu);
        dfuProgressView.setOnClickListener(this);
        moreButton = findViewById(R.id.tv_more);
        moreButton.setOnClickListener(this);
        updateParticularsText = findViewById(R.id.tv_update_particulars);
        updateContentText = findViewById(R.id.tv_update_content);
        currentDfuVersionText = findViewById(R.id.tv_current_dfu_version);
        connectStateLayout = findViewById(R.id.rl_device_connect_state);
        updateHintText = findViewById(R.id.tv_update_hint);
        connectedDeviceNameText = findViewById(R.id.tv_connected_device_name);
        currentCapacityLayout = findViewById(R.id.ll_current_capacity);
        batteryLeftText = findViewById(R.id.tv_battery_left);
        batteryImageView = findViewById(R.id.iv_connect_battery_view);
        currentCapacityText = findViewById(R.id.tv_current_capacity);
        batteryRightText = findViewById(R.id.tv_battery_right);
        batteryPercentageImageView = findViewById(R.id.iv_battery_percentage_r);
        batteryPercentageText = findViewById(R.id.tv_battery_percentage_r);
        newVersionText = findViewById(R.id.tv_new_dfu_version);
        newVersionText.setOnClickListener(this);
        betaCheckBox = findViewById(R.id.cb_is_beta);
        // Unchecking re-requests the regular versions right away when the device is busy. Checking
        // only opens the beta warning dialog, and the request waits for its confirm button.
        betaCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!isChecked) {
                if (isBusy()) {
                    newVersionText.setText(getString(R.string.gtouch_is_getting_information));
                    requestVersionInfo(3, versionCallback);
                }
            } else {
                showTestFirmwareDialog();
            }
        });
        // 获取本机语言
        languageCode = getResources().getConfiguration().locale.getLanguage();
        findViewById(R.id.tv_local_file).setOnClickListener(this);
    }

    /**
     * Only the first call made while isBusy() is true starts the version request. Later calls just
     * redraw from the new state. Calls made before the device is busy do nothing, so the next call
     * can still start the request.
     */
    protected void setDeviceState(DeviceOtaState deviceState) {
        this.deviceState = deviceState;
        // Once initialized, each call posts refreshAfterConnect. That redraws the device layout
        // and battery from the new state and then re-evaluates the update button against the
        // current firmwareUpdateInfo.
        if (initialized) {
            refreshOnUiThread();
        } else if (isBusy()) {
            initialized = true;
            requestVersionOnUiThread();
        }

    }

    private void refreshAfterConnect() {
        // showUpdateState resets the version text to the fetching message, so
        // refreshUpdateViewState must follow it to restore the result for the current info.
        showUpdateState();
        refreshUpdateViewState();
    }

    public void setFirmwareUpdateInfo(FirmwareUpdateInfo2 firmwareUpdateInfo) {
        this.firmwareUpdateInfo = firmwareUpdateInfo;
    }

    public FirmwareUpdateInfo2 getFirmwareUpdateInfo() {
        return firmwareUpdateInfo;
    }

    public void openHelpCenter() {
        Uri uri;
        // The language comes from the locale read once in initViews. A code ending in "zh" selects
        // the first help address, and any other language selects the second.
        if (languageCode.endsWith("zh")) {
            uri = Uri.parse("http://www.vendor.example/help/");
        }else{
            uri = Uri.parse("https://www.gamepadbrand.example/apps/help-center");
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    /**
     * Turns a server entry into an update request. It pairs the entry's fields with the device's
     * address, firmware version and firmware list as they are at build time, and it marks the
     * result with update state 0, while local builds use 1.
     */
    private FirmwareUpdateInfo2 buildFromServerBean(GameSirersionsState.DataBean dataBean) {
        String downloadPath = UpdatePathUtils.getUpdatePath(getApplicationContext());
        String deviceNewVerSion = dataBean.getPath();
        // Keeps the text after the last '/'. For example, "a/b/fw.bin" gives "fw.bin". With no
        // '/', lastIndexOf returns -1 and the whole path is kept.
        String fileName = deviceNewVerSion.substring(deviceNewVerSion.lastIndexOf("/") + 1);
        FirmwareUpdateInfo2 firmwareUpdateInfo = new FirmwareUpdateInfo2();
        firmwareUpdateInfo.setDisplayName(getDeviceAddress());
        firmwareUpdateInfo.setUpdateState(0);
        // Joins the download directory from UpdatePathUtils with that file name.
        firmwareUpdateInfo.setChangelog(downloadPath + File.separator + fileName);
        firmwareUpdateInfo.setMd5(dataBean.getMd5file());
        firmwareUpdateInfo.setHardwareVersion(dataBean.getVer());
        firmwareUpdateInfo.setDeviceName(deviceNewVerSion);
        firmwareUpdateInfo.setFilePath(getFirmwareVersion());
        firmwareUpdateInfo.setUrl(dataBean.getUpgrade_msg());
        firmwareUpdateInfo.setProgress(dataBean.getL_decode());
        firmwareUpdateInfo.setRetryCount(dataBean.getR_decode());
        firmwareUpdateInfo.setFirmwareInfoList(getFirmwareInfoList());
        firmwareUpdateInfo.setFirmwareDataList(dataBean.getManifest());
        return firmwareUpdateInfo;
    }

    @Override
    public final String getDeviceAddress() {
        return deviceState == null ? null : deviceState.getDeviceAddress();
    }

    protected final List<FirmwareInfo> getFirmwareInfoList() {
        return deviceState == null ? null : deviceState.getFirmwareInfoList();
    }

    @Override
    public final String getFirmwareVersion() {
        return deviceState == null ? null : deviceState.getFirmwareVersion();
    }

    @Override
    public String getDeviceName() {
        return deviceState == null ? null : deviceState.getDeviceName();
    }

    @Override
    public String getUpgradeHint() {
        return getString(R.string.upgrade_hint_default);
    }

    @Override
    public String getConnectedDeviceText() {
        return getDeviceAddress();
    }

    @Override
    public boolean isNewVersionAvailable() {
        // Without a target info or a known current firmware version there is nothing to compare,
        // so the screen reports no update.
        if (firmwareUpdateInfo == null || TextUtils.isEmpty(getFirmwareVersion())) {
            return false;
        }
        // VersionUtils decides the answer from the device name, the current and target versions,
        // and both firmware lists.
        return VersionUtils.checkFirmwareUpdate(
                getDeviceName(),
                getFirmwareVersion(),
                firmwareUpdateInfo.getHardwareVersion(),
                true,
                getFirmwareInfoList(),
                firmwareUpdateInfo.getFirmwareDataList()
        );
    }

    @Override
    public boolean isBusy() {
        return deviceState == null ? false : deviceState.isBusy();
    }

    public DeviceStatusInfo getDeviceStatusInfo() {
        return deviceState == null ? null : deviceState.getDeviceStatus();
    }

    private boolean isDownloadRequired() {
        return false;
    }

    private void refreshUpdateViewState() {
        // Takes the text stored through setUrl, which buildFromServerBean fills from the entry's
        // upgrade message. It is shown as the update details.
        String upgradeXL = firmwareUpdateInfo == null ? "" : firmwareUpdateInfo.getUrl();
        if (isNewVersionAvailable()) {
            String newVersion = getString(R.string.gtouch_can_update) + getNewVersion();
            newVersionText.setText(newVersion);
            moreButton.setEnabled(true);
            // Button state 0 goes with the update label, and state 2 goes with the no-update label
            // below. startUpdate later switches to state 1.
            dfuProgressView.setState(0);
            dfuProgressView.setText(getString(R.string.gtouch_update_firmware));
            updateHintText.setVisibility(View.GONE);
            // The details heading is shown only when there is detail text, so an empty message
            // leaves both lines blank.
            String updateParticulars = TextUtils.isEmpty(upgradeXL) ? null : getString(R.string.gtouch_update_particulars);
            updateParticularsText.setText(updateParticulars);
            updateContentText.setText(upgradeXL);
        } else {
            newVersionText.setText(getString(R.string.gtouch_is_the_latest_version));
            moreButton.setEnabled(true);
            dfuProgressView.setState(2);
            dfuProgressView.setText(getString(R.string.gtouch_dfu_not_update));
            updateHintText.setVisibility(View.GONE);
            updateParticularsText.setText(null);
            updateContentText.setText(null);
        }
    }

    private void showUpdateState() {
        // A device that is not busy keeps the screen in its initial layout.
        if (!isBusy()) {
            return;
        }
        dfuProgressView.setVisibility(View.VISIBLE);
        otherVersionLayout.setVisibility(View.VISIBLE);
        deviceImageView.setVisibility(View.VISIBLE);
        loadDeviceImage(deviceImageView);
        // Resets the layout to the connected state with the fetching message. The update text is
        // filled in later by refreshUpdateViewState once versions are known.
        currentDfuVersionText.setText(getString(R.string.gtouch_at_present_dfu_version, getCurrentFirmwareVersion()));
        connectStateLayout.setVisibility(View.VISIBLE);
        connectedDeviceNameText.setText(getConnectedDeviceText());
        updateHintText.setVisibility(View.GONE);
        dfuProgressView.setState(2);
        dfuProgressView.setText(getString(R.string.gtouch_update_firmware));
        newVersionText.setText(getString(R.string.gtouch_is_getting_information));
        // A null status is logged and skipped inside showBatteryInfo, so the battery views stay as
        // they were.
        showBatteryInfo(getDeviceStatusInfo());
    }

    @Override
    public String getCurrentFirmwareVersion() {
        return getFirmwareVersion();
    }

    /**
     * Hides the other-version row so the target cannot be changed mid-update, and starts the
     * progress label at "0".
     */
    public void showUpdatingState() {
        String updateHintTextString = getUpgradeHint();
        updateHintText.setText(updateHintTextString);
        updateHintText.setVisibility(View.VISIBLE);
        otherVersionLayout.setVisibility(View.INVISIBLE);
        dfuProgressView.setState(1);
        dfuProgressView.setText(getString(R.string.gtouch_dfu_is_updating, "0"));
    }

    protected void setProgressText(int textResId) {
        dfuProgressView.setText(textResId);
    }

    @Override
    public void onProgress(final float percent) {
        // Download progress arrives through the OtaCallback and is posted to the UI thread before
        // touching views.
        runOnUiThread(() -> {
            dfuProgressView.setUpProgress(percent);
            // Locale.CHINA fixes a dot as the decimal separator whatever the device locale. For
            // example, 37.5 is shown as "37.50".
            String format = String.format(Locale.CHINA, "%.2f", percent);
            dfuProgressView.setText(getString(R.string.gtouch_is_downloading_firmware, format));
            // At exactly 100 the button moves to state 2, the same state used for the no-update
            // label.
            if (percent == 100){
                dfuProgressView.setState(2);
            }
        });
    }

    @Override
    public void onSpeed(float percent) {
        // Flash progress uses the updating text through updateUpdatingProgress, while onProgress
        // uses the downloading text.
        runOnUiThread(() -> {
            updateUpdatingProgress(percent);
        });
    }

    @Override
    public String getNewVersion() {
        // The version shown after the can-update label is the hardware version field of the chosen
        // info, which builders fill with the entry's version.
        return firmwareUpdateInfo == null ? null : firmwareUpdateInfo.getHardwareVersion();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_up_dfu) {
            onUpdateButtonClick();
        } else if (viewId == R.id.tv_more) {
            showDeviceSelectDialog();
        } else if (viewId == R.id.iv_back) {
            exitPage();
        } else if (viewId == R.id.iv_update_questions) {
            openHelpDocument();
        } else if (viewId == R.id.tv_local_file) {
            openFilePicker();
        } else if (viewId == R.id.tv_new_dfu_version) {
            // A manual retry is offered only while the version text holds the failure message.
            // Taps in any other state are ignored.
            if (newVersionText.getText().toString().equals(getString( R.string.gtouch_get_version_fail))) {
                requestVersionInfo(3, versionCallback);
            }
        }
    }

    private void showDeviceSelectDialog() {
        // Passes versionList as it stands, which is null if no response has arrived yet.
        FirmwareListDialog firmwareListDialog = new FirmwareListDialog(this, R.style.gtouch_Dialog, versionList);
        firmwareListDialog.setListener(new FirmwareListDialog.FirmwareListener() {
            @Override
            public void onItemSelected(Dialog mDialog, GameSirersionsState.DataBean dataBean) {
                // Picking an entry replaces the current target and re-evaluates the update button,
                // with the same steps as the default first entry.
                FirmwareUpdateInfo2 firmwareUpdateInfo = buildFromServerBean(dataBean);
                setFirmwareUpdateInfo(firmwareUpdateInfo);
                refreshUpdateViewState();
                mDialog.dismiss();
            }

            @Override
            public void onCancel(Dialog mDialog) {
                mDialog.dismiss();
            }
        });
        firmwareListDialog.show();
    }

    public void onUpdateButtonClick() {
        // isDownloadRequired returns false, so this path goes straight to startUpdate.
        if (isDownloadRequired()) {
            showUpdateConfirmDialog();
            return;
        }
        startUpdate();
    }

    private void showUpdateConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.gtouch_update_hint));
        builder.setTitle(getString(R.string.gtouch_warm));
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        // Confirm closes the dialog and starts the update. Cancel only closes it.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.gtouch_btn_txt_confirm), (dialog1, which) -> {
            dialog1.dismiss();
            startUpdate();
        });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.gtouch_cancle), (dialog2, which) -> dialog2.dismiss());
        dialog.show();
        // Width is adjusted after show(), both here and in showTestFirmwareDialog.
        adjustDialogWidth(dialog);
    }
    private void showTestFirmwareDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Confirm keeps the box checked and requests versions, which then include beta builds
        // because requestVersionInfo reads the checkbox at request time.
        builder.setPositiveButton(R.string.gtouch_btn_txt_confirm, (dialog1, which) -> {
            dialog1.dismiss();
            if (isBusy()) {
                Log.e(TAG, "onClick: 11111111111" );
                newVersionText.setText(getString(R.string.gtouch_is_getting_information));
                requestVersionInfo(3, versionCallback);
            }
        });
        // Unchecking the box here fires the checkbox listener with false. When busy, that
        // re-requests the regular versions.
        builder.setNegativeButton(R.string.gtouch_cancle, (dialog2, which) -> {
            betaCheckBox.setChecked(false);
            dialog2.dismiss();
        });
        builder.setMessage(getString(R.string.gtouch_update_test_firmware_hint));
        builder.setTitle(getString(R.string.gtouch_warm));

        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }

        dialog.show();
        adjustDialogWidth(dialog);
        // Button colours are set after show(), once getButton can return the dialog's buttons.
        int buttonTextColor = getResources().getColor(R.color.color_theme,null);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(buttonTextColor);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(buttonTextColor);
    }

    private void adjustDialogWidth(AlertDialog dialog) {
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            Display display = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // For example, a 1080 px wide display gives a 1026 px dialog.
            lp.width = (int) (display.getWidth() * 0.95);
            lp.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(lp);
        }
    }

    /**
     * 开始升级
     */
    private void startUpdate() {
        // Order matters: the UI switches first, then the subclass hook runs, then updating is set
        // before OtaLauncher starts and reports back through this activity's callbacks.
        showUpdatingState();
        onBeforeUpdate();
        updating = true;
        // Sends the info as last set, which may come from the server list, the list dialog or a
        // local file.
        OtaLauncher.startOta(getApplicationContext(), firmwareUpdateInfo, getDeviceName(), this);
    }

    private void openHelpDocument() {
        String baseUrl = "https://doc.vendor.example/single.html?";
        String lang = "lang=" + getResources().getConfiguration().locale.getLanguage();
        String device = "device=" + getDeviceName();
        String platform = "platform=gsw";
        String type = "type=3";
        // For example, language "en" and device "X" give the base address followed by
        // lang=en&device=X&platform=gsw&type=3.
        String url = baseUrl + lang + "&" + device + "&" + platform + "&" + type;
        openUrl(url);
    }

    private void openUrl(String url){
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    @Override
    public void onMessage(String message) {
    }

    private void openFilePicker() {
        // Changing the target during an update is refused with a toast.
        if (updating) {
            Toast.makeText(this.getApplicationContext(), getString(R.string.load_local_upFile_hint3), Toast.LENGTH_SHORT).show();
            return;
        }
        // From Android Q on, the storage permission is not checked before opening the picker. On
        // older versions the picker opens only once it is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || hasStoragePermission()) {
            Intent intent = new Intent(this, FileActivity.class);
            // FileActivity receives the directory to browse, plus the device name and current
            // firmware version.
            intent.putExtra("mDirectoryName", DOWNLOAD_DIRECTORY);
            intent.putExtra("mDeviceType", getDeviceName());
            intent.putExtra("mDeviceVerSion", getFirmwareVersion());
            startActivityForResult(intent, REQUEST_FILE_PICK);
        } else {
            // The request result comes back to onRequestPermissionsResult with code 1, which then
            // reopens the picker.
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_FILE_PICK - 1);
        }
    }

    private boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtil.i(TAG, "onRequestPermissionsResult");
        // Each returned permission is checked on its own, and only the storage permission is acted
        // on.
        for (int i = 0; i < grantResults.length; i++) {
            LogUtil.i(TAG, "onRequestPermissionsResult permission:" + permissions[i] + " grantResults:" + grantResults[i] + " requestCode:" + requestCode);
            boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            if (TextUtils.equals(Manifest.permission.READ_EXTERNAL_STORAGE, permissions[i])) {
                if (granted) {
                    if (requestCode == REQUEST_FILE_PICK - 1) {
                        openFilePicker();
                    }
                } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                    showPermissionHint(getString(R.string.gtouch_request_permission_read_external_storage_hint));
                }
            }
        }
    }

    private void showPermissionHint(String hintText) {
        // One dialog is created lazily and reused. Only its text changes between calls.
        if (permissionDialog == null) {
            permissionDialog = new HintDialog(this);
            permissionDialog.setDialogCancelable(false);
            permissionDialog.setCancelButton(getString(R.string.gtouch_not_now), this::onPermissionCancelClick);
            permissionDialog.setConfirmButton(getString(R.string.gtouch_Enable), this::onPermissionEnableClick);
        }
        permissionDialog.setHintText(hintText);
        permissionDialog.showHint();
    }

    private void onPermissionCancelClick(View v) {
        permissionDialog.closeHint();
    }

    private void onPermissionEnableClick(View v) {
        // Settings open first, then the hint closes, whether or not the settings screen could be
        // started.
        gotoAppSettings();
        permissionDialog.closeHint();
    }

    private void gotoAppSettings() {
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", this.getPackageName(), null);
        intent.setData(uri);
        // startActivity throws when no activity handles the settings intent. Here that failure is
        // only logged.
        try {
            startActivity(intent);
        } catch (Exception e) {
            LogUtil.w(TAG, "gotoAppSettings error: " + e.getMessage());
        }
    }

    @Override
    public boolean onConfigurationChangedReCreate() {
        // 升级中不允许重建Activity
        return !updating;
    }

    public void exitPage() {
        if (updating) {
            Toast.makeText(this, R.string.gtouch_not_close_window, Toast.LENGTH_SHORT).show();
        } else {
            // Only reached when no update is running. During an update the page stays open and a
            // toast explains why.
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitPage();
            // The back key is always consumed, so the page can close only through exitPage.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void updateUpdatingProgress(float percent) {
        String display = String.format(Locale.CHINA, "%.2f", percent);
        dfuProgressView.setUpProgress(percent);
        dfuProgressView.setText(getString(R.string.gtouch_dfu_is_updating, display));
    }

    private void showBatteryInfo(DeviceStatusInfo deviceStatusInfo) {
        // Without status info the battery views keep their current visibility.
        if (deviceStatusInfo == null) {
            LogUtil.w(TAG, "showBatteryInfo info is null");
            return;
        }
        LogUtil.d(TAG, "showBatteryInfo device info:" + deviceStatusInfo);
        batteryImageView.setVisibility(View.VISIBLE);
        currentCapacityText.setVisibility(View.VISIBLE);
        currentCapacityLayout.setVisibility(View.VISIBLE);
        int batteryCode = deviceStatusInfo.getBattery();
        int[] additionalBatteryLevelArray = deviceStatusInfo.getAdditionalBatteryLevelArray();
        // A battery code of 0 hides the whole capacity block after the lines above have just shown
        // it.
        if (batteryCode == 0){
            currentCapacityLayout.setVisibility(View.GONE);
            return;
        }
        // With an additional battery array, its first entry fills the left text and image, and the
        // main battery code fills the right pair.
        if (additionalBatteryLevelArray != null){
            int useMainSideBattery = additionalBatteryLevelArray[0];
            updateBatteryLevel(useMainSideBattery, currentCapacityText, batteryImageView);
            updateBatteryLevel(batteryCode, batteryPercentageText, batteryPercentageImageView);
            batteryLeftText.setVisibility(View.VISIBLE);
            batteryRightText.setVisibility(View.VISIBLE);
            batteryPercentageImageView.setVisibility(View.VISIBLE);
            batteryPercentageText.setVisibility(View.VISIBLE);
            return;
        }
        //双侧合体 左右电量
        if (deviceStatusInfo.isBilateralDeviceState() && deviceStatusInfo.getSlaveBattery() != 0){
            int slaveBattery = deviceStatusInfo.getSlaveBattery();
            updateBatteryLevel(batteryCode, currentCapacityText, batteryImageView);
            updateBatteryLevel(slaveBattery, batteryPercentageText, batteryPercentageImageView);
            batteryLeftText.setVisibility(View.VISIBLE);
            batteryRightText.setVisibility(View.VISIBLE);
            batteryPercentageImageView.setVisibility(View.VISIBLE);
            batteryPercentageText.setVisibility(View.VISIBLE);
            return;
        }
        // The fallback shows one battery and hides every left/right label and the second pair.
        updateBatteryLevel(batteryCode, currentCapacityText, batteryImageView);
        batteryLeftText.setVisibility(View.GONE);
        batteryRightText.setVisibility(View.GONE);
        batteryPercentageImageView.setVisibility(View.GONE);
        batteryPercentageText.setVisibility(View.GONE);
    }

    private void updateBatteryLevel(int batteryCode, TextView currentCapacityText, ImageView batteryImageView) {
        // GcmModeFactory decodes the raw code into a status and a level.
        BatteryInfo batteryInfo = GcmModeFactory.INSTANCE.fromCode(batteryCode);
        int batteryStatus = batteryInfo.getBatteryStatus();
        int batteryLevelRaw = batteryInfo.getBatteryLevel();
        // Status 1 shows the level as a percentage, for example 80 gives "80%". Any other status
        // shows the charging text and icon.
        if (batteryStatus == 1) {
            currentCapacityText.setText(String.format(Locale.CHINA, "%d%%", batteryLevelRaw));
            BatteryUtils.INSTANCE.setBatteryPercent(batteryImageView, batteryLevelRaw, true);

        } else {
            currentCapacityText.setText(getString(R.string.Charging));
            BatteryUtils.INSTANCE.setBatteryLevel(batteryImageView, BatteryUtils.BatteryLevel.Charge, true);
        }
    }

    /**
     * maxCount counts retries, not attempts. Starting at 3, a request that always fails runs 4
     * times (3, 2, 1, 0) before onFailure is called.
     */
    private void requestVersionInfo(int maxCount, VersionCallback versionCallback) {
        // The beta flag is read on each call, so a retry uses the checkbox state at that moment.
        FirmwareRequest.requestFirmware(getApplicationContext(), getDeviceName(), getFirmwareVersion(), betaCheckBox.isChecked(), new DEResponse<GameSirersionsState, Exception>() {
            @Override
            public void onSuccessful(GameSirersionsState dataBeanGameSirersionsState) {
                if (versionCallback != null) {
                    versionCallback.onSuccess(dataBeanGameSirersionsState);
                }

            }

            @Override
            public void onFailed(Exception e) {
                if (maxCount > 0) {
                    // Retries at once, with no delay between attempts.
                    requestVersionInfo(maxCount - 1, versionCallback);
                    return;
                }
                if (versionCallback != null) {
                    versionCallback.onFailure();
                }
            }
        });
    }


    private void requestVersionOnUiThread() {
        runOnUiThread(() -> {
            // Busy is checked again on the UI thread because the state may change before the
            // posted runnable runs.
            if (isBusy()) {
                requestVersionInfo(3, versionCallback);
                // The request starts first. Its callback posts refreshUpdateViewState later, so
                // the fetching text set here stays until the response arrives.
                showUpdateState();
            }
        });
    }

    private void refreshOnUiThread() {
        runOnUiThread(this::refreshAfterConnect);
    }

    /**
     * Internal result channel for requestVersionInfo. onFailure fires only after every retry has
     * failed.
     */
    interface VersionCallback {
        void onSuccess(GameSirersionsState dataBeanGameSirersionsState);

        void onFailure();
    }

    /**
     * Created lazily and made non-cancelable, so the user waits for the local package check to
     * finish.
     */
    private void showParsingDialog() {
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code, or a result that is not OK, goes to the base class.
        if (requestCode == REQUEST_FILE_PICK && resultCode == Activity.RESULT_OK) {
            // The loading dialog is shown before the check starts. firmwareCheckCallback dismisses
            // it when the result arrives.
            showParsingDialog();
            String selectedFile = data.getStringExtra("ti.android.ble.devicemonitor.FILENAME");
            Log.i(TAG, "onActivityResult: 本地固件 " + selectedFile);
            // Validates the picked file against the connected device's name and firmware version.
            // The result arrives in firmwareCheckCallback.
            FirmwareCheckUtil.checkFirmware(getApplicationContext(), selectedFile, getDeviceName(), getFirmwareVersion(), firmwareCheckCallback);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Runs on the UI thread. A valid package becomes the new target and is re-evaluated. Any
     * failure or null package keeps the old target and shows an error toast.
     */
    private final FirmwareCheckCallback firmwareCheckCallback = new FirmwareCheckCallback() {
        @Override
        public void onResult(boolean success, LocalFirmwarePackageData firmwarePackageData) {
            BaseOtaActivity.this.runOnUiThread(() -> {
                if (success && firmwarePackageData != null) {
                    FirmwareUpdateInfo2 updateInfo = buildFromLocalFile(firmwarePackageData);
                    setFirmwareUpdateInfo(updateInfo);
                    refreshUpdateViewState();
                    Toast.makeText(getApplicationContext(), getString(R.string.gtouch_selected_firmware_ver, firmwarePackageData.getFirmwareVer()), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.gtouch_select_firmware_error, getDeviceName()), Toast.LENGTH_SHORT).show();
                }
                // loadingDialog already exists here because onActivityResult showed it before
                // starting the check.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            });
        }
    };

    @NonNull
    private FirmwareUpdateInfo2 buildFromLocalFile(LocalFirmwarePackageData firmwarePackageData) {
        FirmwareUpdateInfo2 firmwareUpdateInfo2 = new FirmwareUpdateInfo2();
        firmwareUpdateInfo2.setUpdateState(1);
        firmwareUpdateInfo2.setChangelog(firmwarePackageData.getFirmwareLocalPath());
        firmwareUpdateInfo2.setHardwareVersion(firmwarePackageData.getFirmwareVer());
        firmwareUpdateInfo2.setFilePath(getFirmwareVersion());
        firmwareUpdateInfo2.setDisplayName(getDeviceAddress());
        firmwareUpdateInfo2.setFirmwareDataList(firmwarePackageData.getTargetFirmwareDataBeans());
        firmwareUpdateInfo2.setFirmwareInfoList(getFirmwareInfoList());
        return firmwareUpdateInfo2;
    }
    /**
     * Snapshot of the connected device supplied by the subclass. The firmware version and firmware
     * list are read through deviceStatus, so both are null until a status is set.
     */
    public static class DeviceOtaState {
        private String deviceAddress;
        private String deviceName;
        private DeviceStatusInfo deviceStatus;
        /**
         * Gates setDeviceState, showUpdateState, the beta checkbox requests and the first version
         * fetch.
         */
        private boolean busy;

        public String getDeviceAddress() {
            return deviceAddress;
        }

        public DeviceStatusInfo getDeviceStatus() {
            return deviceStatus;
        }

        String getDeviceName() {
            return deviceName;
        }

        String getFirmwareVersion() {
            return deviceStatus == null ? null : deviceStatus.getFirmware();
        }

        public void setBusy(boolean busy) {
            this.busy = busy;
        }

        public boolean isBusy() {
            return busy;
        }

        void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public void setDeviceAddress(String deviceAddress) {
            this.deviceAddress = deviceAddress;
        }

        public List<FirmwareInfo> getFirmwareInfoList() {
            return deviceStatus == null ? null : deviceStatus.getFirmwareInfo();
        }

        public void setDeviceStatus(DeviceStatusInfo deviceStatus) {
            this.deviceStatus = deviceStatus;
        }
    }
}
