/*
 * Shows a choice between an Xbox and a Switch button layout and keeps it in step with the device's
 * key-replace status. read asks the GCM handler for the current status and posts the matching
 * selection to the view. Tapping either option first updates the selection and then writes it to
 * the device. save writes the same value but reports to the caller's callback. The checkbox state
 * set by setLayoutSelected is what setKeyReplace reads, so initView must assign the widgets before
 * any other method uses them.
 */
package com.zenverex.gtouch.sdk.keycustom.common.function;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.zenverex.gtouch.device.bluetooth.model.DeviceConnectStatusInfo;
import com.zenverex.gtouch.device.bluetooth.model.DeviceStatusInfo;
import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.sdk.abs.gamepad.DEResponse;
import com.zenverex.gtouch.sdk.keycustom.IntPair;
import com.zenverex.gtouch.sdk.keycustom.common.config.GcmConfig;
import com.zenverex.gwlibrary.log.LogUtil;

public class KeyLayoutSwitchSettingView extends KeyFunctionBase {

    private static final String TAG = "KeyLayoutSwitchSettingView";

    /**
     * Each Xbox widget has a Switch twin, and setLayoutSelected always puts each pair into
     * opposite states.
     */
    private ImageView xboxIcon;
    private ImageView switchIcon;
    private TextView xboxTitle;
    private TextView switchTitle;
    private LinearLayout xboxLayout;
    private LinearLayout switchLayout;
    private CheckBox xboxCheckBox;
    private CheckBox switchCheckBox;

    public KeyLayoutSwitchSettingView(@NonNull View view, @NonNull Context context, @NonNull DeviceConnectStatusInfo connectStatusInfo, @NonNull DeviceStatusInfo deviceStatusInfo) {
        super(view, context, connectStatusInfo, deviceStatusInfo);
    }

    /**
     * Does nothing and never calls the callback; writes go through save and the click handlers
     * instead.
     */
    @Override
    public void write(DEResponse<Boolean, Exception> callback) {

    }

    @Override
    public void save(DEResponse<Boolean, Exception> callback) {
        // Writes whichever layout is checked and reports through the given callback, whereas the
        // click path passes null.
        setKeyReplace(callback);
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public void initView() {
        // Hides the whole group when the config lacks command (30, 0); the widgets below are still
        // looked up, so the fields are assigned either way.
        findView(R.id.key_layout_switch_group).setVisibility(isSupported() ? View.VISIBLE : View.GONE);
        LogUtil.i(TAG, "initView supportSetting:" + isSupported());
        xboxIcon = findView(R.id.iv_xbox_icon);
        switchIcon = findView(R.id.iv_switch_icon);
        xboxTitle = findView(R.id.tv_xbox_layout_title);
        switchTitle = findView(R.id.tv_switch_layout_title);
        xboxLayout = findView(R.id.ll_xbox_layout);
        switchLayout = findView(R.id.ll_switch_layout);
        xboxCheckBox = findView(R.id.cb_xbox_key_layout);
        switchCheckBox = findView(R.id.cb_switch_key_layout);

        // Each click changes the selection before writing, so setKeyReplace sees the new checkbox
        // state when it picks 4 or 16.
        xboxLayout.setOnClickListener(this::onXboxLayoutClick);
        switchLayout.setOnClickListener(this::onSwitchLayoutClick);
    }

    private void onXboxLayoutClick(View v) {
        setLayoutSelected(true);
        // With no callback, a failed write is reported by a toast instead of to a caller.
        resetKeyReplace();
    }

    private void onSwitchLayoutClick(View v) {
        setLayoutSelected(false);
        resetKeyReplace();
    }

    @Override
    public void onDetach() {

    }

    @Override
    public void loadState() {
        // Defaults to the Xbox layout; a later read replaces this with the device's status once
        // its posted update runs.
        setLayoutSelected(true);
    }

    @Override
    public boolean isSupported() {
        GcmConfig config = getConfig();
        // A null config counts as unsupported.
        return config != null && config.isSupportedCommand(30, 0);
    }

    @Override
    public void read(DEResponse<Boolean, Exception> callback) {
        // Unsupported devices report success at once, without querying the device.
        if (!isSupported()) {
            if (callback != null) {
                callback.onSuccessful(true);
            }
            return;
        }
        getGcmHandler().getCurrentInfo(context, new DEResponse<IntPair, Exception>() {
            @Override
            public void onSuccessful(IntPair data) {
                LogUtil.i(TAG, "Query key replace status success,key replace status:" + data.getSecond());
                // Only the second value of the pair, the key-replace status, is used.
                int keyReplaceStatus = data.getSecond();
                // The widget update is posted to the view's queue, so the caller's callback below
                // runs before the selection actually changes.
                view.post(() -> applyKeyReplaceStatus(keyReplaceStatus));
                if (callback != null) {
                    callback.onSuccessful(true);
                }
            }

            @Override
            public void onFailed(Exception error) {
                LogUtil.w(TAG, "Query key replace status failed,exception:" + error.getMessage());
                if (callback != null) {
                    callback.onFailed(error);
                }
            }

            private void applyKeyReplaceStatus(int keyReplaceStatus) {
                updateLayout(KeyLayoutSwitchSettingView.this, keyReplaceStatus);
            }
        });
    }

    /**
     * Static bridge that lets the anonymous callback in read reach the private
     * selectLayoutByStatus.
     */
    static void updateLayout(KeyLayoutSwitchSettingView keyLayoutSwitchSettingView,
                             int keyReplaceStatus) {
        keyLayoutSwitchSettingView.selectLayoutByStatus(keyReplaceStatus);
    }

    private void selectLayoutByStatus(int keyReplaceStatus) {
        //2、8、16 为 xbox 布局，4 为 switch 布局
        switch (keyReplaceStatus) {
            case 2:
            case 8:
            case 16:
                setLayoutSelected(true);
                break;
            case 4:
                setLayoutSelected(false);
                break;
            // Any other status, such as 0 or 32, leaves the current selection as it is.
            default:
        }
    }

    private void resetKeyReplace() {
        setKeyReplace(null);
    }

    /**
     * true selects and checks every Xbox widget and clears every Switch widget; false does the
     * reverse.
     */
    private void setLayoutSelected(boolean isKeyXboxSelected) {
        xboxLayout.setSelected(isKeyXboxSelected);
        switchLayout.setSelected(!isKeyXboxSelected);
        xboxCheckBox.setChecked(isKeyXboxSelected);
        switchCheckBox.setChecked(!isKeyXboxSelected);
        xboxIcon.setSelected(isKeyXboxSelected);
        switchIcon.setSelected(!isKeyXboxSelected);
        xboxTitle.setSelected(isKeyXboxSelected);
        switchTitle.setSelected(!isKeyXboxSelected);
    }

    private void setKeyReplace(DEResponse<Boolean, Exception> callback) {
        //只写入xbox或switch两种布局
        if (!isSupported()) {
            if (callback != null) {
                callback.onSuccessful(true);
            }
            return;
        }
        // Example: after a tap on Switch, switchCheckBox is checked, so 4 is sent. Any other state
        // sends 16, even when a read reported 2 or 8.
        int keyReplace;
        if (switchCheckBox.isChecked()) {
            keyReplace = 4;
        } else {
            keyReplace = 16;
        }
        // The status is sent through the handler's getKeyMapping call, and the second value of its
        // reply is only logged.
        getGcmHandler().getKeyMapping(context, keyReplace, new DEResponse<IntPair, Exception>() {
            @Override
            public void onSuccessful(IntPair data) {
                if (callback != null) {
                    callback.onSuccessful(true);
                }
                LogUtil.i(TAG, "Set key replace status success,key replace status:" + data.getSecond());
            }

            @Override
            public void onFailed(Exception error) {
                if (callback != null) {
                    callback.onFailed(error);
                } else {
                    // With no caller to report to, the failure is shown as a short toast posted to
                    // the view.
                    view.post(() -> showSetupFailedToast());
                }
                LogUtil.w(TAG, "Set key replace status failed,exception:" + error.getMessage());
            }

            private void showSetupFailedToast() {
                Toast.makeText(context, R.string.Setup_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
