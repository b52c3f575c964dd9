package cn.dradaria.device.ui.land;

import cn.dradaria.device.ui.devicehelper.DeviceHelperActivity;

/**
 * The only change from the parent is that isFullScreen always returns true.
 */
public final class LandDeviceHelperActivity extends DeviceHelperActivity {

    private final boolean landscape = true;

    @Override
    protected boolean isFullScreen() {
        return landscape;
    }
}
