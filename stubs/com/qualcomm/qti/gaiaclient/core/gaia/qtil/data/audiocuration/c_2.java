// Stand-in for the Qualcomm GAIA client core (not served; absent from the tree): the audio-curation gain (obfuscated name c_2).
package com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.audiocuration;

public class c_2 {
    private final int gain;

    public c_2(int gain) {
        this.gain = gain;
    }

    /** The gain value. */
    public int a() {
        return gain;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof c_2 && ((c_2) o).gain == gain;
    }

    @Override
    public int hashCode() {
        return gain;
    }

    @Override
    public String toString() {
        return "Gain{" + gain + '}';
    }
}
