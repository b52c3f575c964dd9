/*
 * T4C settings: one battery over BLE with write type 1, logged with hashCode, and two key mappings
 * prepended ahead of those the base adds.
 */
package com.zenverex.sdk.device.config;

import com.zenverex.sdk.device.config.base.DevConfig;
import com.zenverex.sdk.device.config.base.KeyMapping;
import com.zenverex.sdk.utils.XjLogUtil;

final public class T4cDevCfg extends DevConfig {

    @Override
    public void init() {
        super.init();

        setHasBatteryCount(1);
        setCommunicationViaBLE(true);
        setBleWriteType(1);
        XjLogUtil.Companion.d("T4C","init(): writeType:"+ getBleWriteType()+" "+hashCode());
    }

    @Override
    public void initKeyCfg() {
        super.initKeyCfg();

        // Inserting at index 0 and then 1 keeps these two in front, in this order.
        getKeyCfg().getMappingList().add(0, new KeyMapping(0x01CB));
        getKeyCfg().getMappingList().add(1, new KeyMapping(0x01CD));
    }


}
