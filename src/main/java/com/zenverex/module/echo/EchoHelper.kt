/*
 * Converts screen touches into the 0–4095 coordinate space of the echo device, packing them as
 * TouchPointData, an 8-byte checksummed packet or a text command. It also forwards configuration
 * strings and motion events to DataAnalysisHelper. Coordinates flow from convertCoordinate to
 * convertEchoXY to the packers, all sizing the screen through ScreenHelper with the shared
 * forceLandscape flag. Forwarding methods print and swallow any Exception, so callers get no
 * failure signal.
 */
package com.zenverex.module.echo

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.view.MotionEvent
import android.view.Surface
import com.zenverex.sdk.entity.TouchPointData
import com.zenverex.module.operations.entity.XMotionEvent
import com.zenverex.module.operations.utility.DataAnalysisHelper
import com.zenverex.module.operations.utility.ScreenHelper
import java.util.HashSet

/**
 * Echo 连接辅助方法，处理设备端数据并回传给设备
 */
@SuppressLint("StaticFieldLeak")
object EchoHelper {

    /**
     * Set by init and held in a singleton field, so the Context stays referenced while this object
     * is loaded.
     */
    var context: Context? = null

    /**
     * Passed to ScreenHelper.getMetrics, so it changes the size every conversion scales against.
     */
    var forceLandscape: Boolean = false

    fun getScreenOrientation(context: Context): Int {
        return ScreenHelper.getScreenOrientation(context)
    }

    private fun getMetrics(context: Context): Point {
        return ScreenHelper.getMetrics(context, forceLandscape)
    }

    /**
     * Under ROTATION_270 x becomes maxX - x, otherwise y becomes maxY - y; the pair comes back
     * swapped as [y, x].
     */
    private fun convertCoordinate(context: Context, x: Float, y: Float): FloatArray {
        val metrics = getMetrics(context)
        var x = x
        var y = y
        val maxX = metrics.x.toFloat()
        val maxY = metrics.y.toFloat()
        if (getScreenOrientation(context) != Surface.ROTATION_270) {
            y = maxY - y
        } else {
            x = maxX - x
        }
        return floatArrayOf(y, x)
    }

    /**
     * 转换为echo对应值
     * @param context
     * @return
     * @description 4095为消费机屏幕最大值
     */
    fun convertEchoXY(context: Context, x: Float, y: Float): IntArray {
        val metrics = getMetrics(context)
        val maxX = metrics.x.toFloat()
        val maxY = metrics.y.toFloat()
        val xyFloat = convertCoordinate(context, x, y)
        var max = 4095f
        //4095为消费机屏幕最大值
        val echoY = xyFloat[0] / (maxY / max)
        val echoX = xyFloat[1] / (maxX / max)
        return intArrayOf(echoY.toInt(), echoX.toInt())
    }

    /**
     * 转换为牙柄可识别的多指触摸数据格式
     * @param context
     * @return
     */
    fun convertMultiTouchEvent(
        context: Context,
        action: Int,
        x: Float,
        y: Float,
        pointerId: Int
    ): TouchPointData {
        var data: TouchPointData
        var actionId: Int
        // DOWN and MOVE both give 1; UP and every other action, such as CANCEL, give 0.
        if (action == MotionEvent.ACTION_MOVE) {
            actionId = 1
        } else if (action == MotionEvent.ACTION_UP) {
            actionId = 0
        } else if (action == MotionEvent.ACTION_DOWN) {
            actionId = 1
        } else {
            actionId = 0
        }
        val echoXY = convertEchoXY(context, x, y)
        // Pointer ids are shifted so pointer 0 becomes 1; coordinates keep convertEchoXY's swapped
        // order.
        data = TouchPointData((pointerId + 1), actionId, echoXY[0], echoXY[1])
        return data
    }


    /**
     * 转换单点为牙柄协议,发送字符串
     */
    fun convertTouchEventString(action: Int, x: Int, y: Int, value: Int): String {
        // For example (0, 10, 20, 1) gives "echoTouch/0,10,20,1".
        return "echoTouch/" + "$action," + "$x," + "$y," + value.toString()
    }

    /**
     * 转换单点为牙柄协议
     * @param context
     * @return
     */
    fun convertTouchEventToByte(
        context: Context,
        action: Int,
        x: Int,
        y: Int,
        pointerId: Int
    ): ByteArray {
        // echoX holds echoXY[0], the value derived from the mirrored y, and echoY the x-derived
        // one.
        val valueID = pointerId
        val echoXY = convertEchoXY(context, x.toFloat(), y.toFloat())
        val echoX = echoXY[0]
        val echoY = echoXY[1]
        val ba = ByteArray(8)

        //确定Action状态
        var actionId: Int
        if (action == MotionEvent.ACTION_MOVE) {
            actionId = 1
        } else if (action == MotionEvent.ACTION_UP) {
            actionId = 0
        } else if (action == MotionEvent.ACTION_DOWN) {
            actionId = 1
        } else {
            actionId = 0
        }
        //开始转换
        ba[0] = 0x13.toByte()
        // Layout: constant 0x13, pointer id plus one, action flag, each coordinate low byte first,
        // then a checksum.
        ba[1] = (valueID.toByte() + 1).toByte()
        ba[2] = actionId.toByte()
        val bXYyBitmask = 0xFF
        ba[3] = (echoX and bXYyBitmask).toByte()
        ba[4] = (echoX shr 8 and bXYyBitmask).toByte()
        ba[5] = (echoY and bXYyBitmask).toByte()
        ba[6] = (echoY shr 8 and bXYyBitmask).toByte()
        // ba[7] is still zero, so this is the low 8 bits of the unsigned sum of bytes 0..6; for id
        // 0, DOWN and [3071, 2047] the bytes 13 01 01 FF 0B FF 07 sum to 549, stored as 0x25.
        ba[7] = getSum(ba).toByte()
        return ba
    }

    /**
     * Adds each byte as unsigned 0..255; a null array sums to 0.
     */
    private fun getSum(bs: ByteArray?): Int {
        var sum = 0
        if (bs != null) {
            var bytes: ByteArray = bs
            var size = bs.size
            var index = 0
            while (index < size) {
                val b = bytes[index]
                index++
                sum += b.toInt() and 0xFF
            }
        }
        return sum
    }

    /**
     * A HashSet, so registering an equal callback twice keeps one entry.
     */
    val echoTouchCallbacks: HashSet<EchoTouchCallback> = HashSet()

    fun init(context: Context) {
        this.context = context
    }

    fun registerEchoTouchCallback(callback: EchoTouchCallback) {
        echoTouchCallbacks.add(callback)
    }

    fun unregisterEchoTouchCallback(callback: EchoTouchCallback) {
        echoTouchCallbacks.remove(callback)
    }

    /**
     * Like the next parse and save methods, passes the string unchanged to handleCommand.
     */
    fun parseKeyValue(data: String) {
        try {
            DataAnalysisHelper.handleCommand(data)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 往配置处理模块发送普通数据回传
     * @param data
     */
    fun parseStickValue(data: String) {
        try {
            DataAnalysisHelper.handleCommand(data)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    fun parseConfig(data: String) {
        //往配置处理模块发送普通数据回传
        try {
            DataAnalysisHelper.handleCommand(data)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    fun clearConfig() {
        try {
            DataAnalysisHelper.handleCommand("config/" + "clear," + "/done")
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    fun saveConfig(config: String) {
        try {
            DataAnalysisHelper.handleCommand(config)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    fun parseConfigByMotion(event: XMotionEvent) {
        //往配置处理模块发送普通数据回传
        try {
            // Motion events go to AnalysisMotionData rather than handleCommand.
            DataAnalysisHelper.AnalysisMotionData(event)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    fun cancelAllKey() {
        try {
            DataAnalysisHelper.handleCommand("cleanUp/")
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 设置手柄模式
     * @param goEcho true echo, false 普通手柄
     */
    fun switchEchoMode(goEcho: Boolean) {
        try {
            // true yields "config/inject_switch,true,/done".
            DataAnalysisHelper.handleCommand("config/" + "inject_switch," + goEcho + ",/done")
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }
}
