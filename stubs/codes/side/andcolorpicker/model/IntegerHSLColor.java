// Stand-in for codes.side.andcolorpicker (AndColorPicker, not served): hue 0..360, saturation and lightness 0..100.
package codes.side.andcolorpicker.model;

import androidx.core.graphics.ColorUtils;

public class IntegerHSLColor extends IntegerColor {
    public IntegerHSLColor() {
        super(ColorKey.HSL, new int[]{0, 100, 50}, new int[]{0, 0, 0}, new int[]{360, 100, 100});
    }

    public int getIntH() { return getComponent(0); }
    public int getIntS() { return getComponent(1); }
    public int getIntL() { return getComponent(2); }
    /** Hue in degrees; saturation and lightness as fractions 0..1. */
    public float getFloatH() { return getComponent(0); }
    public float getFloatS() { return getComponent(1) / 100f; }
    public float getFloatL() { return getComponent(2) / 100f; }
    public void setIntH(int value) { setComponent(0, value); }
    public void setIntS(int value) { setComponent(1, value); }
    public void setIntL(int value) { setComponent(2, value); }

    /** The colour as an opaque ARGB int. */
    public int toColorInt() {
        return ColorUtils.HSLToColor(new float[]{getIntH(), getIntS() / 100f, getIntL() / 100f});
    }

    @Override
    protected IntegerColor newInstance() {
        return new IntegerHSLColor();
    }

    @Override
    public IntegerHSLColor clone() {
        return (IntegerHSLColor) super.clone();
    }
}
