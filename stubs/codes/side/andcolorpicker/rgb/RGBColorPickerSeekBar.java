// Stand-in for codes.side.andcolorpicker (AndColorPicker, not served): only the modes of the RGB seek bar,
// which are all the tree uses of it (RGBColorPickerSeekBarSwitchMap).
package codes.side.andcolorpicker.rgb;

public final class RGBColorPickerSeekBar {
    private RGBColorPickerSeekBar() {
    }

    public enum Mode {
        MODE_R, MODE_G, MODE_B
    }

    public enum ColoringMode {
        PURE_COLOR, PLAIN_COLOR, OUTPUT_COLOR
    }
}
