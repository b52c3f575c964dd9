/*
 * Listener for per-pixel strip lighting, told of global config changes through a non-null
 * GlobalParameterQueryCallback.
 */
package com.zenverex.sdk.callback;

import com.zenverex.sdk.gcm.parameters.lighting.strip.GlobalParameterQueryCallback;

import org.jetbrains.annotations.NotNull;

public interface PerPixelStripLightingCfgCallback{
    void onGlobalCfgChanged(@NotNull GlobalParameterQueryCallback globalCfg);

}
