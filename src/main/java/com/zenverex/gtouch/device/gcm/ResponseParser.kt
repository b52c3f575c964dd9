/*
 * Turns a raw device reply into a typed callback object: the reply is first checked against the
 * command through GcmProtocol, then a fresh instance of the requested class is filled from it.
 */
package com.zenverex.gtouch.device.gcm

import com.zenverex.sdk.gcm.GcmProtocol
import com.zenverex.sdk.gcm.parameters.GcmCmdCallbackParameters
import kotlin.reflect.KClass

object ResponseParser {
    fun <T : GcmCmdCallbackParameters> parseResponse(
        cmd: ByteArray?,
        data: ByteArray?,
        classOfT: KClass<T>
    ): T? {
        // 校验设备返回的数据
        // 1. 数据是否合法
        // 2. 数据是否和请求一致
        var checkedData = data
        cmd?.let {
            checkedData = GcmProtocol.verifyReadData(cmd, checkedData)
        }

        var result: GcmCmdCallbackParameters? = null
        checkedData?.also { verified ->
            val instance = classOfT.java.getDeclaredConstructor().newInstance()
            result = instance
            instance.from(verified)
        }
        return result as T?
    }
}
