package com.zenverex.gtouch.sdk.http

/**
 * The pad maker's server addresses. Each is read on every call from a system property, else the
 * default below, so a run can point the SDK at a stand-in server on this machine (as
 * json.ServerUrls does for the app's servers). Every address ends with "/".
 */
object PadServerUrls {
    /** Device list, key-setting menus and inject config (HttpApi). */
    const val KEY_API = "server.pad.api.url"
    /** Device info with its menus (GamePadMenuViewModel). */
    const val KEY_CLIENT = "server.pad.client.url"
    /** Firmware query (FirmwareRequest). */
    const val KEY_FIRMWARE = "server.pad.firmware.url"
    /** Official key-mapping configs (OfficialConfigManager). */
    const val KEY_CONFIG = "server.pad.config.url"

    private const val DEFAULT_HOST = "http://localhost:8080/pad/"

    @JvmStatic
    val api: String get() = read(KEY_API, DEFAULT_HOST + "clientapi/")

    @JvmStatic
    val client: String get() = read(KEY_CLIENT, DEFAULT_HOST + "clientapi/")

    @JvmStatic
    val firmware: String get() = read(KEY_FIRMWARE, DEFAULT_HOST + "firmware/update/x1/")

    @JvmStatic
    val config: String get() = read(KEY_CONFIG, DEFAULT_HOST + "clientapi/")

    private fun read(key: String, default: String): String {
        val value = System.getProperty(key)
        if (value.isNullOrEmpty()) {
            return default
        }
        return if (value.endsWith("/")) value else "$value/"
    }
}
