/*
 * Builds the SDK's HTTP stack and the typed API clients that sit on it. Each client property
 * creates its service lazily through one shared Retrofit instance, and that instance is also built
 * lazily on the first client access. OkHttp runs application interceptors in the order they are
 * added, so every request goes through base URL rewriting, then versioning, auth, signing and
 * finally logging. The auth interceptor reads and writes tokens through the repository module's
 * user repository, so both sides see the same token state.
 */
package io.mimi.sdk.core.internal.graph

import android.content.Context
import android.os.Build
import io.mimi.sdk.core.api.AuthInterceptor
import io.mimi.sdk.core.api.ClientCredentials
import io.mimi.sdk.core.api.VersionInterceptor
import io.mimi.sdk.core.api.auth.AuthApiClient
import io.mimi.sdk.core.api.config.RemoteConfigApiClient
import io.mimi.sdk.core.api.group.GroupApiClient
import io.mimi.sdk.core.api.interceptor.BaseUrlRewriter
import io.mimi.sdk.core.api.interceptor.DynamicBaseUrlInterceptor
import io.mimi.sdk.core.api.personalization.PersonalizationApiClient
import io.mimi.sdk.core.api.tests.TestsApiClient
import io.mimi.sdk.core.api.users.UsersApiClient
import io.mimi.sdk.core.mapper.response.DtoMappers
import io.mimi.sdk.core.moshi
import io.mimi.sdk.core.securestore.Tokens
import io.mimi.sdk.core.util.Log
import io.mimi.sdk.core.util.MimiLog
import sign.SignInterceptor
import okhttp3.CipherSuite
import okhttp3.ConnectionSpec
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.create
import java.util.Collections
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking

internal class ApiClientModule(
  clientCredentials: io.mimi.sdk.core.api.ClientCredentials,
  context: Context,
  internal val apiConfigModule: ApiConfigModule,
  repositoryModule: RepositoryModule,
  dtoMappers: DtoMappers,
) {

  private val logger = MimiLog.log

  /**
   * Like every client below, this is built once on first access and shares the single retrofit
   * instance through createApi.
   */
  val authApiClient: AuthApiClient by lazy {
    AuthApiClient(createApi(), clientCredentials)
      .also { logger.d("Instance created: ${AuthApiClient::class.java.simpleName} (tag=${it.hashCode()})") }
  }
  val usersApiClient: UsersApiClient by lazy {
    UsersApiClient(createApi())
      .also { logger.d("Instance created: ${UsersApiClient::class.java.simpleName} (tag=${it.hashCode()})") }
  }
  val testsApiClient: TestsApiClient by lazy {
    TestsApiClient(createApi())
      .also { logger.d("Instance created: ${TestsApiClient::class.java.simpleName} (tag=${it.hashCode()})") }
  }
  val personalizationApiClient: PersonalizationApiClient by lazy {
    PersonalizationApiClient(createApi(), dtoMappers)
      .also { logger.d("Instance created: ${PersonalizationApiClient::class.java.simpleName} (tag=${it.hashCode()})") }
  }
  val groupsApiClient: GroupApiClient by lazy {
    GroupApiClient(createApi())
      .also { logger.d("Instance created: ${GroupApiClient::class.java.simpleName} (tag=${it.hashCode()})") }
  }
  val remoteConfigApiClient: RemoteConfigApiClient by lazy {
    RemoteConfigApiClient(createApi())
      .also { logger.d("Instance created: ${RemoteConfigApiClient::class.java.simpleName} (tag=${it.hashCode()})") }
  }

  /**
   * T is inferred at each call site from the constructor parameter it fills, and the reified
   * Retrofit create extension then builds that service interface.
   */
  private inline fun <reified T : Any> createApi(): T = retrofit.create()

  internal val tokenUrl: HttpUrl
    get() = apiConfigModule.apiBaseUrlRepository.apiBaseUrl.newBuilder()
      .addPathSegments("oauth2/token")
      .build()

  internal val retrofit: Retrofit by lazy {
    val loggingInterceptor = HttpLoggingInterceptor().apply {
      // Log.isEnabled is read only once, when retrofit is first built, so toggling it later does
      // not change the logging level.
      level = if (Log.isEnabled) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
    }

    val baseUrlInterceptor = DynamicBaseUrlInterceptor(BaseUrlRewriter(), apiConfigModule.apiBaseUrlRepository)

    // The property reference and the lambdas are evaluated on each use, so the interceptor sees
    // the current URL, user and tokens rather than values captured here.
    val authInterceptor = AuthInterceptor(
      tokenUrl = ::tokenUrl,
      clientCredentials = clientCredentials,
      userProfileSupplier = { repositoryModule.userRepository.mimiUser.state.value },
      tokenSupplier = { repositoryModule.userRepository.userTokens.state },
      tokenWriter = { blockingWriteTokens(repositoryModule, it) },
      moshi = moshi,
    )

    // The interceptor is given the application context, not the context passed to this module.
    val signInterceptor = SignInterceptor.Builder(context.applicationContext).build()

    // Only the read timeout is set, while connect and write timeouts keep OkHttp's defaults; the
    // add order fixes the interceptor order.
    val okHttpClientBuilder = OkHttpClient.Builder()
      .readTimeout(RETROFIT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
      .addInterceptor(baseUrlInterceptor)
      .addInterceptor(VersionInterceptor())
      .addInterceptor(authInterceptor)
      .addInterceptor(signInterceptor)
      .addInterceptor(loggingInterceptor)

    // On API 24 only, restrict the connection spec to two cipher suites
    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
      okHttpClientBuilder.connectionSpecs(
        Collections.singletonList(
          ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
            .cipherSuites(CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256, CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256)
            .build(),
        ),
      )
    }

    val okHttpClient = okHttpClientBuilder.build()

    // Retrofit.Builder requires a base URL before build(), so a placeholder is supplied here.
    Retrofit.Builder()
      .baseUrl("https://undefined/") // this is not used because of dynamic base url
      .client(okHttpClient)
      .addConverterFactory(MoshiConverterFactory.create(moshi))
      .build()
      .also { logger.d("Instance created: ${Retrofit::class.java.simpleName} (tag=${it.hashCode()})") }
  }

  private companion object {
    private const val RETROFIT_TIMEOUT_SECONDS = 15L

    /**
     * runBlocking makes this synchronous interceptor callback wait until the update has finished.
     * The mutation replaces the stored value outright with tokens, so passing null stores null.
     */
    private fun blockingWriteTokens(module: RepositoryModule, tokens: Tokens?) {
      runBlocking {
        module.userRepository.userTokens.update("blockingWriteTokens") { mutate ->
          mutate { tokens }
        }
      }
    }
  }
}
