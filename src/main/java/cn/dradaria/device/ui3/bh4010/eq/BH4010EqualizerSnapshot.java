/*
 * Equalizer values holder; a new instance is all zeros, with a ten-slot seekbarPos array.
 */
package cn.dradaria.device.ui3.bh4010.eq;

public class BH4010EqualizerSnapshot {
    public int presetPos;

    public int[] seekbarPos = new int[10];
    public short reverbPreset;
    public short bassStrength;

    public BH4010EqualizerSnapshot() {
    }
}
