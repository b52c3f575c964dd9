package cn.dradaria.device.scenario

import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.entity.Scenario
import cn.dradaria.device.entity.ScenarioDeviceConfig

/**
 * Checks the setting screens make on the state a scenario applied. A failed check is logged with
 * the place it came from; the screen goes on.
 */
object ScenarioAssert {
    private const val TAG = "ScenarioAssert"

    fun check(condition: Boolean) {
        if (!condition) {
            NeoLog.warn(TAG, "scenario state check failed at ${Throwable().stackTrace.firstOrNull { it.className != ScenarioAssert::class.java.name }}")
        }
    }

    fun assertTrue(condition: Boolean) = check(condition)

    fun assertState(condition: Boolean) = check(condition)

    fun report(condition: Boolean) = check(condition)

    /**
     * The device config the scenario holds under this device code, or null.
     */
    fun getConfig(scenario: Scenario, code: String): ScenarioDeviceConfig? =
        scenario.getDeviceConfig<ScenarioDeviceConfig>(code)
}
