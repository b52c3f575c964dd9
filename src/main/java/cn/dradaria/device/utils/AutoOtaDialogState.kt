package cn.dradaria.device.utils

/**
 * Whether the new-firmware dialog may still pop up by itself: it does once per app run, so the
 * flag starts true and the jacket screens clear it when they show the dialog.
 */
object AutoOtaDialogState {

    @Volatile
    private var autoShowEnabled = true

    fun isAutoShowEnabled(): Boolean = autoShowEnabled

    fun setAutoShowEnabled(enabled: Boolean) {
        autoShowEnabled = enabled
    }
}
