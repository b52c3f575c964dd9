/*
 * Holds a headphone's id and its connection type, which may be null.
 */
package io.mimi.sdk.core.api.tests

import androidx.annotation.Keep

@Keep
data class HeadphoneDto(
    val id: String,
    val connectionType: String?,
)
