// Stand-in for codes.side.andcolorpicker (AndColorPicker, not served): a colour held as integer components.
package codes.side.andcolorpicker.model;

import java.util.Arrays;

public abstract class IntegerColor implements ColorModel {
    private final ColorKey colorKey;
    protected final int[] intValues;
    private final int[] minValues;
    private final int[] maxValues;

    protected IntegerColor(ColorKey colorKey, int[] defaults, int[] minValues, int[] maxValues) {
        this.colorKey = colorKey;
        this.intValues = defaults.clone();
        this.minValues = minValues;
        this.maxValues = maxValues;
    }

    @Override
    public ColorKey getColorKey() {
        return colorKey;
    }

    /** Opacity in 0..1; these colours are always opaque. */
    @Override
    public float getValue() {
        return 1f;
    }

    public int[] getIntValues() {
        return intValues.clone();
    }

    /** Copies as many components as both hold, each kept within its range. */
    public void copyValuesFrom(int[] values) {
        for (int i = 0; i < Math.min(values.length, intValues.length); i++) {
            setComponent(i, values[i]);
        }
    }

    protected int getComponent(int index) {
        return intValues[index];
    }

    protected void setComponent(int index, int value) {
        intValues[index] = Math.max(minValues[index], Math.min(maxValues[index], value));
    }

    public int getMax(int index) {
        return maxValues[index];
    }

    protected abstract IntegerColor newInstance();

    @Override
    public IntegerColor clone() {
        IntegerColor copy = newInstance();
        copy.copyValuesFrom(intValues);
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && Arrays.equals(intValues, ((IntegerColor) o).intValues);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(intValues);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + Arrays.toString(intValues);
    }
}
