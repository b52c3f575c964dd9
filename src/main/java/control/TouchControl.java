package control;

import com.zenverex.gtouch.device.touch.gtouch.GTouchController;

/**
 * What a touch-mapping device controller offers the screens: the combo (rotation) mode, the
 * key-mode switch, touch-event injection on/off, writing a key config and reading a key's combo
 * state. Each runs on the device's own thread.
 */
public interface TouchControl {

    void enableCombo();

    void switchModeAsync();

    void enableTouchEvent();

    void disableTouchEvent();

    void writeConfigData(byte[] config, GTouchController.ConfigCallback callback);

    void getComboState(int keyCode, GTouchController.ComboStateCallback callback);
}
