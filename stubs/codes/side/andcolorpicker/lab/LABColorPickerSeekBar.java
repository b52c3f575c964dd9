// Stand-in for codes.side.andcolorpicker (AndColorPicker, not served): only the modes of the LAB seek bar,
// which are all the tree uses of it (LABColorPickerSeekBarSwitchMap).
package codes.side.andcolorpicker.lab;

public final class LABColorPickerSeekBar {
    private LABColorPickerSeekBar() {
    }

    public enum Mode {
        MODE_L, MODE_A, MODE_B
    }

    public enum ColoringMode {
        OUTPUT_COLOR
    }
}
