/*
 * Reports night mode by masking uiMode to its night bits and comparing the result with
 * UI_MODE_NIGHT_YES.
 */
package cn.dradaria.baseres.utils

import android.content.res.Configuration
import android.content.res.Resources

fun Resources.isNightMode() : Boolean {
    return (configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
}
