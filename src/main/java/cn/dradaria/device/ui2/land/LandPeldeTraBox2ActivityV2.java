package cn.dradaria.device.ui2.land;

import cn.dradaria.device.ui2.box2.PeldeTraBox2ActivityV2;

/**
 * Subclass of PeldeTraBox2ActivityV2 whose only change is that isFullScreen returns true, from a
 * constructor-set field.
 */
public final class LandPeldeTraBox2ActivityV2 extends PeldeTraBox2ActivityV2 {
    private final boolean landscape;

    public LandPeldeTraBox2ActivityV2() {
        landscape = true;
    }

    @Override
    protected boolean isFullScreen() {
        return landscape;
    }
}
