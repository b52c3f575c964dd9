package cn.dradaria.device.bluetooth.jacket;

import cn.dradaria.device.bluetooth.Device;
import cn.dradaria.device.bluetooth.base.DeviceListenerV2;
import cn.dradaria.device.mannager.GattOperationCallback;

/**
 * Callbacks of a jacket's processor and manager: a device listener that also hears of the device
 * changing. Every member does nothing by default; listeners override what they use.
 */
public interface JacketEventListener extends DeviceListenerV2 {
    default void onDeviceChanged(Device deviceType, GattOperationCallback callback) {
    }
}
