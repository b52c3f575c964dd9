package cn.dradaria.device.ui2.land;

import cn.dradaria.device.ui.screen.ScreenActivityV2;

/**
 * Extends ScreenActivityV2 only to make isFullScreen return true, through a field fixed at
 * construction.
 */
public final class LandScreenActivityV2 extends ScreenActivityV2 {
    private final boolean landscape;

    public LandScreenActivityV2() {
        landscape = true;
    }

    @Override
    protected boolean isFullScreen() {
        return landscape;
    }
}
