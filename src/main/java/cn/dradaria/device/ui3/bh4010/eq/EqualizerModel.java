/*
 * Serializable equalizer settings bean; new instances have bassStrength and reverbPreset at -1,
 * the equalizer enabled, presetPos 0 and five zeroed seekbar slots.
 */
package cn.dradaria.device.ui3.bh4010.eq;

import java.io.Serializable;

public class EqualizerModel implements Serializable {
    public void setBassStrength(short bassStrength) {
        this.bassStrength = bassStrength;
    }

    public void setEqualizerEnabled(boolean isEqualizerEnabled) {
        this.isEqualizerEnabled = isEqualizerEnabled;
    }

    public void setPresetPos(int presetPos) {
        this.presetPos = presetPos;
    }

    public void setReverbPreset(short reverbPreset) {
        this.reverbPreset = reverbPreset;
    }

    /**
     * Keeps the caller's array itself, not a copy, so its length is whatever is passed (ten from a
     * snapshot, not five) and later writes by the caller show through getSeekbarpos.
     */
    public void setSeekbarpos(int[] seekbarpos) {
        this.seekbarpos = seekbarpos;
    }

    private int[] seekbarpos = new int[5];

    private int presetPos;

    public EqualizerModel() {
    }

    private short bassStrength = -1, reverbPreset = -1;

    private boolean isEqualizerEnabled = true;

    public short getBassStrength() {
        return bassStrength;
    }

    public int getPresetPos() {
        return presetPos;
    }

    public short getReverbPreset() {
        return reverbPreset;
    }

    /**
     * Returns the stored array directly, so callers can change it in place.
     */
    public int[] getSeekbarpos() {
        return seekbarpos;
    }

    public boolean isEqualizerEnabled() {
        return isEqualizerEnabled;
    }
}
