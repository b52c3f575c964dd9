// Stand-in for codes.side.andcolorpicker (AndColorPicker, not served): cyan, magenta, yellow and key 0..100.
package codes.side.andcolorpicker.model;

public class IntegerCMYKColor extends IntegerColor {
    public IntegerCMYKColor() {
        super(ColorKey.CMYK, new int[]{0, 0, 0, 0}, new int[]{0, 0, 0, 0}, new int[]{100, 100, 100, 100});
    }

    @Override
    protected IntegerColor newInstance() {
        return new IntegerCMYKColor();
    }

    @Override
    public IntegerCMYKColor clone() {
        return (IntegerCMYKColor) super.clone();
    }
}
