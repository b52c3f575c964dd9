// Stand-in for codes.side.andcolorpicker (AndColorPicker, not served): a group of colour seek bars that share one colour.
package codes.side.andcolorpicker.group;

import codes.side.andcolorpicker.model.IntegerColor;
import codes.side.andcolorpicker.view.picker.ColorSeekBar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Moving one bar of the group gives the other bars the new colour; the group's listeners hear
 * every pick of any bar.
 */
public class PickerGroup<C extends IntegerColor> implements Iterable<ColorSeekBar<C>> {

    private final List<ColorSeekBar<C>> pickers = new ArrayList<>();
    private final List<ColorSeekBar.OnColorPickListener<ColorSeekBar<C>, C>> listeners = new ArrayList<>();
    private boolean syncing;

    private final ColorSeekBar.OnColorPickListener<ColorSeekBar<C>, C> relay =
            new ColorSeekBar.OnColorPickListener<ColorSeekBar<C>, C>() {
                @Override
                public void onColorPicking(ColorSeekBar<C> picker, C color, int value, boolean fromUser) {
                    if (syncing) return;
                    sync(picker, color);
                    for (ColorSeekBar.OnColorPickListener<ColorSeekBar<C>, C> l : new ArrayList<>(listeners)) {
                        l.onColorPicking(picker, color, value, fromUser);
                    }
                }

                @Override
                public void onColorPicked(ColorSeekBar<C> picker, C color, int value, boolean fromUser) {
                    if (syncing) return;
                    for (ColorSeekBar.OnColorPickListener<ColorSeekBar<C>, C> l : new ArrayList<>(listeners)) {
                        l.onColorPicked(picker, color, value, fromUser);
                    }
                }

                @Override
                public void onColorChanged(ColorSeekBar<C> picker, C color, int value) {
                    if (syncing) return;
                    for (ColorSeekBar.OnColorPickListener<ColorSeekBar<C>, C> l : new ArrayList<>(listeners)) {
                        l.onColorChanged(picker, color, value);
                    }
                }
            };

    private void sync(ColorSeekBar<C> source, C color) {
        syncing = true;
        try {
            for (ColorSeekBar<C> p : pickers) {
                if (p != source) p.setPickedColor(color);
            }
        } finally {
            syncing = false;
        }
    }

    public void registerPicker(ColorSeekBar<C> picker) {
        if (pickers.contains(picker)) return;
        pickers.add(picker);
        picker.addListener(relay);
    }

    @SafeVarargs
    public final void registerPickers(ColorSeekBar<C>... pickers) {
        for (ColorSeekBar<C> p : pickers) registerPicker(p);
    }

    public void unregisterPicker(ColorSeekBar<C> picker) {
        if (pickers.remove(picker)) picker.removeListener(relay);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void addListener(ColorSeekBar.OnColorPickListener listener) {
        listeners.add(listener);
    }

    @SuppressWarnings("rawtypes")
    public void removeListener(ColorSeekBar.OnColorPickListener listener) {
        listeners.remove(listener);
    }

    /** Gives every bar the colour; the listeners hear it as a pick not made by the user. */
    public void setColor(C color) {
        if (pickers.isEmpty()) return;
        sync(null, color);
        ColorSeekBar<C> first = pickers.get(0);
        for (ColorSeekBar.OnColorPickListener<ColorSeekBar<C>, C> l : new ArrayList<>(listeners)) {
            l.onColorPicked(first, first.getPickedColor(), first.getProgress(), false);
        }
    }

    @Override
    public Iterator<ColorSeekBar<C>> iterator() {
        return pickers.iterator();
    }
}
