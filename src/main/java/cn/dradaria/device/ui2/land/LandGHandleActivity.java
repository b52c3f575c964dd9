package cn.dradaria.device.ui2.land;

import cn.dradaria.device.ui2.ghandle.GHandleActivity;

/**
 * Extends GHandleActivity only to make isFullScreen return true, through a field the constructor
 * fixes.
 */
public final class LandGHandleActivity extends GHandleActivity {
    private final boolean landscape;

    public LandGHandleActivity() {
        landscape = true;
    }

    @Override
    protected boolean isFullScreen() {
        return landscape;
    }
}
