/*
 * Mutable per-device settings record whose maxCoolingLevel default is read from
 * Jacket8ProManagerV2 each time an instance is built without one, plus a capabilities bundle and
 * the set of property names received so far.
 */
package cn.dradaria.nortarex.sdk

import android.os.Bundle
import cn.dradaria.device.bluetooth.jacket8pro.Jacket8ProManagerV2

data class RadiatorState(
    var powerOn: Boolean = false,
    var smartTemperatureControl: Boolean = false,
    var destroyerMode: Boolean = false,
    var coolingLevel: Int = 0,
    var maxCoolingLevel: Int = Jacket8ProManagerV2.getMaxCoolingLevel(),
    var capabilities: Bundle = Bundle.EMPTY,
    val receivedProperties: MutableSet<String> = mutableSetOf(),
) {
  /**
   * Builds a fresh one-entry Bundle keyed by the property name itself, e.g. "coolingLevel" with
   * coolingLevel 2 gives coolingLevel=2; an unknown name returns the shared empty Bundle.
   */
  fun getProperty(property: String): Bundle {
    when (property) {
      "power" -> return Bundle().apply { putBoolean(property, powerOn) }
      "coolingLevel" -> return Bundle().apply { putInt(property, coolingLevel) }
      "smartTemperatureControl" -> return Bundle().apply { putBoolean(property, smartTemperatureControl) }
      "destroyerMode" -> return Bundle().apply { putBoolean(property, destroyerMode) }
      "maxCoolingLevel" -> return Bundle().apply { putInt(property, maxCoolingLevel) }
      else -> {}
    }
    return Bundle.EMPTY
  }
}
