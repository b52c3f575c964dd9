/*
 * C3 device settings: the same transport, battery and key-mode setup as C2, plus four leading key
 * mappings and version-5 lighting with one button entry.
 */
package com.zenverex.sdk.device.config;

import com.zenverex.sdk.device.config.base.DevConfig;
import com.zenverex.sdk.device.config.base.KeyMapping;
import com.zenverex.sdk.device.config.base.KeyModeCfg;
import com.zenverex.sdk.device.config.base.LightingCfgV3;

import kotlin.collections.CollectionsKt;

public final class C3DevCfg extends DevConfig {
    @Override
    public void init() {
        super.init();
        setHasBatteryCount(1);
        setCommunicationViaBLE(true);
        setBleIsNotifyCallback(false);
        setSupportGetUUID(true);
        setSupportMultipleConfigurations(true);
        setSupportRestoreDefaultsCmd(true);
    }

    @Override
    public void initKeyCfg() {
        super.initKeyCfg();

        // Inserting at indices 0 to 3 in sequence prepends four mappings before all base mappings,
        // keeping this order.
        getKeyCfg().getMappingList().add(0, new KeyMapping(0x01CB));
        getKeyCfg().getMappingList().add(1, new KeyMapping(0x01CD));
        getKeyCfg().getMappingList().add(2, new KeyMapping(0x01CE));
        getKeyCfg().getMappingList().add(3, new KeyMapping(0x01CF));

    }

    @Override
    public void initKeyInputCfg() {
        setKeyModeCfg(new KeyModeCfg());
        getKeyModeCfg().setGTouchMode(2);
        getKeyModeCfg().setMainModeSwitchMethod(1);
    }

    @Override
    public void initLightingCfg() {
        // Version 5 is set before super and the color mode after it, so the value set here
        // overrides any the base sets.
        setLightingVersion(5);
        super.initLightingCfg();
        setLightingColorMode(1);

        // listOf gives fixed-size lists that replace the base lists; adding to or clearing them
        // later throws UnsupportedOperationException.
        getLightingCfgV5().setStripSupportEffectList(CollectionsKt.listOf(new Integer[]{1, 2, 3, 4, 255}));
        // The button entry's key code 0x01C2 is also the sole entry in the HID key code list
        // below.
        getLightingCfgV5().setBtnLightingCfgList(CollectionsKt.listOf(new LightingCfgV3.LightingCfgV3Btn[]{new LightingCfgV3.LightingCfgV3Btn(0x01C2, new float[]{0, 0, 1}, 1)}));
        getLightingCfgV5().setSupportHidKeyCodeList(CollectionsKt.listOf(new Integer[]{0x01C2}));
        getLightingCfgV5().setSupportEffectList(CollectionsKt.listOf(new Integer[]{1}));
    }
}
