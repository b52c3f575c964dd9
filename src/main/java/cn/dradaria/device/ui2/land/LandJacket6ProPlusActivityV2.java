package cn.dradaria.device.ui2.land;

import cn.dradaria.device.ui2.jacket6.Jacket6ProPlusActivityV2;

/**
 * Subclass of Jacket6ProPlusActivityV2 whose only change is that isFullScreen returns true, read
 * from a field the constructor sets.
 */
public final class LandJacket6ProPlusActivityV2 extends Jacket6ProPlusActivityV2 {
    private final boolean landscape;

    public LandJacket6ProPlusActivityV2() {
        landscape = true;
    }

    @Override
    protected boolean isFullScreen() {
        return landscape;
    }

}
