/*
 * Chooses a DeviceInitiator subclass from the USB device's product name, and returns null when
 * there is no device or no product name. The name is lower-cased and compared, ignoring case,
 * against fixed product strings. Two names select G8Initiator, two select Gamepad2DeviceInitiator,
 * a larger group selects PdDeviceInitiator, and any other name gets DefaultDeviceInitiator. The
 * lower-cased name becomes the initiator's deviceName, which each subclass checks again to detect
 * DFU mode.
 */
package com.zenverex.gtouch.device.usb.initiator;

import android.hardware.usb.UsbDevice;

import androidx.annotation.Nullable;

import com.zenverex.gtouch.device.usb.USBService;
import com.zenverex.gwlibrary.log.LogUtil;

public class DeviceInitiatorFactory{

    private static final String TAG = "DeviceInitiatorFactory";

    /**
     * 获取初始化程序
     * @param usbService @Nullable
     * @param usbDevice @Nullable
     * @return @Nullable DeviceInitiator
     */
    @Nullable
    public static DeviceInitiator createInitiator(@Nullable USBService usbService, @Nullable UsbDevice usbDevice) {
        if (usbDevice == null) {
            LogUtil.w(TAG, "getDeviceInitiator usbDevice == null");
            return null;
        } else {
            String productName = usbDevice.getProductName();
            if (productName == null) {
                LogUtil.w(TAG, "getDeviceInitiator productName == null");
                return null;
            } else {
                // The comparisons below ignore case, so lower-casing does not change which branch
                // is taken; it only fixes the form passed on as deviceName.
                productName = productName.toLowerCase();
                LogUtil.d("DeviceInitiatorFactory", "getDeviceInitiator: device product name = " + productName);
                // The groups are tested in order, so a name in an earlier group never reaches a
                // later one.
                if (!productName.equalsIgnoreCase("Peldetra Shadow Blade Gamepad 2")&&!productName.equalsIgnoreCase("Peldetra Shadow Blade Gamepad 2 USB DFU")) {
                    if (!productName.equalsIgnoreCase("nubia Gamepad 2") && !productName.equalsIgnoreCase("nubia Gamepad 2_DFU")) {
                        if (!productName.equalsIgnoreCase("shadow blade gamepad") && !productName.equalsIgnoreCase("Peldetra USB DFU")
                                &&!productName.equalsIgnoreCase("") &&!productName.equalsIgnoreCase("Peldetra PD DFU") && !productName.equalsIgnoreCase("Nubia Gamepad") && !productName.equalsIgnoreCase("Nubia USB DFU")) {
                            // A null usbService is passed through unchanged; the base class's send
                            // and read helpers handle it.
                            return new DefaultDeviceInitiator(productName,usbService);
                        } else {
                            return new PdDeviceInitiator(productName,usbService);
                        }
                    } else {
                        return new Gamepad2DeviceInitiator(productName, usbService);
                    }
                } else {
                    return new G8Initiator(productName, usbService);
                }
            }
        }
    }
}
