/*
 * Turns the light mode and color mode chosen in the jacket settings into a command packet. It
 * sends the packet to the jacket through the inherited writeLight call and returns the same bytes.
 * Fixed modes reuse constant packets from JacketProtocol. Custom color modes put a mode byte in
 * front of the supplied color bytes.
 */
package cn.dradaria.device.ui2.jacket3.setting

import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.jacket3.Jacket3ManagerV2
import cn.dradaria.device.bluetooth.jacket3.JacketProtocol
import cn.dradaria.device.bluetooth.base.DeviceListenerV2

class JacketSettingPresenter(
    listener: DeviceListenerV2?,
    deviceCode: Device,
    jacketManager: Jacket3ManagerV2
) : BaseJacketSettingPresenter(listener, deviceCode, jacketManager) {

    companion object {
        private const val TAG = "JacketSettingPresenter"
    }

    /**
     * Each branch except an unknown color mode writes its packet before returning it. An unknown
     * light mode falls back to the mode 1 packet.
     */
    override fun buildLightPacket(lightMode: Int, colorMode: Int, colorValue: ByteArray): ByteArray {
        return when (lightMode) {
            1 -> {
                writeLight(JacketProtocol.RESPONSE_TYPE_1, false)
                JacketProtocol.RESPONSE_TYPE_1
            }

            2 -> {
                //按颜色模式区分
                when (colorMode) {
                    1 -> {
                        writeLight(JacketProtocol.RESPONSE_TYPE_2, false)
                        JacketProtocol.RESPONSE_TYPE_2
                    }

                    2 -> {
                        //自定义颜色
                        val payload = byteArrayOf(0x03, *colorValue)
                        writeLight(payload, false)
                        payload
                    }

                    else -> {
                        NeoLog.error(TAG, "err color mode $lightMode , $colorMode , $colorValue")
                        // Nothing is written in this case, and the caller gets the empty payload.
                        JacketProtocol.EMPTY_PAYLOAD
                    }
                }
            }

            3 -> {
                //带颜色值
                val payload = byteArrayOf(0x04, *colorValue)
                writeLight(payload, false)
                payload
            }

            4 -> {
                writeLight(JacketProtocol.COMMAND_TYPE_5, false)
                JacketProtocol.COMMAND_TYPE_5
            }

            else -> {
                NeoLog.error(TAG, "err light mode $lightMode , $colorMode , $colorValue")
                writeLight(JacketProtocol.RESPONSE_TYPE_1, false)
                JacketProtocol.RESPONSE_TYPE_1
            }
        }
    }

    override fun buildAutoPacket(): ByteArray {
        writeLight(JacketProtocol.COMMAND_TYPE_6, false)
        return JacketProtocol.COMMAND_TYPE_6
    }

}
