package com.zenverex.gtouch.ui.view.colorpicker;

/**
 * Hears the colour of a {@link ColorPickerView}.
 */
public interface ColorPickerListener {

    /**
     * @param fromUser        the user moved the selector (false for setInitialColor)
     * @param shouldPropagate the touch has ended, so the colour is final and may be sent on
     */
    void onColorChanged(int color, boolean fromUser, boolean shouldPropagate);

    /** A touch came while touch updates are switched off. */
    void onColorChangeAborted();
}
