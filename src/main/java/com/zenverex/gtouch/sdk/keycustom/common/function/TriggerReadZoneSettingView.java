/*
 * Shows a left and a right on/off switch whose states are exchanged with the device through
 * setToggleState. read() queries with operation byte 0 and applies the returned pair to both the
 * state holder and the switches. A user flip of either switch sends both current switch states
 * with operation 1, and save() does the same but reports back. loadState() resets both to off. A
 * help icon opens a small popup next to itself.
 */
package com.zenverex.gtouch.sdk.keycustom.common.function;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.zenverex.gtouch.device.bluetooth.model.DeviceConnectStatusInfo;
import com.zenverex.gtouch.device.bluetooth.model.DeviceStatusInfo;
import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.sdk.abs.gamepad.DEResponse;
import com.zenverex.gtouch.sdk.keycustom.BooleanPair;
import com.zenverex.gtouch.sdk.keycustom.common.config.GcmConfig;
import com.zenverex.gtouch.ui.view.CustomSwitchCompat;
import com.zenverex.gwlibrary.log.LogUtil;

public class TriggerReadZoneSettingView extends KeyFunctionBase {
    private static final String TAG = "TriggerReadZoneSettingView";
    private CustomSwitchCompat leftSwitch;
    private CustomSwitchCompat rightSwitch;
    /**
     * Mirrors the switches. read(), the switch listeners and loadState() write it, and
     * refreshSwitches reads it. Device writes take the switches' own checked states, not this
     * holder.
     */
    private final QuickTriggerState quickTriggerState = new QuickTriggerState();

    public TriggerReadZoneSettingView(@NonNull View parentView, @NonNull Context context, @NonNull DeviceConnectStatusInfo deviceConnectStatusInfo, @NonNull DeviceStatusInfo deviceStatusInfo) {
        super(parentView, context, deviceConnectStatusInfo, deviceStatusInfo);
    }

    /**
     * Queries with operation 0. The two true arguments go with the query, and the reply decides
     * the switch states.
     */
    @Override
    public void read(final DEResponse<Boolean, Exception> callback) {
        // operation 0 queries the current state, 1 applies the given switches
        getGcmHandler().setToggleState(context, (byte) 0, true, true, new DEResponse<BooleanPair, Exception>() {
            @Override
            public void onSuccessful(BooleanPair booleanPair) {
                // The holder is updated at once, and the switches are set later on the view's
                // thread. setCheckedByCode marks the change as coming from code, which the
                // listeners check before sending.
                quickTriggerState.setLeftEnabled(booleanPair.isFirst());
                quickTriggerState.setRightEnabled(booleanPair.isSecond());
                view.post(() -> {
                    // dismissProgress runs on both outcomes, so a progress indicator shown for the
                    // query is cleared either way.
                    dismissProgress();
                    leftSwitch.setCheckedByCode(booleanPair.isFirst());
                    rightSwitch.setCheckedByCode(booleanPair.isSecond());
                });

                if (callback != null) {
                    callback.onSuccessful(true);
                }
            }

            @Override
            public void onFailed(Exception e) {
                LogUtil.w(TAG, "Query UpQuickTrigger failed,exception:" + e.getMessage());
                view.post(() -> dismissProgress());
                if (callback != null) {
                    callback.onFailed(e);
                }
            }
        });
    }

    @Override
    public void save(final DEResponse<Boolean, Exception> callback) {
        // Sends the switches' current checked states. The returned pair is ignored, and a null
        // callback is allowed.
        getGcmHandler().setToggleState(context, (byte) 1, leftSwitch.isChecked(), rightSwitch.isChecked(), new DEResponse<BooleanPair, Exception>() {
            @Override
            public void onSuccessful(BooleanPair booleanPair) {
                if (callback != null) {
                    callback.onSuccessful(true);
                }
            }

            @Override
            public void onFailed(Exception e) {
                if (callback != null) {
                    callback.onFailed(e);
                }
            }
        });
    }

    @Override
    public void write(DEResponse<Boolean, Exception> callback) {
    }

    @Override
    public void initView() {
        // Only logs the support flag; setup continues either way.
        LogUtil.i(TAG, "initView supportSetting:" + isSupported());
        leftSwitch = (CustomSwitchCompat) findView(R.id.scLeftQuickTrigger);
        leftSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onLeftSwitchChanged(buttonView, isChecked));
        rightSwitch = (CustomSwitchCompat) findView(R.id.scRightQuickTrigger);
        rightSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onRightSwitchChanged(buttonView, isChecked));
        findView(R.id.iv_help).setOnClickListener(view -> showHelpPopup(view));
    }

    @Override
    public void loadState() {
        // Both sides are turned off and pushed to the switches by code, so the listeners do not
        // send a device write.
        quickTriggerState.reset();
        refreshSwitches();
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public boolean isSupported() {
        // With no config the feature counts as unsupported. Otherwise support depends on command
        // 0x21 with sub-value 0.
        GcmConfig config = getConfig();
        if (config != null) {
            return config.isSupportedCommand(0x21, 0);
        }
        return false;
    }

    @Override
    public void onDetach() {
    }

    private void onLeftSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        // The state comes from the switch itself rather than the isChecked argument. Only changes
        // not made by code send, and each send carries both switches, so the other side is re-sent
        // unchanged.
        quickTriggerState.setLeftEnabled(leftSwitch.isChecked());
        if (!leftSwitch.isCheckedByCode()) {
            sendSwitchState();
        }
    }

    private void onRightSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        quickTriggerState.setRightEnabled(rightSwitch.isChecked());
        if (!rightSwitch.isCheckedByCode()) {
            sendSwitchState();
        }
    }

    private void refreshSwitches() {
        leftSwitch.setCheckedByCode(quickTriggerState.isLeftEnabled());
        rightSwitch.setCheckedByCode(quickTriggerState.isRightEnabled());
    }

    private void sendSwitchState() {
        // Fire-and-forget write. Success is ignored, and failure posts a toast to the view's
        // thread.
        getGcmHandler().setToggleState(context, (byte) 1, leftSwitch.isChecked(), rightSwitch.isChecked(), new DEResponse<BooleanPair, Exception>() {
            @Override
            public void onSuccessful(BooleanPair booleanPair) {
            }

            @Override
            public void onFailed(Exception e) {
                view.post(() -> {
                    Toast.makeText(context, R.string.Setup_failed, Toast.LENGTH_SHORT).show();
                });
            }
        });
    }

    private void showHelpPopup(View anchor) {
        // Inflated without a parent, so the layout's root params are not applied; the popup size
        // is set to wrap content below.
        View contentView = LayoutInflater.from(context).inflate(R.layout.popupwindow_x2proxbox_bubble, null);
        PopupWindow popupWindow = new PopupWindow(context);
        // A 1x1 bitmap gives the window a non-null background, which outside-touch dismissal
        // relies on.
        Bitmap b = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), b));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(contentView);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The offsets are the anchor's width and minus its height. A 48x48 icon gives (48, -48),
        // putting the popup's top-left corner at the icon's top-right corner instead of below it.
        popupWindow.showAsDropDown(anchor, anchor.getWidth(), -anchor.getHeight());
    }

    /**
     * Two flags with no link to the device. They change only through the setters and reset().
     */
    public static class QuickTriggerState {
        private boolean leftEnabled;
        private boolean rightEnabled;

        public boolean isLeftEnabled() {
            return leftEnabled;
        }

        public boolean isRightEnabled() {
            return rightEnabled;
        }

        public void reset() {
            leftEnabled = false;
            rightEnabled = false;
        }

        public void setLeftEnabled(boolean leftEnabled) {
            this.leftEnabled = leftEnabled;
        }

        public void setRightEnabled(boolean rightEnabled) {
            this.rightEnabled = rightEnabled;
        }
    }
}
