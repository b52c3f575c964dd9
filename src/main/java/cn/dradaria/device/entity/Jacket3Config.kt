/*
 * Named scenario configuration with integer auto, fan and light settings.
 */
package cn.dradaria.device.entity

class Jacket3Config(
    name: String,
    var auto: Int,
    var fan: Int,
    var light: Int
) : ScenarioDeviceConfig(name)
