package io.mimi.sdk.core.model.headphones

/**
 * Data class that represents the headphone device
 * you want to load the settings for.
 *
 * @param model The model for your headphones.
 */
data class MimiHeadphoneIdentifier(
    val model: String
)
