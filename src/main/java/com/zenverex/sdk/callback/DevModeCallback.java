/*
 * Listener for mode switching; the success flag and the fetched KeyModeV2Cfg are both nullable.
 */
package com.zenverex.sdk.callback;

import com.zenverex.sdk.device.config.base.KeyModeV2Cfg;

import org.jetbrains.annotations.Nullable;

public interface DevModeCallback {

    void onSwitch(@Nullable Boolean isSuccess);
    void onGetMode(@Nullable KeyModeV2Cfg result);

}
