package com.zenverex.wifi.utils

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.os.SystemProperties
import java.io.File
import kotlin.jvm.JvmStatic

object DeviceInfo2 {

    @JvmStatic
    fun isTvDevice(context: Context): Boolean {
        val uiModeManager = context.getSystemService(UiModeManager::class.java)
        return uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION
    }

    fun hasSuBinary(): Boolean {
        // 检查 PATH 变量
        val pathDirs: String? = System.getenv("PATH")

        var path: String? = null
        pathDirs?.split(File.pathSeparatorChar)?.forEach { dirPath ->
            val f = File(dirPath, "su")
            if (f.exists()) {
                path = f.absolutePath
                return@forEach
            }
        }

        return path != null
    }

    fun getAdbTcpPort(): Int {
        var i = SystemProperties.getInt("service.adb.tcp.port", -1)
        if (i == -1) {
            i = SystemProperties.getInt("persist.adb.tcp.port", -1)
        }
        return i
    }
}
