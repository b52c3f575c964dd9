/*
 * Configures one controller model on top of the DevConfig defaults, with each override running its
 * base step first and then adjusting the result. init() sets one battery, BLE transport and write
 * type 1. Key setup puts nine mappings at the front of the base list. Lighting selects version 2
 * and fills in strip and button colours.
 */
package com.zenverex.sdk.device.config;

import com.zenverex.sdk.device.config.base.DevConfig;
import com.zenverex.sdk.device.config.base.KeyMapping;
import com.zenverex.sdk.device.config.base.LightingCfgV2;
import com.zenverex.sdk.utils.XjLogUtil;

public final class TarantulaProDevCfg extends DevConfig {
    @Override
    public void init() {
        super.init();
        setHasBatteryCount(1);
        setCommunicationViaBLE(true);
        setBleWriteType(1);
        // Logs the write type just set together with hashCode(), so separate config instances can
        // be told apart in the log.
        XjLogUtil.Companion.v("TarantulaDevCfg", "init(): writeType:" + getBleWriteType() + " " + hashCode());
        setSupportGetUUID(true);
    }

    @Override
    public void initKeyCfg() {
        super.initKeyCfg();
        // Inserting at indices 0 to 8 in turn places these nine mappings ahead of anything
        // super.initKeyCfg() added, and keeps them in this order.
        getKeyCfg().getMappingList().add(0, new KeyMapping(459));
        getKeyCfg().getMappingList().add(1, new KeyMapping(461));
        getKeyCfg().getMappingList().add(2, new KeyMapping(462));
        getKeyCfg().getMappingList().add(3, new KeyMapping(463));
        getKeyCfg().getMappingList().add(4, new KeyMapping(5));
        getKeyCfg().getMappingList().add(5, new KeyMapping(6));
        getKeyCfg().getMappingList().add(6, new KeyMapping(7));
        getKeyCfg().getMappingList().add(7, new KeyMapping(8));
        getKeyCfg().getMappingList().add(8, new KeyMapping(9));
    }

    @Override
    public void initLightingCfg() {
        // Set before super.initLightingCfg(), so the base step already runs with version 2 in
        // place; getLightingCfgV2() is read only after that call.
        setLightingVersion(2);
        super.initLightingCfg();
        getLightingCfgV2().
                setStripColor(new LightingCfgV2.LightingCfgV2Strip(new float[]{-1, 0, 0},
                        new float[]{240, 1f, 0.5f}, new float[]{-1, 0, 0}, 3, 50));
        getLightingCfgV2().setXBoxBtnColor(new LightingCfgV2.LightingCfgV2Btn(new float[]{120, 1f, 0.5f},
                new float[]{0, 1f, 0.5f}, new float[]{240, 1f, 0.5f}, new float[]{60, 1f, 0.5f}, new float[]{0, 0, 1}));
        getLightingCfgV2().setSwitchBtnColor(new LightingCfgV2.LightingCfgV2Btn(new float[]{0, 0, 0.06f},
                new float[]{0, 0, 0.06f}, new float[]{0, 0, 0.06f}, new float[]{0, 0, 0.06f}, new float[]{0, 0, 1}));
    }
}
