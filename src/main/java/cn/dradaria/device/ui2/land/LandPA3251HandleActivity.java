package cn.dradaria.device.ui2.land;

import cn.dradaria.device.ui2.ghandle.PA3251HandleActivity;

/**
 * Subclass of PA3251HandleActivity whose only change is that isFullScreen returns true, from a
 * constructor-set field.
 */
public final class LandPA3251HandleActivity extends PA3251HandleActivity {
    private final boolean landscape;

    public LandPA3251HandleActivity() {
        landscape = true;
    }

    @Override
    protected boolean isFullScreen() {
        return landscape;
    }
}
