package cn.dradaria.device.ui.land;

import cn.dradaria.device.ui.box2.PeldeTraBox2Activity;

/**
 * The only change from the parent is that isFullScreen always returns true.
 */
public final class LandPeldeTraBox2Activity extends PeldeTraBox2Activity {

    private final boolean landscape = true;

    @Override
    protected boolean isFullScreen() {
        return landscape;
    }
}
