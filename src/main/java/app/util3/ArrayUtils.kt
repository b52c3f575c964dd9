package app.util3

/**
 * Utilities for sizing array storages, searching sorted arrays and comparing
 * objects.
 */

object ArrayUtils {
    @JvmField
    val EMPTY_OBJECTS: Array<Any?> = Array(0, {})

    @JvmField
    val EMPTY_INTS: IntArray = intArrayOf()

    @JvmField
    val EMPTY_LONGS: LongArray = longArrayOf()

    @JvmStatic
    fun idealByteArraySize(need: Int): Int {
        for (i in 4..31)
            // Picks the smallest 2^i - 12 that fits: need 20 gives 20, need 21 gives 52. If
            // nothing fits, need is returned unchanged.
            if (need <= ((0x1).shl(i) - 12)) return ((0x1).shl(i) - 12)

        return need
    }

    @JvmStatic
    fun idealIntArraySize(need: Int): Int {
        // Sizes in bytes and converts back, so need 5 gives 20 bytes, which is 5 ints.
        return idealByteArraySize(need * 4) / 4
    }

    @JvmStatic
    fun idealLongArraySize(need: Int): Int {
        return idealByteArraySize(need * 8) / 8
    }

    /**
     * Checks if two objects are equal. Two `null` references are
     * considered equal.
     */
    @JvmStatic
    fun equal(a: Any?, b: Any?): Boolean {
        return a == b
    }

    /**
     * Binary searches an array for a specified element within a defined size. Array must be
     * sorted in ascending order.
     */
    @JvmStatic
    fun binarySearchInt(array: IntArray, size: Int, value: Int): Int {
        var lo = 0
        // Only the first size elements are searched. A size of 0 returns -1.
        var hi = size - 1

        while (lo <= hi) {
            // ushr keeps the midpoint correct even when lo + hi overflows Int.
            val mid = (lo + hi).ushr(1)
            val midVal = array[mid]
            if (midVal < value) {
                lo = mid + 1
            } else if (midVal > value) {
                hi = mid - 1
            } else {
                return mid
            }
        }
        // When the value is not found, this returns -(insertion point) - 1, which is always
        // negative. Applying inv() to it gives the insertion index back.
        return lo.inv()
    }

    /**
     * Binary searches an array for a specified element within a defined size. Array must be
     * sorted in ascending order.
     */
    @JvmStatic
    fun binarySearchLong(array: LongArray, size: Int, value: Long): Int {
        var lo = 0
        var hi = size - 1

        while (lo <= hi) {
            val mid = (lo + hi).ushr(1)
            val midVal = array[mid]
            if (midVal < value) {
                lo = mid + 1
            } else if (midVal > value) {
                hi = mid - 1
            } else {
                return mid
            }
        }
        return lo.inv()
    }

}
