/*
 * Abstract base for OTA managers on top of q_2. During construction it reads the stored
 * OtaSettings, builds an OtaConfig from them plus fixed values, and hands that to configure. It
 * then sets the RcspAuth timeout. The other members only delegate to the superclass or do nothing.
 */
package ota

import android.bluetooth.BluetoothDevice
import android.content.Context
import app.ota.OtaStatusListener
import com.jieli.jl_bt_ota.impl.RcspAuth
import com.jieli.jl_bt_ota.impl.q_2
import torbezo.OtaConfig
import otasettings.OtaSettings

abstract class BaseOtaManager(context: Context) : q_2(context) {

    /**
     * Kotlin runs this initializer before the init block below because it is declared first, and
     * the init block reads it.
     */
    private val config: OtaSettings = OtaSettings.get()
    init {
        val otaOptions = OtaConfig().apply {
            // BLE mode selects channel 0, and every other mode selects channel 1.
            this.setChannel(if (!config.isBleMode()) 1 else 0)
            this.setVerifyEnabled(false)
            this.setForceUpgrade(config.isForceUpgrade())
            this.setMtu(20)
            this.setUseDeviceResource(false)
            this.setDelayReboot(false)
            this.setBackupType(2)
        }
        configure(otaOptions)
        // 5 * 1000 gives a timeout value of 5000.
        RcspAuth.setAuthTimeout(5 * 1000);
    }

    private fun resolveDeviceName(device: BluetoothDevice): String {
        return com.jieli.jl_bt_ota.util.a_2.x(
            context, device
        )
    }


    override fun release() {
        super.release()
    }

    fun setTag(tag: String?) {
        // Nothing to do.
    }

    override fun startOTA(listener: OtaStatusListener?) {
        super.startOTA(listener)
    }
}
