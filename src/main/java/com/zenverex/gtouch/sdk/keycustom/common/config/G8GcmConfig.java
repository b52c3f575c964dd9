/*
 * Supplies the device-specific settings for one gamepad type: a reset hint string, the USB
 * operation handler, three tab icons, titles and setting views, a data protocol, and a whitelist
 * of command and parameter pairs. The tab icons, tab titles and view list are parallel, listing
 * key, joystick and trigger settings in the same order. Every call builds fresh arrays and fresh
 * views from the context and device info stored by the base class.
 */
package com.zenverex.gtouch.sdk.keycustom.common.config;

import android.content.Context;

import androidx.annotation.NonNull;

import com.zenverex.gtouch.device.bluetooth.model.DeviceConnectStatusInfo;
import com.zenverex.gtouch.device.bluetooth.model.DeviceStatusInfo;
import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.sdk.keycustom.common.view.FunctionSettingView;
import com.zenverex.gtouch.sdk.keycustom.common.view.JoystickSettingView;
import com.zenverex.gtouch.sdk.keycustom.common.view.KeySettingView;
import com.zenverex.gtouch.sdk.keycustom.common.view.TriggerSettingView;
import com.zenverex.gtouch.sdk.keycustom.gcm.GcmOperation;
import com.zenverex.gtouch.sdk.keycustom.gcm.UsbGcmOperation;
import com.zenverex.gwlibrary.log.LogUtil;

import java.util.ArrayList;

public class G8GcmConfig extends GcmConfigBase {

    private final static String logTag = "G8GCMConfig";

    public G8GcmConfig(@NonNull Context context,
                       @NonNull DeviceConnectStatusInfo connectStatusInfo,
                       @NonNull DeviceStatusInfo statusInfo) {
        super(context, connectStatusInfo, statusInfo);
    }

    @Override
    public String getResetHint() {
        return context.getString(R.string.gcm_reset_hint_content);
    }

    @Override
    public GcmOperation getGcmHandler() {
        return UsbGcmOperation.getInstance();
    }

    @Override
    public int[] getTabIcons() {
        return new int[] {
                //按键设置
                R.drawable.tab_item_key_selector,
                //摇杆设置
                R.drawable.tab_item_rocker_selector,
                //扳机设置
                R.drawable.tab_item_trigger_selector
        };
    }

    @Override
    public ArrayList<FunctionSettingView> getViews() {
        // A new list with new view instances is built on each call, so repeated calls do not share
        // views; the three positions line up with getTabIcons and getTabTitles.
        ArrayList<FunctionSettingView> views = new ArrayList<>();
        views.add(new KeySettingView(context, connectStatusInfo, statusInfo));
        views.add(new JoystickSettingView(context, connectStatusInfo, statusInfo));
        views.add(new TriggerSettingView(context, connectStatusInfo, statusInfo));
        return views;
    }

    @Override
    public int[] getTabTitles() {
        return new int[] {
                //按键设置
                R.string.gcm_key,
                //摇杆设置
                R.string.gcm_joystick,
                //扳机设置
                R.string.gcm_trigger
        };
    }

    @Override
    public DataProtocol getProtocol() {
        return new DataProtocol();
    }

    @Override
    public boolean isSupportedCommand(int type, int parm) {
        LogUtil.i(logTag, "isSupportGCMConfigSetting command:" + type + ",type:" + parm);
        // Returns true only for listed pairs: types 33, 30 and 31 accept any parm, type 7 accepts
        // parm 1 to 8, and type 35 accepts parm 1 or 4. Anything else falls through to false. For
        // example, (35, 2), the pair KeyFunctionEnableSetting asks for, breaks out of the inner
        // switch and returns false, while (7, 8) returns true.
        switch (type) {
            case 33:
                return true;
            case 7:
                switch (parm) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                        return true;
                }
                break;
            case 35:
                switch (parm) {
                    case 1:
                    case 4:
                        return true;
                }
                break;
            case 30:
            case 31:
                return true;

        }
        return false;
    }
}
