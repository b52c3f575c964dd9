/*
 * Contract that supplies the API base URL as a non-null HttpUrl or throws NoApiBaseUrlException,
 * plus an argument-free clear operation.
 */
package io.mimi.sdk.core.internal.api.dns;

import io.mimi.sdk.core.internal.api.dns.fetch.NoApiBaseUrlException;

import okhttp3.HttpUrl;

import org.jetbrains.annotations.NotNull;

public interface ApiBaseUrlRepository {
    @NotNull
    HttpUrl getApiBaseUrl() throws NoApiBaseUrlException;

    void clear();
}
