/*
 * Declares per-button state, mapping and calibration operations keyed by G5BtnID. It also declares
 * whole-device dead zone, trigger depth, mode and profile-name accessors. G5BtnID lists ten
 * touchpad buttons and maps an integer index back to one.
 */
package com.zenverex.gtouch.device.bluetooth.interfaces;

public interface IG5TouchBtnManager {
    boolean isBtnPressed(G5BtnID btnId);

    int getBtnValue(G5BtnID btnId);

    boolean isBtnMapped(G5BtnID btnId);

    int getBtnCode(G5BtnID btnId);

    int getBtnMinValue(G5BtnID btnId);

    int getBtnMaxValue(G5BtnID btnId);

    int getBtnOffset(G5BtnID btnId);

    int getBtnScale(G5BtnID btnId);

    int getBtnSensitivity(G5BtnID btnId);

    boolean isBtnInverted(G5BtnID btnId);

    boolean isBtnLocked(G5BtnID btnId);

    void resetBtn(G5BtnID btnId);

    void unmapBtn(G5BtnID btnId);

    void recalibrateBtn(G5BtnID btnId);

    void clearMappings();

    boolean isCalibrated();

    void setProfileName(String profileName);

    int getDeadZone();

    void setDeadZone(int deadZone);

    int getTriggerDepth();

    void setTriggerDepth(int triggerDepth);

    int getMode();

    void setMode(int mode);

    String getProfileName();

    enum G5BtnID {
        TouchpadTouchA,
        TouchpadTouchB,
        TouchpadTouchX,
        TouchpadTouchY,
        TouchpadTouchE1,
        TouchpadTouchE2,
        TouchpadTouchE3,
        TouchpadTouchE4,
        TouchpadTouchE5,
        TouchpadTouchE6;

        /**
         * Any negative value falls back to TouchpadTouchA. Values 0 to 9 index the declared order,
         * e.g. 3 gives TouchpadTouchY, and 10 or more throws ArrayIndexOutOfBoundsException.
         */
        public static G5BtnID valueOf(int value) {
            if (value < 0) return TouchpadTouchA;
            return values()[value];
        }
    }
}
