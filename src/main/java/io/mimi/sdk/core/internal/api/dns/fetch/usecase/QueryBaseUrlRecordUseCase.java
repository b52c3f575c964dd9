/*
 * Maps a domain to an ApiBaseUrlResult and declares no checked exceptions.
 */
package io.mimi.sdk.core.internal.api.dns.fetch.usecase;

import org.jetbrains.annotations.NotNull;

public interface QueryBaseUrlRecordUseCase {

    @NotNull
    ApiBaseUrlResult invoke(@NotNull String domain);
}
