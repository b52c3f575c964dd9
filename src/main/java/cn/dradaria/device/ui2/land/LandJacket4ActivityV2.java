package cn.dradaria.device.ui2.land;

import cn.dradaria.device.ui2.jacket4.Jacket4ActivityV2;

/**
 * Extends Jacket4ActivityV2 only to make isFullScreen return true, through a field fixed at
 * construction.
 */
public final class LandJacket4ActivityV2 extends Jacket4ActivityV2 {
    private final boolean landscape;

    public LandJacket4ActivityV2() {
        landscape = true;
    }

    @Override
    protected boolean isFullScreen() {
        return landscape;
    }

}
