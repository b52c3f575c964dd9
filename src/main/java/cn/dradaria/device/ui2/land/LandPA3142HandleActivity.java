package cn.dradaria.device.ui2.land;

import cn.dradaria.device.ui2.ghandle.PA3142HandleActivity;

/**
 * Subclass of PA3142HandleActivity whose only change is that isFullScreen returns true, from a
 * constructor-set field.
 */
public final class LandPA3142HandleActivity extends PA3142HandleActivity {
    private final boolean landscape;

    public LandPA3142HandleActivity() {
        landscape = true;
    }

    @Override
    protected boolean isFullScreen() {
        return landscape;
    }
}
