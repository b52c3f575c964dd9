/*
 * Configures a third-party controller: base init() plus UUID support, and a fresh key mode
 * configuration with four main modes, gTouchMode 2 and switch method 2.
 */
package com.zenverex.sdk.device.config.thirdparty;

import com.zenverex.sdk.device.config.base.DevConfig;
import com.zenverex.sdk.device.config.base.KeyModeCfg;

public final class LegionG3DevCfg extends DevConfig {
    @Override
    public void init() {
        super.init();
        setSupportGetUUID(true);
    }

    @Override
    public void initKeyInputCfg() {
        // super is not called, so this replaces the base key mode setup, and the modes are
        // appended in the order 8, 1, 6, 2.
        setKeyModeCfg(new KeyModeCfg());
        getKeyModeCfg().getSupportMainModeList().add(8);
        getKeyModeCfg().getSupportMainModeList().add(1);
        getKeyModeCfg().getSupportMainModeList().add(6);
        getKeyModeCfg().getSupportMainModeList().add(2);
        getKeyModeCfg().setGTouchMode(2);
        getKeyModeCfg().setMainModeSwitchMethod(2);
    }
}
