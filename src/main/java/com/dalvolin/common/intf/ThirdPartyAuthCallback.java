/*
 * Callback delivering a return code and an optional ThirdPartyAuthInfo result.
 */
package com.dalvolin.common.intf;

import androidx.annotation.Nullable;

public interface ThirdPartyAuthCallback {
    void onThirdPartyAuth(int retCode, @Nullable ThirdPartyAuthInfo authInfo);
}
