// Stand-in for codes.side.andcolorpicker (AndColorPicker, not served): a seek bar for the hue, saturation or lightness of an HSL colour.
package codes.side.andcolorpicker.hsl;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import codes.side.andcolorpicker.model.IntegerHSLColor;
import codes.side.andcolorpicker.view.picker.ColorSeekBar;

public class HSLColorPickerSeekBar extends ColorSeekBar<IntegerHSLColor> {

    public enum Mode {
        MODE_HUE, MODE_SATURATION, MODE_LIGHTNESS
    }

    public enum ColoringMode {
        PURE_COLOR, OUTPUT_COLOR
    }

    private Mode mode;
    private ColoringMode coloringMode = ColoringMode.PURE_COLOR;

    public HSLColorPickerSeekBar(Context context) {
        this(context, null);
    }

    public HSLColorPickerSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateTrack(getPickedColor());
    }

    @Override
    protected IntegerHSLColor createColor() {
        return new IntegerHSLColor();
    }

    @Override
    protected int componentIndex() {
        return getMode().ordinal();
    }

    public Mode getMode() {
        return mode == null ? Mode.MODE_HUE : mode;
    }

    public void setMode(Mode mode) {
        IntegerHSLColor color = getPickedColor();
        this.mode = mode;
        setMax(color.getMax(componentIndex()));
        setPickedColor(color);
    }

    public ColoringMode getColoringMode() {
        return coloringMode;
    }

    public void setColoringMode(ColoringMode coloringMode) {
        this.coloringMode = coloringMode;
        updateTrack(getPickedColor());
    }

    @Override
    protected void onPickedColorChanged(IntegerHSLColor color) {
        updateTrack(color);
    }

    /** Paints the track as the run of colours this bar can reach from the picked colour. */
    private void updateTrack(IntegerHSLColor color) {
        int steps = 7;
        int[] colors = new int[steps];
        IntegerHSLColor probe = color.clone();
        if (coloringMode == ColoringMode.PURE_COLOR) {
            probe.copyValuesFrom(new int[]{color.getIntH(), 100, 50});
        }
        for (int i = 0; i < steps; i++) {
            int[] values = probe.getIntValues();
            values[componentIndex()] = probe.getMax(componentIndex()) * i / (steps - 1);
            IntegerHSLColor stop = new IntegerHSLColor();
            stop.copyValuesFrom(values);
            colors[i] = stop.toColorInt();
        }
        setProgressDrawable(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors));
    }
}
