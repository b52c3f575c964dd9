/*
 * Picks a gamepad profile from the device name. The model checks run in a fixed order and the
 * first match wins; a null or unmatched name yields the plain base profile.
 */
package com.zenverex.gtouch.sdk.gamepad;

import com.zenverex.gtouch.device.bluetooth.model.DeviceStatusInfo;

public class GamepadFactory {

    public static BaseGamepadProfile create(String deviceName, DeviceStatusInfo statusInfo) {
        // Null is skipped because each model check is marked @NonNull and calls string methods on
        // the name.
        if (deviceName != null) {
            // Checked first; its test includes lowercase substring matches, so it accepts more
            // names than the exact-match checks after it.
            if (Pa3132GamepadProfile.isPa3132Gamepad(deviceName)) {
                return new Pa3132GamepadProfile(deviceName, statusInfo);
            }
            if (ShadowBladeGamepadProfile.isShadowBladeGamepad(deviceName)) {
                return new ShadowBladeGamepadProfile(deviceName, statusInfo);
            }
            if (UsbGamepadProfile.isUsbGamepad(deviceName)) {
                return new UsbGamepadProfile(deviceName, statusInfo);
            }
            if (CyberGamepadProfile.isCyberGamepad(deviceName)) {
                return new CyberGamepadProfile(deviceName, statusInfo);
            }
            if (CyberMGamepadProfile.isCyberMGamepad(deviceName)) {
                return new CyberMGamepadProfile(deviceName, statusInfo);
            }
            if (Gamepad2Profile.isGamepad2(deviceName)) {
                return new Gamepad2Profile(deviceName, statusInfo);
            }
        }
        return new BaseGamepadProfile(deviceName, statusInfo);
    }

}
