package cn.dradaria.device.ui.land;

import cn.dradaria.device.ui.headset.autobots.AutoBotsHeadsetActivity;

/**
 * The only change from the parent is that isFullScreen always returns true.
 */
public final class LandAutoBotsHeadsetActivity extends AutoBotsHeadsetActivity {

    private final boolean landscape = true;

    @Override
    protected boolean isFullScreen() {
        return landscape;
    }
}
