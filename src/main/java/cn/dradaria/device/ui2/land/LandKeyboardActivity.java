package cn.dradaria.device.ui2.land;

import cn.dradaria.device.ui2.keyboard.KeyboardActivityV2;

/**
 * Extends KeyboardActivityV2 only to make isFullScreen return true, through a field fixed at
 * construction.
 */
public final class LandKeyboardActivity extends KeyboardActivityV2 {
    private final boolean landscape;

    public LandKeyboardActivity() {
        landscape = true;
    }

    @Override
    protected boolean isFullScreen() {
        return landscape;
    }
}
