/*
 * Reads and writes the frame-lighting configuration of a device over the GCM command channel. Each
 * device operation builds a command with GcmFrameLightingUtil, sends it through transceive, which
 * calls GcmSdk writeAndRead, and passes the reply through parseResponse into a typed callback
 * object. Every onResult is called directly on the calling thread, so nested lambdas finish before
 * the enclosing method returns. Composite operations such as the full configuration query are
 * therefore sequential request chains. Checks that fail throw IllegalArgumentException out of
 * those lambdas to the original caller.
 */
package com.zenverex.gtouch.device.gcm

import com.zenverex.gtouch.device.gcm.ResponseParser.parseResponse
import com.zenverex.gtouch.device.utils.LogUtils
import com.zenverex.gwlibrary.utils.StringUtil
import com.zenverex.sdk.device.config.base.FrameLightingCfg
import com.zenverex.sdk.gcm.GcmFrameLightingUtil
import com.zenverex.sdk.gcm.parameters.lighting.frame.ChangeFrameCallBack
import com.zenverex.sdk.gcm.parameters.lighting.frame.ChangeFrameParameters
import com.zenverex.sdk.gcm.parameters.lighting.frame.ColorQueryOrSetCallback
import com.zenverex.sdk.gcm.parameters.lighting.frame.ColorQueryParameters
import com.zenverex.sdk.gcm.parameters.lighting.frame.ColorSetParameters
import com.zenverex.sdk.gcm.parameters.lighting.frame.GlobalParameterQueryCallback
import com.zenverex.sdk.gcm.parameters.lighting.frame.GlobalParameterQueryParameters
import com.zenverex.sdk.gcm.parameters.lighting.frame.GlobalParameterSetCallback
import com.zenverex.sdk.gcm.parameters.lighting.frame.GlobalParameterSetParameters
import com.zenverex.sdk.gcm.parameters.lighting.frame.MoveFrameCallBack
import com.zenverex.sdk.gcm.parameters.lighting.frame.MoveFrameParameters
import com.zenverex.sdk.gcm.parameters.lighting.frame.SlotQueryCallback
import com.zenverex.sdk.gcm.parameters.lighting.frame.SlotSwitchCallback
import com.zenverex.sdk.gcm.parameters.lighting.frame.SlotSwitchParameters
import java.util.Arrays

class FrameLightingSetting {
    companion object {
        private var instance: FrameLightingSetting? = null
        /**
         * Creates the shared instance on the first call and returns it afterwards; the class has
         * no fields of its own, so every instance behaves the same.
         */
        fun getInstance() = instance ?: FrameLightingSetting().apply { instance = this }

        private const val TAG = "FrameLightingSetting"
    }

    /**
     * 查询关键帧配置信息
     *
     * 1. 查询配置卡槽/数字面板; 获取当前配置卡槽ID以及总卡槽数
     * 2. 获取指定配置卡槽ID配置信息
     * 3. 记录到map，用于编辑时获取数据,并最终返回
     */
    fun queryFrameLightingConfig(channel: Byte, onResult: ((FrameLightingCfg?) -> Unit)?) {
        // Filled in by the nested callbacks below; because they run synchronously, slotCount,
        // currentSlotId and the current slot's entry are already set when onResult is reached, and
        // only the current slot is queried, not the others.
        val config = FrameLightingCfg()

        // 查询配置卡槽/数字面板; 获取当前配置卡槽ID以及总卡槽数
        this.querySlotInfo(channel) { slotInfo ->
            if (slotInfo == null) {
                // A throw inside this lambda passes out through querySlotInfo and out of
                // queryFrameLightingConfig, so onResult is never reached for a bad reply.
                throw IllegalArgumentException("查询配置卡槽信息出错，设备返回的数据为空或不符合预期")
            }

            // 校验设备返回的卡槽总数是否为4或1
            if (slotInfo.slotCount != 4 && slotInfo.slotCount != 1) {
                throw IllegalArgumentException("查询配置卡槽信息出错，设备返回的卡槽总数为${slotInfo.slotCount}，不符合预期")
            }

            // 卡槽ID从0开始，因此currentSlotId必须小于slotCount
            if (slotInfo.currentSlotId >= slotInfo.slotCount) {
                throw IllegalArgumentException(
                    "查询配置卡槽信息出错，设备返回的当前卡槽ID为${slotInfo.currentSlotId}，不符合预期，" +
                            "卡槽ID应为0~${slotInfo.slotCount - 1}之间"
                )
            }

            // Stored only after all three checks pass; for example slotCount 4 with currentSlotId
            // 2 is accepted, while currentSlotId 4 is rejected.
            config.slotCount = slotInfo.slotCount
            config.currentSlotId = slotInfo.currentSlotId

            // 获取指定配置卡槽ID配置信息
            this.queryGlobalParameters(
                channel,
                config.currentSlotId
            ) { itemSlotConfig ->
                // 记录到map，用于编辑时获取数据,并最终返回
                config.itemSlotConfigList[config.currentSlotId] = itemSlotConfig
            }
        }

        // Runs only after the whole query chain, since every nested callback has already
        // completed; any exception thrown above skips it.
        onResult?.invoke(config)
    }

    /**
     * 查询配置卡槽信息(其中包括卡槽的总数，当前卡槽ID)
     */
    private fun querySlotInfo(channel: Byte, onResult: ((SlotQueryCallback?) -> Unit)?) {
        val cmd = GcmFrameLightingUtil.getConfigSlotQueryCmd(channel)
        LogUtils.info(TAG, "getSlotInfo cmd:${StringUtil.bytesToHexString(cmd)}")
        // The flag asks for a reply to be read back; the raw bytes, possibly null, go to
        // parseResponse, which passes on null when verification leaves no bytes.
        val data = this.transceive(cmd, true)
        val result = parseResponse(cmd, data, SlotQueryCallback::class)
        onResult?.invoke(result)
    }

    /**
     * 删除关键帧
     * 1. 发送删除关键帧指令
     * 2. 取回回调
     */
    fun deleteFrame(
        channel: Byte,
        parameters: ChangeFrameParameters,
        onResult: ((ChangeFrameCallBack?) -> Unit)?
    ) {
        // Unlike sendAddFrame, this leaves the add flag on parameters as the caller set it.
        val cmd = GcmFrameLightingUtil.getDeleteFrameCmd(channel, parameters)
        val data = this.transceive(cmd, true)
        val result = parseResponse(cmd, data, ChangeFrameCallBack::class)
        onResult?.invoke(result)
    }

    /**
     * 查询指定配置卡槽ID配置信息
     */
    fun queryGlobalParameters(
        channel: Byte,
        slotId: Int,
        onResult: ((FrameLightingCfg.ItemSlotConfig) -> Unit)?
    ) {
        // Built up step by step and handed to onResult only after every frame's colours are read;
        // with frameCount 3 that means one global query followed by 3 × 5 colour queries.
        val itemSlotConfig = FrameLightingCfg.ItemSlotConfig()

        // 1. 获取数据模型,并根据slotID查询全局参数
        this.sendGlobalQuery(channel, GlobalParameterQueryParameters(slotId)) { result ->
            if (result == null) {
                throw IllegalArgumentException("查询全局参数（帧数、亮度、速度）出错，设备返回的数据为空或不符合预期")
            }

            // A non-zero state is a device-side status code, which stateCodeToString turns into
            // message text.
            if (result.state != 0) {
                throw IllegalArgumentException(
                    "获取全局参数:" +
                            GcmFrameLightingUtil.stateCodeToString(result.state)
                )
            }

            // 2. 校验返回的slotID和请求一致
            if (slotId != result.slotId) {
                throw IllegalArgumentException("查询全局参数（帧数、亮度、速度）出错，请求的slotId（${slotId}）与返回的请求的slotId（${result.slotId}）不匹配")
            }

            // 3. 校验帧数上限8帧
            if (result.frameCount > 8) {
                throw IllegalArgumentException(
                    "查询全局参数（帧数、亮度、速度）出错，" +
                            "返回的关键帧数（${result.frameCount}）错误," +
                            "关键帧数应小于等于8"
                )
            }

            // 4. 将设备返回的关键帧数、亮度、速度赋值给全局配置
            itemSlotConfig.frameCount = result.frameCount
            itemSlotConfig.lightness = result.lightness
            itemSlotConfig.speed = result.speed

            // 5. 根据slotID，查询每个关键帧的颜色
            for (i in 0 until itemSlotConfig.frameCount) {
                // Frames are queried in index order and appended, so each frame's position in
                // frameList equals its frame index; with frameCount 0 no colour request is sent
                // and frameList stays empty.
                this.queryFrameColors(channel, slotId, i) { result ->
                    itemSlotConfig.frameList.add(result)
                }
            }

            // Reached only when every check and every colour query has passed.
            onResult?.invoke(itemSlotConfig)
        }
    }

    /**
     * 设置全局配置全局参数
     */

    fun setGlobalParameters(
        channel: Byte,
        slotId: Int,
        itemSlotConfig: FrameLightingCfg.ItemSlotConfig,
        onResult: ((FrameLightingCfg.ItemSlotConfig?) -> Unit)?
    ) {
        // Holds what the device confirmed rather than what was requested; the frame count sent and
        // recorded is frameList.size, and itemSlotConfig.frameCount plays no part, so a list of
        // three frames gives a count of 3.
        val result = FrameLightingCfg.ItemSlotConfig()

        // 1. 获取数据模型,并根据slotID设置全局参数
        this.sendGlobalSet(
            channel,
            GlobalParameterSetParameters(
                slotId,
                itemSlotConfig.frameList.size,
                itemSlotConfig.lightness,
                itemSlotConfig.speed
            )
        ) { callback ->
            if (callback == null) {
                throw IllegalArgumentException("设置灯光全局参数失败，原因：设备返回的数据为空或设备返回的数据不符合预期")
            }

            if (callback.state != 0) {
                throw IllegalArgumentException(
                    "设置灯光全局参数:" +
                            GcmFrameLightingUtil.stateCodeToString(callback.state)
                )
            }

            // 2. 校验返回的slotID和设置一致
            if (slotId != callback.slotId) {
                throw IllegalArgumentException("设备返回的数据与设置的数据不匹配")
            }

            // 3. 记录关键帧数、亮度、速度到全局配置中
            result.frameCount = itemSlotConfig.frameList.size
            // Lightness and speed come from the device's echo, so result reports the values the
            // device returned after the set.
            result.lightness = callback.lightness
            result.speed = callback.speed

            // 4. 根据slotID，设置每个关键帧的颜色
            for (i in 0 until itemSlotConfig.frameList.size) {
                // Each frame is written with its list position as frame index, so the order of
                // frameList becomes the frame order on the device.
                val frame = itemSlotConfig.frameList[i]
                this.setFrameColors(channel, slotId, i, frame) { result.frameList.add(it) }
            }

            // Called only if the global set and every colour set succeed; if a later light fails
            // its check, the commands already sent for earlier lights and frames are not undone
            // here.
            onResult?.invoke(result)
        }
    }

    /**
     * 查询单帧的颜色
     * 请求一次返回一个灯的颜色，共请求五次，得到一帧的所有颜色
     */
    private fun queryFrameColors(
        channel: Byte,
        slotId: Int,
        frameIndex: Int,
        onResult: ((FrameLightingCfg.Frame) -> Unit)?
    ) {
        // Ends with five Lighting entries in light order, because each query must pass its checks
        // or throw before the next one is sent.
        val frame = FrameLightingCfg.Frame()
        // 请求五次，得到所有颜色
        for (lightIndex in 0 until 5) {
            // Lights are addressed 0 through 4; this count is fixed here, whereas setFrameColors
            // uses the size of the frame's own lighting list.
            this.sendColorQuery(
                channel,
                ColorQueryParameters(
                    slotId,
                    frameIndex,
                    lightIndex
                )
            ) { result ->
                if (result == null) {
                    throw IllegalArgumentException(
                        "查询颜色失败，原因：设备返回的数据为空或设备返回的数据不符合预期"
                    )
                }

                if (result.state != 0) {
                    throw IllegalArgumentException(
                        "查询颜色:" + GcmFrameLightingUtil.stateCodeToString(
                            result.state
                        )
                    )
                }

                // 校验设备返回的卡槽ID、帧索引、灯索引是否与请求的一致
                if (slotId != result.slotId || frameIndex != result.frameIndex || lightIndex != result.lightId) {
                    throw IllegalArgumentException("设备返回的数据与设置的数据不匹配")
                }

                // 将设备返回的颜色赋值给单帧配置
                val lighting = FrameLightingCfg.Lighting().apply {
                    color = result.lightColor
                }
                frame.lightingList.add(lighting)
            }
        }

        onResult?.invoke(frame)
    }

    /**
     * 设置单帧的颜色
     * 请求一次设置一个灯的颜色，按灯的数量依次请求，设置一帧的所有颜色
     * channel 通道ID
     * slotId 卡槽ID
     * frameIndex 帧索引
     * frame 单帧配置信息
     * onResult 回调
     */
    private fun setFrameColors(
        channel: Byte,
        slotId: Int,
        frameIndex: Int,
        frame: FrameLightingCfg.Frame,
        onResult: ((FrameLightingCfg.Frame) -> Unit)?
    ) {
        // Collects the colours the device echoed back; since each echo must equal the requested
        // colour, on success result matches the input frame light by light.
        val result = FrameLightingCfg.Frame()

        // 逐个设置每个灯的颜色
        for (lightIndex in 0 until frame.lightingList.size) {
            this.sendColorSet(
                channel,
                ColorSetParameters(
                    slotId,
                    frameIndex,
                    lightIndex,
                    (frame.lightingList[lightIndex] as FrameLightingCfg.Lighting).color
                )
            ) { callback ->
                if (callback == null) {
                    throw IllegalArgumentException(
                        "颜色设置失败，原因：设备返回的数据为空或设备返回的数据不符合预期"
                    )
                }

                if (callback.state != 0) {
                    throw IllegalArgumentException(
                        "颜色设置" + GcmFrameLightingUtil.stateCodeToString(
                            callback.state
                        )
                    )
                }

                // 校验设备返回的卡槽ID、帧索引、灯索引及颜色是否与请求的一致
                if (slotId != callback.slotId ||
                    frameIndex != callback.frameIndex ||
                    lightIndex != callback.lightId ||
                    !Arrays.equals(
                        (frame.lightingList[lightIndex] as FrameLightingCfg.Lighting).color,
                        callback.lightColor
                    )
                ) {
                    throw IllegalArgumentException("设备返回的数据与设置的数据不匹配")
                }

                // 将设备返回的颜色赋值给单帧配置
                val lighting = FrameLightingCfg.Lighting().apply {
                    color = callback.lightColor
                }
                result.lightingList.add(lighting)
            }
        }
        onResult?.invoke(result)
    }

    private fun sendGlobalQuery(
        channel: Byte,
        parameters: GlobalParameterQueryParameters,
        onResult: ((GlobalParameterQueryCallback?) -> Unit)?
    ) {
        val cmd = GcmFrameLightingUtil.getConfigQueryCmd(channel, parameters)
        // Same build, send, parse and callback steps as the other send methods; a null from
        // parseResponse reaches the callback unchanged, and callers here turn it into an
        // exception.
        val data = this.transceive(cmd, true)
        val result = parseResponse(cmd, data, GlobalParameterQueryCallback::class)
        onResult?.invoke(result)
    }

    fun sendGlobalSet(
        channel: Byte,
        parameters: GlobalParameterSetParameters,
        onResult: ((GlobalParameterSetCallback?) -> Unit)?
    ) {
        val cmd = GcmFrameLightingUtil.getConfigSetCmd(channel, parameters)
        // The reply echoes slotId, lightness and speed, which setGlobalParameters checks or
        // records.
        val data = this.transceive(cmd, true)
        val result = parseResponse(cmd, data, GlobalParameterSetCallback::class)
        onResult?.invoke(result)
    }

    private fun sendColorQuery(
        channel: Byte,
        parameters: ColorQueryParameters,
        onResult: ((ColorQueryOrSetCallback?) -> Unit)?
    ) {
        val cmd = GcmFrameLightingUtil.getLightingColorQueryCmd(channel, parameters)
        // One command reads the colour of a single light, addressed by slot, frame and light
        // index.
        val data = this.transceive(cmd, true)
        val result = parseResponse(cmd, data, ColorQueryOrSetCallback::class)
        onResult?.invoke(result)
    }

    fun sendColorSet(
        channel: Byte,
        parameters: ColorSetParameters,
        onResult: ((ColorQueryOrSetCallback?) -> Unit)?
    ) {
        val cmd = GcmFrameLightingUtil.getLightingColorSetCmd(channel, parameters)
        // One command writes the colour of a single light; the reply echoes the colour so the
        // caller can compare it.
        val data = this.transceive(cmd, true)
        val result = parseResponse(cmd, data, ColorQueryOrSetCallback::class)
        onResult?.invoke(result)
    }

    /**
     * 切换配置卡槽id
     * @param channel channelID
     * @param parameters 切换配置卡槽参数
     * @param onResult 回调
     */
    fun sendSlotSwitch(
        channel: Byte,
        parameters: SlotSwitchParameters,
        onResult: ((SlotSwitchCallback?) -> Unit)?
    ) {
        val cmd = GcmFrameLightingUtil.getConfigSlotSwitchCmd(channel, parameters)
        // Switches the active slot; the reply goes to the caller unchecked, so any state check is
        // the caller's job.
        val data = this.transceive(cmd, true)
        val result = parseResponse(cmd, data, SlotSwitchCallback::class)
        onResult?.invoke(result)
    }

    /**
     * 新增关键帧
     */
    fun sendAddFrame(
        channel: Byte,
        parameters: ChangeFrameParameters,
        onResult: ((ChangeFrameCallBack?) -> Unit)?
    ) {
        // Sets the flag on the caller's own parameters object before building the command, so the
        // object stays marked as an add after this call.
        parameters.add = true
        val cmd = GcmFrameLightingUtil.getAddFrameCmd(channel, parameters)
        val data = this.transceive(cmd, true)
        val result = parseResponse(cmd, data, ChangeFrameCallBack::class)
        onResult?.invoke(result)
    }

    /**
     * 移动关键帧
     */
    fun sendMoveFrame(
        channel: Byte,
        parameters: MoveFrameParameters,
        onResult: ((MoveFrameCallBack?) -> Unit)?
    ) {
        // Passes the reply straight to onResult; no state or index checks are made here.
        val cmd = GcmFrameLightingUtil.getMoveFramesCmd(channel, parameters)
        val data = this.transceive(cmd, true)
        val result = parseResponse(cmd, data, MoveFrameCallBack::class)
        onResult?.invoke(result)
    }

    private fun transceive(cmd: ByteArray, hasCallback: Boolean): ByteArray? {
        // Every call in this class passes true; the reply bytes, or null, are returned without
        // inspection.
        return GcmSdk.getInstance().writeAndRead(cmd, hasCallback)
    }
}
