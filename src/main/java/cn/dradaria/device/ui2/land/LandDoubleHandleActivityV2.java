package cn.dradaria.device.ui2.land;

import cn.dradaria.device.ui2.handle.DoubleHandleActivityV2;

/**
 * Subclass of DoubleHandleActivityV2 whose only change is that isFullScreen returns true via a
 * constructor-set field.
 */
public final class LandDoubleHandleActivityV2 extends DoubleHandleActivityV2 {
    private final boolean landscape;

    public LandDoubleHandleActivityV2() {
        landscape = true;
    }

    @Override
    protected boolean isFullScreen() {
        return landscape;
    }
}
