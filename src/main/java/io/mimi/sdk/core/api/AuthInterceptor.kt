/*
 * Adds a version header and the stored bearer access token to outgoing OkHttp requests, and
 * recovers from 401 replies by renewing tokens. Token and user-creation POSTs skip all token
 * handling. Any other request that gets a 401 is retried under a lock shared by every instance. If
 * it fails again, refreshAndPersistToken gets new tokens, hands them to tokenWriter, and the
 * request is sent one last time. Token calls go through the same chain, and their replies are
 * parsed with a Moshi adapter built lazily.
 */
package io.mimi.sdk.core.api

import androidx.annotation.VisibleForTesting
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import io.mimi.sdk.core.SANITIZED_SDK_VERSION
import io.mimi.sdk.core.model.MimiUser
import io.mimi.sdk.core.model.auth.AuthGrantType
import io.mimi.sdk.core.model.auth.AuthScope
import io.mimi.sdk.core.model.auth.AuthToken
import io.mimi.sdk.core.securestore.Tokens
import io.mimi.sdk.core.util.Log
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Interceptor.Chain
import okhttp3.Request
import okhttp3.Response

/**
 * Intercepts requests so that we add the previously fetched auth token, or update it in case the current one has
 * expired.
 */
internal class AuthInterceptor (
  private val tokenUrl: () -> HttpUrl,
  private val clientCredentials: ClientCredentials,
  private val userProfileSupplier: () -> MimiUser?,
  private val tokenSupplier: () -> Tokens?,
  private val tokenWriter: (Tokens?) -> Unit,
  moshi: Moshi,
) : Interceptor {

  private val log by Log

  private val authTokenAdapter: JsonAdapter<AuthToken> by lazy {
    moshi.adapter(AuthToken::class.java)
  }

  /**
   * The existing headers are copied and one value is appended, so a name that is already present
   * gains a second value instead of being replaced.
   */
  private fun addNewHeader(request: Request, name: String, value: String): Request {
    return request.newBuilder()
      .headers(request.headers)
      .addHeader(name, value)
      .build()
  }

  private fun authenticateAndProceed(request: Request, chain: Chain): Response {
    return chain.proceed(addAuthToken(request))
  }

  private fun noAuthRequired(request: Request): Boolean {
    // Example: POST /v1/users passes the suffix check and POST /oauth2/token passes the substring
    // check, but GET /v1/users and POST /v1/users/me/x do not.
    val url = request.url.encodedPath
    // Token and user-creation POSTs go out without a bearer token; users/me/... calls carry it.
    return request.method == "POST" && (url.contains("oauth2/token") || url.endsWith("/users"))
  }

  /**
   * Any exception from the refresh call is logged and counted as no token. When neither grant
   * gives a token, null is passed to tokenWriter.
   */
  private fun refreshAndPersistToken(chain: Chain) {
    val currentTokens = tokenSupplier()
    var token = try {
      // If we can refresh, use the refresh token.
      currentTokens?.refreshToken?.let { refreshAuthToken(it, chain) }
    } catch (e: Exception) {
      log.w("Failed to get auth token.", e)
      null
    }

    // If refreshing gave no token, an anonymous user is logged in again with its stored anonymous ID.
    val user = userProfileSupplier()
    if (user != null && token == null && user.anonymous) {
      token = runBlocking { reauthenticateAnonymousUser(user, chain) }
    }
    val newTokens = token?.let { Tokens.from(it) }
    tokenWriter(newTokens)
  }

  private fun refreshAndProceed(request: Request, chain: Chain): Response {
    var response: Response
    // Locking on the class object puts refreshes from every instance in order. A request that
    // waited behind another refresh first retries with the tokens that refresh stored, and
    // refreshes again only if it still gets a 401.
    synchronized(AuthInterceptor::class.java) {
      // Only one request at a time may refresh the tokens.
      response = authenticateAndProceed(request, chain)
      // Still unauthorized, try refreshing before proceeding.
      if (response.code == 401) {
        // This reply is closed before the chain proceeds again, so its connection is released.
        response.close()
        refreshAndPersistToken(chain)
        response = authenticateAndProceed(request, chain)
      }
    }
    return response
  }

  @VisibleForTesting
  internal fun addAuthToken(request: Request): Request {
    // With no stored tokens, or no access token, the request is returned unchanged.
    return tokenSupplier()?.accessToken?.let {
      addNewHeader(request, "Authorization", "Bearer $it")
    } ?: request
  }

  @VisibleForTesting
  internal fun addVersionHeader(request: Request): Request =
    addNewHeader(request, "mimi-core-android-version", SANITIZED_SDK_VERSION)

  override fun intercept(chain: Chain): Response {
    val originalRequest = chain.request()
    val requestWithHeader = addVersionHeader(originalRequest)
    return when {
      noAuthRequired(requestWithHeader) -> chain.proceed(originalRequest)
      else -> {
        val response = authenticateAndProceed(requestWithHeader, chain)

        // A 401 here leads to up to two more attempts in refreshAndProceed, so one call can reach
        // the server three times.
        if (response.code == 401) {
          // Unauthorized: retry, refreshing the tokens if needed.
          response.close()
          refreshAndProceed(requestWithHeader, chain)
        } else {
          response
        }
      }
    }
  }

  @VisibleForTesting
  internal fun reauthenticateAnonymousUser(user: MimiUser, chain: Chain): AuthToken? {
    val requestBody = FormBody.Builder()
      .add("client_id", clientCredentials.id)
      .add("client_secret", clientCredentials.secret)
      .add("grant_type", AuthGrantType.PASSWORD.type)
      .add("username", user.anonymousId)
      .add("scope", AuthScope.EMAIL.scope)
      .add("password", "anonymous")
      .build()

    val proxyResponse = chain.proceed(
      Request.Builder().url(tokenUrl())
        .addHeader("mimi-core-android-version", SANITIZED_SDK_VERSION)
        .post(requestBody)
        .build(),
    )
    // string() reads the whole body, which also closes it.
    val body = proxyResponse.body?.string()
    return if (proxyResponse.isSuccessful && body != null) {
      authTokenAdapter.fromJson(body)
    } else {
      null
    }
  }

  @VisibleForTesting
  internal fun refreshAuthToken(refreshToken: String, chain: Chain): AuthToken? {
    val requestBody = FormBody.Builder()
      .add("client_id", clientCredentials.id)
      .add("client_secret", clientCredentials.secret)
      .add("grant_type", AuthGrantType.REFRESH_TOKEN.type)
      .add("refresh_token", refreshToken)
      .build()

    val proxyResponse = chain.proceed(
      Request.Builder().url(tokenUrl())
        .addHeader("mimi-core-android-version", SANITIZED_SDK_VERSION)
        .post(requestBody)
        .build(),
    )
    val body = proxyResponse.body?.string()
    return if (proxyResponse.isSuccessful && body != null) {
      authTokenAdapter.fromJson(body)
    } else {
      null
    }
  }

}
