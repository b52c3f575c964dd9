/*
 * Launches activities: forwards a theme id between activities through an intent extra, and opens
 * URLs and mail apps.
 */
package io.mimi.sdk.ux.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.ContextCompat
import kotlin.reflect.KClass

private const val EXTRA_THEME_ID = "theme_id"

fun Activity.applyThemeFromIntent() {
  // Only positive ids are applied, so a missing extra (-1) keeps the current theme.
  intent.getIntExtra(EXTRA_THEME_ID, -1).takeIf { it > 0 }?.also(::setTheme)
}

fun intentWithTheme(activity: Activity, cls: KClass<*>): Intent {
  return Intent(activity, cls.java).apply {
    // Forwards the caller's value as is, including -1 when unset.
    putExtra(EXTRA_THEME_ID, activity.intent.getIntExtra(EXTRA_THEME_ID, -1))
  }
}

/**
 * Obtains a [Uri] from a [String].
 */
inline fun String.toUri(): Uri = Uri.parse(this)

fun openBrowser(context: Context, url: String) = ContextCompat.startActivity(
  context, Intent(
  Intent.ACTION_VIEW).setData(url.toUri()), null)

/**
 * Opens the user's default email client app to craft a new email if one exists. Invokes callback if app opened
 * successfully.
 */
fun Context.openDefaultEmailApp(callback: (() -> Unit)? = null) {
  val emailIntent = Intent(Intent.ACTION_MAIN).apply {
    addCategory(Intent.CATEGORY_APP_EMAIL)
    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
  }
  // Without a resolving email app nothing starts and the callback is skipped.
  if (emailIntent.resolveActivity(packageManager) != null) {
    startActivity(emailIntent)
    callback?.invoke()
  }
}

fun openEmail(ctx: Context, mailto: String, subject: String, body: String) {
  // The empty Uri builder percent-encodes subject and body, while the address is appended
  // unencoded.
  val uri = ("mailto:" + mailto + "?" + Uri.EMPTY.buildUpon().appendQueryParameter("subject", subject)
      .appendQueryParameter("body", body)
      .build().encodedQuery
      ).toUri()
  ctx.startActivity(Intent(Intent.ACTION_SENDTO, uri))
}
