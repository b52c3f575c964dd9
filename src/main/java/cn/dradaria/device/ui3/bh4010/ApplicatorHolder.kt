package cn.dradaria.device.ui3.bh4010

/**
 * Holds a BluetoothApplicator and forwards state changes to it.
 */
class ApplicatorHolder(private val applicator: BluetoothApplicator) {
    fun applyState(value: Boolean) {
        applicator.sendState(value)
    }

    /**
     * Always true regardless of the applicator.
     */
    fun isSupported(): Boolean = true
}
