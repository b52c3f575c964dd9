/*
 * Attaches a new arguments Bundle holding the scenario id, device code string and position, then
 * returns the same fragment so calls can be chained.
 */
package cn.dradaria.device.scenario.content

import android.os.Bundle

import cn.dradaria.device.bluetooth.Device

internal fun BaseScenarioFragment<*>.putScenarioArguments(
    scenarioId: Long,
    deviceCode: Device,
    position: Int
): BaseScenarioFragment<*> = apply {
    arguments = Bundle().apply {
        putLong("K_ID", scenarioId)
        putString("KEY_DEVICE_CODE", deviceCode.code)
        putInt("KEY_SCENARIO_POS", position)
    }
}
