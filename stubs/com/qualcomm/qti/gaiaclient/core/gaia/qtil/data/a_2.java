// Stand-in for the Qualcomm GAIA client core (not served; absent from the tree): one band of the user
// equaliser set (obfuscated name a_2), as the EQ screens read it and send it back with a new gain.
package com.qualcomm.qti.gaiaclient.core.gaia.qtil.data;

public class a_2 {
    private final int index;
    private final int frequency;
    private final int filter;
    private final double quality;
    private final int gain;

    public a_2(int index, int frequency, int filter, double quality, int gain) {
        this.index = index;
        this.frequency = frequency;
        this.filter = filter;
        this.quality = quality;
        this.gain = gain;
    }

    /** The band's position in the set. */
    public int e() {
        return index;
    }

    /** The centre frequency in Hz. */
    public int c() {
        return frequency;
    }

    /** The filter type code. */
    public int f() {
        return filter;
    }

    /** The quality factor. */
    public double b() {
        return quality;
    }

    /** The gain in dB. */
    public int d() {
        return gain;
    }
}
