package io.mimi.sdk.authflow.util

import android.widget.EditText
import io.mimi.sdk.ux.util.TextWatcherAdapter

fun EditText.disallowSpaces() {
    addTextChangedListener(TextWatcherAdapter {
        val str = text.toString()
        // Only a plain space triggers this, but all whitespace is stripped, so the re-entered
        // watcher stops.
        if (" " in str) {
            setText(str.replace("\\s".toRegex(), ""))
            setSelection(text.length)
        }
    })
}
