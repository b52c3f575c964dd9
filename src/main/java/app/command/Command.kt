package app.command

import cn.dradaria.device.newble.model.command.Type

/**
 * FEATURE:基础命令数据封装类,发送命令时,尽可能定义它的子类
 */
open class Command(
    val data: ByteArray = byteArrayOf(),
    var type: Type = Type.WRITE
)
