/*
 * Declares writing and reading a controller's lighting setup, each reporting a LightingEffectInfo
 * or an Exception through DEResponse.
 */
package com.zenverex.gtouch.sdk.keycustom.gcm;

import android.content.Context;

import com.zenverex.gtouch.sdk.abs.gamepad.DEResponse;

public interface LightingApi {
    void setLightingEffect(Context context, LightingEffectInfo info, DEResponse<LightingEffectInfo, Exception> response);

    void getLightingEffect(Context context, DEResponse<LightingEffectInfo, Exception> response);
}
