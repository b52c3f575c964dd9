/*
 * Scenario helpers: one resets ScenarioManager when it is not ready, the other reads a named
 * device config field by reflection.
 */
package cn.dradaria.device.scenario

import cn.dradaria.device.entity.Scenario
import cn.dradaria.device.entity.ScenarioConfig
import cn.dradaria.device.entity.ScenarioDeviceConfig

fun ensureManagerReady(ready: Boolean) {
    if (!ready) ScenarioManager.reset()
}

/**
 * 按字段名通过反射读取设备配置，读取失败返回null
 */
fun <T : ScenarioDeviceConfig> Scenario.getDeviceConfig(code: String): T? {
    return try {
        // code must equal a declared field name of ScenarioConfig. Any failure gives null, and the
        // cast checks only ScenarioDeviceConfig because T is erased.
        val field = ScenarioConfig::class.java.getDeclaredField(code)
        field.isAccessible = true
        val value = field.get(device)
        @Suppress("UNCHECKED_CAST")
        value as? T
    } catch (e: Exception) {
        null
    }
}
