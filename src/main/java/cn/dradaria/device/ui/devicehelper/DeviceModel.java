package cn.dradaria.device.ui.devicehelper;

import android.app.Activity;

import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;

import cn.dradaria.device.R;
import cn.dradaria.device.bluetooth.Device;
import cn.dradaria.device.utils.NeoStoreHelper;

/**
 * The devices the helper screen knows, keyed by the helper sign ("handle", "box2"...) that the
 * deeplinks and DeviceEventReporter use. Each shows one page: the device's name and picture; the
 * action is the device's buy link.
 */
public enum DeviceModel {
    HANG_HEADSET("hang_headset", Device.HANG_HEADSET, R.drawable.dv_dialog_hang),
    LOW_HEADSET("low_headset", Device.TWS_HEADSET, R.drawable.dv_dialog_tws),
    JACKET("jacket", Device.JACKET, R.drawable.dv_dialog_jacket),
    BOX2("box2", Device.BOX_2, R.drawable.dv_dialog_box),
    HANDLE("handle", Device.HANDLE, R.drawable.dv_dialog_handle),
    JACKET2("jacket2", Device.JACKET2, R.drawable.dv_dialog_jacket2),
    JACKET3("jacket3", Device.JACKET3, R.drawable.dv_dialog_jacket3);

    public static final Companion Companion = new Companion();

    private final String sign;
    private final Device device;
    private final int imageRes;

    DeviceModel(String sign, Device device, int imageRes) {
        this.sign = sign;
        this.device = device;
        this.imageRes = imageRes;
    }

    public int getTitle() {
        return device.getDeviceRes();
    }

    public List<DeviceFunInfo> getFunInfos() {
        return Collections.singletonList(new DeviceFunInfo(device.getDeviceRes(), 0, imageRes));
    }

    public boolean hasAction() {
        return true;
    }

    /** Opens the device's shop page, as NeoStoreHelper has it for each device. */
    public void performAction(Activity activity) {
        switch (this) {
            case HANG_HEADSET:
                NeoStoreHelper.buyBluetoothHeadset(activity);
                break;
            case LOW_HEADSET:
                NeoStoreHelper.buyLowHeadset(activity);
                break;
            case JACKET:
                NeoStoreHelper.buyJacket(activity);
                break;
            case BOX2:
                NeoStoreHelper.buyIceMagicBox(activity);
                break;
            case HANDLE:
                NeoStoreHelper.buyHandle(activity);
                break;
            case JACKET2:
                NeoStoreHelper.buyJacket2(activity);
                break;
            case JACKET3:
                NeoStoreHelper.buyJacketProduct2386(activity);
                break;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /** The model whose sign equals the given one, or null. */
        @Nullable
        public DeviceModel fromSign(@Nullable String sign) {
            for (DeviceModel model : values()) {
                if (model.sign.equals(sign)) {
                    return model;
                }
            }
            return null;
        }
    }
}
