/*
 * Compares dotted version strings segment by segment, numerically where both segments parse as Int
 * and by string order otherwise. If all shared segments tie, any positive extra segment decides
 * the result, which is always 1, 0 or -1.
 */
package com.zenverex.sdk.utils

object VerCompareUtil {
    private const val TAG = "VerCompareUtil"
    
    /**
     * 比较两个版本号
     *
     * @param version1 版本号1
     *
     * @param version2 版本号2
     * @return 如果version1> version2返回1,如果version1 = version2返回0,如果version1<version2返回-1。
     *         如果无法比较大小返回-1.
     *
     */
    fun compareVersion(version1: String?, version2: String?): Int {
        // Null on either side gives -1, even when both are null, so the result cannot tell null
        // apart from a lower version.
        if (version1 == null || version2 == null) {
            return -1
        }

        if (version1 == version2) {
            return 0
        }

        // Trailing empty segments are dropped, so "1.2." splits the same as "1.2".
        val versions1 = version1.split(Regex("\\.")).dropLastWhile { it.isEmpty() }.toTypedArray()
        val versions2 = version2.split(Regex("\\.")).dropLastWhile { it.isEmpty() }.toTypedArray()

        var diff = 0
        var i = 0
        val minLen = minOf(versions1.size, versions2.size)
        // 逐位比较
        while (i < minLen) {
            val v1Int = versions1[i].toIntOrNull()
            val v2Int = versions2[i].toIntOrNull()
            if (v1Int != null && v2Int != null) {
                diff = v1Int - v2Int
            } else {
                // String order applies when either segment is non-numeric: "1.10" vs "1.9a"
                // compares "10" with "9a" and gives -1.
                diff = versions1[i].compareTo(versions2[i])
            }
            if (diff != 0) {
                //已经找到大小关系，推出
                break
            }
            i++
        }
        //如果已经分出大小，则直接返回，如果未分出大小，则再比较位数，有子版本的为大；
        if (diff == 0) {
            //循环剩余版本位数
            for (j in i until versions1.size) {
                // Extra segments that are zero or non-numeric count as 0, so "2.1.0" and
                // "2.1.beta" both tie with "2.1" and reach the final return of 0.
                if ((versions1[j].toIntOrNull() ?: 0) > 0) {
                    //如果1.1版本位数大于1的位数，则版本1比版本2高，例如2.1.1 VS 2.1
                    return 1
                }
            }

            //循环剩余版本位数
            for (j in i until versions2.size) {
                if ((versions2[j].toIntOrNull() ?: 0) > 0) {
                    //如果版本2位数大于版本1的位数，则版本2比版本1高，例如2.1 VS 2.1.1
                    return -1
                }
            }
        } else {
            //比较数值或字符串的大小
            return if (diff > 0) 1 else -1
        }

        return diff
    }
}
