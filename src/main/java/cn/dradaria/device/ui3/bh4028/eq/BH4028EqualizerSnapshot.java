/*
 * Equalizer values for BH4028; a new instance is all zeros, with seekbarPos holding ten slots.
 */
package cn.dradaria.device.ui3.bh4028.eq;

public class BH4028EqualizerSnapshot {
    public int presetPos;

    public int[] seekbarPos = new int[10];
    public short reverbPreset;
    public short bassStrength;

    public BH4028EqualizerSnapshot() {
    }
}
