// Stand-in for codes.side.andcolorpicker (AndColorPicker, not served): CIE L 0..100, a and b -128..127.
package codes.side.andcolorpicker.model;

public class IntegerLABColor extends IntegerColor {
    public IntegerLABColor() {
        super(ColorKey.LAB, new int[]{50, 0, 0}, new int[]{0, -128, -128}, new int[]{100, 127, 127});
    }

    @Override
    protected IntegerColor newInstance() {
        return new IntegerLABColor();
    }

    @Override
    public IntegerLABColor clone() {
        return (IntegerLABColor) super.clone();
    }
}
