// Stand-in for the JieLi jl_bt_ota library's RCSP device authentication (library not served): only
// the class-wide timeout that the upgraders set.
package com.jieli.jl_bt_ota.impl;

public class RcspAuth {
    private static long authTimeout = 3000L;

    public static void setAuthTimeout(long timeoutMs) {
        authTimeout = timeoutMs;
    }

    public static long getAuthTimeout() {
        return authTimeout;
    }
}
