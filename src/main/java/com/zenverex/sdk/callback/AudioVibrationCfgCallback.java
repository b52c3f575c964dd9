/*
 * Listener for audio-vibration results: query, switch and reset deliver a nullable
 * AudioVibrationCfg, while set and media-volume sync report only a boolean.
 */
package com.zenverex.sdk.callback;

import com.zenverex.sdk.device.config.base.AudioVibrationCfg;

import org.jetbrains.annotations.Nullable;

public interface AudioVibrationCfgCallback {
    void onQueryResult(@Nullable AudioVibrationCfg result);
    void onSwitchResult(@Nullable AudioVibrationCfg result);
    void onSetResult(boolean result);
    void onSyncMediaVolumeResult(boolean result);
    void onResetResult(@Nullable AudioVibrationCfg result);
}
