/*
 * Temperature warning variant that supplies its own layout resource and reports isFullScreen as
 * true through a field fixed in the constructor.
 */
package cn.dradaria.device.ui2.jacket8pro;

import cn.dradaria.device.R;

public final class LandTemperatureWarningActivity extends TemperatureWarningActivity {
    private final boolean landscape;

    public LandTemperatureWarningActivity() {
        landscape = true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_jacket8_temperature_warning;
    }

    @Override
    protected boolean isFullScreen() {
        return landscape;
    }
}
