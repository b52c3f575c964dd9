/*
 * Settings page built from layout_gcm_other_setting with a sleep-time item followed by a
 * key-function enable item. The base class reads, saves and forwards input to them in that order.
 */
package com.zenverex.gtouch.sdk.keycustom.common.view;

import android.content.Context;

import androidx.annotation.NonNull;

import com.zenverex.gtouch.device.bluetooth.model.DeviceConnectStatusInfo;
import com.zenverex.gtouch.device.bluetooth.model.DeviceStatusInfo;
import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.sdk.keycustom.common.function.KeyFunctionEnableSetting;
import com.zenverex.gtouch.sdk.keycustom.common.function.SleepTimeSettingView;

public class ItemSettingView extends FunctionSettingView {

    public ItemSettingView(Context context, @NonNull DeviceConnectStatusInfo connectInfo, @NonNull DeviceStatusInfo statusInfo) {
        super(context, connectInfo, statusInfo);
    }

    @Override
    public String getResetHint() {
        // The hint string is formatted with another string resource as its argument.
        return context.getString(R.string.gcm_reset_item_hint_content, context.getString(R.string.gcm_setting_items_other));
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_gcm_other_setting;
    }

    @Override
    public void initFunctions() {
        functions.add(new SleepTimeSettingView(rootView, context, connectInfo, statusInfo));
        functions.add(new KeyFunctionEnableSetting(rootView, context, connectInfo, statusInfo));
    }
}
