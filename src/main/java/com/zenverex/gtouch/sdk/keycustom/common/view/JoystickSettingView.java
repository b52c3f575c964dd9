/*
 * Joystick settings page built from layout_gcm_joystick_setting with a dead-zone item followed by
 * a function-enable item. The base class reads, saves and forwards input to them in that order.
 */
package com.zenverex.gtouch.sdk.keycustom.common.view;

import android.content.Context;

import androidx.annotation.NonNull;

import com.zenverex.gtouch.device.bluetooth.model.DeviceConnectStatusInfo;
import com.zenverex.gtouch.device.bluetooth.model.DeviceStatusInfo;
import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.sdk.keycustom.common.function.JoystickDeadZoneSettingView;
import com.zenverex.gtouch.sdk.keycustom.common.function.JoystickFunctionEnableSettingView;

public class JoystickSettingView extends FunctionSettingView {

    public JoystickSettingView(Context context, @NonNull DeviceConnectStatusInfo connectInfo, @NonNull DeviceStatusInfo statusInfo) {
        super(context, connectInfo, statusInfo);
    }

    @Override
    public String getResetHint() {
        return context.getString(R.string.gcm_reset_joystick_hint_content);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_gcm_joystick_setting;
    }

    @Override
    public void initFunctions() {
        functions.add(new JoystickDeadZoneSettingView(rootView, context, connectInfo, statusInfo));
        functions.add(new JoystickFunctionEnableSettingView(rootView, context, connectInfo, statusInfo));
    }

}
