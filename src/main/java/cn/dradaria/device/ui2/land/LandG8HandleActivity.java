package cn.dradaria.device.ui2.land;

import cn.dradaria.device.ui2.ghandle.G8HandleActivity;

/**
 * Extends G8HandleActivity only to make isFullScreen return true, through a field fixed in the
 * constructor.
 */
public final class LandG8HandleActivity extends G8HandleActivity {
    private final boolean landscape;

    public LandG8HandleActivity() {
        landscape = true;
    }

    @Override
    protected boolean isFullScreen() {
        return landscape;
    }
}
