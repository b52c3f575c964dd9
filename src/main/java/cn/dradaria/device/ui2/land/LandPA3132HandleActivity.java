package cn.dradaria.device.ui2.land;

import cn.dradaria.device.ui2.ghandle.PA3132HandleActivity;

/**
 * Subclass of PA3132HandleActivity whose only change is that isFullScreen returns true, from a
 * constructor-set field.
 */
public final class LandPA3132HandleActivity extends PA3132HandleActivity {
    private final boolean landscape;

    public LandPA3132HandleActivity() {
        landscape = true;
    }

    @Override
    protected boolean isFullScreen() {
        return landscape;
    }
}
