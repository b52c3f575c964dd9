/*
 * Wraps one sent controller command and its optional response for debug output. The state and
 * action fields are computed once at construction from sendData and receiveData through
 * GcmProtocol and GcmUtil. toString then formats them as a multi-line report whose content depends
 * on needCallback.
 */
package com.zenverex.sdk.debug

import com.zenverex.sdk.gcm.GcmProtocol
import com.zenverex.sdk.gcm.GcmUtil
import com.zenverex.sdk.utils.StringUtils

/**
 * 手柄指令回调实体类
 *
 * @param sendData 发送的指令
 * @param receiveData 接收到的响应数据
 * @param callbackDes 回调描述
 */
class GcmCommandCallbackEntity(
    private var sendData: ByteArray?, private var receiveData: ByteArray? = null,
    private var callbackDes: String = ""
) {

    /**
     * 指令执行状态
     */
    var state: Int = sendData?.let {
        // Evaluated only at construction, so it reflects receiveData as passed to the constructor;
        // a null sendData gives 0.
        GcmProtocol.severityVerifyCommandData(it, receiveData)
    } ?: 0

    /**
     * 发送的指令类型
     */
    var action: String = sendData?.let {
        GcmUtil.commandToString(it)
    } ?: ""

    /**
     * 发送的指令是否需要回调响应
     */
    var needCallback: Boolean = true

    override fun toString(): String {
        // When needCallback is false, the result and received bytes are left out, and callbackDes
        // is indented by two spaces.
        return if (needCallback)
            ">测试项：${action} \n测试结果:${
                GcmProtocol.gcmOperationStateToString(
                    state
                )
            }" +
                " \n发送数据：${StringUtils.bytes2HexString(sendData)}" +
                "\n接收数据：${StringUtils.bytes2HexString(receiveData)}" +
                if (callbackDes.isNotEmpty()) "\n${callbackDes}" else ""
        else ">测试项：${action}" +
                " \n发送数据：${StringUtils.bytes2HexString(sendData)}" +
                if (callbackDes.isNotEmpty()) "\n  ${callbackDes}" else ""
    }
}
