/*
 * Holds a set of integer tuning values and an enabled flag, each with a fixed default and read
 * through getters. Only enabled, offset, levels, scale, minValue and count have setters. The other
 * fields change only when a subclass assigns the protected fields, as DefaultControlParameters
 * does in its constructor.
 */
package com.zenverex.gtouch.sdk.keycustom.common.parameter;

public class ControlParameters {
    /**
     * Default 5; DefaultControlParameters raises it to 10.
     */
    protected int startValue = 5;

    protected int endValue = 100;

    protected int offset = 0;

    protected int baseline = 0;

    protected int maxValue = 100;

    protected int minValue = 0;

    protected int scale = 100;

    protected int step = 5;

    protected int limit = 95;

    protected int padding = 0;

    protected int range = 100;

    protected boolean enabled = true;

    protected int count = 10;

    protected int[] levels = new int[]{5, 10, 15, 20};

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Setters store the value as given, with no check against maxValue, minValue or the other
     * fields.
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public int getBaseline() {
        return baseline;
    }

    public int getStartValue() {
        return startValue;
    }

    public int getEndValue() {
        return endValue;
    }

    public int getOffset() {
        return offset;
    }

    public int getScale() {
        return scale;
    }

    public int getMinValue() {
        return minValue;
    }

    public int getLimit() {
        return limit;
    }

    public int getRange() {
        return range;
    }

    public int getPadding() {
        return padding;
    }

    public int getStep() {
        return step;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Keeps the caller's array itself, so later writes to that array show through getLevels.
     */
    public void setLevels(int[] levels) {
        this.levels = levels;
    }

    /**
     * Returns the stored array, not a copy, so writing into it changes these parameters.
     */
    public int[] getLevels() {
        return levels;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
