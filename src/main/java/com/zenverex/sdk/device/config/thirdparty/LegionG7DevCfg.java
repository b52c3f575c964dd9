/*
 * Configures a third-party controller whose key modes depend on firmware capability. init() adds
 * UUID support, clears the hex firmware-version flag and appends supported command entries.
 * initKeyInputCfg() installs a new KeyModeCfg with main modes 8, 1 and 3. Once device info
 * arrives, updateAfterGotDevInfo() swaps mode 3 for mode 2 when GcmProtocol reports key mode
 * command V2 support, so it relies on that KeyModeCfg having been set earlier.
 */
package com.zenverex.sdk.device.config.thirdparty;

import com.zenverex.sdk.device.config.base.DevConfig;
import com.zenverex.sdk.device.config.base.KeyMapping;
import com.zenverex.sdk.device.config.base.KeyModeCfg;
import com.zenverex.sdk.gcm.GcmProtocol;

public final class LegionG7DevCfg extends DevConfig {
    @Override
    public void init() {
        super.init();
        setFirmwareVerIsHex(false);
        setSupportGetUUID(true);

        // These are appended after super.init(), so they follow whatever the base list already
        // holds.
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

    @Override
    public void initKeyCfg() {
        super.initKeyCfg();

        // Inserting at 0 and then 1 puts these two mappings, in this order, ahead of the entries
        // added by super.initKeyCfg().
        getKeyCfg().getMappingList().add(0, new KeyMapping(459));
        getKeyCfg().getMappingList().add(1, new KeyMapping(461));
    }

    @Override
    public void initKeyInputCfg() {
        // super is not called, so the mode list starts from this new KeyModeCfg and holds only the
        // modes added below.
        setKeyModeCfg(new KeyModeCfg());
        getKeyModeCfg().getSupportMainModeList().add(8);
        getKeyModeCfg().getSupportMainModeList().add(1);
        getKeyModeCfg().getSupportMainModeList().add(3);
        getKeyModeCfg().setMainModeSwitchMethod(2);
    }

    @Override
    public void updateAfterGotDevInfo() {
        super.updateAfterGotDevInfo();
        if (GcmProtocol.INSTANCE.supportGcmKeyModeCommandV2()) {
            // Boxing with Integer.valueOf selects remove(Object), which removes the value 3,
            // whereas remove(3) would remove the item at index 3. Starting from 8, 1, 3, the list
            // becomes 8, 1, and then 8, 1, 2 after the add.
            getKeyModeCfg().getSupportMainModeList().remove(Integer.valueOf(3));
            getKeyModeCfg().getSupportMainModeList().add(2);
            getKeyModeCfg().setGTouchMode(2);
        }
    }
}
