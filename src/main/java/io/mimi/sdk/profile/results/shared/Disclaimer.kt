package io.mimi.sdk.profile.results.shared

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import io.mimi.sdk.profile.R

/**
 * Shows the results disclaimer in a dialog closed with OK.
 */
internal fun Context.showDisclaimer(title: String, body: String): AlertDialog =
    AlertDialog.Builder(this, io.mimi.sdk.ux.R.style.Dialog_Mimi)
        .setTitle(title)
        .setMessage(body)
        .setPositiveButton(R.string.mimi_generic_ok, null)
        .show()

internal fun Fragment.showDisclaimer(title: String, body: String): AlertDialog =
    requireContext().showDisclaimer(title, body)

internal fun View.showDisclaimer(title: String, body: String): AlertDialog =
    context.showDisclaimer(title, body)
