/*
 * Gives the app label: the localized resource when labelRes is nonzero, otherwise the plain label,
 * or null.
 */
package io.mimi.sdk.core.util

import android.content.Context

fun Context.getApplicationLabel(): String? {
    return if (applicationInfo.labelRes != 0)
        getString(applicationInfo.labelRes) else applicationInfo.nonLocalizedLabel?.toString()
}
