package io.mimi.sdk.core

import io.mimi.sdk.core.internal.MsdkInternalApi

/**
 * The backend the SDK talks to. The API's base URL is either looked up in the DNS TXT records of
 * [apiConfigDomain] or, when no such domain is set, taken from [apiBaseUrl].
 *
 * Both are read from system properties, so a run can point the SDK at a server on this machine:
 * `mimi.<environment>.apiConfigDomain` (e.g. `mimi.production.apiConfigDomain`) and
 * [KEY_API_BASE_URL] (default [DEFAULT_API_BASE_URL]).
 */
@MsdkInternalApi
enum class Environment {
    PRODUCTION,
    DEVELOPMENT;

    val apiConfigDomain: String
        get() = System.getProperty("mimi.${name.lowercase()}.apiConfigDomain").orEmpty().trim()

    val apiBaseUrl: String?
        get() = if (apiConfigDomain.isNotEmpty()) null else
            System.getProperty(KEY_API_BASE_URL)?.trim()?.takeIf { it.isNotEmpty() }?.let { if (it.endsWith("/")) it else "$it/" }
                ?: DEFAULT_API_BASE_URL

    companion object {
        const val KEY_API_BASE_URL = "server.mimi.url"
        const val DEFAULT_API_BASE_URL = "http://localhost:8080/mimi/"
    }
}
