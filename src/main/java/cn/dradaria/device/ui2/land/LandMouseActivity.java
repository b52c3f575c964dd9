package cn.dradaria.device.ui2.land;

import cn.dradaria.device.ui2.mouse.MouseActivityV2;

/**
 * Extends MouseActivityV2 only to make isFullScreen return true, through a field fixed at
 * construction.
 */
public final class LandMouseActivity extends MouseActivityV2 {
    private final boolean landscape;

    public LandMouseActivity() {
        landscape = true;
    }

    @Override
    protected boolean isFullScreen() {
        return landscape;
    }
}
