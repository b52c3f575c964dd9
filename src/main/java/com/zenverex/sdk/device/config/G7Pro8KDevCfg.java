/*
 * G7 Pro 8K device settings: BLE with one battery and restore-defaults support, four extra macro
 * keys, sixteen extended mapping keys and four leading key mappings with macro recording and
 * looping. Lighting is version 5, cut down to strip effects. Each hook calls super first and then
 * edits what the base built.
 */
package com.zenverex.sdk.device.config;

import com.zenverex.sdk.device.config.base.DevConfig;
import com.zenverex.sdk.device.config.base.KeyMapping;
import com.zenverex.sdk.device.config.base.KeyModeCfg;

import java.util.List;

import kotlin.collections.CollectionsKt;

final public class G7Pro8KDevCfg extends DevConfig {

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
    public void initCanUsedForMacroMappingKeys() {
        super.initCanUsedForMacroMappingKeys();

        final List<Integer> list = getCanUsedForMacroSettingsKeys();

        // Appends 0x01EB to 0x01EE after any macro keys the base added.
        list.add(0x01EB);
        list.add(0x01EC);
        list.add(0x01ED);
        list.add(0x01EE);
    }

    @Override
    public void initCanUsedForMappingKeys() {
        // This call must stay first, because add(16, ...) below throws IndexOutOfBoundsException
        // unless the base list already holds at least 16 entries.
        super.initCanUsedForMappingKeys();

        // 扩展按键
        getCanUsedForMappingKeys().add(16, 0x01EF);
        // Each insert lands just after the previous one, so 0x01EF to 0x01FE fill positions 16 to
        // 31, and base entries that were at 16 or later shift to 32 and beyond.
        getCanUsedForMappingKeys().add(17, 0x01F0);
        getCanUsedForMappingKeys().add(18, 0x01F1);
        getCanUsedForMappingKeys().add(19, 0x01F2);

        getCanUsedForMappingKeys().add(20, 0x01F3);
        getCanUsedForMappingKeys().add(21, 0x01F4);
        getCanUsedForMappingKeys().add(22, 0x01F5);
        getCanUsedForMappingKeys().add(23, 0x01F6);
        getCanUsedForMappingKeys().add(24, 0x01F7);
        getCanUsedForMappingKeys().add(25, 0x01F8);
        getCanUsedForMappingKeys().add(26, 0x01F9);
        getCanUsedForMappingKeys().add(27, 0x01FA);
        getCanUsedForMappingKeys().add(28, 0x01FB);
        getCanUsedForMappingKeys().add(29, 0x01FC);
        getCanUsedForMappingKeys().add(30, 0x01FD);
        getCanUsedForMappingKeys().add(31, 0x01FE);
    }

    @Override
    public void initKeyCfg() {
        super.initKeyCfg();

        getKeyCfg().getMappingList().add(0, new KeyMapping(0x01CB));
        getKeyCfg().getMappingList().add(1, new KeyMapping(0x01CD));
        getKeyCfg().getMappingList().add(2, new KeyMapping(0x01CE));
        getKeyCfg().getMappingList().add(3, new KeyMapping(0x01CF));

        // Macro limits are 32 recorded events, 3 per package, time unit 4, minimum duration 4 and
        // a loop interval from 0 to 10000; Nova2SmartDevCfg uses the same values except for 12
        // events.
        getKeyCfg().setMappingSupportMacroSetting(true);
        getKeyCfg().setMappingSupportMacroLoop(true);
        getKeyCfg().setMacroMaxRecordEventCount(32);
        getKeyCfg().setMacroOnePackageEventCountMax(3);
        getKeyCfg().setMacroTimeUnit(4);
        getKeyCfg().setMacroDurationTimeMin(4);
        getKeyCfg().setMacroLoopIntervalTimeMin(0);
        getKeyCfg().setMacroLoopIntervalTimeMax(10000);
    }

    @Override
    public void initKeyInputCfg() {
        setKeyModeCfg(new KeyModeCfg());
        getKeyModeCfg().setGTouchMode(2);
        getKeyModeCfg().setMainModeSwitchMethod(1);
    }

    @Override
    public void initLightingCfg() {
        setLightingVersion(5);
        super.initLightingCfg();
        setLightingColorMode(1);
        // Unlike C3, the strip effects here leave out 2.
        getLightingCfgV5().setStripSupportEffectList(CollectionsKt.listOf(new Integer[]{1, 3, 4, 255}));

        // Clearing the base-built lists leaves button lighting, HID key codes and general effects
        // empty, so only the strip effects remain configured.
        getLightingCfgV5().getBtnLightingCfgList().clear();
        getLightingCfgV5().getSupportHidKeyCodeList().clear();
        getLightingCfgV5().getSupportEffectList().clear();
    }
}
