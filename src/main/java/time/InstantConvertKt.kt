package time

import kotlin.SinceKotlin
import kotlin.time.ExperimentalTime
import kotlin.time.Instant

/**
 * Converts this [Instant] value to [java.time.Instant].
 */
@SinceKotlin("2.1")
@ExperimentalTime
public fun Instant.toJavaInstant(): java.time.Instant =
    java.time.Instant.ofEpochSecond(this.epochSeconds, this.nanosecondsOfSecond.toLong())

/**
 * Converts this Java instant to a [Instant] value.
 */
@SinceKotlin("2.1")
@ExperimentalTime
public fun java.time.Instant.toKotlinInstant(): Instant =
    Instant.fromEpochSeconds(this.epochSecond, this.nano)
