/*
 * Holds optical button settings: a default mode plus lists of buttons, modes and mapping-eligible
 * keys, all empty by default.
 */
package com.zenverex.sdk.device.config.base

class OpticalBtnCfg {

    var defMode : Int = 0
    var opticalBtnList : List<Int> = arrayListOf()
    var supportModeList : List<Int> = arrayListOf()
    var canUsedForMappingKeysOnTouchMode : List<Int> = arrayListOf()
    var canUsedForMappingKeysOnSlideKeyMappingMode : List<Int> = arrayListOf()

}
