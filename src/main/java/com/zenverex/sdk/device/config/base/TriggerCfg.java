/*
 * Stores mirrored trigger settings for the left and right sides as a mutable bean. Each side has a
 * front and back dead zone, a quick mode flag and its own swap flag (ltAndLbSwap, rtAndRbSwap).
 */
package com.zenverex.sdk.device.config.base;

public final class TriggerCfg {
    /**
     * Defaults give each side a front dead zone of 5 and a back dead zone of 95, the same on both
     * sides, while all four boolean flags start false.
     */
    private int lBackDeadZone = 95;
    private int lFrontDeadZone = 5;
    private boolean lQuickMode;
    private boolean ltAndLbSwap;
    private int rBackDeadZone = 95;
    private int rFrontDeadZone = 5;
    private boolean rQuickMode;
    private boolean rtAndRbSwap;

    public final int getLBackDeadZone() {
        return this.lBackDeadZone;
    }

    public final int getLFrontDeadZone() {
        return this.lFrontDeadZone;
    }

    public final boolean getLQuickMode() {
        return this.lQuickMode;
    }

    public final boolean getLtAndLbSwap() {
        return this.ltAndLbSwap;
    }

    public final int getRBackDeadZone() {
        return this.rBackDeadZone;
    }

    public final int getRFrontDeadZone() {
        return this.rFrontDeadZone;
    }

    public final boolean getRQuickMode() {
        return this.rQuickMode;
    }

    public final boolean getRtAndRbSwap() {
        return this.rtAndRbSwap;
    }

    /**
     * Each setter stores any int as given; nothing keeps a front value below its back value or the
     * two sides in step.
     */
    public final void setLBackDeadZone(int lBackDeadZone) {
        this.lBackDeadZone = lBackDeadZone;
    }

    public final void setLFrontDeadZone(int lFrontDeadZone) {
        this.lFrontDeadZone = lFrontDeadZone;
    }

    public final void setLQuickMode(boolean lQuickMode) {
        this.lQuickMode = lQuickMode;
    }

    public final void setLtAndLbSwap(boolean ltAndLbSwap) {
        this.ltAndLbSwap = ltAndLbSwap;
    }

    public final void setRBackDeadZone(int rBackDeadZone) {
        this.rBackDeadZone = rBackDeadZone;
    }

    public final void setRFrontDeadZone(int rFrontDeadZone) {
        this.rFrontDeadZone = rFrontDeadZone;
    }

    public final void setRQuickMode(boolean rQuickMode) {
        this.rQuickMode = rQuickMode;
    }

    public final void setRtAndRbSwap(boolean rtAndRbSwap) {
        this.rtAndRbSwap = rtAndRbSwap;
    }
}
