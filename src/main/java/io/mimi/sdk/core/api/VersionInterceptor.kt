/*
 * Adds the SDK version header to token-endpoint requests and checks their replies. A 410 stores
 * the request in expiredRequest, and from then on this instance sends that stored request for
 * every call it intercepts. For other replies, the deprecated-until version header is logged if
 * present.
 */
package io.mimi.sdk.core.api

import io.mimi.sdk.core.SANITIZED_SDK_VERSION
import io.mimi.sdk.core.util.Log
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

internal class VersionInterceptor(private val version: String = "10.2.0") : Interceptor {

  private val log by Log

  private var expiredRequest: Request? = null

  override fun intercept(chain: Interceptor.Chain): Response {

    expiredRequest?.let { return chain.proceed(it) }

    return if (chain.request().url.encodedPath.contains("oauth2/token")) {
      val request = chain.request().newBuilder()
        .addHeader("mimi-core-android-version", SANITIZED_SDK_VERSION)
        .build()

      chain.proceed(request).also {
        when (it.code) {
          410 -> {
            expiredRequest = request
          }
          else -> {
            it.header("mimi-core-android-deprecated-until-version")?.let {
              log.w("Will expire $it.")
            }
          }
        }
      }
    } else {
      chain.proceed(chain.request())
    }
  }
}
