/*
 * Nova Lite settings: one battery over BLE with bleIsNotifyCallback off, a logged write type and a
 * fresh key mode config; key mappings are left to the base.
 */
package com.zenverex.sdk.device.config;

import com.zenverex.sdk.device.config.base.DevConfig;
import com.zenverex.sdk.device.config.base.KeyModeCfg;
import com.zenverex.sdk.utils.XjLogUtil;

final public class NovaLiteDevCfg extends DevConfig {
    @Override
    public void init() {
        super.init();
        setHasBatteryCount(1);
        setCommunicationViaBLE(true);
        setBleIsNotifyCallback(false);
        // The write type logged here is whatever the base init set, since this class never sets
        // it.
        XjLogUtil.Companion.d("NovaLite","init: writeType:"+ getBleWriteType()+" "+hashCode());
    }

    @Override
    public void initKeyInputCfg() {
        setKeyModeCfg(new KeyModeCfg());
        getKeyModeCfg().setMainModeSwitchMethod(1);
        getKeyModeCfg().setGTouchMode(2);
    }
}
