/*
 * Static equalizer state shared by every caller; reverbPreset and bassStrength start at -1 and
 * dirty at true until an EQ activity resets them.
 */
package cn.dradaria.device.ui3.bh4010.eq;

public class BH4010EqualizerState {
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
