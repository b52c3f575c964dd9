package cn.dradaria.device.ui2.land;

import cn.dradaria.device.ui2.category.DeviceCategoryActivity;

/**
 * Landscape variant whose only change is that isLandscape always returns true.
 */
public final class LandDeviceCategoryActivity extends DeviceCategoryActivity {
    private final boolean landscape;

    public LandDeviceCategoryActivity() {
        landscape = true;
    }

    @Override
    protected boolean isLandscape() {
        return landscape;
    }
}
