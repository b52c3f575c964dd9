package io.mimi.sdk.testflow.shared

/**
 * Which dialog BottomDialogManager shows; NONE while no dialog is shown.
 */
internal enum class InterruptState {
    NONE,
    PAUSE,
    VOLUME,
    VOLUME_TROUBLESHOOT,
    AUTO_VOLUME_ADJUSTMENT,
    CONNECTIVITY,
    ENVIRONMENT_METER
}
