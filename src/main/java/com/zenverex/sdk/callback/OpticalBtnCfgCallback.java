/*
 * Listener for optical button modes, with each result keyed by button index. Getting or switching
 * a mode reports through the method for that mode: touch gives an int mode, the three slide modes
 * give a non-null config, and off gives only the index. Set, reset and sync report a success flag.
 */
package com.zenverex.sdk.callback;

import com.zenverex.sdk.device.config.base.OpticalBtnSlideKeyMappingModeCfg;
import com.zenverex.sdk.device.config.base.OpticalBtnSlideMappingJoystickModeCfg;
import com.zenverex.sdk.device.config.base.OpticalBtnSlideMouseModeCfg;

import org.jetbrains.annotations.NotNull;

public interface OpticalBtnCfgCallback {
    void onGetOrSwitchTouchModeCfg(int index, int mode);
    void onGetOrSwitchSlideMouseModeCfg(int index, @NotNull OpticalBtnSlideMouseModeCfg cfg);
    void onGetOrSwitchSlideMappingJoystickModeCfg(int index, @NotNull OpticalBtnSlideMappingJoystickModeCfg cfg);
    void onGetOrSwitchSlideKeyMappingCfg(int index, @NotNull OpticalBtnSlideKeyMappingModeCfg cfg);
    void onGetOrSwitchOffModeCfg(int index);
    void onSetResult(int index, boolean result);
    void onResetResult(int index, boolean result);
    void onSyncResult(int index, boolean result);
}
