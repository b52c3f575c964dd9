/*
 * Scenario config that adds mutable Int values for EQ, mode, noise cancelling and light to a name.
 */
package cn.dradaria.device.entity

class BH4010Config(name: String, eq: Int, mode: Int, anc: Int, light: Int) :
    ScenarioDeviceConfig(name) {

    //均衡
    var eq: Int = eq
    //模式
    var mode: Int = mode
    //降噪
    var anc: Int = anc
    //灯效
    var light: Int = light
}
