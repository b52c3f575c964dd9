/*
 * Mutable request holder pairing a client id with an access token. Both values may be null, and
 * each setter replaces one of them without touching the other or checking the new value.
 */
package cn.dradaria.my.entity;

import org.jetbrains.annotations.Nullable;

public final class GetUniqueCodeRequest {

    @Nullable
    private String clientId;
    @Nullable
    private String accessToken;

    /**
     * Either argument may be null, and nothing requires at least one of them to be set.
     */
    public GetUniqueCodeRequest(@Nullable String clientId, @Nullable String accessToken) {
        this.clientId = clientId;
        this.accessToken = accessToken;
    }

    @Nullable
    public final String getAccessToken() {
        return accessToken;
    }

    @Nullable
    public final String getClientId() {
        return clientId;
    }

    public final void setAccessToken(@Nullable String accessToken) {
        this.accessToken = accessToken;
    }

    public final void setClientId(@Nullable String clientId) {
        this.clientId = clientId;
    }
}
