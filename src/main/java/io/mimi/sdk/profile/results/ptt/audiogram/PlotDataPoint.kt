/*
 * Names the two parts of a mapped point as x and y.
 */
package io.mimi.sdk.profile.results.ptt.audiogram

internal val Pair<Float, Float>.x get() = first
internal val Pair<Float, Float>.y get() = second
