package com.zenverex.gtouch.sdk.keycustom.common.config;

import android.content.Context;

import com.zenverex.gtouch.ui.util.GamepadKeyMapper;

/**
 * The virtual-button skin of the GCM key settings: the pad buttons a back key (M1, M2) can be
 * mapped to, with their icons, and the back keys' names. Button codes are the negative bytes of
 * GamepadKeyMapper (-80..-77 D-pad, face buttons, shoulders, triggers, start/select, sticks).
 */
public class DataProtocol {

    private static final byte[] BUTTON_CODES = {
            -80, -79, -78, -77,
            -76, -75, -73, -72,
            -70, -69, -66, -65,
            -64, -63, -67, -68
    };

    public byte[] getButtonCodes() {
        return BUTTON_CODES.clone();
    }

    /** The selected-state icon of a pad button. */
    public int getIconRes(int btnCode) {
        return GamepadKeyMapper.getButtonIcon((byte) btnCode);
    }

    /** The icon a pad button shows in the picker grid. */
    public int loadButtonIcon(byte button, Context context) {
        return GamepadKeyMapper.getButtonIcon(button);
    }

    /** The name of a back key: 1 is M1, 2 is M2. */
    public String getKeyName(Context context, int keyCode) {
        return "M" + keyCode;
    }

    /** What the mapping dialog calls the back key it edits. */
    public String describe(Context context, int keyCode) {
        return getKeyName(context, keyCode);
    }
}
