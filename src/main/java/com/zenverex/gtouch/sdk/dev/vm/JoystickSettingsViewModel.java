/*
 * Holds joystick settings as plain fields in a ViewModel: on/off flags plus float values for dead
 * zone, scale, range and sensitivity. Each setter stores its argument directly, with no clamping
 * or cross-checks. Nothing is pushed to observers, so a screen must call the getters again after a
 * change to see new values. The fields are independent, and changing one never alters another.
 */
package com.zenverex.gtouch.sdk.dev.vm;

import androidx.lifecycle.ViewModel;

public final class JoystickSettingsViewModel extends ViewModel {
    private boolean calibrated;

    private float deadZone;

    private boolean inverted;

    private boolean locked;

    private boolean muted;

    /**
     * Both scales start at 100 while every other float starts at 0, so an unconfigured instance
     * reports full scale but a zero dead zone, range and sensitivity.
     */
    private float scaleX = 100f;

    private float scaleY = 100f;

    private boolean started;

    private float maxValue;

    /**
     * minValue and maxValue both start at 0 and are set separately, so nothing keeps minValue at
     * or below maxValue; for example, setMinValue(50) after setMaxValue(10) leaves min 50 and max
     * 10.
     */
    private float minValue;

    private float sensitivity;

    private boolean swapped;

    private boolean reversed;

    private boolean connected;

    private boolean paused;

    private boolean vibrating;

    public final float getDeadZone() {
        return deadZone;
    }

    public final float getMaxValue() {
        return maxValue;
    }

    public final float getMinValue() {
        return minValue;
    }

    public final float getScaleX() {
        return scaleX;
    }

    public final float getScaleY() {
        return scaleY;
    }

    public final float getSensitivity() {
        return sensitivity;
    }

    public final boolean isCalibrated() {
        return calibrated;
    }

    public final boolean isConnected() {
        return connected;
    }

    public final boolean isInverted() {
        return inverted;
    }

    public final boolean isLocked() {
        return locked;
    }

    public final boolean isMuted() {
        return muted;
    }

    public final boolean isPaused() {
        return paused;
    }

    public final boolean isReversed() {
        return reversed;
    }

    public final boolean isStarted() {
        return started;
    }

    public final boolean isSwapped() {
        return swapped;
    }

    public final boolean isVibrating() {
        return vibrating;
    }

    public final void setCalibrated(boolean calibrated) {
        this.calibrated = calibrated;
    }

    public final void setConnected(boolean connected) {
        this.connected = connected;
    }

    /**
     * Any float is accepted, including negative values or NaN, since no range is enforced here.
     */
    public final void setDeadZone(float deadZone) {
        this.deadZone = deadZone;
    }

    public final void setInverted(boolean inverted) {
        this.inverted = inverted;
    }

    public final void setLocked(boolean locked) {
        this.locked = locked;
    }

    public final void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    public final void setMinValue(float minValue) {
        this.minValue = minValue;
    }

    public final void setMuted(boolean muted) {
        this.muted = muted;
    }

    public final void setPaused(boolean paused) {
        this.paused = paused;
    }

    public final void setReversed(boolean reversed) {
        this.reversed = reversed;
    }

    /**
     * Scale values are stored as given; 100 is only the starting value, not a limit.
     */
    public final void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public final void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    public final void setSensitivity(float sensitivity) {
        this.sensitivity = sensitivity;
    }

    public final void setStarted(boolean started) {
        this.started = started;
    }

    public final void setSwapped(boolean swapped) {
        this.swapped = swapped;
    }

    public final void setVibrating(boolean vibrating) {
        this.vibrating = vibrating;
    }
}
