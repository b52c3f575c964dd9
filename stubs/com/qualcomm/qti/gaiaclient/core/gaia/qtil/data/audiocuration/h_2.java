// Stand-in for the Qualcomm GAIA client core (not served; absent from the tree): the audio-curation (ANC) mode the device runs, by its number (obfuscated name h_2).
package com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.audiocuration;

public class h_2 {
    private final int mode;

    public h_2(int mode) {
        this.mode = mode;
    }

    /** The mode number. */
    public int f() {
        return mode;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof h_2 && ((h_2) o).mode == mode;
    }

    @Override
    public int hashCode() {
        return mode;
    }

    @Override
    public String toString() {
        return "Mode{" + mode + '}';
    }
}
