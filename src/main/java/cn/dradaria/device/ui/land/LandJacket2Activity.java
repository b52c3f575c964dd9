package cn.dradaria.device.ui.land;

import cn.dradaria.device.ui.jacket2.Jacket2Activity;

/**
 * The only change from the parent is that isLandscape always returns true.
 */
public final class LandJacket2Activity extends Jacket2Activity {

    private final boolean landscape = true;

    @Override
    protected boolean isLandscape() {
        return landscape;
    }
}
