/*
 * Keeps process-wide static state about the connected handle and answers model questions by
 * matching the connected device's name. getDeviceName and getBleDeviceName both read
 * GTouchDeviceManager's connected device name. matchesBleName tests for a case-insensitive
 * substring, equalsBleName tests for case-insensitive equality, and matchesAnyName applies a
 * substring test only while the nameFromHandle or connected flags allow it. The model checks feed
 * the numeric codes from getDeviceType and updateHandleType and the label from getModelLabel.
 * Other checks read BTDeviceManager or USBDeviceManager. The static flags must be set through
 * their setters before the checks that read them.
 */
package com.zenverex.gtouch.device.bluetooth.util;

import com.zenverex.gtouch.device.bluetooth.manager.BTDeviceManager;
import com.zenverex.gtouch.device.usb.USBDeviceManager;
import com.zenverex.gtouch.device.utils.LogUtils;
import com.zenverex.gtouch.sdk.GTouchDeviceManager;

public class HandleStateInfoUtil {

    private static final String logTag = "HandleStateInfoUtil";

    /** Whether the pad's last 0xC7 position report had an active point. */
    public static boolean positionActive;

    /**
     * Volatile and set only by updateHandleType to 2, 3, 4, 5 or 21; it starts at 4.
     */
    public static volatile int handleType = 4;
    /**
     * Lets the first clause of matchesAnyName test the device name.
     */
    public static boolean nameFromHandle = false;
    public static String handleModel = "";
    public static String bleName = "";

    public static String handleName = "";
    public static String handleVersion = "";
    /**
     * Lets the second clause of matchesAnyName test the name; isC1Model also requires it.
     */
    public static boolean connected;
    /**
     * When set, the X2, X2 Type-C, X3 Type-C and G4 Pro checks return false; in isSpecialModel it
     * is instead required for the -g5 clause.
     */
    public static boolean disabled;
    public static boolean initialized;
    /** While set, the USB parser reports the right stick at rest. */
    public static boolean rightStickDisabled;
    private static final String TAG = "HandleStateInfoUtil";

    /**
     * Both Peldetra checks need the exact name and differ only in BTDeviceManager's bilateral
     * state, so at most one of them is true at a time.
     */
    public static boolean isPeldetraBilateral() {
        return equalsBleName("Peldetra-PA3132") && isBilateralState();
    }

    public static boolean isPeldetraSingle() {
        return equalsBleName("Peldetra-PA3132") && !isBilateralState();
    }

    public static boolean isShadowBladeGamepad() {
        return matchesBleName("shadow blade gamepad".toLowerCase());
    }

    public static boolean isT4Pro() {
        return matchesBleName("-t4pro");
    }

    public static boolean isVivoGp2031() {
        return matchesBleName("vivo_GP2031".toLowerCase());
    }

    public static boolean isGameSirX2TypeC() {
        return !disabled && matchesBleName("GameSir-X2 Type-C");
    }

    /**
     * The trailing underscore matters: "GameSir-X2 Type-C" does not contain "gamesir-x2_", so it
     * is recognised only by isGameSirX2TypeC.
     */
    public static boolean isGameSirX2() {
        return !disabled && matchesBleName("GameSir-X2_");
    }

    public static boolean isGameSirX3TypeC() {
        return !disabled && matchesBleName("Gamesir-X3 Type-C");
    }


    public static boolean isGameSirZ3() {
        return matchesBleName("GameSir-Z3".toLowerCase());
    }

    public static boolean isUsbConnected() {
        return USBDeviceManager.getConnectionInfo().isConnected();
    }

    public static boolean isZ1() {
        return matchesBleName("-z1");
    }

    /**
     * Reads the active name and takes the first substring match in the order -g2, -g3, -g4, -g5,
     * then the special-model check. For example, "GameSir-G3s" contains "-g3" and gets 3, and
     * "GameSir-X1" gets 21 through isSpecialModel. An unmatched or empty name gets 4, unless the
     * -g5/disabled clause of isSpecialModel, which reads the live name, fires.
     */
    public static void updateHandleType() {
        int type = 0;

        String name = getActiveDeviceName();
        if (name.toLowerCase().contains("-g2")) {
            type = 2;
        } else if (name.toLowerCase().contains("-g3")) {
            type = 3;
        } else if (name.toLowerCase().contains("-g4")) {
            type = 4;
        } else if (name.toLowerCase().contains("-g5")) {
            type = 5;
        } else if (isSpecialModel(name) || matchesGamepadName(name)) {
            type = 21;
        } else {
            type = 4;
        }

        handleType = type;
    }

    public static boolean matchesGamepadName(String name) {
        return false;
    }

    public static void setConnected(boolean value) {
        connected = value;
    }

    public static boolean isX1Handle() {
        return matchesAnyName("-x1");
    }

    /**
     * Substring matching means "-g3" is also found in "GameSir-G3s" and "GameSir-G3 Pro", so
     * callers must test the more specific models first.
     */
    public static boolean isG3Handle() {
        return matchesAnyName("-g3");
    }

    public static boolean isG3sHandle() {
        return matchesAnyName("-g3s");
    }

    public static boolean isG5Connected() {
        return matchesAnyName("-g5");
    }

    // The Pro and Max models carry their suffix in the name, joined as in "Gamesir-G4pro" or
    // spaced as in "GameSir-X3 Pro" (DeviceNames).
    public static boolean isX1ProHandle() {
        return matchesAnyName("-x1pro") || matchesAnyName("-x1 pro");
    }

    public static boolean isG3ProHandle() {
        return matchesAnyName("-g3pro") || matchesAnyName("-g3 pro");
    }

    public static boolean isG3MaxHandle() {
        return matchesAnyName("-g3max") || matchesAnyName("-g3 max");
    }

    public static boolean isG5ProConnected() {
        return matchesAnyName("-g5pro") || matchesAnyName("-g5 pro");
    }

    public static boolean isJ10Handle() {
        return matchesAnyName("-j10");
    }

    /** The keyboard-and-mouse converters of the VX family (DeviceNames: VX, VX2, VX Box, VX AimBox). */
    public static boolean isKeyboardMouseHandle() {
        // "vx" may appear anywhere in the name, ignoring case, as long as one of the two
        // matchesAnyName flags is set.
        return matchesAnyName("vx");
    }

    public static boolean isG5Model(String name) {
        return name.toLowerCase().contains("-g5");
    }

    public static String getDeviceName() {
        return GTouchDeviceManager.getInstance().getConnectedDeviceName();
    }

    /**
     * Names of length 0 or 1 count as absent. In that case the BLE getter is tried, and "" is
     * returned when both are too short.
     */
    public static String getActiveDeviceName() {
        if (getDeviceName().length() > 1) {
            return getDeviceName();
        } else if (getBleDeviceName().length() > 1) {
            return getBleDeviceName();
        }
        return "";
    }

    public static boolean isBilateralState() {
        return BTDeviceManager.getDeviceStatusInfo().isBilateralDeviceState();
    }

    /**
     * For example, a BLE name "vivo_GP2031" is not equal to "Nubia Gamepad", does not match either
     * Peldetra check or G6, and so returns 7.
     */
    public static int getDeviceType() {
        // The first match wins, so Nubia is checked before the Peldetra variants. Anything
        // unmatched gets 0.
        if (isNubiaGamepad()) {
            return 20;
        } else if (isPeldetraSingle()) {
            return 19;
        } else if (isPeldetraBilateral()) {
            return 18;
        } else if (isGameSirG6()) {
            return 5;
        } else if (isVivoGp2031()) {
            return 7;
        } else if (isIqooGp2031()) {
            return 8;
        } else if (isGameSirZ3()) {
            return 6;
        } else if (isModel4()) {
            return 4;
        } else if (isModel3()) {
            return 3;
        } else if (isModel2()) {
            return 2;
        } else if (isC1Model()) {
            return 1;
        } else if (isDefaultModel()) {
            return 0;
        } else {
            return 0;
        }
    }

    public static void setHandleName(String value) {
        handleName = value;
    }

    /**
     * 是否BLE
     */
    public static boolean isBleDevice() {
        // These four checks read the connectType or clazz field of the device that BTDeviceManager
        // currently reports as connected.
        return BTDeviceManager.getConnectDevice().connectType == BTDeviceManager.ConnectType.BLE;
    }

    /**
     * 是否PS设备
     */
    public static boolean isPsDevice() {
        return BTDeviceManager.getConnectDevice().clazz == BTDeviceManager.Clazz3rd.ps;
    }

    /**
     * 是否Switch设备
     */
    public static boolean isSwitchDevice() {
        return BTDeviceManager.getConnectDevice().clazz == BTDeviceManager.Clazz3rd.switch_;
    }

    /**
     * 是否可疑连接
     */
    public static boolean isDoubtConnection() {
        return BTDeviceManager.getConnectDevice().connectType == BTDeviceManager.ConnectType.DOUBT;
    }

    public static boolean isDefaultModel() {
        return true;
    }

    public static boolean isC1Model() {
        // Needs the connected flag and a name containing "-c1", matched without regard to case.
        return connected && !isModel3() && getDeviceName().toLowerCase().contains("-c1");
    }

    public static boolean isModel3() {
        return false;
    }

    public static boolean isModel2() {
        return false;
    }

    public static boolean isModel4() {
        return false;
    }

    public static boolean isPeldetraCyber() {
        return equalsBleName("PELDETRA Cyber Gamepad") || equalsBleName("RM Cyber Gamepad_G");
    }

    public static boolean isPeldetraBlade3() {
        return equalsBleName("PELDETRA Blade Gamepad 3")
                || equalsBleName("PELDETRA Blade Gamepad 3_BLE")
                || equalsBleName("PELDETRA Blade Gamepad 3_DFU")
                || equalsBleName("PELDETRA Blade Gamepad 3_G");
    }

    public static boolean isGameSirG4Pro() {
        return !disabled && matchesBleName("-g4pro");
    }

    public static boolean isGameSirG6() {
        return matchesBleName("GameSir-G6".toLowerCase());
    }

    public static boolean isPeldetraShadowBlade2() {
        return matchesBleName("Peldetra Shadow Blade Gamepad 2".toLowerCase());
    }

    public static boolean isIqooGp2031() {
        return matchesBleName("iQOO_iGP2031".toLowerCase());
    }

    public static boolean isNubiaGamepad() {
        return equalsBleName("Nubia Gamepad");
    }

    public static boolean isNubiaGamepad2() {
        return equalsBleName("nubia Gamepad 2");
    }

    public static boolean isPeldetraPa3132() {
        return equalsBleName("Peldetra-PA3132");
    }

    public static String getHandleModel() {
        return handleModel;
    }

    public static String getBleDeviceName() {
        return GTouchDeviceManager.getInstance().getConnectedDeviceName();
    }

    public static String getHandleVersion() {
        return handleVersion;
    }

    private static boolean matchesBleName(String deviceName) {
        // Returns false when the name is null. Each call also logs at verbose level and reads the
        // active name for that log line.
        String bleName = getBleDeviceName();
        LogUtils.verbose(logTag, "nameContainsMatch bleName " + bleName + ",HandleName:" +getActiveDeviceName()+",deviceName:"+deviceName);
        return bleName != null ? bleName.toLowerCase()
                .contains(deviceName.toLowerCase()) : false;
    }

    private static boolean matchesAnyName(String deviceName) {
        // && binds tighter than ||, so this is (nameFromHandle and the name matches) or (connected
        // and the name matches). With both flags false the result is false whatever the name.
        return nameFromHandle && getBleDeviceName().toLowerCase()
                .contains(deviceName.toLowerCase()) || connected && getDeviceName()
                .toLowerCase().contains(deviceName.toLowerCase());
    }

    public static String getModelLabel() {
        // The first matching model sets the label; "" is returned when none matches.
        String tag = "";
        if (isGameSirG6()) {
            tag = "G6";
        } else if (isFpsDock()) {
            tag = "FPS-DOCK";
        } else if (isVivoGp2031()) {
            tag = "GP2031";
        } else if (isIqooGp2031()) {
            tag = "iGP2031";
        }
        return tag;
    }

    public static void setHandleVersion(String value) {
        handleVersion = value;
    }

    public static boolean isSpecialModel(String name) {
        // Grouped by precedence: -x1, or (-x2 but not "gamesir-x2 type-c"), or -z1, or (the live
        // name matches -g5 and disabled is set), or matchesGamepadName. For example,
        // "GameSir-X2_AB" is special but "GameSir-X2 Type-C" is not.
        return name.toLowerCase().contains("-x1")
                || name.toLowerCase().contains("-x2")
                && !name.toLowerCase().contains("GameSir-X2 Type-C".toLowerCase())
                || name.toLowerCase().contains("-z1")
                || matchesAnyName("-g5") && disabled || matchesGamepadName(name);
    }

    public static boolean isRightStickDisabled() {
        return rightStickDisabled;
    }

    public static boolean isFpsDock() {
        return false;
    }

    private static boolean equalsBleName(String deviceName) {
        // Compares the whole name without regard to case and returns false when the name is null.
        String bleName = getBleDeviceName();
        getActiveDeviceName();
        return bleName != null ? bleName.equalsIgnoreCase(deviceName) : false;
    }

    public static void setNameFromHandle(boolean value) {
        nameFromHandle = value;
    }

    public static void setHandleModel(String value) {
        handleModel = value;
    }
}
