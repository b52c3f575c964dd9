/*
 * Holds fixed constants for drawing an audiogram: decibel grid levels, three reference
 * frequencies, and sizes and opacities for the plot. Every value is a static compile-time
 * constant. The private constructor means INSTANCE is the only instance.
 */
package io.mimi.sdk.profile.results.ptt.audiogram;

import org.jetbrains.annotations.NotNull;

public final class Defaults {

    /**
     * The grid levels step by 20 dB, from DB_0 up to DB_80.
     */
    public static final int DB_0 = 0;

    public static final int DB_20 = 20;

    public static final int DB_40 = 40;

    public static final int DB_60 = 60;

    public static final int DB_80 = 80;

    // frequencies have to be sorted from the small values to the large ones
    public static final float FREQUENCY_LOW = 250f;

    public static final float FREQUENCY_MID = 1500f;

    public static final float FREQUENCY_HIGH = 8000f;

    /**
     * Names ending in Sp or Dp are plain integers in those units. Convert them to pixels with
     * display metrics before drawing; for example, 24 dp is 48 px at density 2.
     */
    public static final int labelSpacingSp = 6;

    public static final int pointRadiusDp = 5;

    public static final int earLabelPointRadiusDp = 14;

    public static final int lineStrokeWidthDp = 2;

    public static final int gridStrokeWidthDp = 1;

    public static final int gridHighlightStrokeWidthDp = 2;

    public static final int gridPaddingLabelDp = 24;

    public static final int gridVerticalPaddingDp = 8;

    public static final int gridLabelSizeSp = 12;

    public static final int gridSpacingSp = 32;

    public static final int axisLabelSizeSp = 12;

    public static final int axisLabelPaddingDp = 34;

    public static final int axisPaddingDp = 25;

    public static final int plotPaddingLeftDp = 46;

    public static final int plotPaddingTopDp = 20;

    public static final int plotPaddingRightDp = 20;

    public static final int plotPaddingBottomDp = 15;

    /**
     * Opacities run from 0 to 1. The active ear's graph is drawn fully opaque, and the inactive
     * one at 0.30, which is 30 percent.
     */
    public static final float activeEarGraphOpacity = 1.00f;

    public static final float inactiveEarGraphOpacity = 0.30f;

    public static final int earLabelSizeSp = 14;

    @NotNull
    public static final Defaults INSTANCE = new Defaults();

    private Defaults() {}
}
