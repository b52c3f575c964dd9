/*
 * Current screen state held as raw byte arrays, one field per setting, each starting as
 * ScreenCommands.empty until assigned. As a plain class rather than a data class, it has no
 * generated equals, copy or toString.
 */
package cn.dradaria.device.entity

import cn.dradaria.device.bluetooth.screen.ScreenCommands

class ScreenData(
    var currMode: ByteArray = ScreenCommands.empty,
    var currHdr: ByteArray = ScreenCommands.empty,
    var currSignal: ByteArray = ScreenCommands.empty,
    var currLightMode: ByteArray = ScreenCommands.empty,
    var currLumi: ByteArray = ScreenCommands.empty,
    var currColor: ByteArray = ScreenCommands.empty,
    var currForeColor: ByteArray = ScreenCommands.empty,
    var currBackColor: ByteArray = ScreenCommands.empty)
