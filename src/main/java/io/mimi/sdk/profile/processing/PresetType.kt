package io.mimi.sdk.profile.processing

/**
 * The fine-tuning choices: the recommended preset, or the richer or softer one beside it.
 */
enum class PresetType {
    RECOMMENDED,
    RICHER,
    SOFTER,
}
