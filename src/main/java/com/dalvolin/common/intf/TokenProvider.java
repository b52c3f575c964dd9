/*
 * Supplies a token string on request; the returned value may be null.
 */
package com.dalvolin.common.intf;

import androidx.annotation.Nullable;

public interface TokenProvider {

    /**
     * 获取Token
     */
    @Nullable
    String getToken();
}
