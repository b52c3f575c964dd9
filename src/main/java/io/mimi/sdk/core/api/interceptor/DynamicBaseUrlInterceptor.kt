/*
 * An OkHttp interceptor that reads the current API base URL on each request. It passes the request
 * on with its URL rebased by BaseUrlRewriter, so requests can move to a new host without
 * rebuilding the client.
 */
package io.mimi.sdk.core.api.interceptor

import io.mimi.sdk.core.internal.api.dns.ApiBaseUrlRepository
import io.mimi.sdk.core.util.Log
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

internal class DynamicBaseUrlInterceptor(
    private val rewriter: BaseUrlRewriter,
    private val apiBaseUrlRepository: ApiBaseUrlRepository,
) : Interceptor {
    private val log by Log

    override fun intercept(chain: Interceptor.Chain): Response {
        log.v("DynamicBaseUrlInterceptor.intercept: request = ${chain.request()}")

        val apiBaseUrl: HttpUrl
        // This makes threads running this interceptor read the repository one at a time. The
        // rewrite below then uses this local copy of the URL.
        synchronized(this) {
            apiBaseUrl = apiBaseUrlRepository.apiBaseUrl
        }

        val request = chain.request()
        val rewrittenUrl = rewriter.rewrite(request.url, apiBaseUrl)
        val rewrittenRequest = request.newBuilder().url(rewrittenUrl).build()
        log.v("DynamicBaseUrlInterceptor.intercept: rewrittenRequest = $rewrittenRequest")

        return chain.proceed(rewrittenRequest)
    }
}
