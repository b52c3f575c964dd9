/*
 * Supplies one device's settings by overriding the setup hooks of DevConfig, each of which fills
 * one part of the inherited configuration: feature flags and a command list, mapping keys,
 * joystick dead zones, key mappings and macro limits, key input modes, lighting, and optical
 * buttons. Most hooks call the base hook first and then add to or set values on what it prepared.
 * The key input hook builds a fresh KeyModeCfg without calling the base hook. The lighting hook
 * sets its values before calling the base hook.
 */
package com.zenverex.sdk.device.config.thirdparty;

import com.zenverex.sdk.device.config.base.DevConfig;
import com.zenverex.sdk.device.config.base.KeyMapping;
import com.zenverex.sdk.device.config.base.KeyModeCfg;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Final, so a further subclass cannot alter these device values; any change has to be made in the
 * hooks below.
 */
public final class LegionG9ProDevCfg extends DevConfig {
    @NotNull
    private final String TAG = "";

    @Override // com.zenverex.sdk.device.config.base.DevConfig
    public void init() {
        // The base init runs first, so the flags below replace whatever defaults it sets, and the
        // commands are added after any entries it already put in the list.
        super.init();
        setFirmwareVerIsHex(false);
        setSupportGetUUID(true);
        setSupportRestoreDefaultsCmd(true);
        // Fifty-one separate array objects are added, one per call, in this order; adding or
        // removing a line changes that count and shifts the position of every later entry.
        getSupportCmdList().add(new byte[]{});
        getSupportCmdList().add(new byte[]{});
        getSupportCmdList().add(new byte[]{});
        getSupportCmdList().add(new byte[]{});
        getSupportCmdList().add(new byte[]{});
        getSupportCmdList().add(new byte[]{});
        getSupportCmdList().add(new byte[]{});
        getSupportCmdList().add(new byte[]{});
        getSupportCmdList().add(new byte[]{});
        getSupportCmdList().add(new byte[]{});
        getSupportCmdList().add(new byte[]{});
        getSupportCmdList().add(new byte[]{});
        getSupportCmdList().add(new byte[]{});
        getSupportCmdList().add(new byte[]{});
        getSupportCmdList().add(new byte[]{});
        getSupportCmdList().add(new byte[]{});
        getSupportCmdList().add(new byte[]{});
        getSupportCmdList().add(new byte[]{});
        getSupportCmdList().add(new byte[]{});
        getSupportCmdList().add(new byte[]{});
        getSupportCmdList().add(new byte[]{});
        getSupportCmdList().add(new byte[]{});
        getSupportCmdList().add(new byte[]{});
        getSupportCmdList().add(new byte[]{});
        getSupportCmdList().add(new byte[]{});
        getSupportCmdList().add(new byte[]{});
        getSupportCmdList().add(new byte[]{});
        getSupportCmdList().add(new byte[]{});
        getSupportCmdList().add(new byte[]{});
        getSupportCmdList().add(new byte[]{});
        getSupportCmdList().add(new byte[]{});
        getSupportCmdList().add(new byte[]{});
        getSupportCmdList().add(new byte[]{});
        getSupportCmdList().add(new byte[]{});
        getSupportCmdList().add(new byte[]{});
        getSupportCmdList().add(new byte[]{});
        getSupportCmdList().add(new byte[]{});
        getSupportCmdList().add(new byte[]{});
        getSupportCmdList().add(new byte[]{});
        getSupportCmdList().add(new byte[]{});
        getSupportCmdList().add(new byte[]{});
        getSupportCmdList().add(new byte[]{});
        getSupportCmdList().add(new byte[]{});
        getSupportCmdList().add(new byte[]{});
        getSupportCmdList().add(new byte[]{});
        getSupportCmdList().add(new byte[]{});
        getSupportCmdList().add(new byte[]{});
        getSupportCmdList().add(new byte[]{});
        getSupportCmdList().add(new byte[]{});
        getSupportCmdList().add(new byte[]{});
        getSupportCmdList().add(new byte[]{});
    }

    @Override // com.zenverex.sdk.device.config.base.DevConfig
    public void initCanUsedForMappingKeys() {
        super.initCanUsedForMappingKeys();
        // Each call passes the next position, 16 through 31, paired with a value from 495 through
        // 510, so position and value rise by one together; keep that pairing when adding or
        // removing a line.
        getCanUsedForMappingKeys().add(16, 495);
        getCanUsedForMappingKeys().add(17, 496);
        getCanUsedForMappingKeys().add(18, 497);
        getCanUsedForMappingKeys().add(19, 498);
        getCanUsedForMappingKeys().add(20, 499);
        getCanUsedForMappingKeys().add(21, 500);
        getCanUsedForMappingKeys().add(22, 501);
        getCanUsedForMappingKeys().add(23, 502);
        getCanUsedForMappingKeys().add(24, 503);
        getCanUsedForMappingKeys().add(25, 504);
        getCanUsedForMappingKeys().add(26, 505);
        getCanUsedForMappingKeys().add(27, 506);
        getCanUsedForMappingKeys().add(28, 507);
        getCanUsedForMappingKeys().add(29, 508);
        getCanUsedForMappingKeys().add(30, 509);
        getCanUsedForMappingKeys().add(31, 510);
    }

    @Override // com.zenverex.sdk.device.config.base.DevConfig
    public void initJoystickCfg() {
        super.initJoystickCfg();
        // Both sticks get the same inner dead zone of 10, set after the base hook so it replaces
        // any value the base hook gave them.
        getJoystickCfg().setLInnerDeadZone(10);
        getJoystickCfg().setRInnerDeadZone(10);
    }

    @Override // com.zenverex.sdk.device.config.base.DevConfig
    public void initKeyCfg() {
        super.initKeyCfg();
        // Positions 0 to 3 are filled in order, so the mapping for 459 comes first and the one for
        // 463 comes last.
        getKeyCfg().getMappingList().add(0, new KeyMapping(459));
        getKeyCfg().getMappingList().add(1, new KeyMapping(461));
        getKeyCfg().getMappingList().add(2, new KeyMapping(462));
        getKeyCfg().getMappingList().add(3, new KeyMapping(463));
        getKeyCfg().setMacroMaxRecordEventCount(12);
        getKeyCfg().setMacroOnePackageEventCountMax(11);
    }

    @Override // com.zenverex.sdk.device.config.base.DevConfig
    public void initKeyInputCfg() {
        // The new KeyModeCfg replaces any existing one, and the base hook is not called, so every
        // key mode setting comes from this method and from what a new KeyModeCfg already holds.
        setKeyModeCfg(new KeyModeCfg());
        // Main modes are added in the order 8, 11, 1, 2 rather than sorted, so code that reads
        // this list by position sees 8 first.
        getKeyModeCfg().getSupportMainModeList().add(8);
        getKeyModeCfg().getSupportMainModeList().add(11);
        getKeyModeCfg().getSupportMainModeList().add(1);
        getKeyModeCfg().getSupportMainModeList().add(2);
        getKeyModeCfg().setMainModeSwitchMethod(2);
        getKeyModeCfg().setGTouchMode(2);
    }

    @Override // com.zenverex.sdk.device.config.base.DevConfig
    public void initLightingCfg() {
        // Unlike the other overrides, these values are set before the base hook runs, so the base
        // hook runs with color mode 1, version 99 and type 12 already in place; calling
        // super.initLightingCfg() first would make these setters run after it instead.
        setLightingColorMode(1);
        setLightingVersion(99);
        setLightingType((byte) 12);
        super.initLightingCfg();
    }

    @Override // com.zenverex.sdk.device.config.base.DevConfig
    public void initOpticalBtnCfg() {
        super.initOpticalBtnCfg();
        // Each add(index, value) here follows the java.util.List contract: the index must lie
        // between 0 and the current size, or IndexOutOfBoundsException is thrown, and any entry
        // already at that index moves one place later. If the list is empty after the base hook,
        // indices 0 to 3 simply append 436, 437, 439 and 440 in that order.
        List<Integer> opticalBtnList = getOpticalBtnCfg().getOpticalBtnList();
        // The boxed values are kept in locals so the same Integer objects are reused in the touch
        // mode and slide key mapping lists below.
        Integer key436 = 436;
        opticalBtnList.add(0, key436);
        List<Integer> opticalBtnList1 = getOpticalBtnCfg().getOpticalBtnList();
        Integer key437 = 437;
        opticalBtnList1.add(1, key437);
        List<Integer> opticalBtnList2 = getOpticalBtnCfg().getOpticalBtnList();
        Integer key439 = 439;
        opticalBtnList2.add(2, key439);
        List<Integer> opticalBtnList3 = getOpticalBtnCfg().getOpticalBtnList();
        Integer key440 = 440;
        opticalBtnList3.add(3, key440);
        // Modes 0 to 4 are each stored at the position equal to their own value, so position and
        // mode match as long as nothing else sits ahead of them.
        getOpticalBtnCfg().getSupportModeList().add(0, 0);
        getOpticalBtnCfg().getSupportModeList().add(1, 1);
        getOpticalBtnCfg().getSupportModeList().add(2, 2);
        getOpticalBtnCfg().getSupportModeList().add(3, 3);
        getOpticalBtnCfg().getSupportModeList().add(4, 4);
        // The touch mode list gets sixteen keys at positions 0 to 15: first the four optical
        // buttons, then 432 to 435, then 448, 449, 442, 443, 446, 447, 444 and 445, in that
        // unsorted order.
        getOpticalBtnCfg().getCanUsedForMappingKeysOnTouchMode().add(0, key436);
        getOpticalBtnCfg().getCanUsedForMappingKeysOnTouchMode().add(1, key437);
        getOpticalBtnCfg().getCanUsedForMappingKeysOnTouchMode().add(2, key439);
        getOpticalBtnCfg().getCanUsedForMappingKeysOnTouchMode().add(3, key440);
        List<Integer> canUsedForMappingKeysOnTouchMode = getOpticalBtnCfg().getCanUsedForMappingKeysOnTouchMode();
        Integer key = 432;
        canUsedForMappingKeysOnTouchMode.add(4, key);
        List<Integer> canUsedForMappingKeysOnTouchMode1 = getOpticalBtnCfg().getCanUsedForMappingKeysOnTouchMode();
        Integer key2 = 433;
        canUsedForMappingKeysOnTouchMode1.add(5, key2);
        List<Integer> canUsedForMappingKeysOnTouchMode2 = getOpticalBtnCfg().getCanUsedForMappingKeysOnTouchMode();
        Integer key3 = 434;
        canUsedForMappingKeysOnTouchMode2.add(6, key3);
        List<Integer> canUsedForMappingKeysOnTouchMode3 = getOpticalBtnCfg().getCanUsedForMappingKeysOnTouchMode();
        Integer key4 = 435;
        canUsedForMappingKeysOnTouchMode3.add(7, key4);
        List<Integer> canUsedForMappingKeysOnTouchMode4 = getOpticalBtnCfg().getCanUsedForMappingKeysOnTouchMode();
        Integer key448 = 448;
        canUsedForMappingKeysOnTouchMode4.add(8, key448);
        List<Integer> canUsedForMappingKeysOnTouchMode5 = getOpticalBtnCfg().getCanUsedForMappingKeysOnTouchMode();
        Integer key449 = 449;
        canUsedForMappingKeysOnTouchMode5.add(9, key449);
        List<Integer> canUsedForMappingKeysOnTouchMode6 = getOpticalBtnCfg().getCanUsedForMappingKeysOnTouchMode();
        Integer key442 = 442;
        canUsedForMappingKeysOnTouchMode6.add(10, key442);
        getOpticalBtnCfg().getCanUsedForMappingKeysOnTouchMode().add(11, 443);
        getOpticalBtnCfg().getCanUsedForMappingKeysOnTouchMode().add(12, 446);
        getOpticalBtnCfg().getCanUsedForMappingKeysOnTouchMode().add(13, 447);
        getOpticalBtnCfg().getCanUsedForMappingKeysOnTouchMode().add(14, 444);
        getOpticalBtnCfg().getCanUsedForMappingKeysOnTouchMode().add(15, 445);
        // The slide key mapping list receives the same sixteen keys at the same positions as the
        // touch mode list, so the two lists line up entry by entry; a change to the order of one
        // should be made in both.
        getOpticalBtnCfg().getCanUsedForMappingKeysOnSlideKeyMappingMode().add(0, key436);
        getOpticalBtnCfg().getCanUsedForMappingKeysOnSlideKeyMappingMode().add(1, key437);
        getOpticalBtnCfg().getCanUsedForMappingKeysOnSlideKeyMappingMode().add(2, key439);
        getOpticalBtnCfg().getCanUsedForMappingKeysOnSlideKeyMappingMode().add(3, key440);
        getOpticalBtnCfg().getCanUsedForMappingKeysOnSlideKeyMappingMode().add(4, key);
        getOpticalBtnCfg().getCanUsedForMappingKeysOnSlideKeyMappingMode().add(5, key2);
        getOpticalBtnCfg().getCanUsedForMappingKeysOnSlideKeyMappingMode().add(6, key3);
        getOpticalBtnCfg().getCanUsedForMappingKeysOnSlideKeyMappingMode().add(7, key4);
        getOpticalBtnCfg().getCanUsedForMappingKeysOnSlideKeyMappingMode().add(8,  key448);
        getOpticalBtnCfg().getCanUsedForMappingKeysOnSlideKeyMappingMode().add(9,  key449);
        getOpticalBtnCfg().getCanUsedForMappingKeysOnSlideKeyMappingMode().add(10, key442);
        getOpticalBtnCfg().getCanUsedForMappingKeysOnSlideKeyMappingMode().add(11, 443);
        getOpticalBtnCfg().getCanUsedForMappingKeysOnSlideKeyMappingMode().add(12, 446);
        getOpticalBtnCfg().getCanUsedForMappingKeysOnSlideKeyMappingMode().add(13, 447);
        getOpticalBtnCfg().getCanUsedForMappingKeysOnSlideKeyMappingMode().add(14, 444);
        getOpticalBtnCfg().getCanUsedForMappingKeysOnSlideKeyMappingMode().add(15, 445);
    }
}
