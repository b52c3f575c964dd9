/*
 * Listener for key mapping and key layout, with onReset inherited from ModifyCfgCallback.
 */
package com.zenverex.sdk.callback;

import com.zenverex.sdk.device.config.base.KeyMapping;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface KeyCfgCallback extends ModifyCfgCallback {
    /**
     * Get returns a nullable list of mappings, while set and change notification each pass one
     * non-null KeyMapping.
     */
    void onGetKeyMapping(@Nullable List<KeyMapping> result);
    void onSetKeyMapping(@NotNull KeyMapping result);
    /**
     * Layout values are nullable Integer in get, set and notify alike.
     */
    void onGetKeyLayout(@Nullable Integer keyLayout);
    void onSetKeyLayout(@Nullable Integer keyLayout);
    void onKeyLayoutChangedNotify(@Nullable Integer keyLayout);
    void onKeyMappingChangedNotify(@NotNull KeyMapping keyMapping);
}
