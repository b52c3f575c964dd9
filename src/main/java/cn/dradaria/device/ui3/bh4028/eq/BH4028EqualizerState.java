/*
 * Static BH4028 equalizer state shared by every caller, holding an EqualizerModel from bh4010;
 * reverbPreset and bassStrength default to -1, and dirty to true.
 */
package cn.dradaria.device.ui3.bh4028.eq;

import cn.dradaria.device.ui3.bh4010.eq.EqualizerModel;

public class BH4028EqualizerState {
    public static boolean enabled = true;
    public static int presetPos;
    public static int[] seekbarPos = new int[10];
    public static short reverbPreset = -1;
    public static short bassStrength = -1;

    public static double volumeScale = 1;
    public static boolean dirty = true;
    public static boolean pending;
    public static EqualizerModel model;
}
