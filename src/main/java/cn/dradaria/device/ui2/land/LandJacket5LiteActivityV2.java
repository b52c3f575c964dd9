package cn.dradaria.device.ui2.land;

import cn.dradaria.device.ui2.jacket5lite.Jacket5LiteActivityV2;

/**
 * Subclass of Jacket5LiteActivityV2 whose only change is that isFullScreen returns true, from a
 * constructor-set field.
 */
public final class LandJacket5LiteActivityV2 extends Jacket5LiteActivityV2 {
    private final boolean landscape;

    public LandJacket5LiteActivityV2() {
        landscape = true;
    }

    @Override
    protected boolean isFullScreen() {
        return landscape;
    }
}
