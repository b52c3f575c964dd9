package com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.custom;

/**
 * Stand-in for the GAIA client library's custom ModeType (absent from the tree; the library's core
 * is not served): the headset's listening mode as the first byte of app.device.protocol.Mode. The
 * library's numbering is not in the tree, so the values follow the declaration order.
 */
public enum ModeType {
    GAME_MODE(0),
    MUSIC_MODE(1);

    private final int value;

    ModeType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** Null for a value no mode has. */
    public static ModeType valueOf(int value) {
        for (ModeType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}
