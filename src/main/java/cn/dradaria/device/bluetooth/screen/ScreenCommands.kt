/*
 * Holds the screen device's GATT service and characteristic UUIDs, a fixed set of three-byte
 * command frames, and ByteArray extensions that classify incoming frames. Each frame array is
 * allocated once and handed out by a getter. The first byte of a frame is 0xEC, 0xED, 0xEE, 0xDC,
 * 0xDD or 0xDE. Most matchers come in pairs: one tests an 0xE_ first byte, and the other tests the
 * value 32 lower (0xCC, 0xCD or 0xCE). adjustFrameType adds 32 to the first byte, which turns the
 * lower form into the upper one. The prefix matchers read indexes 0 and 1 without checking the
 * length, so callers must pass at least two bytes.
 */
package cn.dradaria.device.bluetooth.screen

import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.utils.toHexString

/**
 * Screen device type: command encoding
 *
 */

object ScreenCommands {
    /**
     * Used only by the log line in isMatchingColor.
     */
    private const val TAG = "ScreenCommand"

    /**
     * ScreenDataHandler compares these strings with java.util.UUID.toString(), which gives
     * lowercase hex, so they must stay lowercase to match. ScreenScanHelper also uses the service
     * UUID to build its scan filter.
     */
    const val SCREEN_SERVICE_UUID = "0000e0ff-3c17-d293-8e48-14fe2e4da212"
    const val WRITE_READ_CHAR_UUID = "0000ffe1-0000-1000-8000-00805f9b34fb"
    const val NOTIFY_CHAR_UUID = "0000ffe2-0000-1000-8000-00805f9b34fb"
    const val THIRD_CHAR_UUID = "0000ffe3-0000-1000-8000-00805f9b34fb"

    /**
     * Zero-length array returned by empty and compared in isEmptyFrame.
     */
    private val EMPTY = ByteArray(0)
    // Command frames
    private val FRAME_EC_01_01 = byteArrayOf(0xEC.toByte(), 0x01, 0x01)

    private val FRAME_EC_01_02 = byteArrayOf(0xEC.toByte(), 0x01, 0x02)

    private val FRAME_EC_01_03 = byteArrayOf(0xEC.toByte(), 0x01, 0x03)

    private val FRAME_EC_01_04 = byteArrayOf(0xEC.toByte(), 0x01, 0x04)

    private val FRAME_EC_01_05 = byteArrayOf(0xEC.toByte(), 0x01, 0x05)

    private val FRAME_EC_01_06 = byteArrayOf(0xEC.toByte(), 0x01, 0x06)
    private val FRAME_EC_01_07 = byteArrayOf(0xEC.toByte(), 0x01, 0x07)
    private val FRAME_EC_01_00 = byteArrayOf(0xEC.toByte(), 0x01, 0x00)

    /**
     * In every frame table entry, the second and third bytes are the numbers in the constant's
     * name, so FRAME_EC_06_02 is EC 06 02.
     */
    private val FRAME_EC_06_01 = byteArrayOf(0xEC.toByte(), 0x06, 0x01)
    private val FRAME_EC_06_02 = byteArrayOf(0xEC.toByte(), 0x06, 0x02)

    private val FRAME_ED_01_00 = byteArrayOf(0xED.toByte(), 0x01, 0x00)

    private val FRAME_ED_01_01 = byteArrayOf(0xED.toByte(), 0x01, 0x01)
    private val FRAME_ED_01_02 = byteArrayOf(0xED.toByte(), 0x01, 0x02)
    private val FRAME_ED_01_03 = byteArrayOf(0xED.toByte(), 0x01, 0x03)
    private val FRAME_ED_01_04 = byteArrayOf(0xED.toByte(), 0x01, 0x04)
    private val FRAME_ED_01_05 = byteArrayOf(0xED.toByte(), 0x01, 0x05)

    private val FRAME_EE_01_01 = byteArrayOf(0xEE.toByte(), 0x01, 0x01)
    private val FRAME_EE_01_02 = byteArrayOf(0xEE.toByte(), 0x01, 0x02)

    private val FRAME_EE_02_01 = byteArrayOf(0xEE.toByte(), 0x02, 0x01)
    private val FRAME_EE_02_02 = byteArrayOf(0xEE.toByte(), 0x02, 0x02)
    private val FRAME_EE_02_03 = byteArrayOf(0xEE.toByte(), 0x02, 0x03)
    private val FRAME_EE_02_04 = byteArrayOf(0xEE.toByte(), 0x02, 0x04)
    private val FRAME_EE_02_05 = byteArrayOf(0xEE.toByte(), 0x02, 0x05)
    private val FRAME_EE_02_06 = byteArrayOf(0xEE.toByte(), 0x02, 0x06)
    private val FRAME_EE_02_07 = byteArrayOf(0xEE.toByte(), 0x02, 0x07)

    private val FRAME_EE_03_01 = byteArrayOf(0xEE.toByte(), 0x03, 0x01)
    private val FRAME_EE_03_02 = byteArrayOf(0xEE.toByte(), 0x03, 0x02)
    private val FRAME_EE_03_03 = byteArrayOf(0xEE.toByte(), 0x03, 0x03)

    private val FRAME_EE_04_01 = byteArrayOf(0xEE.toByte(), 0x04, 0x01)
    private val FRAME_EE_04_02 = byteArrayOf(0xEE.toByte(), 0x04, 0x02)
    private val FRAME_EE_04_03 = byteArrayOf(0xEE.toByte(), 0x04, 0x03)
    private val FRAME_EE_04_04 = byteArrayOf(0xEE.toByte(), 0x04, 0x04)
    private val FRAME_EE_04_05 = byteArrayOf(0xEE.toByte(), 0x04, 0x05)
    private val FRAME_EE_04_06 = byteArrayOf(0xEE.toByte(), 0x04, 0x06)
    private val FRAME_EE_04_07 = byteArrayOf(0xEE.toByte(), 0x04, 0x07)

    private val FRAME_EE_05_01 = byteArrayOf(0xEE.toByte(), 0x05, 0x01)
    private val FRAME_EE_05_02 = byteArrayOf(0xEE.toByte(), 0x05, 0x02)
    private val FRAME_EE_05_03 = byteArrayOf(0xEE.toByte(), 0x05, 0x03)
    private val FRAME_EE_05_04 = byteArrayOf(0xEE.toByte(), 0x05, 0x04)
    private val FRAME_EE_05_05 = byteArrayOf(0xEE.toByte(), 0x05, 0x05)
    private val FRAME_EE_05_06 = byteArrayOf(0xEE.toByte(), 0x05, 0x06)

    private val FRAME_EE_06_01 = byteArrayOf(0xEE.toByte(), 0x06, 0x01)
    private val FRAME_EE_06_02 = byteArrayOf(0xEE.toByte(), 0x06, 0x02)
    private val FRAME_EE_06_03 = byteArrayOf(0xEE.toByte(), 0x06, 0x03)

    private val FRAME_EE_06_04 = byteArrayOf(0xEE.toByte(), 0x06, 0x04)
    private val FRAME_EE_06_05 = byteArrayOf(0xEE.toByte(), 0x06, 0x05)

    private val FRAME_EE_06_06 = byteArrayOf(0xEE.toByte(), 0x06, 0x06)

    /**
     * The 0xDC, 0xDD and 0xDE frames always carry 0x00 as their third byte.
     */
    private val FRAME_DC_01_00 = byteArrayOf(0xDC.toByte(), 0x01, 0x00)

    private val FRAME_DC_06_00 = byteArrayOf(0xDC.toByte(), 0x06, 0x00)

    private val FRAME_DD_01_00 = byteArrayOf(0xDD.toByte(), 0x01, 0x00)

    private val FRAME_DE_01_00 = byteArrayOf(0xDE.toByte(), 0x01, 0x00)
    private val FRAME_DE_02_00 = byteArrayOf(0xDE.toByte(), 0x02, 0x00)
    private val FRAME_DE_03_00 = byteArrayOf(0xDE.toByte(), 0x03, 0x00)
    private val FRAME_DE_04_00 = byteArrayOf(0xDE.toByte(), 0x04, 0x00)
    private val FRAME_DE_05_00 = byteArrayOf(0xDE.toByte(), 0x05, 0x00)
    private val FRAME_DE_06_00 = byteArrayOf(0xDE.toByte(), 0x06, 0x00)

    /**
     * Each getter returns the same shared array rather than a copy, so a caller that writes into
     * the result changes it for every later user.
     */
    val empty: ByteArray get() = EMPTY

    val frameEe0101: ByteArray get() = FRAME_EE_01_01

    val frameEe0102: ByteArray get() = FRAME_EE_01_02

    val frameEe0201: ByteArray get() = FRAME_EE_02_01

    val frameEe0202: ByteArray get() = FRAME_EE_02_02

    val frameEe0301: ByteArray get() = FRAME_EE_03_01

    val frameEe0302: ByteArray get() = FRAME_EE_03_02

    val frameEe0303: ByteArray get() = FRAME_EE_03_03

    val frameEe0401: ByteArray get() = FRAME_EE_04_01

    val frameEe0402: ByteArray get() = FRAME_EE_04_02

    val frameEe0403: ByteArray get() = FRAME_EE_04_03

    val frameEe0404: ByteArray get() = FRAME_EE_04_04

    val frameEe0405: ByteArray get() = FRAME_EE_04_05

    val frameEe0406: ByteArray get() = FRAME_EE_04_06

    val frameEe0407: ByteArray get() = FRAME_EE_04_07

    val frameEe0501: ByteArray get() = FRAME_EE_05_01

    val frameEe0502: ByteArray get() = FRAME_EE_05_02

    val frameEe0503: ByteArray get() = FRAME_EE_05_03

    val frameEe0504: ByteArray get() = FRAME_EE_05_04

    val frameEe0505: ByteArray get() = FRAME_EE_05_05

    val frameEe0506: ByteArray get() = FRAME_EE_05_06

    val frameEe0601: ByteArray get() = FRAME_EE_06_01

    val frameEe0602: ByteArray get() = FRAME_EE_06_02

    val frameEe0603: ByteArray get() = FRAME_EE_06_03

    val frameEe0604: ByteArray get() = FRAME_EE_06_04

    val frameEe0605: ByteArray get() = FRAME_EE_06_05

    val frameEe0606: ByteArray get() = FRAME_EE_06_06

    val frameDc0100: ByteArray get() = FRAME_DC_01_00

    val frameDc0600: ByteArray get() = FRAME_DC_06_00

    val frameDd0100: ByteArray get() = FRAME_DD_01_00

    val frameDe0100: ByteArray get() = FRAME_DE_01_00

    val frameDe0200: ByteArray get() = FRAME_DE_02_00

    val frameDe0300: ByteArray get() = FRAME_DE_03_00

    val frameDe0400: ByteArray get() = FRAME_DE_04_00

    val frameDe0500: ByteArray get() = FRAME_DE_05_00

    val frameDe0600: ByteArray get() = FRAME_DE_06_00

    val frameEc0101: ByteArray get() = FRAME_EC_01_01

    val frameEc0102: ByteArray get() = FRAME_EC_01_02

    val frameEc0103: ByteArray get() = FRAME_EC_01_03

    val frameEc0104: ByteArray get() = FRAME_EC_01_04

    val frameEc0105: ByteArray get() = FRAME_EC_01_05

    val frameEc0106: ByteArray get() = FRAME_EC_01_06

    val frameEc0107: ByteArray get() = FRAME_EC_01_07

    val frameEc0100: ByteArray get() = FRAME_EC_01_00

    val frameEc0601: ByteArray get() = FRAME_EC_06_01

    val frameEc0602: ByteArray get() = FRAME_EC_06_02

    val frameEd0100: ByteArray get() = FRAME_ED_01_00

    val frameEd0101: ByteArray get() = FRAME_ED_01_01

    val frameEd0102: ByteArray get() = FRAME_ED_01_02

    val frameEd0103: ByteArray get() = FRAME_ED_01_03

    val frameEd0104: ByteArray get() = FRAME_ED_01_04

    val frameEd0105: ByteArray get() = FRAME_ED_01_05

    /**
     * Returns the same instance as frameEe0201. The other Alias getters below likewise return the
     * same instance as their non-alias counterparts.
     */
    val frameEe0201Alias: ByteArray get() = FRAME_EE_02_01

    val frameEe0205: ByteArray get() = FRAME_EE_02_05

    val frameEe0604Alias: ByteArray get() = FRAME_EE_06_04

    val frameEe0301Alias: ByteArray get() = FRAME_EE_03_01

    val frameEe0501Alias: ByteArray get() = FRAME_EE_05_01

    val frameEe0504Alias: ByteArray get() = FRAME_EE_05_04

    val frameEe0602Alias: ByteArray get() = FRAME_EE_06_02

    val frameEe0204: ByteArray get() = FRAME_EE_02_04

    val frameEe0203: ByteArray get() = FRAME_EE_02_03

    val frameEe0207: ByteArray get() = FRAME_EE_02_07

    val frameEe0206: ByteArray get() = FRAME_EE_02_06

    /**
     * contentEquals also compares length, so a four-byte array that starts with EE 01 02 returns
     * false.
     */
    fun ByteArray.matchesFrameEe0102(): Boolean {
        return contentEquals(frameEe0102)
    }

    /**
     * 206 is 0xCE, which is 32 below 0xEE, so this is the lower-form twin of matchesFrameEe0102.
     */
    fun ByteArray.matchesFrameCe0102(): Boolean {
        return contentEquals(byteArrayOf(206.toByte(), 1.toByte(), 2.toByte()))
    }

    /**
     * Checks only the first two bytes (236 is 0xEC), so any third or later byte is ignored. Arrays
     * shorter than two bytes throw ArrayIndexOutOfBoundsException.
     */
    fun ByteArray.matchesEc01Prefix(): Boolean {
        return this[0] == 236.toByte() && this[1] == 1.toByte()
    }

    /**
     * 204 is 0xCC, the form that adjustFrameType raises to 0xEC.
     */
    fun ByteArray.matchesCc01Prefix(): Boolean {
        return this[0] == 204.toByte() && this[1] == 1.toByte()
    }

    /**
     * Matches only EE 04 01, EE 04 03 and EE 04 05. EE 04 02 and other even third bytes return
     * false.
     */
    fun ByteArray.matchesAnyFrameEe04(): Boolean {
        return contentEquals(frameEe0401) || contentEquals(frameEe0403) || contentEquals(frameEe0405)
    }

    /**
     * 237 is 0xED. The same two-byte precondition applies.
     */
    fun ByteArray.matchesEd01Prefix(): Boolean {
        return this[0] == 237.toByte() && this[1] == 1.toByte()
    }

    /**
     * 205 is 0xCD, which is 32 below 0xED.
     */
    fun ByteArray.matchesCd01Prefix(): Boolean {
        return this[0] == 205.toByte() && this[1] == 1.toByte()
    }

    /**
     * Both tests are true only for a zero-length array.
     */
    fun ByteArray.isEmptyFrame(): Boolean {
        return EMPTY.contentEquals(this) || isEmpty()
    }

    /**
     * Example: CE 05 03 becomes -50 + 32 = -18, which is 0xEE, giving EE 05 03. A first byte of
     * 0xEC (-20) gives 12, so the result is 0x0C. The first three bytes must exist, and any bytes
     * after them are dropped.
     */
    fun ByteArray.adjustFrameType(): ByteArray {
        return byteArrayOf(this[0].plus(32).toByte(), this[1], this[2])
    }

    /**
     * Returns false if either array is empty. Otherwise both arrays must have at least three
     * bytes.
     */
    fun ByteArray.isMatchingColor(otherColor: ByteArray): Boolean {
        if (!isEmptyFrame() && !otherColor.isEmptyFrame()) {
            val b1_0 = this[0]
            val b1_1 = this[1]
            val b1_2 = this[2]
            val b2_0 = otherColor[0]
            val b2_1 = otherColor[1]
            val b2_2 = otherColor[2]

            // && binds tighter than ||, so this logs when either array's second byte is neither 5
            // nor 6. The log does not change the result.
            if (b1_1 != 5.toByte() && b1_1 != 6.toByte() || b2_1 != 5.toByte() && b2_1 != 6.toByte()) {
                NeoLog.info(TAG, "err color ${this.toHexString()}  and ${otherColor.toHexString()}")
            }

            // Only the third bytes decide the result. For example, EE 05 03 against CE 06 03 gives
            // true.
            return b1_2 == b2_2
        } else {
            return false
        }
    }

    /**
     * This group of matchers pairs 0xEC/0xCC, 0xEE/0xCE (238/206) with a second byte of 6, 2, 5 or
     * 3, and each needs at least two bytes.
     */
    fun ByteArray.matchesEc06Prefix(): Boolean {
        return this[0] == 236.toByte() && this[1] == 6.toByte()
    }

    fun ByteArray.matchesCc06Prefix(): Boolean {
        return this[0] == 204.toByte() && this[1] == 6.toByte()
    }

    fun ByteArray.matchesEe06Prefix(): Boolean {
        return this[0] == 238.toByte() && this[1] == 6.toByte()
    }

    fun ByteArray.matchesCe06Prefix(): Boolean {
        return this[0] == 206.toByte() && this[1] == 6.toByte()
    }

    fun ByteArray.matchesEe02Prefix(): Boolean {
        return this[0] == 238.toByte() && this[1] == 2.toByte()
    }

    fun ByteArray.matchesCe02Prefix(): Boolean {
        return this[0] == 206.toByte() && this[1] == 2.toByte()
    }

    fun ByteArray.matchesEe05Prefix(): Boolean {
        return this[0] == 238.toByte() && this[1] == 5.toByte()
    }

    fun ByteArray.matchesCe05Prefix(): Boolean {
        return this[0] == 206.toByte() && this[1] == 5.toByte()
    }

    fun ByteArray.matchesEe03Prefix(): Boolean {
        return this[0] == 238.toByte() && this[1] == 3.toByte()
    }

    fun ByteArray.matchesCe03Prefix(): Boolean {
        return this[0] == 206.toByte() && this[1] == 3.toByte()
    }

    /**
     * && binds before ||. The result is true for any EE 04 xx prefix, and also for an exact
     * three-byte EE 01 01 or EE 01 02.
     */
    fun ByteArray.isEe04Related(): Boolean {
        return this[0] == 238.toByte() && this[1] == 4.toByte() || matchesFrameEe0101() || matchesFrameEe0102()
    }

    /**
     * The 0xCE twin of isEe04Related: any CE 04 prefix, or exactly CE 01 01 or CE 01 02.
     */
    fun ByteArray.isCe04Related(): Boolean {
        return this[0] == 206.toByte() && this[1] == 4.toByte() || matchesFrameCe0101() || matchesFrameCe0102()
    }

    fun ByteArray.matchesFrameEe0101(): Boolean {
        return contentEquals(frameEe0101)
    }

    fun ByteArray.matchesFrameCe0101(): Boolean {
        return contentEquals(byteArrayOf(206.toByte(), 1.toByte(), 1.toByte()))
    }
}
