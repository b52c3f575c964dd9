/*
 * Adjusts the base DevConfig for one model: after the base joystick setup, both inner dead zones
 * become 10, and two mappings are inserted in order at the front of the base key mapping list.
 */
package com.zenverex.sdk.device.config;

import com.zenverex.sdk.device.config.base.DevConfig;
import com.zenverex.sdk.device.config.base.KeyMapping;

public final class X2ProXboxDevCfg extends DevConfig {

    @Override
    public void initJoystickCfg() {
        super.initJoystickCfg();
        getJoystickCfg().setLInnerDeadZone(10);
        getJoystickCfg().setRInnerDeadZone(10);
    }

    @Override
    public void initKeyCfg() {
        super.initKeyCfg();
        getKeyCfg().getMappingList().add(0, new KeyMapping(459));
        getKeyCfg().getMappingList().add(1, new KeyMapping(461));
    }
}
