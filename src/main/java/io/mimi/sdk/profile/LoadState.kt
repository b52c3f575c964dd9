package io.mimi.sdk.profile

/**
 * Loading state of data shown on a profile screen.
 */
internal enum class LoadState {
    NONE,
    LOADING,
    LOADED,
    FAILED,
}
