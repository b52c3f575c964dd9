/*
 * Trigger settings page: supplies its reset hint and layout, and in initFunctions adds a
 * TriggerDeadZoneSettingView and a TriggerReadZoneSettingView to the inherited functions list,
 * each built on this page's rootView, context and device info.
 */
package com.zenverex.gtouch.sdk.keycustom.common.view;

import android.content.Context;

import androidx.annotation.NonNull;

import com.zenverex.gtouch.device.bluetooth.model.DeviceConnectStatusInfo;
import com.zenverex.gtouch.device.bluetooth.model.DeviceStatusInfo;
import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.sdk.keycustom.common.function.TriggerDeadZoneSettingView;
import com.zenverex.gtouch.sdk.keycustom.common.function.TriggerReadZoneSettingView;

public class TriggerSettingView extends FunctionSettingView {

    private static final String TAG = "f";

    public TriggerSettingView(Context context, @NonNull DeviceConnectStatusInfo deviceInfo, @NonNull DeviceStatusInfo statusInfo) {
        super(context, deviceInfo, statusInfo);
    }

    @Override
    public String getResetHint() {

        return context.getString(R.string.gcm_reset_trigger_hint_content);
    }

    @Override
    public int getLayoutId() {

        return R.layout.layout_gcm_trigger_setting;
    }

    @Override
    public void initFunctions() {

        // Entries are added in this order, so the dead zone view comes first in functions.
        functions.add(new TriggerDeadZoneSettingView(rootView, context, connectInfo, statusInfo));
        functions.add(new TriggerReadZoneSettingView(rootView, context, connectInfo, statusInfo));
    }
}
