package cn.dradaria.device.ui.land;

import cn.dradaria.device.ui.jacket2.Jacket2Activity;

/**
 * The only change from the parent is that isFullScreen always returns true.
 */
public final class LandJacket2Activity extends Jacket2Activity {

    private final boolean landscape = true;

    @Override
    protected boolean isFullScreen() {
        return landscape;
    }
}
