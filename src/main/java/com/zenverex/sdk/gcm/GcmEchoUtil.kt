package com.zenverex.sdk.gcm

import com.zenverex.sdk.entity.TouchPointData

/**
 * ECHO 模式触点指令（命令 0x13）。每个触点：触点号、按下状态（1=按下，0=抬起），X、Y 各两字节低位在前；最后一字节为校验和。
 */
object GcmEchoUtil {

    private fun putPoint(cmd: ByteArray, offset: Int, slotId: Int, action: Int, x: Int, y: Int) {
        cmd[offset] = slotId.toByte()
        cmd[offset + 1] = action.toByte()
        cmd[offset + 2] = (x and 0xFF).toByte()
        cmd[offset + 3] = (x shr 8 and 0xFF).toByte()
        cmd[offset + 4] = (y and 0xFF).toByte()
        cmd[offset + 5] = (y shr 8 and 0xFF).toByte()
    }

    /**
     * 单点：finish 非 0 表示抬起。
     */
    fun getSendTouchPointCMD(x: Int, y: Int, finish: Int): ByteArray {
        val cmd = ByteArray(8)
        cmd[0] = GcmProtocol.COMMAND_TOUCH_POINT
        putPoint(cmd, 1, 1, if (finish == 0) 1 else 0, x, y)
        GcmProtocol.sum(cmd)
        return cmd
    }

    /**
     * 多点：第 pointIndex 个触点取本次的 (x, y)，其余按列表原值发出。
     */
    fun getMultiTouchPointCMD(touchPointList: MutableList<TouchPointData>, x: Float, y: Float, pointIndex: Int): ByteArray {
        if (pointIndex in touchPointList.indices) {
            touchPointList[pointIndex].x = x.toInt()
            touchPointList[pointIndex].y = y.toInt()
        }
        val cmd = ByteArray(2 + touchPointList.size * 6 + 1)
        cmd[0] = GcmProtocol.COMMAND_TOUCH_POINT
        cmd[1] = touchPointList.size.toByte()
        touchPointList.forEachIndexed { i, p -> putPoint(cmd, 2 + i * 6, p.slotId, p.action, p.x, p.y) }
        GcmProtocol.sum(cmd)
        return cmd
    }
}
