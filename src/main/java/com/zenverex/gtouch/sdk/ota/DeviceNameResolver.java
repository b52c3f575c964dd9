/*
 * Maps the names a controller may report, including its DFU names, to one name per model.
 * Separately, it tells whether a name is in a fixed list of DFU/OTA device names. Several
 * normalized results are the exact names OtaLauncher switches on, and HelpUrls uses the normalized
 * name for its documentation links.
 */
package com.zenverex.gtouch.sdk.ota;

import android.text.TextUtils;

public class DeviceNameResolver {

    /**
     * Checks run in order and the first match wins. Most rules match a lowercased substring, but
     * "X2 USB DFU" and both Nubia rules need an exact, case-sensitive match. Null or empty input
     * gives "", and an unmatched name is returned unchanged. For example, "GAMESIR DFU Device"
     * lowercases to text containing "gamesir dfu", so it maps to "GameSir-X2 Type-C".
     */
    public static String normalizeDeviceName(String inputName) {
        if (TextUtils.isEmpty(inputName)) {
            return "";
        } else {
            String result;
            String lowInputName = inputName.toLowerCase();
            if (lowInputName.contains("GameSir-X2 Type-C".toLowerCase())
                    || lowInputName.contains("GAMESIR DFU".toLowerCase())
                    || inputName.equals("X2 USB DFU") ) {
                result = "GameSir-X2 Type-C";
            } else if (lowInputName.contains("Gamesir-X3 Type-C".toLowerCase())
                    || lowInputName.contains("X3 USB DFU".toLowerCase())) {
                result = "Gamesir-X3 Type-C";
            } else if (lowInputName.contains("GameSir-X2 Pro-Xbox".toLowerCase())
                    || lowInputName.contains("X2 PRO USB DFU".toLowerCase()) ) {
                result = "GameSir-X2 Pro-Xbox";
            } else if (lowInputName.contains("Peldetra Shadow Blade Gamepad 2".toLowerCase())
                    || lowInputName.contains("Peldetra Shadow Blade Gamepad 2 USB DFU".toLowerCase()) ) {
                result = "Peldetra Shadow Blade Gamepad 2";
            } else if (lowInputName.contains("shadow blade gamepad".toLowerCase())
                    || lowInputName.contains("Peldetra USB DFU".toLowerCase())
                    || lowInputName.contains("X2 PRO PD DFU".toLowerCase())
                    || inputName.equalsIgnoreCase("Peldetra PD DFU")){

                // This check must come after the Shadow Blade Gamepad 2 check, because the
                // lowercased Gamepad 2 names also contain "shadow blade gamepad". Swapping the two
                // checks would send Gamepad 2 names here. "X2 PRO PD DFU" also lands here, not at
                // the Pro-Xbox rule.
                result = "shadow blade gamepad";

            } else if (inputName.equals("Nubia Gamepad")
                    || inputName.equals("Nubia USB DFU")) {
                result = "Nubia Gamepad";
            } else if (inputName.equals("nubia Gamepad 2")
                    || inputName.equals("nubia Gamepad 2_DFU")) {
                result = "nubia Gamepad 2";
            } else {
                result = inputName;
            }
            return result;
        }
    }

    /**
     * Matches the whole name, ignoring case, against a fixed list, with no substring matching. So
     * "peldetra usb dfu" returns true but "Peldetra USB DFU 2" returns false. Null or empty input
     * returns false.
     */
    public static boolean isDfuDevice(String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        } else {
            String[] dfuDevice = new String[]{
                    "Peldetra USB DFU",
                    "X2 PRO PD DFU",
                    "Peldetra PD DFU",
                    "Peldetra-PA3132-M_OTA",
                    "Peldetra-PA3132-R_OTA",
                    "Peldetra-PA3132-L_OTA",
                    "Nubia USB DFU",
                    "nubia Gamepad 2_DFU"
            };

            for(int i = 0; i <dfuDevice.length ; ++i){
                if(name.equalsIgnoreCase(dfuDevice[i])){
                    return  true;
                }
            }
            return false;
        }

    }
}
