/*
 * Charger scenario config that adds mutable screen and light integer settings to the name.
 */
package cn.dradaria.device.entity

class ChargerConfig(name: String, var screen: Int, var light: Int) : ScenarioDeviceConfig(name)
