package cn.dradaria.device.ui.land;

import cn.dradaria.device.ui.doubleHandle.DoubleHandleActivity;

/**
 * The only change from the parent is that isFullScreen always returns true.
 */
public final class LandDoubleHandleActivity extends DoubleHandleActivity {

    private final boolean landscape = true;

    @Override
    protected boolean isFullScreen() {
        return landscape;
    }
}
