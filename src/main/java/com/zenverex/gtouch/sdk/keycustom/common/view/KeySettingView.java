/*
 * Key settings page built from layout_gcm_key_custom with a layout-switch item followed by a
 * key-mapping item. The base class reads, saves and forwards input to them in that order.
 */
package com.zenverex.gtouch.sdk.keycustom.common.view;

import android.content.Context;

import androidx.annotation.NonNull;

import com.zenverex.gtouch.device.bluetooth.model.DeviceConnectStatusInfo;
import com.zenverex.gtouch.device.bluetooth.model.DeviceStatusInfo;
import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.sdk.keycustom.common.function.KeyLayoutSwitchSettingView;
import com.zenverex.gtouch.sdk.keycustom.common.function.KeyMappingSettingView;

public class KeySettingView extends FunctionSettingView {

    public KeySettingView(Context context, @NonNull DeviceConnectStatusInfo connectInfo, @NonNull DeviceStatusInfo statusInfo) {
        super(context, connectInfo, statusInfo);
    }

    @Override
    public String getResetHint() {
        return context.getString(R.string.gcm_reset_key_hint_content);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_gcm_key_custom;
    }

    @Override
    public void initFunctions() {
        functions.add(new KeyLayoutSwitchSettingView(rootView, context, connectInfo, statusInfo));
        functions.add(new KeyMappingSettingView(rootView, context, connectInfo, statusInfo));
    }

}
