/*
 * Turns a command byte array into a short Chinese label that says what the command does.
 * commandToString picks a command family from the first byte and passes the whole array to one
 * private helper for that family. Most helpers read a type byte at index 1 and an action byte at
 * index 3, then join an action prefix (query, set, switch and so on) to a target name. Most
 * helpers check the array length before indexing and otherwise return an "unknown" label for their
 * family. The object holds no mutable state, so calls can come in any order.
 */
package com.zenverex.sdk.gcm

import com.zenverex.sdk.utils.KeyCodeUtil

/**
 * Stateless singleton: every helper takes the array and returns a String, and only commandToString
 * is public.
 */
object GcmUtil {
    private val TAG = "GcmUtil"
    /**
     * Builds the label for family 0x05 from two bytes. Index 3 gives the action prefix and index 1
     * picks the light target; types 7 and 13 hand off to their own helpers instead.
     */
    private fun lightingCommandToString(commandData: ByteArray): String {
        // Index 3 is the highest index read for most types, so four bytes is the minimum.
        if (commandData.size < 4) return "未知灯光指令"
        var str = ""
        val type = commandData[1]
        val action = commandData[3]
        // An action outside 0..2 still yields a label, with the "未知" prefix, rather than being
        // rejected. For example, [0x05, 0x03, x, 0x01] gives "设置摇杆灯光".
        str = when(action) {
            1.toByte() -> "设置"
            0.toByte() -> "查询"
            2.toByte() -> "恢复默认"
            else -> "未知"
        }
        // For types 7 and 13 the prefix computed above is ignored, because the delegated helper
        // reads index 3 again with its own table of meanings.
        return when(type) {
            3.toByte() -> {
                //摇杆灯光
                "${str}摇杆灯光"
            }
            4.toByte() -> {
                //灯带灯光（板载预设）
                "${str}灯带灯光（板载预设）"
            }
            12.toByte() -> {
                //灯带灯光（支持单独设置单个灯带）
                "${str}灯带灯光（支持单独设置单个灯带）"
            }
            5.toByte() -> {
                //ABXY、Home灯光（XBOX布局）
                "${str}ABXY、Home灯光（XBOX布局）"
            }
            6.toByte() -> {
                //ABXY、Home灯光（Switch布局）
                "${str}ABXY、Home灯光（SWITCH布局）"
            }
            7.toByte() -> {
                //关键帧灯光
                frameLightingCommandToString(commandData)
            }
            8.toByte() -> {
                // For per-key lighting, index 4 holds the key as a scan code, and KeyCodeUtil
                // turns it into the key name shown inside 【】.
                val keyType = commandData[4]
                //按键灯光
                "${str}【${KeyCodeUtil.getKeyNameByScanKeyCode(keyType)}键】灯光"
            }
            13.toByte() -> {
                perPixelLightingCommandToString(commandData)
            }
            else -> "未知灯光指令"
        }
    }

    // 关键帧处理
    private fun frameLightingCommandToString(commandData: ByteArray): String {
        // Reached only from the type-7 lighting branch, so only the action byte at index 3 matters
        // here. Its values 0..8 skip 6, which falls to the keyframe "unknown" label.
        if (commandData.size < 4) return "未知灯光指令"
        val action = commandData[3]
        return when(action) {
            0.toByte() -> "查询灯光SLOT信息"
            1.toByte() -> "切换灯光SLOT"
            2.toByte() -> "查询全局参数(帧数、亮度、速度)"
            3.toByte() -> "设置全局参数(帧数、亮度、速度)"
            4.toByte() -> "新增关键帧"
            5.toByte() -> "删除关键帧"
            7.toByte() -> "查询灯光颜色"
            8.toByte() -> "修改灯光颜色"
            else -> "未知灯光（关键帧）指令"
        }
    }

    //按键协议
    private fun keyProtocolCommandToString(commandData: ByteArray): String {
        // Needs at least five bytes even though only indexes 1 and 3 are read. Shorter arrays fall
        // through to the generic "未知指令".
        if (commandData.size > 4) {
            val type = commandData[1]
            val action = commandData[3]
            // Action byte 0xFF ((-1).toByte()) means the combo-key switch. Any unlisted action
            // keeps the "未知" prefix, and the type is still named.
            val actionStr = when(action) {
                1.toByte() -> "切换"
                0.toByte() -> "查询"
                (-1).toByte() -> "组合键切换"
                else -> "未知"
            }
            return when(type) {
                1.toByte() -> {
                    "${actionStr}GCM按键协议"
                }
                2.toByte() -> {
                    "${actionStr}按键输入模式"
                }
                3.toByte() -> {
                    "${actionStr}输入设备类型"
                }
                else -> "未知指令"
            }
        }
        return "未知指令"
    }

    //模式切换
    private fun modeSwitchCommandToString(commandData: ByteArray): String {
        // Only the mode byte at index 1 decides the label. Values 5 and 11–13 are not listed, so
        // they produce the unknown label just like any other unlisted value.
        if (commandData.size > 4) {
            val type = commandData[1]
            return when(type) {
                0.toByte() -> {
                    "查询当前模式"
                }
                1.toByte() -> {
                    "切换当前模式为GCM"
                }
                2.toByte() -> {
                    "切换当前模式为HID（KEYBOARD）"
                }
                3.toByte() -> {
                    "切换当前模式为HID（GAMEPAD）"
                }
                4.toByte() -> {
                    "切换当前模式为GTOUCH"
                }
                6.toByte() -> {
                    "切换当前模式为GTOUCH(WITH MOUSE)"
                }
                7.toByte() -> {
                    "切换当前模式为DS5"
                }
                8.toByte() -> {
                    "切换当前模式为DS5+GCM"
                }
                9.toByte() -> {
                    "切换当前模式为DS4+GCM"
                }
                10.toByte() -> {
                    "退出GCM模式"
                }
                14.toByte() -> {
                    "切换当前模式为ECHO"
                }
                else -> "未知模式切换指令"
            }
        }
        return "未知模式切换指令"
    }

    //快速扳机
    private fun triggerQuickCommandToString(commandData: ByteArray): String {
        // Only index 1 is read, yet five bytes are still required. Type 0 is a query and 1 is a
        // set.
        if (commandData.size > 4) {
            val type = commandData[1]
            return when(type) {
                0.toByte() -> {
                    "查询快速扳机"
                }
                1.toByte() -> {
                    "设置快速扳机"
                }
                else -> "未知快速扳机指令"
            }
        }
        return "未知快速扳机指令"
    }

    //功能开关
    private fun funcEnableCommandToString(commandData: ByteArray): String {
        // Unlike the lighting and key-protocol helpers, an action other than 0 or 1 makes the
        // whole function return the unknown label at once, via the return inside the when branch.
        if (commandData.size > 4) {
            val type = commandData[1]
            val action = commandData[3]
            val actionStr = when(action) {
                1.toByte() -> "设置"
                0.toByte() -> "查询"
                else -> return "未知功能开关指令"
            }
            // Switch ids run 1–9 and then 16–22, with 20 absent. For example, [0x23, 0x02, x,
            // 0x00, y] gives "查询低电量提示开关".
            return when(type) {
                1.toByte() -> {
                    "${actionStr}⼗字键斜向锁开关"
                }
                2.toByte() -> {
                    "${actionStr}低电量提示开关"
                }
                3.toByte() -> {
                    "${actionStr}左右摇杆互换开关"
                }
                4.toByte() -> {
                    "${actionStr}左摇杆与十字键对调开关"
                }
                5.toByte() -> {
                    "${actionStr}左右摇杆XY反转开关"
                }
                6.toByte() -> {
                    "${actionStr}左摇杆X轴反转开关"
                }
                7.toByte() -> {
                    "${actionStr}左摇杆Y轴反转开关"
                }
                8.toByte() -> {
                    "${actionStr}右摇杆X轴反转开关"
                }
                9.toByte() -> {
                    "${actionStr}右摇杆Y轴反转开关"
                }
                16.toByte() -> {
                    "${actionStr}左摇杆原始值开关"
                }
                17.toByte() -> {
                    "${actionStr}右摇杆原始值开关"
                }
                18.toByte() -> {
                    "${actionStr}边充边玩开关"
                }
                19.toByte() -> {
                    "${actionStr}充电底座自动启停功能开关"
                }
                21.toByte() -> {
                    "${actionStr}LT和LB互换开关"
                }
                22.toByte() -> {
                    "${actionStr}RT和RB互换开关"
                }
                else -> "未知功能开关指令"
            }
        }
        return "未知功能开关指令"
    }

    //振动设置
    private fun vibrationCommandToString(commandData: ByteArray): String {
        // Same shape as the function-switch helper: five bytes, action 0/1 at index 3, and only
        // type 1 (vibration config) is recognised.
        if (commandData.size > 4) {
            val type = commandData[1]
            val action = commandData[3]
            val actionStr = when(action) {
                1.toByte() -> "设置"
                0.toByte() -> "查询"
                else -> return "未知振动指令"
            }
            return when(type) {
                1.toByte() -> {
                    "${actionStr}振动配置"
                }
                else -> "未知振动指令"
            }
        }
        return "未知振动指令"
    }

    //陀螺仪设置
    private fun gyrosCommandToString(commandData: ByteArray): String {
        // Same shape again. Only type 1, the gyro-to-stick mapping, is named, and an unknown
        // action returns early.
        if (commandData.size > 4) {
            val type = commandData[1]
            val action = commandData[3]
            val actionStr = when(action) {
                1.toByte() -> "设置"
                0.toByte() -> "查询"
                else -> return "未知陀螺仪设置指令"
            }
            return when(type) {
                1.toByte() -> {
                    "${actionStr}陀螺仪映射摇杆"
                }
                else -> "未知陀螺仪设置指令"
            }
        }
        return "未知陀螺仪设置指令"
    }

    //按键绑定
    private fun keyMappingCommandToString(commandData: ByteArray): String {
        // Action 2 is "restore". An unknown action keeps the "未知" prefix instead of returning
        // early, and only type 1 is recognised.
        if (commandData.size > 4) {
            val type = commandData[1]
            val action = commandData[3]
            val actionStr = when(action) {
                1.toByte() -> "切换"
                0.toByte() -> "查询"
                2.toByte() -> "恢复"
                else -> "未知"
            }
            return when(type) {
                1.toByte() -> {
                    "${actionStr}按键绑定"
                }
                else -> "未知指令"
            }
        }
        return "未知指令"
    }

    //获取信息
    private fun getInfoCommandToString(commandData: ByteArray): String {
        // Only index 1 is read, so three bytes is the minimum here. No action byte is involved,
        // since every type is a fetch.
        if (commandData.size <= 2) return "未知获取信息指令"
        var str = "未知获取信息指令"
        val type = commandData[1]
        // Used as a statement that only reassigns str, so an unlisted type leaves the default
        // unknown text set just above.
        when(type) {
            1.toByte() -> {
                //主机设备信息
                str = "获取主机设备信息"
            }
            2.toByte() -> {
                //从机设备信息
                str = "获取从机设备信息"
            }
            3.toByte() -> {
                //MAC地址信息
                str = "获取设备mac地址信息"
            }
            4.toByte() -> {
                //散热器信息
                str = "获取散热器信息"
            }
            5.toByte() -> {
                //触摸板信息
                str = "获取触摸板信息"
            }
        }
        return str
    }

    //通用设置
    private fun generalCommandToString(commandData: ByteArray): String {
        // The action must be 0 or 1, otherwise the generic "未知指令" is returned directly from inside
        // the when. Type 1 is sleep time and type 2 is the cooling-fan config.
        if (commandData.size > 4) {
            val type = commandData[1]
            val action = commandData[3]
            var str = ""
            val actionStr: String = when(action) {
                1.toByte() -> {
                    "设置"
                }
                0.toByte() -> {
                    "查询"
                }
                else -> return "未知指令"
            }
            str = when(type) {
                1.toByte() -> {
                    "${actionStr}休眠时间"
                }
                2.toByte() -> {
                    "${actionStr}散热器配置"
                }
                else -> "未知通用设置指令"
            }
            return str
        }
        return "未知通用设置指令"
    }

    //SLOT指令
    private fun slotCommandToString(commandData: ByteArray): String {
        // Type 1 is the config slot. An action other than 0 or 1 exits with the generic label, not
        // the SLOT-specific one.
        if (commandData.size > 4) {
            val type = commandData[1]
            val action = commandData[3]
            val actionStr = when(action) {
                1.toByte() -> "切换"
                0.toByte() -> "查询"
                else -> return "未知指令"
            }
            return when(type) {
                1.toByte() -> {
                    "${actionStr}GCM配置卡槽"
                }
                else -> "未知SLOT指令"
            }
        }
        return "未知SLOT指令"
    }

    //按键布局
    private fun keyLayoutCommandToString(commandData: ByteArray): String {
        // Any nonzero byte at index 1 counts as a layout switch, so no value there yields an
        // unknown label once the array has three bytes.
        return if (commandData.size > 2) {
            val action = commandData[1]
            return when(action) {
                0.toByte() -> {
                    "查询按键布局"
                }
                else -> {
                    "切换按键布局"
                }
            }
        } else {
            "未知按键布局指令"
        }
    }

    //扩展按键映射设置
    private fun extendKeyMappingCommandToString(commandData: ByteArray): String {
        // This family uses a different layout from the others: the action sits at index 1 (0
        // query, 1 set, 2 clear) and the key id at index 2. Index 3 is not read.
        if (commandData.size > 4) {
            val action = commandData[1]
            val actionStr = when(action) {
                1.toByte() -> "设置"
                0.toByte() -> "查询"
                2.toByte() -> "清空"
                else -> return "未知按键映射指令"
            }
            val keyType = commandData[2]
            // Example: [0x1F, 0x01, 0x03, x, y] gives "设置L5键映射". An unlisted key id gives
            // "设置未知按键映射" rather than a wholly unknown label.
            return "$actionStr${when(keyType) {
                1.toByte() -> "L4键"
                2.toByte() -> "R4键"
                3.toByte() -> "L5键"
                4.toByte() -> "R5键"
                5.toByte() -> "L6键"
                6.toByte() -> "R6键"
                7.toByte() -> "L7键"
                8.toByte() -> "R7键"
                9.toByte() -> "L8键"
                10.toByte() -> "R8键"
                else -> "未知按键"
            }}映射"
        }
        return "未知按键映射指令"
    }

    //设备控制
    private fun deviceControlCommandToString(commandData: ByteArray): String {
        // Requires four bytes. Type 1 at index 1 is the screenshot command, and everything else is
        // unknown.
        if (commandData.size > 3) {
            val type = commandData[1]
            return when(type) {
                1.toByte() -> {
                    "发送截图指令"
                }
                else -> {
                    "未知设备控制指令"
                }
            }
        }
        return "未知设备控制指令"
    }

    //死区设置
    private fun deadZoneCommandToString(commandData: ByteArray): String {
        // Here index 1 selects the dead-zone area (1..0xA) and index 3 the operation. An unlisted
        // operation keeps the "未知" prefix, while an unlisted area gives the full unknown label.
        if (commandData.size > 4) {
            val deadZone = commandData[1]
            val type = commandData[3]
            val str = when(type) {
                0.toByte() -> "查询"
                1.toByte() -> "设置"
                else -> "未知"
            }
            return when(deadZone) {
                1.toByte() -> {
                    "${str}左摇杆内死区"
                }
                2.toByte() -> {
                    "${str}右摇杆内死区"
                }
                3.toByte() -> {
                    "${str}左摇杆外死区"
                }
                4.toByte() -> {
                    "${str}右摇杆外死区"
                }
                5.toByte() -> {
                    "${str}左扳机前段死区"
                }
                6.toByte() -> {
                    "${str}右扳机前段死区"
                }
                7.toByte() -> {
                    "${str}左扳机后段死区"
                }
                8.toByte() -> {
                    "${str}右扳机后段死区"
                }
                9.toByte() -> {
                    "${str}左摇杆反死区"
                }
                0xA.toByte() -> {
                    "${str}右摇杆反死区"
                }
                else -> "未知死区指令"
            }
        }
        return "未知死区指令"
    }

    //灯带灯光
    private fun perPixelLightingCommandToString(commandData: ByteArray): String {
        // Reached from the type-13 lighting branch. Actions 0..3 alternate query/set, first for
        // the strip's global parameters and then for its colours.
        if (commandData.size < 4) return "未知灯光指令"
        val action = commandData[3]
        return when(action) {
            0.toByte() -> "查询灯带全局参数"
            1.toByte() -> "设置灯带全局参数"
            2.toByte() -> "查询灯带灯光颜色"
            3.toByte() -> "设置灯带灯光颜色"
            else -> "未知灯带灯光指令"
        }
    }

    /**
     * The key id at index 3 is mapped to an HID code and then to a display name before the
     * subcommand is known. So even query and clear commands need index 3 present.
     */
    private fun btnMacroToString(byteArray: ByteArray): String {
        val hid = KeyCodeUtil.getHidKeyCodeBySupportMappingKeyId(byteArray[3])
        val keyName = KeyCodeUtil.getKeyNameByHidKeyCode(hid)
        // Index 1 carries negative values: -2 query, -4 clear, -3 macro config. Any other value is
        // read as recording a macro for the key.
        return when(byteArray[1]) {
            (-2).toByte() -> {
                "查询[$keyName]键的宏"
            }
            (-4).toByte() -> {
                "清除[$keyName]键的宏"
            }
            (-3).toByte() -> {
                // For the macro-config subcommand, index 4 is 0 for query and 1 for set. Every
                // other value is treated as restore-default.
                when(byteArray[4]) {
                    0.toByte() -> {
                        "查询[$keyName]键的宏配置"
                    }
                    1.toByte() -> {
                        "设置[$keyName]键的宏配置"
                    }
                    else -> {
                        "恢复默认[$keyName]键的宏配置"
                    }
                }
            }
            else -> "录入[$keyName]键的宏"
        }
    }

    /**
     * Resolves the optical key's name from index 3 in the same way as the macro helper. Index 1
     * then selects query, set, restore, sync-to-all, or, for any other value, switch.
     */
    private fun opticalBtnToString(byteArray: ByteArray): String {
        val hid = KeyCodeUtil.getHidKeyCodeBySupportMappingKeyId(byteArray[3])
        val keyName = KeyCodeUtil.getKeyNameByHidKeyCode(hid)
        return when(byteArray[1]) {
            0.toByte() -> {
                "查询光学按键[$keyName]的配置"
            }

            1.toByte() -> {
                "设置光学按键[$keyName]的配置"
            }
            2.toByte() -> {
                "恢复默认光学按键[$keyName]的配置"
            }
            3.toByte() -> {
                "同步光学按键[$keyName]的配置到所有光学按键"
            }
            else -> {
                "切换光学按键[$keyName]的配置"
            }
        }
    }

    /**
     * 将指令内容转换为字符串，直接观察指令内容
     * @param commandData ByteArray 指令内容
     * @return String 指令内容对应的描述
     */
    fun commandToString(commandData: ByteArray): String {
        // An empty array gets an empty string, not the unknown label, so callers can tell "nothing
        // sent" apart from "unrecognised".
        if (commandData.isEmpty()) return ""
        // Kept as the result whenever byte 0 matches no branch, or matches 0x01 in a shape that is
        // not accepted below.
        var str = "未知指令"
        // Byte 0 is the command family. Kotlin's when takes the first matching branch, so the
        // branch order matters if the GcmKeyUtil constant equals one of the literals.
        when(commandData[0]) {
            0x01.toByte() -> {
                // Accepted shapes are [0x01] and [0x01, 0x01]. For example, [0x01, 0x02] or any
                // three-byte array stays "未知指令".
                if(commandData.size == 1 || (commandData.size == 2 && commandData[1] == 0x01.toByte())) {
                    str = "查询设备基本信息"
                }
            }
            0x04.toByte() -> {
                str = "即时振动"
            }
            0x05.toByte() -> {
                str = lightingCommandToString(commandData)
            }
            0x07.toByte() -> {
                str = deadZoneCommandToString(commandData)
            }
            0x08.toByte() -> {
                str = keyProtocolCommandToString(commandData)
            }
            0x09.toByte() -> {
                str = modeSwitchCommandToString(commandData)
            }
            0x21.toByte() -> {
                str = triggerQuickCommandToString(commandData)
            }
            0x23.toByte() -> {
                str = funcEnableCommandToString(commandData)
            }
            0x24.toByte() -> {
                str = getInfoCommandToString(commandData)
            }
            0x25.toByte() -> {
                str = vibrationCommandToString(commandData)
            }
            0x26.toByte() -> {
                str = generalCommandToString(commandData)
            }
            0x29.toByte() -> {
                str = slotCommandToString(commandData)
            }
            0x1E.toByte() -> {
                str = keyLayoutCommandToString(commandData)
            }
            0x1F.toByte() -> {
                str = extendKeyMappingCommandToString(commandData)
            }
            0x50.toByte() -> {
                str = "获取UUID "
            }
            0x51.toByte() -> {
                str = "获取UUID加密结果"
            }
            0x52.toByte() -> {
                str = "写入生产日期和颜色信息"
            }
            0x27.toByte() -> {
                str = gyrosCommandToString(commandData)
            }
            0x14.toByte() -> {
                str = deviceControlCommandToString(commandData)
            }
            0x15.toByte() -> {
                // Byte 1 equal to 0x02 means restore selected items. A lone 0x15 byte or any other
                // second byte means restore all config.
                str = if(commandData.size > 1 && commandData[1] == 0x02.toByte()) "按需恢复默认" else "全部配置恢复默认"
            }
            0x53.toByte() -> {
                str = btnMacroToString(commandData)
            }
            0x54.toByte() -> {
                str = opticalBtnToString(commandData)
            }
            // The only branch keyed by a named constant instead of a literal. Its value comes from
            // GcmKeyUtil.
            GcmKeyUtil.COMMAND_DPAD_SWITCH_TO_JOYSTICK -> {
                str = dpadSwitchToJoystickToString(commandData)
            }
            0x56.toByte() -> {
                str = keyMappingCommandToString(commandData)
            }
            else -> {}
        }
        return str
    }

    /**
     * Reads only index 1: 0 query, 1 set, 2 restore default. Any other value keeps the target name
     * with an "unknown operation" marker.
     */
    private fun dpadSwitchToJoystickToString(commandData: ByteArray): String {
        return when(commandData[1]) {
            0.toByte() -> {
                "查询十字键切换摇杆状态"
            }
            1.toByte() -> {
                "设置十字键切换摇杆状态"
            }
            2.toByte() -> {
                "恢复默认十字键切换摇杆状态"
            }
            else -> {
                "【未知操作】十字键切换摇杆状态"
            }
        }
    }
}
