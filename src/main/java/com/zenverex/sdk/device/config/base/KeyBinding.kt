/*
 * Describes one original key bound to a list of key codes, with repeat options. addKey appends in
 * call order, keeps duplicates and returns this for chaining.
 */
package com.zenverex.sdk.device.config.base

class KeyBinding(var originalKeyCode: Int) {
    var isContinue: Boolean = false
    var autoRepeatRate: Int = 0
    var bindingKeyList: MutableList<Int> = mutableListOf<Int>()

    fun addKey(keyCode: Int): KeyBinding {
        bindingKeyList.add(keyCode)
        return this
    }

    override fun toString(): String {
        return "KeyBinding(originalKeyCode=$originalKeyCode, isContinue=$isContinue, autoRepeatRate=$autoRepeatRate, bindingKeyList=$bindingKeyList)"
    }
}
