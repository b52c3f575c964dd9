/*
 * Declares one plot method that draws the implementer onto a given non-null Android Canvas.
 */
package io.mimi.sdk.profile.results.ptt.audiogram;

import android.graphics.Canvas;

import org.jetbrains.annotations.NotNull;

public interface Plottable {
    void plot(@NotNull Canvas canvas);
}
