/*
 * Opens a URI in a Custom Tab whose toolbar takes the theme's mimiForegroundColorNormal color,
 * resolved from the given context.
 */
package io.mimi.sdk.ux.util

import android.content.Context
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import io.mimi.sdk.ux.R

internal object BrowserTab {
  fun open(
      ctx: Context,
      uri: Uri
  ) {

    val builder =
        CustomTabsIntent.Builder()
            .setToolbarColor(ctx.colorForAttribute(R.attr.mimiForegroundColorNormal))
    builder.build().launchUrl(ctx, uri)
  }
}
