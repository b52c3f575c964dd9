/*
 * Builds settings for a BLE controller: base init() plus UUID support, one battery and write type
 * 1, an inner dead zone of 8 on both sticks, a fresh key mode configuration, and version-3
 * lighting for a single button.
 */
package com.zenverex.sdk.device.config;

import com.zenverex.sdk.device.config.base.DevConfig;
import com.zenverex.sdk.device.config.base.KeyModeCfg;
import com.zenverex.sdk.device.config.base.LightingCfgV3;
import com.zenverex.sdk.utils.XjLogUtil;

import kotlin.collections.CollectionsKt;

public final class X5sDevCfg extends DevConfig {
    @Override
    public void init() {
        super.init();
        setSupportGetUUID(true);
        setHasBatteryCount(1);
        setCommunicationViaBLE(true);
        setBleWriteType(1);
        XjLogUtil.Companion.d("", "init(): writeType:" + getBleWriteType() + " " + hashCode());
    }

    @Override
    public void initJoystickCfg() {
        super.initJoystickCfg();
        getJoystickCfg().setLInnerDeadZone(8);
        getJoystickCfg().setRInnerDeadZone(8);
    }

    @Override
    public void initKeyInputCfg() {
        // super is not called, so the key mode settings come only from this new KeyModeCfg and the
        // two setters below.
        setKeyModeCfg(new KeyModeCfg());
        getKeyModeCfg().setMainModeSwitchMethod(1);
        getKeyModeCfg().setGTouchMode(2);
    }

    @Override
    public void initLightingCfg() {
        // Set before super.initLightingCfg(), so the base step runs with version 3;
        // getLightingCfgV3() is read only afterwards.
        setLightingVersion(3);
        super.initLightingCfg();

        // Key code 450 appears both in this one-button list and in the supported code list below,
        // and effect 1 is the only effect listed.
        getLightingCfgV3().setBtnLightingCfgList(CollectionsKt.listOf(new LightingCfgV3.LightingCfgV3Btn[]{
                new LightingCfgV3.LightingCfgV3Btn(450,
                        new float[]{0, 0, 1f}, Integer.valueOf(1))
        }));
        getLightingCfgV3().setSupportHidKeyCodeList(CollectionsKt.listOf(new Integer[]{
                450
        }));
        getLightingCfgV3().setSupportEffectList(CollectionsKt.listOf(new Integer[]{
                1
        }));
    }
}
