/*
 * Drives one on/off switch that the device reports and accepts as config item type 2. loadState
 * and read set the switch through setCheckedByCode, while a change made by the user sends the new
 * value to the device at once through saveEnable. Reading and writing both build the same
 * single-item ConfigInfo from the current enabled field and hand it to the config's operation
 * handler: syncConfig for read and setConfig for save.
 */
package com.zenverex.gtouch.sdk.keycustom.common.function;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.zenverex.gtouch.device.bluetooth.model.DeviceConnectStatusInfo;
import com.zenverex.gtouch.device.bluetooth.model.DeviceStatusInfo;
import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.sdk.abs.gamepad.DEResponse;
import com.zenverex.gtouch.sdk.keycustom.common.config.GcmConfig;
import com.zenverex.gtouch.sdk.keycustom.gcm.ConfigInfo;
import com.zenverex.gtouch.ui.view.CustomSwitchCompat;
import com.zenverex.gwlibrary.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class KeyFunctionEnableSetting extends KeyFunctionBase {

    private static final String logTag = "KeyFunctionEnableSettingView";

    private CustomSwitchCompat switchView;

    /**
     * Last value known for item type 2, coming from the switch, loadState or a read; buildSetting
     * sends this value.
     */
    private boolean enabled;

    public KeyFunctionEnableSetting(@NonNull View view,
                                    @NonNull Context context,
                                    @NonNull DeviceConnectStatusInfo connectStatusInfo,
                                    @NonNull DeviceStatusInfo statusInfo) {
        super(view, context, connectStatusInfo, statusInfo);
    }

    private void onSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        enabled = switchView.isChecked();
        // Only user-initiated changes are sent; changes applied by code are skipped, so restoring
        // state from the device does not send it straight back.
        if (!switchView.isCheckedByCode()) {
            resetEnable();
        }
    }

    @Override
    public void save(DEResponse<Boolean, Exception> callback) {
        saveEnable(callback);
    }

    @Override
    public void initView() {
        LogUtil.i(logTag, "initView supportSetting:" + isSupported());
        // When the setting is unsupported, the layout is hidden, but the switch listener is still
        // attached.
        findView(R.id.layoutFunctionEnable).setVisibility(isSupported() ? View.VISIBLE : View.GONE);
        switchView = (CustomSwitchCompat) findView(R.id.scLowBatteryReminder);
        switchView.setOnCheckedChangeListener((buttonView, isChecked) -> onSwitchChanged(buttonView, isChecked));
    }

    @Override
    public void loadState() {
        enabled = getParameter().isEnabled();
        switchView.setCheckedByCode(enabled);
    }

    @Override
    public boolean isSupported() {
        GcmConfig config = getConfig();
        if (config != null) {
            // command 35 with type 2 is the function enable setting
            return config.isSupportedCommand(35, 2);
        }
        return false;
    }

    private void resetEnable() {
        // No callback is passed, so saveEnable itself reports failure with a toast, and success
        // passes silently.
        saveEnable(null);
    }

    @Override
    public String getTitle() {
        return null;
    }

    public ConfigInfo buildSetting() {
        ConfigInfo configInfo = new ConfigInfo();
        List<ConfigInfo.ConfigItem> items = new ArrayList<>();
        items.add(new ConfigInfo.ConfigItem(2, enabled));
        configInfo.setItems(items);
        return configInfo;
    }

    /**
     * With a callback, both outcomes are forwarded to it and no UI is shown. Without one, only
     * failure is visible, as a toast posted to the view's thread.
     */
    private void saveEnable(DEResponse<Boolean, Exception> callback) {
        getGcmHandler().setConfig(context, buildSetting(), new DEResponse<ConfigInfo, Exception>() {
            @Override
            public void onFailed(Exception e) {
                if (callback != null) {
                    callback.onFailed(e);
                } else {
                    view.post(() -> showSetupFailed());
                }
            }

            @Override
            public void onSuccessful(ConfigInfo configInfo) {
                if (callback != null) {
                    callback.onSuccessful(true);
                }
            }

            private void showSetupFailed() {
                Toast.makeText(context, R.string.Setup_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void read(DEResponse<Boolean, Exception> callback) {
        getGcmHandler().syncConfig(context, buildSetting(), new DEResponse<ConfigInfo, Exception>() {
            @Override
            public void onFailed(Exception e) {
                if (callback != null) {
                    callback.onFailed(e);
                }
            }

            @Override
            public void onSuccessful(ConfigInfo configInfo) {
                LogUtil.i(logTag, "getFunctionEnable success");
                // Items other than type 2 are ignored. If no type 2 item comes back, the field
                // keeps its value, but the switch is still refreshed and success is still
                // reported.
                for (ConfigInfo.ConfigItem item : configInfo.getItems()) {
                    int type = item.getType();
                    boolean enabled = item.getEnabled();
                    if (type == 2) {
                        // The qualified name is needed because the loop's local enabled shadows
                        // the field.
                        KeyFunctionEnableSetting.this.enabled = enabled;
                    }
                }
                view.post(() -> restoreSwitch());
                // The callback runs right away on the calling thread, while the switch update is
                // only posted, so the callback can run before the switch shows the new value.
                if (callback != null) {
                    callback.onSuccessful(true);
                }
            }

            private void restoreSwitch() {
                // Here enabled refers to the field, because the loop's local variable is out of
                // scope in this method.
                switchView.setCheckedByCode(enabled);
            }
        });
    }

    @Override
    public void write(DEResponse<Boolean, Exception> callback) {

    }

    @Override
    public void onReset() {

    }

}
