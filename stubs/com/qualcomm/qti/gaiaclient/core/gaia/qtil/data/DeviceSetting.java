// Stand-in for the Qualcomm GAIA client core (not served; absent from the tree): one device setting sent to the music-processing plugin.
package com.qualcomm.qti.gaiaclient.core.gaia.qtil.data;

public class DeviceSetting extends j_2 {
    private final int id;
    private final int value;

    public DeviceSetting(int id, int value) {
        this.id = id;
        this.value = value;
    }

    public int getId() {
        return id;
    }

    public int getValue() {
        return value;
    }
}
