/*
 * Maps one original key code to an ordered list of key codes, with a mapping type and an optional
 * loop flag.
 */
package com.zenverex.sdk.device.config.base

/**
 * @constructor 映射配置
 * @param originalKeyCode 原始按键码
 */
class KeyMapping {
    companion object {
        const val MAPPING_TYPE_KEY = 0 // 普通按键映射
        const val MAPPING_TYPE_MACRO = 1 // 宏映射
        const val MAPPING_TYPE_BIND = 2 // 绑定映射
    }

    var originalKeyCode: Int = -1 // 原始键码
    var mappingType: Int = MAPPING_TYPE_KEY // 映射类型
    var mappingKeyCodeList: MutableList<Int> = mutableListOf() // 映射的按键列表
    /**
     * null means the loop setting was never set, which is distinct from false.
     */
    var macroLoop: Boolean? = null // false代表关闭, true代表打开(循环)

    constructor(originalKeyCode: Int) {
        this.originalKeyCode = originalKeyCode
        mappingKeyCodeList.clear()
    }

    /**
     * Unlike addMappingKeyCode, this constructor adds mappingKey even when it is 0.
     */
    constructor(originalKeyCode: Int, mappingKey: Int) {
        this.originalKeyCode = originalKeyCode
        mappingKeyCodeList.add(mappingKey)
    }

    fun addMappingKeyCode(mappingKey: Int): KeyMapping {
        // Key code 0 is dropped without notice, while duplicates are still appended.
        if (mappingKey != 0) {
            mappingKeyCodeList.add(mappingKey)
        }
        return this
    }


    override fun toString(): String {
        return "KeyMapping(originalKeyCode=$originalKeyCode, mappingType=$mappingType, mappingKeyCodeList=$mappingKeyCodeList)"
    }
}
