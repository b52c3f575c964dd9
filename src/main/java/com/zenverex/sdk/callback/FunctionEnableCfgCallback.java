/*
 * Listener told when a function, keyed by a byte id, is enabled or disabled.
 */
package com.zenverex.sdk.callback;

public interface FunctionEnableCfgCallback {
    void onFunctionEnableChanged(byte id, boolean enable);
}
