// Stand-in for the Qualcomm GAIA client core (not served; absent from the tree): the kinds of equaliser set; the device's fixed presets are numbered from 0, the user-defined set has its own number.
package com.qualcomm.qti.gaiaclient.core.gaia.qtil.data;

public enum PreSetType {
    USER(63);

    private final int value;

    PreSetType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
