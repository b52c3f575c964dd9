/*
 * Single entry point that shares one repository between the init and version managers. init starts
 * the region and location loading, and requestVersion runs the version request on the app scope.
 */
package cn.dradaria.upgrade.abroad.core

import android.content.Context
import cn.dradaria.upgrade.abroad.repository.AbroadRepository
import cn.dradaria.upgrade.http.VersionResult
import kotlinx.coroutines.launch
import app.util2.Logger

object SDKFacade {

    private val repository = AbroadRepository()
    private val initManager = InitManager(repository)
    private val versionManager = VersionManager(repository, initManager)

    fun init(context: Context) {
        initManager.start(context)
    }

    /**
     * 对外版本请求
     */
    fun requestVersion(callback: (VersionResult?) -> Unit) {
        AppScope.instance.scope.launch {
            val result = try {
                versionManager.requestVersion()
            } catch (e: Exception) {
                Logger.debug("SDKFacade", "requestVersion error: ${e.message}")
                // Any failure, including an init Error rethrown by awaitReady, reaches the
                // callback as null.
                null
            }
            callback(result)
        }
    }
}
