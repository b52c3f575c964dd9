package cn.dradaria.device.ui2.land;

import cn.dradaria.device.ui2.jacket3.Jacket3ActivityV2;

/**
 * Extends Jacket3ActivityV2 only to make isFullScreen return true, through a field fixed at
 * construction.
 */
public final class LandJacket3ActivityV2 extends Jacket3ActivityV2 {
    private final boolean landscape;

    public LandJacket3ActivityV2() {
        landscape = true;
    }

    @Override
    protected boolean isFullScreen() {
        return landscape;
    }

}
