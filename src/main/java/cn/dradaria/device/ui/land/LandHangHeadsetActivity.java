package cn.dradaria.device.ui.land;

import cn.dradaria.device.ui.headset.hang.HangHeadsetActivity;

/**
 * The only change from the parent is that isFullScreen always returns true.
 */
public final class LandHangHeadsetActivity extends HangHeadsetActivity {

    private final boolean landscape = true;

    @Override
    protected boolean isFullScreen() {
        return landscape;
    }
}
