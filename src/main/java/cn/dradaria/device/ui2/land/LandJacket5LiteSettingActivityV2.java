package cn.dradaria.device.ui2.land;

import cn.dradaria.device.ui2.jacket5lite.Jacket5LiteSettingActivityV2;

/**
 * Subclass of Jacket5LiteSettingActivityV2 whose single change is an isFullScreen override
 * returning true from a constructor-set field.
 */
public final class LandJacket5LiteSettingActivityV2 extends Jacket5LiteSettingActivityV2 {
    private final boolean landscape;

    public LandJacket5LiteSettingActivityV2() {
        landscape = true;
    }

    @Override
    protected boolean isFullScreen() {
        return landscape;
    }
}
