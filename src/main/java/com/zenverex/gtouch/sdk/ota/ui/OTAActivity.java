/*
 * Runs a firmware-update screen for a USB-connected controller. On creation it reads the
 * connection from USBDeviceManager and fills OtaState with the device's names and status. When the
 * device's dfu flag is set, it queries the server through FirmwareRequest. A package from that
 * query, a version picked in the list dialog, or a local file checked by FirmwareCheckUtil becomes
 * the FirmwareUpdateInfo2 held in OtaState, and refreshVersionUi then redraws the texts and
 * buttons from OtaState's version checks. The update button hands that package to OtaLauncher,
 * whose callbacks drive the progress view and finally reload the device and either redraw or close
 * the screen. A USB listener closes the screen on disconnect, but it is removed while an update
 * runs, and isUpdating then blocks back navigation and recreation.
 */
package com.zenverex.gtouch.sdk.ota.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zenverex.gtouch.device.bluetooth.model.DeviceStatusInfo;
import com.zenverex.gtouch.device.bluetooth.model.FirmwareInfo;
import com.zenverex.gtouch.device.usb.USBDeviceManager;
import com.zenverex.gtouch.device.usb.UsbHidDevice;
import com.zenverex.gtouch.device.usb.UsbHidDeviceListener;
import com.zenverex.gtouch.device.usb.UsbUtils;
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
import com.zenverex.gwlibrary.log.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Hosts the update screen and serves as click listener for every tappable view bound in initViews;
 * the nested OtaState holds the device and package data that each check and redraw reads.
 */
public class OTAActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = "OTAActivity";
    private FirmwareAdapter firmwareAdapter;
    private TextView moreText, updateParticularsText, updateContentText,
                     currentDfuVersionText, updateHintText, connectedDeviceNameText,
                     newDfuVersionText, localFileText;

    private UpProgressView dfuProgressView;
    private View otherVersionLayout, connectStateLayout;
    /**
     * Version list from the latest successful server query; null until a query succeeds, and
     * passed as it is to the list dialog behind the "more" text.
     */
    private List<GameSirersionsState.DataBean> firmwareList;
    private ImageView deviceImage;
    /**
     * Permission hint dialog, created on first use by showPermissionHint and reused afterwards
     * with new text.
     */
    private HintDialog noticeDialog;
    /**
     * Language code of the current locale, read in initViews and tested by openHelpCenter for a
     * "zh" ending.
     */
    private String language;
    /**
     * True from startUpdate until an OTA callback ends the run; meanwhile it blocks back
     * navigation, local file picking and activity recreation on configuration change.
     */
    private boolean isUpdating;
    private CheckBox betaCheckBox;
    /**
     * Parsing dialog shown while a local file is checked; created lazily by showParsingDialog and
     * dismissed by the file-check callback.
     */
    private LoadingDialog progressDialog;

    // Request code of the local firmware file picker
    public static final int REQUEST_CODE_LOCAL_FILE = 2;
    /**
     * Directory name passed to FileActivity as the place to browse for local firmware.
     */
    public static final String DIRECTORY_NAME = Environment.DIRECTORY_DOWNLOADS;

    /**
     * Replaced by a new instance whenever loadConnectedDeviceInfo finds no device in the checked
     * state, so code should read this field each time rather than keep the object.
     */
    OtaState otaState = new OtaState();

    /**
     * Closes the screen when the USB manager reports no connection; added in onCreate, removed for
     * the length of an update and again in onDestroy.
     */
    USBDeviceManager.Listener usbListener = new USBDeviceManager.Listener(OTAActivity.class.getSimpleName()) {
        @Override
        public void onStateChanged(USBDeviceManager.ConnectionState2 state) {
            if(state.connectType == USBDeviceManager.ConnectType.NOT){
                // The state change may arrive off the UI thread, so finish is posted to it.
                runOnUiThread(()-> finishActivity());
            }
        }

        @Override
        public void onStatusChanged(DeviceStatusInfo info) {

        }

        private void finishActivity() {
            finish();
        }
    };

    /**
     * Receives the result of checking a user-chosen local firmware file and turns it into the
     * pending update package.
     */
    FirmwareCheckCallback firmwareCheckListener = new FirmwareCheckCallback() {
        @Override
        public void onResult(boolean isGcFile, LocalFirmwarePackageData packageData) {
            // A null package means the check failed; its version then counts as missing and the
            // error branch runs.
            String firmwarePath = packageData == null ? null : packageData.getFirmwareVer();
            runOnUiThread(() -> {
                applyFirmware(firmwarePath, packageData);
            });
        }

        private void applyFirmware(String firmwarePath, LocalFirmwarePackageData packageData) {
            // The checked firmware version becomes the offered hardware version. The package's
            // local path goes into the changelog field, which buildDownloadInfo fills with the
            // download destination. The device's current version goes into the file path field.
            // Update state is 1 here, while info built from a server item uses 0.
            if (!TextUtils.isEmpty(firmwarePath)) {
                FirmwareUpdateInfo2 updateInfo = new FirmwareUpdateInfo2();
                updateInfo.setUpdateState(1);
                updateInfo.setChangelog(packageData.getFirmwareLocalPath());
                updateInfo.setHardwareVersion(firmwarePath);
                updateInfo.setFilePath(otaState.getCurrentFirmwareVer());
                updateInfo.setDisplayName(otaState.getDfuName());
                updateInfo.setFirmwareDataList(packageData.getTargetFirmwareDataBeans());
                updateInfo.setFirmwareInfoList(otaState.getFirmwareInfoList());

                // For these four device names, the two fields that buildDownloadInfo fills from
                // getL_decode and getR_decode are set to 1; other devices keep whatever
                // FirmwareUpdateInfo2 holds by default.
                if ("GameSir-X2 Type-C".equals(otaState.getDeviceName())
                        || "Gamesir-X3 Type-C".equals(otaState.getDeviceName())
                        || "GameSir-X2 Pro-Xbox".equals(otaState.getDeviceName())
                        || "shadow blade gamepad".equals(otaState.getDeviceName())){
                    updateInfo.setProgress(1);
                    updateInfo.setRetryCount(1);
                }

                // The local package is stored without the check applied after a server query, so
                // refreshVersionUi alone decides whether updating is offered.
                otaState.setFirmwareData(updateInfo);

                refreshUi(OTAActivity.this);
                Toast.makeText(getApplicationContext(), getString(R.string.gtouch_selected_firmware_ver, firmwarePath), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.gtouch_select_firmware_error,otaState.getDeviceName()), Toast.LENGTH_SHORT).show();
            }
            // showParsingDialog created the dialog before the check started, so it is non-null
            // here; it is closed on both success and failure.
            if (getProgressDialog(OTAActivity.this).isShowing()) {
                getProgressDialog(OTAActivity.this).dismiss();
            }
        }
    };

    /**
     * Handles the outcome of a server version query started by queryFirmwareVersion, possibly
     * after retries.
     */
    QueryCallback queryCallback = new QueryCallback() {
        @Override
        public void onQuerySuccess(GameSirersionsState versionsState) {
            // The list replaces any earlier one even when empty, so the "more" dialog shows the
            // latest query's result.
            setFirmwareList(OTAActivity.this, versionsState.getData());
            if(getFirmwareList(OTAActivity.this) == null || getFirmwareList(OTAActivity.this).size() == 0) {
                otaState.setFirmwareData((FirmwareUpdateInfo2) null);
            } else {
                // Only the first list entry is tried as the automatic candidate. It is kept only
                // if checkFirmwareUpdate accepts it with the strict comparison; otherwise the
                // pending package is cleared.
                GameSirersionsState.DataBean latestData = (GameSirersionsState.DataBean) getFirmwareList(OTAActivity.this).get(0);
                FirmwareUpdateInfo2 updateInfo = buildDownloadInfoFor(OTAActivity.this, latestData);
                if (otaState.checkFirmwareUpdate(updateInfo, false)) {
                    otaState.setFirmwareData(updateInfo);
                } else {
                    otaState.setFirmwareData((FirmwareUpdateInfo2) null);
                }
            }

            // State is changed on the callback's thread, and only the redraw is posted to the UI
            // thread.
            runOnUiThread(()->{
                refreshAfterQuery();
            });
        }

        private void refreshAfterQuery() {
            refreshUi(OTAActivity.this);
        }

        // Shows the same failure text, disabled "more" text and toast as onQueryFailed.
        @Override
        public void onNetworkError() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getNewVersionText(OTAActivity.this).setText(getString(R.string.gtouch_get_version_fail));
                    getMoreText(OTAActivity.this).setEnabled(false);
                    ToastUtils.showToast(getApplicationContext(),getString(R.string.gtouch_get_version_fail_hint),Toast.LENGTH_SHORT);
                }
            });
        }

        @Override
        public void onQueryFailed() {
            runOnUiThread(()->showQueryFailure());
        }

        // Leaves the failure string in the version text; onClick compares the text against that
        // exact string, so tapping it retries the query.
        private void showQueryFailure() {
            getNewVersionText(OTAActivity.this).setText(getString(R.string.gtouch_get_version_fail));
            getMoreText(OTAActivity.this).setEnabled(false);
            ToastUtils.showToast(getApplicationContext(),getString(R.string.gtouch_get_version_fail_hint),Toast.LENGTH_SHORT);
        }
    };

    /**
     * Receives download and flashing events from OtaLauncher; each UI change is posted to the UI
     * thread, since the calls may come from other threads.
     */
    OtaCallback downloadListener = new OtaCallback() {

        @Override
        public void onStateChanged(int state) {
            runOnUiThread(()->handleState(state));
        }

        private static void handleState(int state) {

        }

        @Override
        public void onProgress(float progress) {
            runOnUiThread(()->updateDownloadProgress(progress));
        }

        // For example, progress 37.5 is shown as "37.50"; the fixed locale keeps a dot as the
        // decimal separator whatever the device language.
        private void updateDownloadProgress(float progress) {
            getDfuProgressView(OTAActivity.this).setUpProgress(progress);
            String showProgress = String.format(Locale.CHINA, "%.2f", progress);
            getDfuProgressView(OTAActivity.this).setText(getString(R.string.gtouch_is_downloading_firmware, showProgress));
        }

        @Override
        public void onSpeed(float progress) {
            // onSpeed values drive the progress view with the "updating" text, while onProgress
            // values drive it with the "downloading" text.
            runOnUiThread(()->updateDfuProgress(progress));
        }

        private void updateDfuProgress(float progress) {
            String showProgress = String.format(Locale.CHINA, "%.2f", progress);
            getDfuProgressView(OTAActivity.this).setUpProgress(progress);
            getDfuProgressView(OTAActivity.this).setText(getString(R.string.gtouch_dfu_is_updating, showProgress));
        }

        // Any error ends the run as a failure; the error code is not shown to the user.
        @Override
        public void onError(int errorCode) {
            finishUpdate(false, false);
        }

        // Ends an update run. It clears isUpdating, reloads device info from the USB manager and
        // re-adds the disconnect listener that startUpdate removed, then shows the outcome on the
        // UI thread. The reload has to come first because showUpdateResult reads the refreshed dfu
        // flag.
        private void finishUpdate(boolean success, boolean flag) {
            setUpdatingFlag(OTAActivity.this, false);
            loadConnectedDevice(OTAActivity.this);
            registerUsbListenerOf(OTAActivity.this);
            runOnUiThread(() -> {
                showUpdateResult(success, flag);
            });
        }

        @Override
        public void onMessage(String message) {

        }

        // Any reported result counts as a finished run for the toast; the reported value only
        // decides whether the completion dialog appears.
        @Override
        public void onResult(boolean success) {
            finishUpdate(true,success);
        }

        private void showUpdateResult(boolean success, boolean flag) {
            if (success){
                Toast.makeText(getApplicationContext(), R.string.gtouch_update_success_hint1, Toast.LENGTH_SHORT).show();
                if(flag){
                    showUpgradeSuccess(OTAActivity.this);
                }
            } else {
                Toast.makeText(getApplicationContext(), R.string.gtouch_update_fail_hint2, Toast.LENGTH_SHORT).show();
            }

            // After the reload the flag is true only if the device is again connected in the
            // checked state; the screen is then redrawn for another check, otherwise it closes.
            if (otaState.isDfuMode()){
                refreshDfuState(OTAActivity.this);
                refreshUi(OTAActivity.this);
            } else {
                finish();
            }

        }
    };

    private void unregisterUsbListener() {
        USBDeviceManager.removeListener(usbListener);
    }

    private void registerUsbListener() {
        USBDeviceManager.addListener(usbListener);
    }

    /**
     * Turns a server list item into update info. The destination is the app's update directory
     * plus the part of the item path after its last slash; a path ending "fw/pad_1.2.bin" gives
     * "pad_1.2.bin". With no slash, lastIndexOf gives -1 and the whole path is used. The server
     * path goes into the device name field, and the upgrade message goes into the url field, which
     * refreshVersionUi shows as update details.
     */
    private FirmwareUpdateInfo2 buildDownloadInfo(GameSirersionsState.DataBean itemBean) {
        String downPath = UpdatePathUtils.getUpdatePath(getApplicationContext());
        String url = itemBean.getPath();
        String substring = url.substring(url.lastIndexOf("/") + 1);
        FirmwareUpdateInfo2 firmwareUpdateInfo = new FirmwareUpdateInfo2();
        firmwareUpdateInfo.setDisplayName(otaState.getDfuName());
        firmwareUpdateInfo.setUpdateState(0);
        firmwareUpdateInfo.setChangelog(downPath + File.separator + substring);
        firmwareUpdateInfo.setMd5(itemBean.getMd5file());
        firmwareUpdateInfo.setHardwareVersion(itemBean.getVer());
        firmwareUpdateInfo.setFirmwareDataList(itemBean.getManifest());
        firmwareUpdateInfo.setDeviceName(url);
        firmwareUpdateInfo.setFilePath(otaState.getCurrentFirmwareVer());
        firmwareUpdateInfo.setFirmwareInfoList(otaState.getFirmwareInfoList());
        firmwareUpdateInfo.setUrl(itemBean.getUpgrade_msg());
        firmwareUpdateInfo.setProgress(itemBean.getL_decode());
        firmwareUpdateInfo.setRetryCount(itemBean.getR_decode());
        return firmwareUpdateInfo;
    }

    /**
     * Opens the system details page for this app, where the user can grant permissions; a failure
     * to start it is only printed.
     */
    private void openAppSettings() {
        try {
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", getPackageName(), null));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches the DFU name case-insensitively by substring against six names, so names with extra
     * text around them also match. dfuName must already be set by loadConnectedDeviceInfo.
     */
    private boolean isSpecialDevice()
    {
        String deName = otaState.getDfuName().toLowerCase();
        return deName.contains("Peldetra Shadow Blade Gamepad 2".toLowerCase())
                || deName.contains("Peldetra Shadow Blade Gamepad 2 USB DFU".toLowerCase())
                || deName.contains("Nubia Gamepad".toLowerCase())
                || deName.contains("Nubia USB DFU".toLowerCase())
                || deName.contains("nubia Gamepad 2".toLowerCase())
                || deName.contains("nubia Gamepad 2_DFU".toLowerCase());
    }

    @Override
    protected void onDestroy() {
        // Detaches the disconnect listener added in onCreate before the base class tears down.
        unregisterUsbListener();
        super.onDestroy();
    }

    /**
     * Is updating the firmware, not allowed to do other things
     * @return false if is updating.
     */
    @Override
    public boolean onConfigurationChangedReCreate() {
        return !isUpdating;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gtouch_activity_device_ota);
        initViews();
        registerUsbListener();
        // There are three cases. A USB device that is not yet connected is connected first, and
        // setup continues in its attach callback. No device closes the screen with a toast.
        // Anything else loads the device info and queries at once.
        USBDeviceManager.ConnectionState2 connInfo = USBDeviceManager.getConnectionInfo();
        LogUtil.i(TAG,"onCreate be called connect type:"+connInfo.connectType+" connect name:"+connInfo.getProductName());
        if(connInfo.connectType == USBDeviceManager.ConnectType.USB && !connInfo.isGcmConnected()){
            // USB device present but not connected yet: connect it first
            UsbUtils.getInstance().connectDevice(getApplicationContext(), USBDeviceManager.getConnectionInfo().usbHidDevice, new UsbHidDeviceListener() {
                @Override
                public void onDeviceAttached(UsbHidDevice usbHidDevice) {
                    // Device connected: reload its info and query versions
                    loadConnectedDevice(OTAActivity.this);
                    // Device info is loaded on the callback's thread, and only checkAndQuery,
                    // which touches views, is posted to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            resumeAfterUsbConnect(OTAActivity.this);
                        }
                    });
                }

                @Override
                public void onDeviceDetached(UsbHidDevice usbHidDevice) {
                    // Device detached, finish
                    finish();
                }
            });
        } else if(USBDeviceManager.getConnectionInfo().connectType == USBDeviceManager.ConnectType.NOT){
            ToastUtils.showToast(getApplicationContext(), getString(R.string.gtouch_str_device_disconnect), Toast.LENGTH_SHORT);
            finish();
        } else {
            // Device connected
            loadConnectedDeviceInfo();
            // For connect types other than USB, loadConnectedDeviceInfo resets the state, so the
            // dfu flag is false and checkAndQuery does nothing.
            checkAndQuery();
        }
    }

    /**
     * Starts the version query with three retries and shows the device panel, both only when the
     * device was found in the checked state; the panel shows a loading text until the query
     * callback redraws it.
     */
    private void checkAndQuery() {
        if(otaState.isDfuMode()) {
            queryFirmwareVersion(3, queryCallback);
            showDfuState();
        }
    }

    private void openHelpPage() {
        // The help address carries the locale language and the device name key as query
        // parameters.
        openUrl("http://doc.vendor.example/single.html?lang="+ getResources().getConfiguration().locale.getLanguage() + "&device=" + otaState.getDeviceName() + "&platform=gsw&type=3");
    }

    private void openUrl(String url) {
        Uri uri = Uri.parse(url);
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * Static forwarders such as this one let the anonymous callbacks reach private members of the
     * activity.
     */
    static void setUpdatingFlag(OTAActivity otaActivity, boolean b) {
        otaActivity.isUpdating = b;
    }

    /**
     * Loads the firmware list, retrying up to retryCount times on failure.
     */
    private void queryFirmwareVersion(int retryCount, QueryCallback callback) {
        // The beta checkbox is read when each request is made, so a retry uses the checkbox state
        // at that moment. A success is passed on at once, without any retry.
        FirmwareRequest.requestFirmware(getApplicationContext(), otaState.getDeviceName(), otaState.getCurrentFirmwareVer(), betaCheckBox.isChecked(), new DEResponse<GameSirersionsState, Exception>() {
            @Override
            public void onSuccessful(GameSirersionsState firmwareInfo) {
                if(callback != null) {
                    callback.onQuerySuccess(firmwareInfo);
                }
            }

            @Override
            public void onFailed(Exception e) {
                // With retryCount 3 the request runs up to four times: failures step the count 3,
                // 2, 1, 0, and only a failure at 0 reports onQueryFailed.
                if(retryCount > 0) {
                    queryVersionFor(OTAActivity.this, retryCount - 1, callback);
                } else if (callback != null) {
                    callback.onQueryFailed();
                }
            }
        });
    }

    static void queryVersionFor(OTAActivity otaActivity, int i, QueryCallback queryCallback) {
        otaActivity.queryFirmwareVersion(i, queryCallback);
    }

    static void loadConnectedDevice(OTAActivity otaActivity) {
        otaActivity.loadConnectedDeviceInfo();
    }

    static void registerUsbListenerOf(OTAActivity otaActivity) {
        otaActivity.registerUsbListener();
    }

    static void resumeAfterUsbConnect(OTAActivity otaActivity) {
        otaActivity.checkAndQuery();
    }

    /**
     * Load the device from USB
     */

    private void loadConnectedDeviceInfo() {
        // Only a USB connection reporting isGcmConnected fills the state. The product name becomes
        // dfuName and the product name key becomes deviceName, which is what every model switch
        // tests.
        USBDeviceManager.ConnectionState2 connInfo = USBDeviceManager.getConnectionInfo();
        if(connInfo != null
                && connInfo.connectType == USBDeviceManager.ConnectType.USB
                && connInfo.isGcmConnected()){
            String productName = USBDeviceManager.getConnectionInfo().getProductName();
            String nameKey = USBDeviceManager.getConnectionInfo().getProductNameKey();
            otaState.setDfuMode(true);
            otaState.setDfuName(productName);
            otaState.setDeviceName(nameKey);
            otaState.setDeviceStatus(connInfo.getStatusInfo());
        } else {
            // Any other case swaps in a blank state, which drops the pending package and clears
            // the dfu flag.
            otaState = new OtaState();
        }
    }

    static void refreshDfuState(OTAActivity otaActivity) {
        otaActivity.showDfuState();
    }

    /**
     * Shows the device panel with the current version and a loading text. Progress view state 2 is
     * set here and when no update applies; refreshVersionUi uses 0 for an available update, and
     * prepareUpdateUi uses 1 for a running one.
     */
    private void showDfuState() {
        if (otaState.isDfuMode()) {
            dfuProgressView.setVisibility(View.VISIBLE);
            otherVersionLayout.setVisibility(View.VISIBLE);
            deviceImage.setVisibility(View.VISIBLE);
            setDeviceImage();
            currentDfuVersionText.setText(getString(R.string.gtouch_at_present_dfu_version, otaState.getDisplayVersion()));
            connectStateLayout.setVisibility(View.VISIBLE);
            updateHintText.setVisibility(View.GONE);

            dfuProgressView.setState(2);
            dfuProgressView.setText(getString(R.string.gtouch_update_firmware));
            // Stays until the query callback redraws the panel or writes the failure text.
            newDfuVersionText.setText(getString(R.string.gtouch_is_getting_information));
        }
    }

    static void refreshUi(OTAActivity otaActivity) {
        otaActivity.refreshVersionUi();
    }

    /**
     * Redraws from OtaState. isUpdatable uses the lenient comparison, so for some models a version
     * that differs in either direction counts as updatable here, while the automatic pick after a
     * query needs a strictly higher one. The "more" text is enabled in both branches.
     */
    private void refreshVersionUi() {
        String updateMsg = otaState.getFirmwareData() == null ? "" : otaState.getFirmwareData().getUrl();
        if (otaState.isUpdatable()) {
            newDfuVersionText.setText(getString(R.string.gtouch_can_update) + otaState.getFirmwareVerText());
            moreText.setEnabled(true);

            dfuProgressView.setState(0);
            dfuProgressView.setText(getString(R.string.gtouch_update_firmware));
            updateHintText.setVisibility(View.GONE);
            // The details heading appears only when the package carries an upgrade message;
            // otherwise both detail texts are cleared.
            updateParticularsText.setText(
                    TextUtils.isEmpty(updateMsg) ? null : getString(R.string.gtouch_update_particulars));
            updateContentText.setText(updateMsg);
        } else {
            newDfuVersionText.setText(getString(R.string.gtouch_is_the_latest_version));
            moreText.setEnabled(true);

            dfuProgressView.setState(2);
            dfuProgressView.setText(getString(R.string.gtouch_dfu_not_update));
            updateHintText.setVisibility(View.GONE);
            updateParticularsText.setText(null);
            updateContentText.setText(null);
        }
    }

    /**
     * Device names not listed leave the image from the layout unchanged.
     */
    private void setDeviceImage() {
        String deviceName = otaState.getDeviceName();
        switch (deviceName) {
            case "Gamesir-X3 Type-C":
                deviceImage.setImageResource(R.drawable.ic_x3typec);
                break;
            case "GameSir-X2 Pro-Xbox":
            case "shadow blade gamepad":
                deviceImage.setImageResource(R.drawable.red_magic_pa3120);
                break;
            case "GameSir-X2 Type-C":
                deviceImage.setImageResource(R.drawable.x2);
                break;
            case "nubia Gamepad 2":
                deviceImage.setImageResource(R.drawable.gtouch_ic_nubia_gamepad_2);
                break;
            case "Nubia Gamepad":
                deviceImage.setImageResource(R.drawable.nubia_gamepad);
                break;
            case "Peldetra Shadow Blade Gamepad 2":
                deviceImage.setImageResource(R.drawable.g8);
                break;
            default:
                break;
        }
    }

    /**
     * UI first. Then the disconnect listener is removed, so a disconnect reported during the
     * update does not close the screen. isUpdating is set before the launch, so back and
     * recreation are blocked from the first callback on. finishUpdate in downloadListener undoes
     * the last two steps.
     */
    private void startUpdate() {
        prepareUpdateUi();
        unregisterUsbListener();
        isUpdating = true;
        OtaLauncher.startOta(getApplicationContext(), otaState.getFirmwareData(), otaState.getDeviceName(), downloadListener);
    }

    /**
     * Shows the device-specific warning text, hides the other-versions area and puts the progress
     * view in state 1 at zero.
     */
    public void prepareUpdateUi() {
        updateHintByDevice(otaState.getDeviceName());
        updateHintText.setVisibility(View.VISIBLE);
        otherVersionLayout.setVisibility(View.INVISIBLE);
        dfuProgressView.setState(1);
        dfuProgressView.setText(getString(R.string.gtouch_dfu_is_updating, "0"));
    }

    private void onUpdateClicked() {
        // For the six names in isSpecialDevice, a device on external power first gets a choice
        // dialog, whose confirm continues along the same path as the normal branch.
        if(isSpecialDevice() && isCharging()) {
            new UpgradeChoiceDialog(this, 1, this::onDialogConfirm).show();
        } else {
            checkUpdateOrStart();
        }
    }

    private void onDialogConfirm(UpgradeChoiceDialog dialog) {
        checkUpdateOrStart();
        dialog.dismiss();
    }

    private void onEnableClicked(View view) {
        openAppSettings();
        noticeDialog.closeHint();
    }

    /**
     * Reuses one dialog that the user cannot cancel, so the screen cannot be left while the file
     * check runs; show is skipped when the dialog is already visible.
     */
    private void showParsingDialog() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
        }
        progressDialog.setHintText(getString(R.string.gtouch_pares_hint));
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    static void showUpgradeSuccess(OTAActivity otaActivity) {
        otaActivity.showUpgradeSuccessDialog();
    }


    /**
     * Returns early on a destroyed activity, because the update result may arrive after the screen
     * is gone.
     */
    private void showUpgradeSuccessDialog() {
        if (isDestroyed()) {
            return;
        }
        HintDialog hintDialog = new HintDialog(this);
        hintDialog.setDialogCancelable(true);
        hintDialog.setConfirmButton(getString(R.string.gtouch_understood), view -> dismissNoticeDialog(hintDialog, view));
        hintDialog.setTitle(getString(R.string.gtouch_firmware_upgrade_success));
        hintDialog.setHintText(getString(R.string.gtouch_pd_upgrade_complete_hint));
        hintDialog.showHint();
    }

    private static void dismissNoticeDialog(HintDialog hintDialog, View view) {
        hintDialog.closeHint();
    }

    /**
     * While an update runs, back only shows a toast; otherwise the screen closes.
     */
    public void handleBack() {
        if (isUpdating) {
            Toast.makeText(this, R.string.gtouch_not_close_window, Toast.LENGTH_SHORT).show();
        } else {
            finish();
        }
    }

    private void onNotNowClicked(View view) {
        noticeDialog.closeHint();
    }

    public void openHelpCenter() {
        Uri uri;
        // Chooses between two help pages by whether the locale language ends in "zh".
        if (language.endsWith("zh")){
            uri = Uri.parse("http://www.vendor.example/help/");
        } else {
            uri = Uri.parse("https://help.vendor.example/apps/help-center");
        }
        Intent intent  = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    /**
     * Goes through a confirmation dialog when needsPermission reports true, and starts the update
     * directly otherwise.
     */
    public void checkUpdateOrStart() {
        if (needsPermission()) {
            showUpdateConfirmDialog();
        } else {
            startUpdate();
        }
    }

    private void onConfirmRetry(DialogInterface dialog, int which) {
        dialog.dismiss();
        startUpdate();
    }

    private static void dismissDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    /**
     * Sets the dialog window to 95 percent of the screen width, centered; on a 1080-pixel-wide
     * display that is 1026 pixels. Both callers run it after show().
     */
    private void adjustDialogWidth(AlertDialog dialog) {
        Window dialogWindow = dialog.getWindow();
        Display d = getWindowManager().getDefaultDisplay(); // Get screen size
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // Get the current parameters of the dialog box
        p.width = (int) (d.getWidth() * 0.95); // Set the dialog width to 95% of device width
        p.gravity = Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL;
        dialogWindow.setAttributes(p); // set width
    }

    /**
     * Warns before switching to test firmware; touching outside does not dismiss it. The button
     * colors are set after show because getButton only returns the buttons once the dialog has
     * been shown.
     */
    private void showTestFirmwareDialog() {
        AlertDialog testFirmwareDialog = new AlertDialog.Builder(this)
                .setPositiveButton(R.string.gtouch_btn_txt_confirm, (dialog1, which) -> onTestFirmwareConfirmed(dialog1, which))
                .setNegativeButton(R.string.gtouch_cancle, (dialog12, which) -> onTestFirmwareCancelled(dialog12, which))
                .setMessage(getString(R.string.gtouch_update_test_firmware_hint))
                .setTitle(getString(R.string.gtouch_warm))
                .create();
        testFirmwareDialog.setCanceledOnTouchOutside(false);
        testFirmwareDialog.getWindow().setGravity(Gravity.CENTER);
        testFirmwareDialog.show();
        adjustDialogWidth(testFirmwareDialog);
        testFirmwareDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.gtouch_color_theme));
        testFirmwareDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.gtouch_color_theme));
    }

    /**
     * Unchecking the box fires onBetaChanged with false, which re-queries the normal list when the
     * dfu flag is set.
     */
    private void onTestFirmwareCancelled(DialogInterface dialog12, int which) {
        betaCheckBox.setChecked(false);
        dialog12.dismiss();
    }

    /**
     * The box stays checked, so the new query asks for beta versions.
     */
    private void onTestFirmwareConfirmed(DialogInterface dialog1, int which) {
        dialog1.dismiss();
        if (otaState.isDfuMode()) {
            LogUtil.e(TAG, "onClick: 11111111111" );
            newDfuVersionText.setText(getString(R.string.gtouch_is_getting_information));
            queryFirmwareVersion(3, queryCallback);
        }
    }

    private void showUpdateConfirmDialog() {
        AlertDialog updateConfirmDialog = new AlertDialog.Builder(this)
                .setMessage(getString(R.string.gtouch_update_hint))
                .setTitle(getString(R.string.gtouch_warm))
                .create();
        updateConfirmDialog.setCanceledOnTouchOutside(false);
        updateConfirmDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.gtouch_btn_txt_confirm), (dialog1, which) -> onConfirmRetry(dialog1, which));
        // Cancel only closes the dialog; no update starts.
        updateConfirmDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.gtouch_cancle), (dialog1, which) -> dismissDialog(dialog1, which));
        updateConfirmDialog.show();
        adjustDialogWidth(updateConfirmDialog);
    }

    private boolean needsPermission() {
        return false;
    }

    private boolean isPermissionGranted(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Binds the views and registers this activity as click listener on the back, help, update,
     * more, version and local-file views. It must run before anything reads these fields, which is
     * why onCreate calls it right after setContentView.
     */
    private void initViews() {
        firmwareAdapter = new FirmwareAdapter(this);
        deviceImage = findViewById(R.id.iv_device);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_update_questions).setOnClickListener(this);
        otherVersionLayout = findViewById(R.id.rl_up_other_version);
        dfuProgressView = findViewById(R.id.tv_up_dfu);
        dfuProgressView.setOnClickListener(this);
        moreText = findViewById(R.id.tv_more);
        moreText.setOnClickListener(this);
        updateParticularsText = findViewById(R.id.tv_update_particulars);
        updateContentText = findViewById(R.id.tv_update_content);
        currentDfuVersionText = findViewById(R.id.tv_current_dfu_version);
        connectStateLayout = findViewById(R.id.rl_device_connect_state);
        updateHintText = findViewById(R.id.tv_update_hint);
        connectedDeviceNameText = findViewById(R.id.tv_connected_device_name);
        newDfuVersionText = findViewById(R.id.tv_new_dfu_version);
        newDfuVersionText.setOnClickListener(this);
        betaCheckBox = findViewById(R.id.cb_is_beta);
        betaCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> onBetaChanged(buttonView, isChecked));
        language = getResources().getConfiguration().locale.getLanguage();
        localFileText = findViewById(R.id.tv_local_file);
        localFileText.setOnClickListener(this);
    }

    /**
     * Checking the box only shows the warning, and the beta query starts once it is confirmed.
     * Unchecking re-queries at once when the dfu flag is set.
     */
    private void onBetaChanged(CompoundButton v, boolean isChecked) {
        if (isChecked) {
            showTestFirmwareDialog();
        } else if (otaState.isDfuMode()) {
            newDfuVersionText.setText(getString(R.string.gtouch_is_getting_information));
            queryFirmwareVersion(3, queryCallback);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_up_dfu) {
            onUpdateClicked();
        } else if (id == R.id.tv_more) {
            showMoreVersionDialog();
        } else if (id == R.id.iv_back) {
            handleBack();
        } else if (id == R.id.iv_update_questions) {
            openHelpPage();
        } else if (id == R.id.tv_local_file) {
            // Local file picking goes through openLocalFile, which refuses during an update.
            openLocalFile();
        } else if (id == R.id.tv_new_dfu_version
                && newDfuVersionText.getText().toString().equals(getString(R.string.gtouch_get_version_fail))) {
            // Tapping the failure text retries the query
            queryFirmwareVersion(3, queryCallback);
        }
    }

    /**
     * On Android 11 and later, without all-files access this opens the system grant page with
     * request code 1 and returns. onActivityResult passes that code to the base class, so the user
     * taps again after granting. Otherwise it opens FileActivity with the directory, device name
     * key and current version, and expects the chosen file back under REQUEST_CODE_LOCAL_FILE.
     */
    public void openLocalFile() {
        //Prevent reading files or clicking during the update process
        if (isUpdating){
            Toast.makeText(getApplicationContext(), getString(R.string.gtouch_load_local_upFile_hint3),Toast.LENGTH_SHORT).show();
            return;
        }

        //Android 11 and above need all-files access
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                Intent intent1 = new Intent(android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent1.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent1, 1);
                return;
            }
        }

        Intent intent = new Intent(this, FileActivity.class);
        intent.putExtra("mDirectoryName",DIRECTORY_NAME);
        intent.putExtra("mDeviceType",otaState.getDeviceName());
        intent.putExtra("mDeviceVerSion",otaState.getCurrentFirmwareVer());
        startActivityForResult(intent, REQUEST_CODE_LOCAL_FILE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Routes the hardware back key through handleBack and consumes it, so back cannot leave
        // the screen during an update.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * firmwareList may still be null if no query has succeeded. A picked item becomes the pending
     * package without the check used after a query, and the redraw then decides whether updating
     * is offered.
     */
    private void showMoreVersionDialog() {
        FirmwareListDialog firmwareListDialog = new FirmwareListDialog(this, R.style.gtouch_Dialog, firmwareList);
        firmwareListDialog.setListener(new FirmwareListDialog.FirmwareListener() {
            @Override
            public void onItemSelected(Dialog dialog, GameSirersionsState.DataBean dataBean) {
                FirmwareUpdateInfo2 updateInfo = buildDownloadInfoFor(OTAActivity.this, dataBean);
                otaState.setFirmwareData(updateInfo);
                refreshUi(OTAActivity.this);
                dialog.dismiss();
            }

            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }
        });
        firmwareListDialog.show();

    }

    static LoadingDialog getProgressDialog(OTAActivity otaActivity) {
        return otaActivity.progressDialog;
    }

    static List getFirmwareList(OTAActivity otaActivity) {
        return otaActivity.firmwareList;
    }

    static void setFirmwareList(OTAActivity otaActivity, List<GameSirersionsState.DataBean> dataBeans) {
        otaActivity.firmwareList = dataBeans;
    }

    static FirmwareUpdateInfo2 buildDownloadInfoFor(OTAActivity otaActivity, GameSirersionsState.DataBean dataBean) {
        return otaActivity.buildDownloadInfo(dataBean);
    }

    static TextView getNewVersionText(OTAActivity otaActivity) {
        return otaActivity.newDfuVersionText;
    }

    static TextView getMoreText(OTAActivity otaActivity) {
        return otaActivity.moreText;
    }

    static UpProgressView getDfuProgressView(OTAActivity otaActivity) {
        return otaActivity.dfuProgressView;
    }

    /**
     * Device names not listed fall back to a default hint; the null check covers calls before
     * initViews has run.
     */
    private void updateHintByDevice(String deviceName) {
        String hint;
        switch (deviceName) {
            case "Gamesir-X3 Type-C":
                hint = getString(R.string.gtouch_update_hint_x3typec);
                break;
            case "GameSir-X2 Pro-Xbox":
        
                 hint = getString(R.string.gtouch_update_hint_x2proxbox);
                break;
            case "GameSir-X2 Type-C":
                 hint = getString(R.string.gtouch_update_hint_x2typec);
                break;
            case "Peldetra Shadow Blade Gamepad 2":
                hint = getString(R.string.gtouch_update_hint_g8);
                break;
            case "shadow blade gamepad":
                 hint = getString(R.string.gtouch_update_hint_peldeTraPA3120);
                break;
            default:
                hint = getString(R.string.upgrade_hint_default);
                break;
        }
        if (updateHintText != null) {
            updateHintText.setText(hint);
        }
    }

    /**
     * Only results for the external storage read permission are acted on. A grant with request
     * code 1 reopens the local file picker. A denial where the system will no longer show its own
     * prompt opens the hint dialog, which leads to app settings.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtil.i(TAG,"onRequestPermissionsResult");
        for(int i=0; i < grantResults.length; i++){
            LogUtil.i(TAG,"onRequestPermissionsResult permission:"+permissions[i]+" grantResults:"+grantResults[i]+" requestCode:"+requestCode);
            boolean gran = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            if(TextUtils.equals(Manifest.permission.READ_EXTERNAL_STORAGE,permissions[i])){
                if(gran) {
                    if (requestCode == 1) {
                        openLocalFile();
                    }
                } else {
                    if(!ActivityCompat.shouldShowRequestPermissionRationale(this,permissions[i])) {
                        //Deny a request and prohibit it from popping up again
                        showPermissionHint(getString(R.string.gtouch_request_permission_read_external_storage_hint));
                    }
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful local pick is handled here: the parsing dialog appears, and
        // FirmwareCheckUtil checks the chosen file against the device name key and current
        // version, reporting to firmwareCheckListener. Other results go to the base class.
        if(requestCode == REQUEST_CODE_LOCAL_FILE && resultCode == RESULT_OK){
            showParsingDialog();
            // The chosen path comes back in a string extra of the picker's result.
            String filename = data.getStringExtra("ti.android.ble.devicemonitor.FILENAME");
            FirmwareCheckUtil.checkFirmware(getApplicationContext(), filename, otaState.getDeviceName(), otaState.getCurrentFirmwareVer(), firmwareCheckListener);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The dialog and its two buttons are built once; later calls only replace the text and show it
     * again. It cannot be cancelled, so the user must pick a button.
     */
    private void showPermissionHint(String content) {
        if(noticeDialog == null){
            noticeDialog = new HintDialog(this);
            noticeDialog.setDialogCancelable(false);
            noticeDialog.setCancelButton(getString(R.string.gtouch_not_now), view -> onNotNowClicked(view));
            noticeDialog.setConfirmButton(getString(R.string.gtouch_Enable), view -> onEnableClicked(view));
        }

        noticeDialog.setHintText(content);
        noticeDialog.showHint();
    }

    /**
     * Holds what the screen knows about the connected device and the package chosen for it.
     * dfuName holds the product name and deviceName the product name key, and the model switches
     * compare against the key.
     */
    public static class OtaState{
        private boolean dfuMode;
        private DeviceStatusInfo deviceStatus;
        private String dfuName;
        private String deviceName;
        private FirmwareUpdateInfo2 firmwareData;

        public boolean isDfuMode() {
            return dfuMode;
        }

        public void setDfuMode(boolean dfuMode) {
            this.dfuMode = dfuMode;
        }

        public DeviceStatusInfo getDeviceStatus() {
            return deviceStatus;
        }

        public void setDeviceStatus(DeviceStatusInfo deviceStatus) {
            this.deviceStatus = deviceStatus;
        }


        String getDeviceName() {
            return deviceName;
        }

        void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        /**
         * Version text for the pending package, or null without one. For one model it joins one
         * version per device firmware part with "-", using the package's version for each part
         * type the package carries and the device's own version otherwise. Parts at 1.2 and 3.4
         * with a package carrying only the first type at 1.5 give "1.5-3.4". Other models show the
         * package's hardware version.
         */
        public String getFirmwareVerText() {
            if(firmwareData == null){
                return null;
            } else {
                //Nubia Gamepad shows one version per firmware part
                if ("Nubia Gamepad".equals(deviceName)){
                    List<FirmwareInfo> firmwareInfoList = getFirmwareInfoList();
                    if (firmwareInfoList != null) {
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0 ; i < firmwareInfoList.size(); i++){
                            FirmwareInfo firmwareInfo = firmwareInfoList.get(i);
                            String type = firmwareInfo.getType();

                            GameSirersionsState.FirmwareDataBean data = firmwareData.findFirmwareData(type);
                            if (data == null){
                                sb.append(firmwareInfo.getVer());
                            } else {
                                sb.append(data.getVer());
                            }

                            if (!(i == firmwareInfoList.size() - 1)){
                                sb.append("-");
                            }
                        }
                        return sb.toString();
                    }
                }

                return firmwareData.getHardwareVersion();

            }
        }

        /**
         * Joins the firmware and BLE versions as "firmware-bleVer"; for example, 1.0.3 and 2.1
         * give "1.0.3-2.1". Four models use the firmware version alone, giving "1.0.3". The result
         * is null without device status, which makes checkFirmwareUpdate return false.
         */
        String getCurrentFirmwareVer() {
            if(deviceStatus == null){
                return null;
            } else {
                //X2 Pro, Shadow Blade, G8 and nubia Gamepad 2 use only the firmware version
                String gameVer = deviceStatus.getFirmware() + "-" + deviceStatus.getBleVer();
                boolean isX2Pro = "GameSir-X2 Pro-Xbox".equals(deviceName);
                boolean isShadowBlade = "shadow blade gamepad".equals(deviceName);
                boolean isG8 = "Peldetra Shadow Blade Gamepad 2".equals(deviceName);
                boolean isNubiaGamepad2 = deviceName.equalsIgnoreCase("nubia Gamepad 2") || deviceName.equalsIgnoreCase("nubia Gamepad 2_DFU");
                if (isX2Pro || isShadowBlade || isG8 || isNubiaGamepad2) {
                    gameVer = deviceStatus.getFirmware();
                }
                return gameVer;
            }
        }

        /**
         * Returns a new list of new FirmwareInfo objects built from the device status, so callers
         * can change it without touching the status; the list is empty when there is no status.
         */
        public List<FirmwareInfo> getFirmwareInfoList() {
            List<FirmwareInfo> firmwareInfos = new ArrayList<>();
            if(deviceStatus != null) {
                for(FirmwareInfo firmwareInfo : deviceStatus.getFirmwareInfo()){
                    firmwareInfos.add(new FirmwareInfo(firmwareInfo.getType(),firmwareInfo.getVer(),firmwareInfo.isSupportOta()));
                }
            }
            return firmwareInfos;
        }

        /**
         * A null package or an empty current version gives false. Each listed model first checks
         * its own DFU names, and a match gives true without comparing versions. Otherwise versions
         * are compared: for two models, forceHardOtaCompare true accepts any non-zero comparison
         * result, while false needs a positive one. Unlisted models, and one listed model outside
         * its DFU name, defer to VersionUtils.checkFirmwareUpdate with both part lists.
         */
        public boolean checkFirmwareUpdate(FirmwareUpdateInfo2 firmwareUpdateInfo, boolean forceHardOtaCompare) {
            String currentFirmwareVer = getCurrentFirmwareVer();
            List<FirmwareInfo> firmwareInfoList = getFirmwareInfoList();

            if (firmwareUpdateInfo == null || TextUtils.isEmpty(currentFirmwareVer)){
                return false;
            }

            switch (deviceName) {
                case "GameSir-X2 Type-C":
                        // Either of two DFU names gives true here.
                        if (Objects.equals(dfuName, "X2 USB DFU") || Objects.equals(dfuName, "GAMESIR DFU")) {
                            return true;
                        } else {
                            return VersionUtils.isNeedUpdateForModel(deviceName, firmwareUpdateInfo.getHardwareVersion(), currentFirmwareVer);
                        }
                case "GameSir-X2 Pro-Xbox":
                     if (Objects.equals(dfuName, "X2 PRO USB DFU")) {
                        return true;
                    } else {
                        // This model ignores forceHardOtaCompare and always needs a positive
                        // comparison.
                        return VersionUtils.compareVersion(firmwareUpdateInfo.getHardwareVersion(), currentFirmwareVer) > 0;
                    }
                case "shadow blade gamepad":
                    if (Objects.equals(dfuName, "Peldetra USB DFU")) {
                        return true;
                    } else if (Objects.equals(dfuName, "X2 PRO PD DFU") || Objects.equals(dfuName, "Peldetra PD DFU")) {
                        //In PD DFU mode only packages whose manifest contains a pd firmware apply
                        List<GameSirersionsState.FirmwareDataBean> firmwareDataBeans = firmwareUpdateInfo.getFirmwareDataList();
                        // Under these two DFU names only packages listing a part of type "pd"
                        // (matched case-insensitively) apply; a null list or no such part gives
                        // false.
                        if(firmwareDataBeans != null) {
                            for (GameSirersionsState.FirmwareDataBean firmwareDataBean : firmwareDataBeans) {
                                if ("pd".equalsIgnoreCase(firmwareDataBean.getType())) {
                                    return true;
                                }
                            }
                        }
                        return false;
                    } else if (forceHardOtaCompare) {
                        return VersionUtils.compareVersion(firmwareUpdateInfo.getHardwareVersion(), currentFirmwareVer) != 0;
                    } else {
                        return VersionUtils.compareVersion(firmwareUpdateInfo.getHardwareVersion(), currentFirmwareVer) > 0;
                    }
                case "Peldetra Shadow Blade Gamepad 2":
                    if (Objects.equals(dfuName, "Peldetra Shadow Blade Gamepad 2 USB DFU")) {
                        return true;
                    } else if (forceHardOtaCompare) {
                        return VersionUtils.compareVersion(firmwareUpdateInfo.getHardwareVersion(), currentFirmwareVer) != 0;
                    } else {
                        return VersionUtils.compareVersion(firmwareUpdateInfo.getHardwareVersion(), currentFirmwareVer) > 0;
                    }
                case "Gamesir-X3 Type-C":
                    if (Objects.equals(dfuName, "X3 USB DFU")) {
                        return true;
                    } else {
                        return VersionUtils.isNeedUpdateForModel(deviceName, firmwareUpdateInfo.getHardwareVersion(), currentFirmwareVer);
                    }
                case "Nubia Gamepad":
                    if (Objects.equals(dfuName, "Nubia USB DFU")) {
                        return true;
                    } else {
                        return VersionUtils.checkFirmwareUpdate(deviceName,  currentFirmwareVer, firmwareUpdateInfo.getHardwareVersion(),forceHardOtaCompare, firmwareInfoList, firmwareUpdateInfo.getFirmwareDataList());
                    }
                default:
                   return VersionUtils.checkFirmwareUpdate(deviceName,  currentFirmwareVer, firmwareUpdateInfo.getHardwareVersion(),forceHardOtaCompare, firmwareInfoList, firmwareUpdateInfo.getFirmwareDataList());
            }
        }

        FirmwareUpdateInfo2 getFirmwareData() {
            return firmwareData;
        }

        void setFirmwareData(FirmwareUpdateInfo2 data) {
            firmwareData = data;
        }

        /**
         * Uses the lenient comparison and runs on every redraw to choose the update button state.
         */
        public boolean isUpdatable() {
            return checkFirmwareUpdate(firmwareData, true);
        }

        public String getDfuName() {
            return dfuName;
        }

        public void setDfuName(String dfuName) {
            this.dfuName = dfuName;
        }

        /**
         * Current version text for the panel. One model joins its part versions with "-", another
         * shows only the firmware version (null without status), and the rest use
         * getCurrentFirmwareVer.
         */
        public String getDisplayVersion() {
            if ("Nubia Gamepad".equals(deviceName)){
                List<FirmwareInfo> firmwareInfoList = getFirmwareInfoList();
                if (firmwareInfoList != null) {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0 ; i < firmwareInfoList.size(); i++){
                        sb.append(firmwareInfoList.get(i).getVer());
                        if (!(i == firmwareInfoList.size() - 1)){
                            sb.append("-");
                        }
                    }
                    return sb.toString();
                }
            }else if ("Gamesir-X3 Type-C".equals(deviceName)){
                DeviceStatusInfo deviceStatus = getDeviceStatus();
                if (deviceStatus == null){
                    return null;
                }
                return deviceStatus.getFirmware();
            }
            return getCurrentFirmwareVer();
        }
    }

    /**
     * Reads the sticky battery broadcast by registering a null receiver, which returns the last
     * battery intent without keeping a receiver. EXTRA_PLUGGED is 0 on battery and a power-source
     * code otherwise, for example 2 for USB, so any non-zero value counts as charging. A missing
     * extra gives -1, which also counts as charging.
     */
    public boolean isCharging() {
        Intent batteryInfo = registerReceiver(
                null,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        int status = batteryInfo.getIntExtra(BatteryManager.EXTRA_PLUGGED,-1);
        boolean charging;
        if(status != 0){
            charging = true;
        } else {
            charging = false;
        }
        LogUtil.d(TAG,"isCharging = "+charging+" status = "+status);
        return charging;
    }

    /**
     * List adapter for firmware versions; initViews creates it with the activity as context.
     */
    public class FirmwareAdapter extends BaseAdapter {
        private List<GameSirersionsState.DataBean> mData = new ArrayList<>();
        private final Context mContext;

        public List<GameSirersionsState.DataBean> getItems() {
            return mData;
        }

        public FirmwareAdapter(Context context) {
            mContext = context;
        }

        public void setItems(List<GameSirersionsState.DataBean> data) {
            // The list is kept by reference, not copied; a null list gives a count of zero.
            mData = data;
        }

        @Override
        public int getCount() {
            if (mData == null) {
                return 0;
            }

            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses rows through a view holder: a row is inflated once and its text view cached in
         * the view tag. The version text is set only when the version is non-empty.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if (view == null) {
                LogUtil.i(TAG, "mContext is " + (mContext == null?"null":mContext));
                view = LayoutInflater.from(mContext).inflate(R.layout.list_item_firewarever, null);
                viewHolder = new ViewHolder();
                viewHolder.versionText = view.findViewById(R.id.tv_fireware_ver);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            GameSirersionsState.DataBean dataItem = (GameSirersionsState.DataBean) getItem(i);
            String ver = dataItem.getVer();
            if (ver != null && ver.length() > 0) {
                viewHolder.versionText.setText(OTAActivity.this.getString(R.string.gtouch_firmware,ver));
            }
            return view;
        }

        class ViewHolder {
            TextView versionText;
        }

    }

    /**
     * The three outcomes of a version query; queryFirmwareVersion calls onQuerySuccess, or
     * onQueryFailed once the retries run out.
     */
    interface QueryCallback {
        void onQuerySuccess(GameSirersionsState versionsState);

        void onNetworkError();

        void onQueryFailed();
    }
}
