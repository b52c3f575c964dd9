/*
 * Shared core helpers: one Moshi instance with the SDK's own adapters registered, a version string
 * cut at the first hyphen, a SharedPreferences edit shortcut, and QR rendering of a device
 * authorization request's user code. The Moshi builder order decides which adapter handles a type.
 */
package io.mimi.sdk.core

import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.graphics.Bitmap
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.mimi.sdk.core.adapter.EnumJsonAdapterFactory
import io.mimi.sdk.core.adapter.PersonalizationVisualizationAdapterFactory
import io.mimi.sdk.core.adapter.RationalNumberAdapters
import io.mimi.sdk.core.adapter.MimiTestResultAdapterFactory
import io.mimi.sdk.core.adapter.MimiTestResultResponseAdapterFactory
import io.mimi.sdk.core.model.auth.DeviceAuthorizationRequest
import io.mimi.sdk.core.util.BarcodeEncoder
import java.util.Date

/**
 * Factories added with add() are asked before Moshi's built-in adapters, so RationalNumberAdapters
 * takes over Double and Float, and EnumJsonAdapterFactory takes over enums.
 */
@SuppressLint("VisibleForTests")
val moshi: Moshi = Moshi.Builder()
  .add(Date::class.java, Rfc3339DateJsonAdapter())
  .add(MimiTestResultResponseAdapterFactory)
  .add(MimiTestResultAdapterFactory)
  .add(EnumJsonAdapterFactory())
  .add(RationalNumberAdapters.Factory())
  .add(PersonalizationVisualizationAdapterFactory())
  // Kotlin classes without an adapter of their own are read by reflection, after all of the above.
  .addLast(KotlinJsonAdapterFactory())
  .build()

// Remove pre-release tag, metadata from version number.
// E.g. "10.0.0-beta.2+build.9076" becomes "10.0.0"
val SANITIZED_SDK_VERSION = "10.2.0".split("-")[0]

/**
 * Runs block on one editor, then calls apply(), which updates memory at once and writes to disk in
 * the background.
 */
internal inline fun SharedPreferences.change(block: SharedPreferences.Editor.() -> Unit) {
  val editor = edit()
  editor.block()
  editor.apply()
}

/**
 * Only userCode is encoded, at exactly width by height pixels.
 */
@Throws(WriterException::class)
fun DeviceAuthorizationRequest.createQrCode(
  width: Int,
  height: Int,
  logoWidth: Int? = null,
  logoHeight: Int? = null
): Bitmap {
  // A margin of 0 leaves no blank border around the code.
  val hints = mapOf(
    EncodeHintType.MARGIN to 0
  )
  return BarcodeEncoder.encodeBitmap(
    contents = userCode,
    format = BarcodeFormat.QR_CODE,
    width = width,
    height = height,
    hints = hints
  )
}

internal fun doNothing() {
  // no-op
}
