/*
 * Keeps one DeviceInfo2 holding the device's name, GAIA version and a timestamp, and tells
 * registered DeviceNameListeners when the name changes. registerListeners subscribes
 * versionListener and publicationListener with the GaiaClientService publication manager.
 * requestDeviceInfo then sends two GetDeviceInformationRequests, and the replies come back
 * asynchronously through versionListener.m rather than as return values. unregisterListeners drops
 * both subscriptions and every name listener.
 */
package cn.dradaria.device.manager3.deviceinfo

import androidx.collection.ArraySet
import com.qualcomm.qti.gaiaclient.core.data.DeviceInfo
import com.qualcomm.qti.gaiaclient.core.data.Reason
import cn.dradaria.device.manager3.sendRequest
import com.qualcomm.qti.gaiaclient.core.publications.qtil.subscribers.h_2
import com.qualcomm.qti.gaiaclient.core.publications.qtil.subscribers.o_2
import com.qualcomm.qti.gaiaclient.core.requests.qtil.GetDeviceInformationRequest
import gaia.service.GaiaClientService

class DeviceInfoRepository : DeviceInfoControl {
    private val listeners = ArraySet<DeviceInfoControl.DeviceNameListener>()
    /**
     * This is the single object getDeviceInfo hands out and is never reassigned, so callers
     * holding it see later setName, setVersion and setTimestamp changes.
     */
    private var state = DeviceInfo2()
    private val versionListener = object : h_2 {
        override fun m(info: DeviceInfo?, value: Any?) {
            // Only APPLICATION_VERSION updates the name and notifies listeners; the GAIA_VERSION
            // reply requested below is kept as the version.
            if (info == DeviceInfo.APPLICATION_VERSION) {
                // Any?.toString() turns a null value into the text "null", and that text becomes
                // the name.
                val nameFirmware = value.toString()
                state.setName(nameFirmware)
                listeners.forEach {
                    it.onNameChanged(nameFirmware)
                }
            } else if (info == DeviceInfo.GAIA_VERSION) {
                // A value that is not an Int stores null instead of throwing.
                state.setVersion(value as? Int)
            }
        }

        override fun A(info: DeviceInfo?, reason: Reason?) {
        }

    }

    private val publicationListener = object : o_2 {
        override fun J(value: Any?, reason: Reason?) {
        }

        override fun M(t: Long) {
            super.M(t)
            // Records the long passed to M after the interface's default M has run.
            state.setTimestamp(t)
        }

    }

    override fun getDeviceInfo(): DeviceInfo2 {
        return state
    }

    override fun addNameListener(l: DeviceInfoControl.DeviceNameListener) {
        listeners.add(l)
    }

    override fun removeNameListener(l: DeviceInfoControl.DeviceNameListener) {
        listeners.remove(l)
    }

     fun registerListeners() {
        val publicationManager = GaiaClientService.getPublicationManager()
        publicationManager.d(versionListener)
        publicationManager.d(publicationListener)
    }
     fun unregisterListeners() {
        // Name listeners are dropped too, so callers must add them again after the next
        // registerListeners.
        listeners.clear()
        val publicationManager = GaiaClientService.getPublicationManager()
        publicationManager.b(versionListener)
        publicationManager.b(publicationListener)
    }

    override fun requestDeviceInfo() {
        sendRequest(GetDeviceInformationRequest(DeviceInfo.APPLICATION_VERSION))
        sendRequest(GetDeviceInformationRequest(DeviceInfo.GAIA_VERSION))
    }
}
