package cn.dradaria.device.utils

/**
 * Remembers, per jacket generation, that its last connection attempt failed.
 */
object JacketConnectState {

    @Volatile
    private var jacketDisconnected = false

    @Volatile
    private var jacket2Disconnected = false

    @Volatile
    private var jacket3Disconnected = false

    fun setJacketDisconnected(disconnected: Boolean) {
        jacketDisconnected = disconnected
    }

    fun setJacket2Disconnected(disconnected: Boolean) {
        jacket2Disconnected = disconnected
    }

    fun setJacket3Disconnected(disconnected: Boolean) {
        jacket3Disconnected = disconnected
    }
}
