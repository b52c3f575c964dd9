package io.mimi.sdk.core.internal.api.dns.fetch;

import io.mimi.sdk.core.internal.api.dns.BaseUrl;

import org.jetbrains.annotations.NotNull;

/**
 * Fetches the latest {@link BaseUrl} for the MIMI api.
 */
public interface ApiBaseUrlFetcher {

    /**
     * Declared non-null; when no base url can be obtained, NoApiBaseUrlException is thrown
     * instead.
     */
    @NotNull
    BaseUrl invoke() throws NoApiBaseUrlException;
}
