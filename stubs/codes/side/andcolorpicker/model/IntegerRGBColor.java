// Stand-in for codes.side.andcolorpicker (AndColorPicker, not served): red, green and blue 0..255.
package codes.side.andcolorpicker.model;

public class IntegerRGBColor extends IntegerColor {
    public IntegerRGBColor() {
        super(ColorKey.RGB, new int[]{0, 0, 0}, new int[]{0, 0, 0}, new int[]{255, 255, 255});
    }

    @Override
    protected IntegerColor newInstance() {
        return new IntegerRGBColor();
    }

    @Override
    public IntegerRGBColor clone() {
        return (IntegerRGBColor) super.clone();
    }
}
