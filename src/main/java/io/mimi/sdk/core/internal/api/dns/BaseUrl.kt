package io.mimi.sdk.core.internal.api.dns

import okhttp3.HttpUrl
import kotlin.time.Duration

/**
 * The TTL is a Duration; it is converted to milliseconds when cached.
 */
internal data class BaseUrl(
  val url: HttpUrl,
  val timeToLive: Duration,
)
