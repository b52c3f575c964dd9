@file:JvmName("BundleLogger")

package cn.dradaria.nortarex.sdk

import android.os.Bundle
import android.util.Log

/**
 * 打印 Bundle 的所有内容到日志
 * @param bundle 要打印的 Bundle
 * @param tag 日志标签
 * @param prefix 日志前缀（可选）
 */
fun logBundle(bundle: Bundle?, tag: String, prefix: String = "") {
    // Null and empty are logged the same way.
    if (bundle == null || bundle.isEmpty) {
        Log.d(tag, "$prefix Bundle is empty")
        return
    }
    
    // Each key gets its own log line.
    bundle.keySet().forEach { key ->
        val value = bundle.get(key)
        Log.d(tag, "$prefix [$key] = $value")
    }
}
