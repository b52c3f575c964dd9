package cn.dradaria.device.ui2.land;

import cn.dradaria.device.ui2.jacket.JacketActivityV2;

/**
 * Extends JacketActivityV2 only to make isFullScreen return true, through a field fixed at
 * construction.
 */
public final class LandJacketActivityV2 extends JacketActivityV2 {
    private final boolean landscape;

    public LandJacketActivityV2() {
        landscape = true;
    }

    @Override
    protected boolean isFullScreen() {
        return landscape;
    }
}
