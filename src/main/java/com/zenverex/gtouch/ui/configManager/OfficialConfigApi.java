/*
 * Asynchronous request for an official configuration of a game package, answered through a
 * DEResponse callback.
 */
package com.zenverex.gtouch.ui.configManager;

import android.content.Context;

import com.zenverex.gtouch.sdk.abs.gamepad.DEResponse;
import com.zenverex.gtouch.ui.entity.OfficialConfigurationCallback;

public interface OfficialConfigApi {
    void fetchOfficialConfig(Context context, String gamepkg, int configtype, DEResponse<OfficialConfigurationCallback, Exception> deResponse);
}
