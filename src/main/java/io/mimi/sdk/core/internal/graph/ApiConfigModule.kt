/*
 * Builds, on first use, the repository that resolves the API base URL. It combines a fetcher made
 * of a partner-override querier and a default-domain querier, both reading DNS TXT records through
 * one MiniDNS-backed use case, with an expiring cache stored through the data module. The client
 * credential id names the partner, and the environment supplies the config domain. One
 * SystemTimeProvider instance is given to both the cache and the repository. How the fetcher picks
 * between its two queriers is decided inside MimiApiBaseUrlFetcher.
 */
package io.mimi.sdk.core.internal.graph

import io.mimi.sdk.core.Environment
import io.mimi.sdk.core.api.ClientCredentials
import io.mimi.sdk.core.internal.api.dns.ApiBaseUrlRepository
import io.mimi.sdk.core.internal.api.dns.ApiBaseUrlRepositoryImpl
import io.mimi.sdk.core.internal.api.dns.SystemTimeProvider
import io.mimi.sdk.core.internal.api.dns.cache.ExpiringCache
import io.mimi.sdk.core.internal.api.dns.cache.ExpiringCacheImpl
import io.mimi.sdk.core.internal.api.dns.fetch.ApiBaseUrlFetcher
import io.mimi.sdk.core.internal.api.dns.fetch.ApiBaseUrlQuerier
import io.mimi.sdk.core.internal.api.dns.fetch.DefaultDomainApiBaseUrlQuerier
import io.mimi.sdk.core.internal.api.dns.fetch.MimiApiBaseUrlFetcher
import io.mimi.sdk.core.internal.api.dns.fetch.PartnerOverrideApiBaseUrlQuerier
import io.mimi.sdk.core.internal.api.dns.fetch.query.DnsTxtQuerier
import io.mimi.sdk.core.internal.api.dns.fetch.query.MiniDnsDnsTxtQuerier
import io.mimi.sdk.core.internal.api.dns.fetch.usecase.QueryBaseUrlRecordUseCase
import io.mimi.sdk.core.internal.api.dns.fetch.usecase.QueryBaseUrlRecordUseCaseImpl
import io.mimi.sdk.core.internal.api.dns.BaseUrl
import io.mimi.sdk.core.internal.api.dns.fetch.usecase.ApiBaseUrlResult
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import kotlin.time.Duration.Companion.hours
import org.minidns.hla.ResolverApi

/**
 * Module for resolving and caching the base API URL from the client credentials and [environment].
 */
internal class ApiConfigModule(
    private val clientCredentials: ClientCredentials,
    private val environment: Environment,
    private val dataModule: DataModule,
) {

    /**
     * One instance is shared by the cache and the repository, so both measure expiry against the
     * same clock.
     */
    private val timeProvider by lazyLogged {
        SystemTimeProvider()
    }

    /**
     * Each call wraps a new MiniDNS querier, but it runs once per module because only the lazy
     * repository reaches it.
     */
    private fun provideQueryBaseUrlRecordUseCase(): QueryBaseUrlRecordUseCase {
        return QueryBaseUrlRecordUseCaseImpl(
            querier = provideMiniDnsDnsTxtQuerier(),
        )
    }

    private fun provideMiniDnsDnsTxtQuerier(): DnsTxtQuerier {
        // Uses the library's shared resolver instance instead of creating a new one.
        val resolver = ResolverApi.INSTANCE
        return MiniDnsDnsTxtQuerier(resolverApi = resolver)
    }

    /**
     * Cached URLs are stored through the data module's baseUrlCacheStore, so where they persist
     * depends on that store.
     */
    private fun provideExpiringCache(): ExpiringCache<HttpUrl> {
        return ExpiringCacheImpl(
            storageBroker = dataModule.baseUrlCacheStore,
            timeProvider = timeProvider,
        )
    }

    /**
     * When environment.apiBaseUrl is set, the URL is parsed inside the returned lambda at each
     * query, and toHttpUrl throws IllegalArgumentException if it is malformed. The result is
     * Defined with a one-hour duration. Only this three-argument overload checks apiBaseUrl.
     */
    private fun provideDefaultDomainFetcher(
        partnerId: String,
        baseDomain: String,
        dnsTxtQuerier: QueryBaseUrlRecordUseCase,
    ): ApiBaseUrlQuerier {
        // A base URL set for the environment is used without a DNS lookup.
        environment.apiBaseUrl?.let { url ->
            return ApiBaseUrlQuerier { ApiBaseUrlResult.Defined(BaseUrl(url.toHttpUrl(), 1.hours)) }
        }
        return PartnerOverrideApiBaseUrlQuerier(
            partnerClientId = partnerId,
            defaultApiConfigDomain = baseDomain,
            querierUseCase = dnsTxtQuerier,
        )
    }

    /**
     * This overload has no partner id and never checks environment.apiBaseUrl, so the
     * default-domain querier always goes through DNS.
     */
    private fun provideDefaultDomainFetcher(
        baseDomain: String,
        dnsTxtQuerier: QueryBaseUrlRecordUseCase,
    ): ApiBaseUrlQuerier {
        return DefaultDomainApiBaseUrlQuerier(
            defaultApiConfigDomain = baseDomain,
            querierUseCase = dnsTxtQuerier,
        )
    }

    private fun provideMimiBackendUrlFetcher(): ApiBaseUrlFetcher {
        // One use case instance is shared by both queriers, and both look under the same
        // environment.apiConfigDomain.
        val dnsTxtQuerier = provideQueryBaseUrlRecordUseCase()
        return MimiApiBaseUrlFetcher(
            partnerOverrideQuerier = provideDefaultDomainFetcher(
                partnerId = clientCredentials.id,
                baseDomain = environment.apiConfigDomain,
                dnsTxtQuerier = dnsTxtQuerier,
            ),
            defaultDomainQuerier = provideDefaultDomainFetcher(
                baseDomain = environment.apiConfigDomain,
                dnsTxtQuerier = dnsTxtQuerier,
            ),
        )
    }

    /**
     * The delegate is typed as the implementation but exposed as the interface. The whole fetcher
     * and cache chain is built on first access, including when the debug module clears the cache.
     */
    val apiBaseUrlRepository: ApiBaseUrlRepository by lazyLogged<ApiBaseUrlRepositoryImpl> {
        ApiBaseUrlRepositoryImpl(
            apiBaseUrlFetcher = provideMimiBackendUrlFetcher(),
            cache = provideExpiringCache(),
            timeProvider = timeProvider,
        )
    }
}
