/*
 * Listener for restoring configuration: full and as-needed restore report a nullable Boolean,
 * while onAllCfgRestored carries no data.
 */
package com.zenverex.sdk.callback;

import org.jetbrains.annotations.Nullable;

public interface RestoreCfgCallback {
    void onRestoreAllCfg(@Nullable Boolean result);
    void onRestoreAsNeededCfg(@Nullable Boolean result);
    void onAllCfgRestored();
}
