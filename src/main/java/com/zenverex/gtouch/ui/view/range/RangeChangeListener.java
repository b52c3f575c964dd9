package com.zenverex.gtouch.ui.view.range;

/**
 * Listener of a RangeSeekBar: value changes (from the user's drag or from setProgress) and the
 * start and end of a drag.
 */
public interface RangeChangeListener {

    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
