package cn.dradaria.device.ui2.land;

import cn.dradaria.device.ui2.ghandle.PA3138HandleActivity;

/**
 * Subclass of PA3138HandleActivity whose only change is that isFullScreen returns true, from a
 * constructor-set field.
 */
public final class LandPA3138HandleActivity extends PA3138HandleActivity {
    private final boolean landscape;

    public LandPA3138HandleActivity() {
        landscape = true;
    }

    @Override
    protected boolean isFullScreen() {
        return landscape;
    }
}
