/*
 * Holds fixed settings for a banner carousel: flags for auto-play and looping, timings in
 * milliseconds, the indicator count and colours, and the indicator padding, spacing and margins.
 */
package app.banner;

import com.nortarex.banner.util.BannerUtils;

public class BannerStyle {

    /**
     * The flags, timings, count and colours are compile-time constants, so callers get their
     * values copied in at compile time and must be recompiled after an edit.
     */
    public static final boolean AUTO_PLAY = true;
    public static final boolean LOOP = true;

    public static final int INTERVAL_MS = 3000;
    public static final int ANIM_DURATION_MS = 600;

    public static final int INDICATOR_COUNT = 2;

    public static final int INDICATOR_COLOR = 0x88ffffff;
    public static final int INDICATOR_BG_COLOR = 0x88000000;
    /**
     * These pixel sizes come from BannerUtils.dp2px, called once during class initialisation, so
     * they are not inlined into callers and stay fixed at whatever that call returned.
     */
    public static final int PADDING_H = BannerUtils.dp2px(5);
    public static final int INDICATOR_SPACING = BannerUtils.dp2px(7);
    public static final int MARGIN_START = BannerUtils.dp2px(5);
    public static final int MARGIN_END = BannerUtils.dp2px(5);
    public static final int MARGIN_TOP = BannerUtils.dp2px(3);
    public static final int MARGIN_BOTTOM = BannerUtils.dp2px(3);
}
