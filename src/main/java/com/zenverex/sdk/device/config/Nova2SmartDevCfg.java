/*
 * Nova 2 Smart settings: BLE with one battery and UUID lookup, sixteen extended mapping keys at
 * positions 16 to 31, two leading key mappings with macro recording and looping, and a fresh key
 * mode config. Each overriding hook except initKeyInputCfg calls super first.
 */
package com.zenverex.sdk.device.config;

import com.zenverex.sdk.device.config.base.DevConfig;
import com.zenverex.sdk.device.config.base.KeyMapping;
import com.zenverex.sdk.device.config.base.KeyModeCfg;

import org.jetbrains.annotations.NotNull;

final public class Nova2SmartDevCfg extends DevConfig {

    @NotNull
    private final String TAG = "Nova2SmartDevCfg";
    @Override
    public void init() {
        super.init();
        setSupportGetUUID(true);
        setHasBatteryCount(1);
        setBleIsNotifyCallback(false);
        setCommunicationViaBLE(true);
    }

    @Override
    public void initCanUsedForMappingKeys() {
        // This call must stay first: inserting at 16 throws IndexOutOfBoundsException unless the
        // base list already has at least 16 entries.
        super.initCanUsedForMappingKeys();

        // 扩展按键
        getCanUsedForMappingKeys().add(16, 0x01EF);
        // Sequential inserts put 0x01EF to 0x01FE at positions 16 to 31, the same list
        // G7Pro8KDevCfg builds; base entries from 16 onward move past them.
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
        // The macro limits match G7Pro8KDevCfg except for the record count, which is 12 events
        // instead of 32; loop intervals range from 0 to 10000.
        getKeyCfg().setMappingSupportMacroSetting(true);
        getKeyCfg().setMappingSupportMacroLoop(true);
        getKeyCfg().setMacroMaxRecordEventCount(12);
        getKeyCfg().setMacroOnePackageEventCountMax(3);
        getKeyCfg().setMacroTimeUnit(4);
        getKeyCfg().setMacroDurationTimeMin(4);
        getKeyCfg().setMacroLoopIntervalTimeMin(0);
        getKeyCfg().setMacroLoopIntervalTimeMax(10000);
    }

    @Override
    public void initKeyInputCfg() {
        // There is no super call, so a fresh KeyModeCfg replaces the base one.
        setKeyModeCfg(new KeyModeCfg());
        getKeyModeCfg().setMainModeSwitchMethod(1);
        getKeyModeCfg().setGTouchMode(2);
    }
}
