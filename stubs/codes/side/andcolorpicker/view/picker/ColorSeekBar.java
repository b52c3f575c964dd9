// Stand-in for codes.side.andcolorpicker (AndColorPicker, not served): a seek bar that picks one component of a colour.
package codes.side.andcolorpicker.view.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import codes.side.andcolorpicker.model.IntegerColor;

import java.util.ArrayList;
import java.util.List;

public abstract class ColorSeekBar<C extends IntegerColor> extends AppCompatSeekBar {

    public interface OnColorPickListener<S extends ColorSeekBar<C>, C extends IntegerColor> {
        void onColorPicking(S picker, C color, int value, boolean fromUser);

        void onColorPicked(S picker, C color, int value, boolean fromUser);

        void onColorChanged(S picker, C color, int value);
    }

    public static class DefaultOnColorPickListener<S extends ColorSeekBar<C>, C extends IntegerColor>
            implements OnColorPickListener<S, C> {
        @Override
        public void onColorPicking(S picker, C color, int value, boolean fromUser) {
        }

        @Override
        public void onColorPicked(S picker, C color, int value, boolean fromUser) {
        }

        @Override
        public void onColorChanged(S picker, C color, int value) {
        }
    }

    private final List<OnColorPickListener<ColorSeekBar<C>, C>> listeners = new ArrayList<>();
    private C pickedColor;
    private boolean notifying;

    public ColorSeekBar(Context context) {
        this(context, null);
    }

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        pickedColor = createColor();
        setMax(pickedColor.getMax(componentIndex()));
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                onProgress(progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                C color = getPickedColor();
                for (OnColorPickListener<ColorSeekBar<C>, C> l : new ArrayList<>(listeners)) {
                    l.onColorPicked(ColorSeekBar.this, color, getProgress(), true);
                }
            }
        });
    }

    /** A new colour with the model's defaults. */
    protected abstract C createColor();

    /** Which component of the colour this bar moves. */
    protected abstract int componentIndex();

    /** Called when the picked colour changed, to redraw the bar. */
    protected void onPickedColorChanged(C color) {
    }

    private void onProgress(int progress, boolean fromUser) {
        if (pickedColor == null || notifying) {
            return;
        }
        int[] values = pickedColor.getIntValues();
        values[componentIndex()] = progress;
        pickedColor.copyValuesFrom(values);
        onPickedColorChanged(pickedColor);
        C color = getPickedColor();
        for (OnColorPickListener<ColorSeekBar<C>, C> l : new ArrayList<>(listeners)) {
            l.onColorPicking(this, color, progress, fromUser);
            l.onColorChanged(this, color, progress);
            if (!fromUser) {
                l.onColorPicked(this, color, progress, false);
            }
        }
    }

    /** A copy of the colour picked now. */
    @SuppressWarnings("unchecked")
    public C getPickedColor() {
        return (C) pickedColor.clone();
    }

    /** Takes the colour and moves the thumb to its component, telling the listeners. */
    public void setPickedColor(C color) {
        pickedColor.copyValuesFrom(color.getIntValues());
        onPickedColorChanged(pickedColor);
        int value = pickedColor.getIntValues()[componentIndex()];
        if (getProgress() != value) {
            setProgress(value);
        } else {
            onProgress(value, false);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void addListener(OnColorPickListener listener) {
        listeners.add(listener);
    }

    @SuppressWarnings("rawtypes")
    public void removeListener(OnColorPickListener listener) {
        listeners.remove(listener);
    }
}
