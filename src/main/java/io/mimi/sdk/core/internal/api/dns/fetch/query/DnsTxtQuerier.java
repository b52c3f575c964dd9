/*
 * Looks up the DNS TXT records of a domain; failures may propagate as any Exception.
 */
package io.mimi.sdk.core.internal.api.dns.fetch.query;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface DnsTxtQuerier {

    @NotNull
    List<DnsTxtRecord> invoke(@NotNull String domain) throws Exception;
}
