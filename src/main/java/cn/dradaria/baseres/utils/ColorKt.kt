/*
 * Converts ARGB color ints to and from byte arrays, and formats them as hex text.
 */
package cn.dradaria.baseres.utils

import android.graphics.Color

fun Int.colorToBytes(): ByteArray {
    val a = Color.alpha(this)
    val r = Color.red(this)
    val g = Color.green(this)
    val b = Color.blue(this)
    // Bytes come out in ARGB order. Channels above 127 become negative bytes, e.g. 200 becomes
    // -56; bytesToColor undoes this with the and 0xff mask.
    return byteArrayOf(a.toByte(), r.toByte(), g.toByte(), b.toByte())
}

fun ByteArray.bytesToColor(): Int {
    // A 3-byte array is read as RGB with full alpha and a 4-byte array as ARGB. Any other length,
    // including empty, yields opaque red.
    return when (size) {
        3 -> Color.argb(255, this[0].toInt() and 0xff, this[1].toInt() and 0xff,
            this[2].toInt() and 0xff)
        4 -> Color.argb(this[0].toInt() and 0xff, this[1].toInt() and 0xff,
            this[2].toInt() and 0xff, this[3].toInt() and 0xff)
        else -> Color.argb(255, 255, 0 ,0)
    }
}

fun Int.colorToHexString(): String {
    val sb = StringBuffer()
    val red = Integer.toHexString(Color.red(this))//rgb中的red转换成16进制字符串
    val green = Integer.toHexString(Color.green(this))//rgb中的green转换成16进制字符串
    val blue = Integer.toHexString(Color.blue(this))//rgb中的blue转换成16进制字符串
    // Alpha is dropped and each channel is padded to two lowercase digits, e.g. red 10, green 255,
    // blue 0 gives 0x0aff00.
    return sb.append("0x")
        .append(if (red.length == 1) "0$red" else red)
        .append(if (green.length == 1) "0$green" else green)
        .append(if (blue.length == 1) "0$blue" else blue)
        .toString()
}
