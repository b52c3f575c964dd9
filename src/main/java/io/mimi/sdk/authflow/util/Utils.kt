/*
 * Strips whitespace typed into text fields and shows or hides an error banner through its view
 * binding.
 */
package io.mimi.sdk.authflow.util

import android.widget.EditText
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import io.mimi.sdk.authflow.databinding.MimiIncludeErrorViewBinding
import io.mimi.sdk.ux.util.TextWatcherAdapter

fun EditText.disallowSpaces() {
    addTextChangedListener(TextWatcherAdapter {
        val enteredText = text.toString()
        // Only a plain space triggers the rewrite, which then drops all whitespace; setText
        // re-enters this watcher, which then finds no space and stops.
        if (" " in enteredText) {
            setText(enteredText.replace("\\s".toRegex(), ""))
            setSelection(text.length)
        }
    })
}

object Utils {
    internal fun showErrorView(binding: MimiIncludeErrorViewBinding, @StringRes stringId: Int) {
        binding.headerErrorTv.setText(stringId)
        binding.errorView.isVisible = true
    }

    internal fun hideErrorView(binding: MimiIncludeErrorViewBinding) {
        binding.errorView.isVisible = false
    }
}
