/*
 * Stores the app and secret keys in DeviceInfo2 and sets the test-environment flag before
 * initializing SDKFacade. Version requests pass their callback straight to SDKFacade.
 */
package app.entry

import android.content.Context
import app.device.DeviceInfo2
import cn.dradaria.upgrade.abroad.core.SDKFacade
import cn.dradaria.upgrade.http.VersionResult

object SdkEntry {
    @JvmStatic
    fun init(context: Context, env: Boolean, appKey: String, secretKey: String) {
        DeviceInfo2.appKey = appKey
        DeviceInfo2.secretKey = secretKey

        // Passing true makes ServerUrls return the test hosts.
        EnvConfig.setTestEnv(env)

        SDKFacade.init(context)
    }

    @JvmStatic
    fun requestVersion(callback: (VersionResult?) -> Unit) {
        SDKFacade.requestVersion(callback)
    }
}
