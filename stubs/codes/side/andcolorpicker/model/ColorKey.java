// Stand-in for codes.side.andcolorpicker (AndColorPicker, not served): the colour space a colour model belongs to.
package codes.side.andcolorpicker.model;

public enum ColorKey {
    RGB, HSL, LAB, CMYK
}
