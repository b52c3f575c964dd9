package cn.dradaria.device.ui.land;

import cn.dradaria.device.ui.headset.low.LowDelayHeadsetActivity;

/**
 * The only change from the parent is that isFullScreen always returns true.
 */
public final class LandLowDelayHeadsetActivity extends LowDelayHeadsetActivity {

    private final boolean landscape = true;

    @Override
    protected boolean isFullScreen() {
        return landscape;
    }
}
