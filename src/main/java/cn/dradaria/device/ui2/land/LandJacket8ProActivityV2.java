package cn.dradaria.device.ui2.land;

import cn.dradaria.device.ui2.jacket6.Jacket8ProActivityV2;

/**
 * Subclass of Jacket8ProActivityV2 whose only change is that isFullScreen returns true, from a
 * constructor-set field.
 */
public final class LandJacket8ProActivityV2 extends Jacket8ProActivityV2 {
    private final boolean landscape;

    public LandJacket8ProActivityV2() {
        landscape = true;
    }

    @Override
    protected boolean isFullScreen() {
        return landscape;
    }
}
