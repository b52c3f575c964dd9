/*
 * Holds audio vibration settings as a plain mutable bean: on by default, strength 0, and a range
 * of 10 to 10000.
 */
package com.zenverex.sdk.device.config.base;

public final class AudioVibrationCfg {
    private boolean isOpen = true;
    /**
     * The setters store values as given; nothing checks that strength stays within
     * rangeMin..rangeMax or that rangeMin is not above rangeMax.
     */
    private int strength;
    private int rangeMin = 10;
    private int rangeMax = 10000;

    public final int getRangeMax() {
        return this.rangeMax;
    }

    public final int getRangeMin() {
        return this.rangeMin;
    }

    public final int getStrength() {
        return this.strength;
    }

    public final boolean isOpen() {
        return this.isOpen;
    }

    public final void setOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public final void setRangeMax(int rangeMax) {
        this.rangeMax = rangeMax;
    }

    public final void setRangeMin(int rangeMin) {
        this.rangeMin = rangeMin;
    }

    public final void setStrength(int strength) {
        this.strength = strength;
    }
}
