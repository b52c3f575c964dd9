/*
 * Tracks whether any network is available and publishes the answer as a StateFlow. register seeds
 * the flag from the active network and subscribes a callback. The callback adds networks to a set
 * on onAvailable and removes them on onLost, so the flag stays true while at least one network
 * remains. Both register and unregister are guarded by isRegistered, so repeated calls do nothing.
 */
package cn.dradaria.device.manager3

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.neostore.ContextHolder
import kotlinx.coroutines.flow.MutableStateFlow

object NetworkConnectMonitor {
    private val TAG = "NetworkConnectReceiver"
    private var isRegistered = false
    /**
     * Several networks can be up at once. With Wi-Fi and cellular both available, losing Wi-Fi
     * leaves one entry, so the flag stays true.
     */
    private val availableNetworks = java.util.Collections.synchronizedSet(HashSet<Network>())

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            availableNetworks.add(network)
            networkAvailability.value = true
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            availableNetworks.remove(network)
            networkAvailability.value = availableNetworks.isNotEmpty()
        }
    }
    /**
     * This is declared after the callback that writes it, which works because the callback only
     * runs after register, once object initialization has finished.
     */
    var networkAvailability = MutableStateFlow(false)

    /**
     * The suppression only hides the lint check; registerNetworkCallback still needs the
     * ACCESS_NETWORK_STATE permission.
     */
    @SuppressLint("MissingPermission")
    fun register() {
        if (isRegistered) return
        isRegistered = true
        val connectivityManager = ContextHolder.getAppContext().getSystemService(
            Context.CONNECTIVITY_SERVICE
        ) as? ConnectivityManager

        val networkCallbackRequest = NetworkRequest.Builder().build()
        connectivityManager?.registerNetworkCallback(
            networkCallbackRequest,
            networkCallback
        )
        val isNetworkAvailable = connectivityManager?.activeNetworkInfo?.isAvailable
        NeoLog.info(TAG, "isNetworkAvailable")
        networkAvailability.value = isNetworkAvailable ?: false
    }

    fun unregister(){
        if (!isRegistered) return
        val connectivityManager = ContextHolder.getAppContext().getSystemService(
            Context.CONNECTIVITY_SERVICE
        ) as? ConnectivityManager
        connectivityManager?.unregisterNetworkCallback(
            networkCallback
        )
        availableNetworks.clear()
        isRegistered = false
    }
}
