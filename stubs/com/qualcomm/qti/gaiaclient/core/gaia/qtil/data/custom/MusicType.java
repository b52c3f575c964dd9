package com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.custom;

/**
 * Stand-in for the GAIA client library's custom MusicType (absent from the tree; the library's
 * core is not served): the music sound type as the second byte of app.device.protocol.Mode.
 * EMPTY is 0 and the music types run on from 1 to the last, as Mode's stepping expects.
 */
public enum MusicType {
    EMPTY(0),
    NORMAL_MUSIC(1),
    LHDC_MUSIC(2),
    APXX_LOSSLESS_MUSIC(3);

    private final int value;

    MusicType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** Null for a value no type has. */
    public static MusicType valueOf(int value) {
        for (MusicType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}
