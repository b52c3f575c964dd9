/*
 * Keeps one in-memory Boolean flag per supported headset model and writes every change back to
 * private preferences. Each flag starts from its stored value, or false when
 * CommonUtil.isInternalOrFeatureEnabled() returns true. Callers change a flag just by setting its
 * flow's value.
 */
package cn.dradaria.device.bluetooth.headset.repository

import android.content.Context
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.externdevice.util.CommonUtil
import cn.dradaria.neostore.ContextHolder
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * 耳机自动弹出配置仓库
 *
 * - 内部维护每个设备对应的 StateFlow（MutableStateFlow<Boolean>）
 * - 监听 StateFlow 的变化并持久化到 SharedPreferences
 */
object ConfigRepository {

    private const val TAG = "ConfigRepository"
    private const val PREFS_NAME = "headset_sp"
    private const val LOW_HEADSET_KEY = "low_headset_auto"
    private const val HANG_HEADSET_KEY = "hang_headset_auto"
    private const val BOTS_HEADSET_KEY = "bots_headset_auto"
    private const val BH4010_HEADSET_KEY = "bh4010_headset_auto"

    // 仓库自己的 CoroutineScope（用于监听与持久化）
    private val scope: CoroutineScope = CoroutineScope(CoroutineName("HeadsetAutoShowRepository") + SupervisorJob())

    /**
     * ContextHolder must already hold the app context when sharedPrefs is first read, which can
     * happen while this object initialises.
     */
    private fun sharedPreferences() =
        ContextHolder.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    // 懒加载 SharedPreferences
    private val sharedPrefs by lazy { sharedPreferences() }

    /**
     * 设备 -> sp key 映射
     */
    private val deviceKeys = linkedMapOf(
        Device.TWS_HEADSET to LOW_HEADSET_KEY,
        Device.HANG_HEADSET to HANG_HEADSET_KEY,
        Device.AUTOBOTS_HEADSET to BOTS_HEADSET_KEY,
        Device.BH4010 to BH4010_HEADSET_KEY,
    )

    /**
     * 每个设备对应一个 StateFlow，用于在仓库内部表示“是否显示自动弹出”
     * 外部可以获取这些 Flow 使用
     */
    private val autoStates: MutableMap<String, MutableStateFlow<Boolean>> =
        deviceKeys.values.associateWithTo(mutableMapOf()) { key ->
            val default = if (CommonUtil.isInternalOrFeatureEnabled()) false
            else sharedPrefs.getBoolean(key, false)
            // Example: with the check false and hang_headset_auto stored true, HANG_HEADSET starts
            // true; with the check true, all start false and the collector then stores false.
            MutableStateFlow(default)
        }

    // 为每个开关监听 StateFlow 的变化并持久化
    init {
        // One coroutine per key under a SupervisorJob, so a failure in one collector does not
        // cancel the others.
        autoStates.forEach { (key, stateFlow) ->
            scope.launch {
                // StateFlow replays its current value, so the starting value is written once too;
                // rapid changes may be conflated to the latest.
                stateFlow.collectLatest { value ->
                    sharedPrefs.putBoolean4(key, value)
                }
            }
        }
    }

    /**
     * 获取某设备的 StateFlow
     */
    fun Device.getAutoStateFlow(): MutableStateFlow<Boolean> {
        // Throws for a Device outside deviceKeys; isAutoEnabled returns false instead.
        return autoStates[deviceKeys[this]]!!
    }

    /**
     * 获取支持设备列表
     */
    fun getDevices(): List<Device> = deviceKeys.keys.toList()

    /**
     * 是否有任一设备开启了自动弹出（读取内存中的最新值）
     */
    fun isAnyAutoEnabled(): Boolean = autoStates.values.any { it.value }

    fun Device.isAutoEnabled(): Boolean {
        val key = deviceKeys[this] ?: return false
        return autoStates[key]?.value ?: false
    }

    /**
     * 判断设备是否被支持（存在于 deviceKeys）
     */
    fun Device.isDeviceSupported(): Boolean = this in deviceKeys
}
