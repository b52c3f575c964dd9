package io.mimi.sdk.profile.processing.analytics

import io.mimi.sdk.profile.processing.PresetType

/**
 * The preset type as tracked, in the same short names the preset batch uses.
 */
internal fun PresetType.toAnalyticsPropertyValue(): String = when (this) {
    PresetType.RECOMMENDED -> "rec"
    PresetType.RICHER -> "rich"
    PresetType.SOFTER -> "soft"
}
