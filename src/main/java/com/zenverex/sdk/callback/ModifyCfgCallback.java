/*
 * Base listener whose onReset(tag, result) is inherited by many of the config callbacks here.
 */
package com.zenverex.sdk.callback;

public interface ModifyCfgCallback {
    void onReset(int tag,boolean result);
}
