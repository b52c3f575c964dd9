/*
 * Pocket 1 settings: BLE with one battery, UUID lookup, restore-defaults support and every touch
 * orientation. Its key config uses layout 1 and an explicit list of mappable keys instead of
 * prepended mappings.
 */
package com.zenverex.sdk.device.config;

import com.zenverex.sdk.device.config.base.DevConfig;
import com.zenverex.sdk.device.config.base.KeyModeCfg;

import java.util.List;

import org.jetbrains.annotations.NotNull;

final public class Pocket1DevCfg extends DevConfig {

    @NotNull
    private final String TAG = "Pocket1DevCfg";

    @Override
    public void init() {
        super.init();

        setSupportGetUUID(true);
        setHasBatteryCount(1);
        setBleIsNotifyCallback(false);
        setCommunicationViaBLE(true);
        setSupportRestoreDefaultsCmd(true);
        setTouchOrientation(DevConfig.Companion.getTOUCH_ORIENTATION_ALL());
    }

    @Override
    public void initKeyCfg() {
        super.initKeyCfg();

        getKeyCfg().setLayoutType(1);
        // 支持映射的按键列表
        List<Integer> supportedKeyList = getKeyCfg().getSupportMappingKeyList();
        // Appends 14 codes after any base entries; the order is kept as written and not sorted, so
        // 0x01BA and 0x01BE come after 0x01BF.
        supportedKeyList.add(0x01B4);
        supportedKeyList.add(0x01B5);
        supportedKeyList.add(0x01B7);
        supportedKeyList.add(0x01B8);
        supportedKeyList.add(0x01BB);
        supportedKeyList.add(0x01BF);
        supportedKeyList.add(0x01BA);
        supportedKeyList.add(0x01BE);
        supportedKeyList.add(0x01B0);
        supportedKeyList.add(0x01B1);
        supportedKeyList.add(0x01B2);
        supportedKeyList.add(0x01B3);
        supportedKeyList.add(0x01BC);
        supportedKeyList.add(0x01BD);
    }

    @Override
    public void initKeyInputCfg() {
        // There is no super call, so the base key mode config is replaced.
        setKeyModeCfg(new KeyModeCfg());
        getKeyModeCfg().setMainModeSwitchMethod(1);
        getKeyModeCfg().setGTouchMode(2);
    }

}
