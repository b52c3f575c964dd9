package cn.dradaria.device.ui2.land;

import cn.dradaria.device.ui4.category.DeviceCategoryActivity;

/**
 * Extends DeviceCategoryActivity solely so isFullScreen returns true, from a field set once at
 * construction.
 */
public final class LandDeviceCategoryActivity extends DeviceCategoryActivity {
    private final boolean landscape;

    public LandDeviceCategoryActivity() {
        landscape = true;
    }

    @Override
    protected boolean isFullScreen() {
        return landscape;
    }
}
