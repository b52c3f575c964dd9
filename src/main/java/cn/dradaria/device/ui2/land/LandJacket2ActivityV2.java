package cn.dradaria.device.ui2.land;

import cn.dradaria.device.ui2.jacket2.Jacket2ActivityV2;

/**
 * Extends Jacket2ActivityV2 only to make isFullScreen return true, through a field fixed at
 * construction.
 */
public final class LandJacket2ActivityV2 extends Jacket2ActivityV2 {
    private final boolean landscape;

    public LandJacket2ActivityV2() {
        landscape = true;
    }

    @Override
    protected boolean isFullScreen() {
        return landscape;
    }

}
