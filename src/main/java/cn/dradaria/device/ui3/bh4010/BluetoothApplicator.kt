package cn.dradaria.device.ui3.bh4010

import cn.dradaria.baseres.utils.NeoLog
import io.mimi.sdk.core.model.personalization.Personalization

/** An applicator that only logs what it would send to the external device. */
class BluetoothApplicator {
    private val tag = BluetoothApplicator::class.java.simpleName

    /** Logs the state that would be sent. */
    fun sendState(value: Boolean) {
        // sendState and sendLevel log the same message; only the value differs.
        NeoLog.debug(tag, "Send the values to the external device via bluetooth $value")
    }

    /** Logs the level that would be sent. */
    fun sendLevel(value: Double) {
        NeoLog.debug(tag, "Send the values to the external device via bluetooth $value")
    }

    /**
     * Reached only through sendPreset with a null preset.
     */
    private fun clearCommand() {
        NeoLog.debug(tag, "Send Clear Command to external device via bluetooth")
    }

    /** Logs the preset if not null, otherwise the clear command. */
    fun sendPreset(preset: Personalization.PersonalizationPreset?) {
        if (preset == null) clearCommand() else NeoLog.debug(tag, "Send the values to the external device via bluetooth $preset")
    }
}
