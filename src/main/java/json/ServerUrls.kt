package json

import android.content.Context
import cn.dradaria.neostore.ContextHolder
import cn.dradaria.neostore.utils.ParamSigner

/**
 * The app's server addresses. Each one is read on every access, first from a system property,
 * then from the SharedPreferences file [PREFS_NAME] (same key), else the default below, so a run
 * can point the app at a stand-in server on this machine. Every address ends with "/".
 */
object ServerUrls {
    const val PREFS_NAME = "server_urls"
    const val KEY_EXDEVICE = "server.exdevice.url"
    const val KEY_CN_APPSTORE = "server.cnappstore.url"
    const val KEY_REDIRECT_APPSTORE = "server.redirectappstore.url"

    private const val DEFAULT_HOST = "http://localhost:8080/"

    /** Peripheral and head-play (PC game store) server. */
    @JvmStatic
    val exdeviceBaseUrl: String
        get() = read(KEY_EXDEVICE, DEFAULT_HOST + "exdevice/")

    /** Mobile app store server. */
    @JvmStatic
    val cnAppstoreUrl: String
        get() = read(KEY_CN_APPSTORE, DEFAULT_HOST + "appstore/")

    /** Download-link refresh server. */
    @JvmStatic
    val redirectAppstoreUrl: String
        get() = read(KEY_REDIRECT_APPSTORE, DEFAULT_HOST + "redirect/")

    @JvmStatic
    fun getBaseUrl(): String = exdeviceBaseUrl

    /**
     * Signs a parameter string built by ParamSigner (buildSignString / buildQueryString).
     */
    @JvmStatic
    fun sign(param: String): String = ParamSigner.sign(param)

    private fun read(key: String, default: String): String {
        var value = System.getProperty(key)
        if (value.isNullOrEmpty()) {
            val context: Context? = ContextHolder.getAppContext()
            value = context?.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)?.getString(key, null)
        }
        if (value.isNullOrEmpty()) {
            return default
        }
        return if (value.endsWith("/")) value else "$value/"
    }
}
