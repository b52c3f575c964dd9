/*
 * Holds vibration settings as plain ViewModel fields: an active flag and a looping flag, duration
 * and intensity, a pattern number, a repeat count and separate left and right motor levels. Every
 * field starts at false or zero, and each setter stores its argument unchecked, so callers own any
 * range rules.
 */
package com.zenverex.gtouch.sdk.dev.vm;

import androidx.lifecycle.ViewModel;

public final class VibrationSettingsViewModel extends ViewModel {
    private boolean active;

    private float duration;

    private float intensity;

    private boolean looping;

    private int pattern;

    /**
     * repeatCount accepts any int, including zero or negatives, and is not linked to the looping
     * flag.
     */
    private int repeatCount;

    /**
     * Motor levels are stored separately from intensity, and no setter changes another field.
     */
    private float leftMotor;

    private float rightMotor;

    public final float getDuration() {
        return duration;
    }

    public final float getIntensity() {
        return intensity;
    }

    public final float getLeftMotor() {
        return leftMotor;
    }

    public final int getPattern() {
        return pattern;
    }

    public final int getRepeatCount() {
        return repeatCount;
    }

    public final float getRightMotor() {
        return rightMotor;
    }

    public final boolean isActive() {
        return active;
    }

    public final boolean isLooping() {
        return looping;
    }

    public final void setActive(boolean active) {
        this.active = active;
    }

    public final void setDuration(float duration) {
        this.duration = duration;
    }

    public final void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    public final void setLeftMotor(float leftMotor) {
        this.leftMotor = leftMotor;
    }

    public final void setLooping(boolean looping) {
        this.looping = looping;
    }

    public final void setPattern(int pattern) {
        this.pattern = pattern;
    }

    public final void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public final void setRightMotor(float rightMotor) {
        this.rightMotor = rightMotor;
    }
}
