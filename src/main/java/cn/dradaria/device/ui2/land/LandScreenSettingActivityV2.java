package cn.dradaria.device.ui2.land;

import cn.dradaria.device.ui.screen.ScreenSettingActivityV2;

/**
 * Subclass of ScreenSettingActivityV2 whose only change is that isFullScreen returns true, from a
 * constructor-set field.
 */
public final class LandScreenSettingActivityV2 extends ScreenSettingActivityV2 {
    private final boolean landscape;

    public LandScreenSettingActivityV2() {
        landscape = true;
    }

    @Override
    protected boolean isFullScreen() {
        return landscape;
    }
}
