/*
 * Keeps Android Bluetooth profile proxies for LE Audio, headset and A2DP, asking BluetoothAdapter
 * for them with itself as the ServiceListener. Callers register per-profile listeners through
 * connectProxy; when the system calls back, onServiceConnected caches the proxy in profileProxyMap
 * and forwards the event, and onServiceDisconnected evicts it and forwards that too. The getters
 * and isDeviceConnected read only this cache, so they return null or false until the connect
 * callback has arrived. disconnectProxy closes and evicts a cached proxy but leaves its listeners
 * registered.
 */
package cn.dradaria.bluetooth

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothProfile
import android.bluetooth.BluetoothProfile.ServiceListener
import android.bluetooth.BluetoothStatusCodes
import android.content.Context
import android.os.Build
import android.util.Log
import cn.dradaria.externdevice.util.isBluetoothConnectGranted
import cn.dradaria.neostore.AppContextHolder
import java.util.Collections
import java.util.HashSet
import java.util.LinkedHashMap

object BluetoothProfileManager : BluetoothProfile.ServiceListener {

    private const val TAG = "BluetoothProfileManager"

    /**
     * Resolved on first use, so nothing touches the adapter until a method needs it.
     */
    private val bluetoothAdapter: BluetoothAdapter by lazy { BluetoothAdapter.getDefaultAdapter() }

    /**
     * Listeners per profile, held in sets, so adding the same listener twice for one profile keeps
     * a single entry.
     */
    private val listeners: MutableMap<Int?, MutableSet<ServiceListener>> =
        LinkedHashMap<Int?, MutableSet<ServiceListener>>()
    // 本地缓存
    private val profileProxyMap = Collections.synchronizedMap(LinkedHashMap<Int, BluetoothProfile>())

    /**
     * 尝试连接 LE Audio、HFP 和 A2DP
     */
    fun connectProxies(context: Context, listener: ServiceListener?) {
        // LE Audio is requested only where supportsLeAudio holds; headset and A2DP are always
        // requested.
        if (supportsLeAudio()) {
            connectProxy(context, BluetoothProfile.LE_AUDIO, listener)
        }
        connectProxy(context, BluetoothProfile.HEADSET, listener)
        connectProxy(context, BluetoothProfile.A2DP, listener)
    }

    /**
     * 连接到指定的Bluetooth Proxy服务
     */
    fun connectProxy(context: Context, profile: Int, listener: ServiceListener? = null): Boolean {
        // The listener is stored before the request, so it is in place when the callback arrives;
        // a null listener adds nothing.
        listener?.let {
            listeners.getOrPut(profile) { HashSet() }.add(it)
        }
        // Closing any cached proxy first leaves at most one cached proxy per profile; the returned
        // Boolean only reports whether the request was made, not that a proxy has connected.
        disconnectProxy(profile) // 防止重复连接
        return bluetoothAdapter.getProfileProxy(context, this, profile)
    }

    /**
     * 释放所有 Bluetooth Proxy 服务
     */
    fun disconnectAll() {
        // Listeners stay registered, so a later connectProxy for the same profile notifies them
        // again.
        disconnectProxy(BluetoothProfile.HEADSET)
        disconnectProxy(BluetoothProfile.A2DP)
        disconnectProxy(BluetoothProfile.LE_AUDIO)
    }

    fun disconnectProxy(profile: Int) {
        // With nothing cached for the profile, nothing is closed and only the log line runs.
        val proxy = profileProxyMap[profile]
        proxy?.let {
            bluetoothAdapter.closeProfileProxy(profile, it)
            profileProxyMap.remove(profile)
        }
        Log.i(TAG, "disconnectProxy profile: $profile , getProfile Proxy : ${proxy}")
    }

    /**
     *  Le Audio协议
     */
    fun getLeAudioProxy(): BluetoothProfile? {
        return getProfileProxy(BluetoothProfile.LE_AUDIO)
    }

    /**
     * 获取 A2DP 协议的代理对象
     */
    fun getA2dpProxy(): BluetoothProfile? {
        return getProfileProxy(BluetoothProfile.A2DP)
    }

    /**
     * 获取 Headset 协议的代理对象
     */
    fun getHeadsetProxy(): BluetoothProfile? {
        return getProfileProxy(BluetoothProfile.HEADSET)
    }

    /**
     * 获取指定 Profile 协议的代理对象
     */
    fun getProfileProxy(profile: Int): BluetoothProfile? {
        val proxy = profileProxyMap[profile]
        Log.i(TAG, "profile: $profile , getProfile Proxy : ${proxy}")
        return proxy;
    }

    /**
     * 检查是否支持 Headset、A2DP 或 LE Audio 协议
     */
    fun isSupportedProfile(profile: Int): Boolean {
        return profile == BluetoothProfile.HEADSET || profile == BluetoothProfile.A2DP || profile == BluetoothProfile.LE_AUDIO
    }

    /**
     * 检查某个设备是否已连接
     */
    fun isDeviceConnected(address: String): Boolean {
        // Returns false before reading any proxy when the Bluetooth connect check fails.
        val context = AppContextHolder.getContext()

        if (!context.isBluetoothConnectGranted()) {
            return false
        }

        // Profiles are checked in the order LE Audio, headset, A2DP, and the first match returns
        // true; matching is exact string equality on the address, so letter case must agree.
        if (supportsLeAudio()) {
            // LE Audio
            val leAudioProxy = profileProxyMap[BluetoothProfile.LE_AUDIO]
            leAudioProxy?.connectedDevices?.forEach {
                if (address == it.address) {
                    Log.i(TAG, "isHeadsetProxyConnect LE_AUDIO address=$address true")
                    return true
                }
            }
        }

        // Headset
        val headsetProxy = profileProxyMap[BluetoothProfile.HEADSET]
        headsetProxy?.connectedDevices?.forEach {
            if (address == it.address) {
                Log.i(TAG, "isHeadsetProxyConnect HEADSET address=$address true")
                return true
            }
        }

        // A2DP
        val a2dpProxy = profileProxyMap[BluetoothProfile.A2DP]
        a2dpProxy?.connectedDevices?.forEach {
            if (address == it.address) {
                Log.i(TAG, "isHeadsetProxyConnect A2DP address=$address true")
                return true
            }
        }
        return false
    }

    fun supportsLeAudio(): Boolean {
        // The SDK check short-circuits, so isLeAudioSupported, available from API 33, is only read
        // on API 33 and above.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                bluetoothAdapter
                    .isLeAudioSupported == BluetoothStatusCodes.FEATURE_SUPPORTED
    }

    /**
     * Removes the listener from every profile's set; empty sets stay in the map.
     */
    fun removeListener(listener: ServiceListener?) {
        listeners.values.forEach {
            it.remove(listener)
        }
    }

    override fun onServiceConnected(profile: Int, proxy: BluetoothProfile) {
        val curListeners = listeners[profile] ?: emptySet()
        Log.i(TAG, " onServiceConnected , profile : $profile proxy: $proxy listener size: ${curListeners.size}")
        // Cached before notifying, so listeners can already read it through getProfileProxy.
        profileProxyMap[profile] = proxy
        // Iterating over a copy lets a listener call removeListener from inside its callback
        // without changing the set being looped over.
        listeners[profile]?.toList()?.forEach { it.onServiceConnected(profile, proxy) }
    }

    override fun onServiceDisconnected(profile: Int) {
        Log.i(TAG, " onServiceDisconnected , profile : $profile")
        // The proxy is evicted before listeners run, so getProfileProxy already returns null for
        // them.
        profileProxyMap.remove(profile)
        listeners[profile]?.toList()?.forEach { it.onServiceDisconnected(profile) }
    }
}
