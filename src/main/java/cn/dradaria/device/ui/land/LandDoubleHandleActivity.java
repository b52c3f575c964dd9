package cn.dradaria.device.ui.land;

import cn.dradaria.device.ui.doubleHandle.DoubleHandleActivity;

/**
 * The only change from the parent is that isLandscape always returns true.
 */
public final class LandDoubleHandleActivity extends DoubleHandleActivity {

    private final boolean landscape = true;

    @Override
    protected boolean isLandscape() {
        return landscape;
    }
}
