/*
 * Wraps the caller's mark bytes as command parameters, returning that same array as the payload
 * without copying it.
 */
package com.zenverex.sdk.gcm.parameters.restore

import com.zenverex.sdk.gcm.parameters.GcmCmdParameters

//重置已定义的参数
class RestoreItemConfigParameters(var configMark: ByteArray) : GcmCmdParameters{
    override fun toByteArray(): ByteArray {
        return configMark
    }
}
