/*
 * Records which privacy agreement version a user saw and whether they agreed; both values are
 * fixed at construction.
 */
package com.dalvolin.common.intf;

import androidx.annotation.NonNull;

/**
 * 用户选择的隐私协议结构体
 */
public class UserConfirmPrivacyInfo {

    private final String version;
    private final boolean agreed;

    public UserConfirmPrivacyInfo(@NonNull String version, boolean agreed) {
        this.version = version;
        this.agreed = agreed;
    }

    @NonNull
    public String getVersion() {
        return version;
    }

    public boolean isAgreed() {
        return agreed;
    }

    @Override
    public String toString() {
        // Yields e.g. "UserConfirmPrivacyInfo{version=2,isAgreed=true}".
        return String.format("UserConfirmPrivacyInfo{version=%s,isAgreed=%s}", version, agreed);
    }
}
