package app.entry

import android.content.Context
import app.device.DeviceInfo2
import cn.dradaria.upgrade.abroad.core.RefreshEvent
import cn.dradaria.upgrade.abroad.core.SDKFacade

object SdkEntry {
    @JvmStatic
    fun init(context: Context, env: Boolean, appKey: String, secretKey: String) {
        // Keys and the environment flag are set before SDK init, so DeviceInfo2 no longer holds
        // its empty defaults when init runs.
        DeviceInfo2.appKey = appKey
        DeviceInfo2.secretKey = secretKey

        EnvConfig.setTestEnv(env)

        SDKFacade.instance.init(context)
    }

    @JvmStatic
    fun registerCallback(callback: (RefreshEvent) -> Unit) {
        SDKFacade.instance.requestVersion(callback)
    }
}
