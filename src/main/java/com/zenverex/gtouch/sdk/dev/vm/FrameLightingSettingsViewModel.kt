/*
 * Keeps an in-memory copy of a device's frame lighting configuration (slots, frames, lights per
 * frame, brightness and speed) and sends edits to the device through FrameLightingSetting. The
 * public methods change the current slot's local data where needed and then pass a companion task
 * to DeviceManager.post. Each task builds a parameter object from config and currentSlotConfig and
 * sends it with mode. It then checks the device reply for a zero state and matching echoed values,
 * and reports a (Boolean, String?) result to the caller. config must first be loaded by
 * reloadConfig, and loadCurrentSlotConfig fills in the current slot; most tasks report failure
 * while config is null, and switchSlot requires it. Adding, deleting and preset changes update
 * local data only after the device confirms, while color, brightness and speed edits change local
 * data before sending.
 */
package com.zenverex.gtouch.sdk.dev.vm

import android.content.Context
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.GsonUtils
import com.zenverex.gtouch.device.DeviceManager
import com.zenverex.gtouch.device.gcm.ConfigRestoreDefaults
import com.zenverex.gtouch.device.gcm.FrameLightingSetting
import com.zenverex.gtouch.device.utils.LogUtils
import com.zenverex.gtouch.sdk.R
import com.zenverex.gtouch.sdk.entity.FrameLightingEffectEntity
import com.zenverex.sdk.device.config.base.FrameLightingCfg
import com.zenverex.sdk.device.config.base.FrameLightingHelper
import com.zenverex.sdk.device.config.base.PresetFrameLight
import com.zenverex.sdk.gcm.ConfigMark
import com.zenverex.sdk.gcm.GcmFrameLightingUtil
import com.zenverex.sdk.gcm.parameters.lighting.frame.ChangeFrameCallBack
import com.zenverex.sdk.gcm.parameters.lighting.frame.ChangeFrameParameters
import com.zenverex.sdk.gcm.parameters.lighting.frame.ColorQueryOrSetCallback
import com.zenverex.sdk.gcm.parameters.lighting.frame.ColorSetParameters
import com.zenverex.sdk.gcm.parameters.lighting.frame.GlobalParameterSetCallback
import com.zenverex.sdk.gcm.parameters.lighting.frame.GlobalParameterSetParameters
import com.zenverex.sdk.gcm.parameters.lighting.frame.MoveFrameCallBack
import com.zenverex.sdk.gcm.parameters.lighting.frame.MoveFrameParameters
import com.zenverex.sdk.gcm.parameters.lighting.frame.SlotSwitchCallback
import com.zenverex.sdk.gcm.parameters.lighting.frame.SlotSwitchParameters
import java.util.Arrays
import java.util.Collections
import kotlin.jvm.internal.Ref

/**
 * State lives in config, the whole device configuration whose itemSlotConfigList is indexed by
 * currentSlotId, and in mode. mode starts at 7, is the first argument of every
 * FrameLightingSetting call and picks the marks in queryLightingMarks. mColorList holds 24
 * entries: indices 0 to 7 are empty arrays and indices 8 to 23 are three-float arrays; only
 * saveColorList reads it here.
 */
class FrameLightingSettingsViewModel : ViewModel() {
    /**
     * 预设灯效列表
     */
    val effects: MutableList<FrameLightingEffectEntity> = ArrayList()

    /** 当前灯效配置  */
    var config: FrameLightingCfg? = null

    /** 当前模式  */
    var mode: Byte = 7

    /** colorList起始范围  */
    val rangeStart: Int = 1

    /** colorList终止范围  */
    val rangeEnd: Int = 8

    /** colorList解析时的可变数组  */
    var mColorList: MutableList<FloatArray?> = mutableListOf(
        //0-7
        FloatArray(0), FloatArray(0), FloatArray(0), FloatArray(0),
        FloatArray(0),FloatArray(0), FloatArray(0), FloatArray(0),
        FloatArray(3).apply { this[0] = 193f; this[1] = 0.66f; this[2] = 0.76f },
        FloatArray(3).apply { this[0] = 358f; this[1] = 0.85f; this[2] = 0.52f },
        FloatArray(3).apply { this[0] = 24f;  this[1] = 1.00f; this[2] = 0.58f },
        FloatArray(3).apply { this[0] = 57f;  this[1] = 1.00f; this[2] = 0.50f },
        FloatArray(3).apply { this[0] = 138f; this[1] = 0.68f; this[2] = 0.41f },
        FloatArray(3).apply { this[0] = 198f; this[1] = 1.00f; this[2] = 0.45f },
        FloatArray(3).apply { this[0] = 236f; this[1] = 0.58f; this[2] = 0.52f },
        FloatArray(3).apply { this[0] = 299f; this[1] = 0.38f; this[2] = 0.46f },
        FloatArray(3).apply { this[0] = 75f;  this[1] = 0.80f; this[2] = 0.51f },
        FloatArray(3).apply { this[0] = 21f;  this[1] = 0.41f; this[2] = 0.53f },
        FloatArray(3).apply { this[0] = 47f;  this[1] = 1.00f; this[2] = 0.53f },
        FloatArray(3).apply { this[0] = 50f;  this[1] = 0.66f; this[2] = 0.81f },
        FloatArray(3).apply { this[0] = 75f;  this[1] = 0.80f; this[2] = 0.51f },
        FloatArray(3).apply { this[0] = 21f;  this[1] = 0.41f; this[2] = 0.53f },
        FloatArray(3).apply { this[0] = 47f;  this[1] = 1.00f; this[2] = 0.53f },
        FloatArray(3).apply { this[0] = 50f;  this[1] = 0.66f; this[2] = 0.81f }
    )

    /**
     * Each device task is a private companion function that takes the view model as vm. The public
     * instance methods with the same names only post these tasks, so the tasks read and write
     * vm.config directly.
     */
    companion object {

        private const val TAG = "FrameLightingSettingsVM"

        /**
         * 加载灯环配置
         */
        private fun loadConfigFromDevice(vm: FrameLightingSettingsViewModel, callback: (Boolean, String?) -> Unit) {
            // ok starts as false and becomes true only when the device returns a non-null config.
            // A query that never calls back is reported as a failure.
            val ok = Ref.BooleanRef()
            ok.element = false
            val msg = Ref.ObjectRef<String>()
            // The failure text is the default, so every path that does not overwrite it reports a
            // failed load.
            msg.element = "初始化加载灯光配置失败"
            LogUtils.info(TAG, "initLoadLightingCfg")
            try {
                FrameLightingSetting.getInstance()
                    .queryFrameLightingConfig(vm.mode) { cfg: FrameLightingCfg? ->
                        LogUtils.info(TAG, "initLoadLightingCfg,cfg：$cfg")

                        // The reply is stored even when it is null, so a null reply also leaves
                        // currentSlotConfig null.
                        vm.config = cfg
                        ok.element = cfg != null
                        // The success text is written whenever the callback runs, even for a null
                        // cfg, so only ok tells success and failure apart.
                        msg.element = "初始化加载灯光配置成功，配置：$cfg"
                    }
            } catch (e: Exception) {
                // If the query call throws, both values are reset to a failure that carries the
                // exception message.
                ok.element = false
                msg.element = "初始化加载灯效配置失败，原因：" + e.message
                LogUtils.error(TAG, "getDevCurCfg error: $e")
            }
            // ok and msg are read here right after queryFrameLightingConfig returns. They reflect
            // the device reply only if that callback has already run by then. Otherwise the call
            // reports failure with the initial message.
            callback.invoke(ok.element, msg.element)
        }

        /**
         * 保持帧中的颜色变化
         */
        private fun saveLightingColorTask(vm: FrameLightingSettingsViewModel, callback: (Boolean, String?) -> Unit, frameIndex: Int, lightingIndex: Int) {
            // ok stays false unless the reply received in the sendColorSet callback confirms the
            // color.
            val ok = Ref.BooleanRef()
            var msg = "修改颜色失败，当前配置为空"
            val slotIndex = Ref.IntRef()
            // With config null, slotIndex keeps its default 0. currentSlotConfig is then null too,
            // so nothing is sent.
            val cfg = vm.config
            if (cfg != null) {
                slotIndex.element = cfg.currentSlotId
            }

            val slotConfig = vm.currentSlotConfig
            if (slotConfig != null) {
                // The half-open range accepts 0 to size-1. For a slot with 3 frames, indices 0, 1
                // and 2 pass, and 3 only logs a warning.
                if (frameIndex in 0..<slotConfig.frameList.size) {
                    if (lightingIndex in 0..<slotConfig.frameList[frameIndex].lightingList.size) {
                        // The color sent is whatever setLightingColor already wrote into the local
                        // lighting entry, so the local model changes before the device confirms.
                        val newColor =
                            slotConfig.frameList[frameIndex].lightingList[lightingIndex].color
                        FrameLightingSetting.getInstance().sendColorSet(
                            vm.mode, ColorSetParameters(
                                slotIndex.element,
                                frameIndex,
                                lightingIndex,
                                newColor
                            )
                        ) { callback: ColorQueryOrSetCallback? ->
                            LogUtils.debug(TAG, "setFrameLightingConfig: $callback")
                            // The reply is checked in order. A nonzero state gives the device's
                            // state text. Otherwise every echoed field (slot, frame, light, and
                            // the color bytes compared by Arrays.equals) must match what was sent.
                            if (callback != null) {
                                if (callback.state.toInt() != 0) {
                                    msg =
                                        "设置颜色:" + GcmFrameLightingUtil.stateCodeToString(callback.state)
                                } else if (slotIndex.element == callback.slotId && frameIndex == callback.frameIndex && lightingIndex == callback.lightId && Arrays.equals(
                                        newColor, callback.lightColor
                                    )
                                ) {
                                    ok.element = true
                                    msg = "设置颜色成功"
                                } else {
                                    msg =
                                        "设置颜色失败:设备返回的数据与设置的数据不匹配"
                                }
                            } else {
                                msg = "查询全局参数（帧数、亮度、速度）出错，设备返回的数据为空或不符合预期"
                            }
                        }
                    } else {
                        // An out-of-range index sends nothing and reports false with the initial
                        // message.
                        LogUtils.warn(
                            TAG,
                            "saveFrameLightingColor: lightingIndex=$lightingIndex out of range"
                        )
                    }
                } else {
                    LogUtils.warn(TAG, "saveFrameLightingColor: frameIndex=$frameIndex out of range")
                }
            }
            // The values reported are those current when this line runs. ok is true only if the
            // sendColorSet callback has already run and matched.
            callback.invoke(ok.element, msg)
        }

        private fun applyPresetEffectTask(
            vm: FrameLightingSettingsViewModel, callback: (Boolean, String?) -> Unit, preset: PresetFrameLight
        ) {
            // If config is null the task reports false with an empty message.
            var msg = ""
            val ok = Ref.BooleanRef()
            val sc = vm.config
            if (sc != null) {
                // FrameLightingHelper turns the preset into a full slot configuration before
                // anything is sent.
                val cfg: FrameLightingCfg.ItemSlotConfig = FrameLightingHelper.getFrameLightingCfg(preset)


                // The local slot is replaced with the preset only after the device accepts it.
                try {
                    FrameLightingSetting.getInstance().setGlobalParameters(
                        vm.mode, sc.currentSlotId,
                        cfg
                    ) {
                        // The preset replaces the entry at currentSlotId in the local list, so
                        // currentSlotConfig returns it from now on.
                        sc.itemSlotConfigList[sc.currentSlotId] = cfg
                        msg = "设置灯效成功,设置配置：$it"
                        ok.element = true
                    }
                } catch (e: Exception) {
                    // An exception from setGlobalParameters becomes a failure message, and ok
                    // stays false.
                    msg = "设置灯效失败，原因：" + e.message
                }
            }
            // ok is true only if the setGlobalParameters callback ran before this point; it runs
            // only when the device accepted the parameters.
            callback.invoke(ok.element, msg)
        }

        /**
         * 切换方案
         */
        private fun switchSlot(vm: FrameLightingSettingsViewModel, i: Int, l: (Boolean) -> Unit,) {
            // config must already be loaded; a null config throws here instead of reporting false.
            val cfg = vm.config!!

            // Switching to the slot that is already active sends nothing and reports success at
            // once.
            if (i == cfg.currentSlotId) {
                //如果已经是方案不做处理
                l.invoke(true)
            } else {
                // Success needs a non-null reply with state 0, a reported slotCount of 4, and a
                // reply currentSlotId equal to i. For i = 2, a reply naming slot 1 counts as a
                // failure.
                FrameLightingSetting.getInstance()
                    .sendSlotSwitch(
                        vm.mode,
                        SlotSwitchParameters(i)
                    ) { cfg: SlotSwitchCallback? ->
                        LogUtils.info(TAG, "switchSlot,cfg：$cfg")
                        //检测是否成功
                        val ok =
                            cfg != null && cfg.state.toInt() == 0
                                    && cfg.slotCount == 4 && i == cfg.currentSlotId
                        if (ok) {
                            // The local currentSlotId changes only on success, so
                            // currentSlotConfig then points to the new slot. That slot's data is
                            // not fetched here; loadCurrentSlotConfig does that.
                            vm.config!!.currentSlotId = i
                        }
                        l.invoke(ok)
                    }
            }
        }


        /**
         * 保存config信息到设备
         */
        private fun saveGlobalParameters(vm: FrameLightingSettingsViewModel, callback: (Boolean, String?) -> Unit) {
            val ok = Ref.BooleanRef()
            var msg = ""
            val sc = vm.config
            if (sc != null) {
                val slotId = sc.currentSlotId
                val slotConfig = vm.currentSlotConfig
                if (slotConfig != null) {
                    // frameCount is taken from the size of the local frameList, not from the
                    // stored frameCount field, so frames added or deleted locally show up in what
                    // is sent.
                    val frameCount = slotConfig.frameList.size
                    val lightness = slotConfig.lightness
                    val speed = slotConfig.speed
                    // All four global values of the current slot go out in one request, so
                    // setLightness and setSpeed each resend the other values unchanged.
                    val para = GlobalParameterSetParameters(
                        slotId, frameCount,
                        lightness, speed
                    )

                    FrameLightingSetting.getInstance().sendGlobalSet(
                        vm.mode, para
                    ) { callback: GlobalParameterSetCallback? ->
                        LogUtils.debug(TAG, "saveGlobalParameters: $callback")
                        if (callback != null) {
                            if (callback.state.toInt() != 0) {
                                msg =
                                    "设置全局参数:" + GcmFrameLightingUtil.stateCodeToString(callback.state)
                            } else if (slotId == callback.slotId && lightness == callback.lightness && speed == callback.speed && frameCount == callback.framesCount) {
                                ok.element = true
                                msg = "设置全局参数成功"
                            } else {
                                msg =
                                    "设置全局参数失败:设备返回的数据与设置的数据不匹配.请求：" + para + "，设备返回" + callback
                            }
                        } else {
                            msg = "设置全局参数失败:设备返回数据为空"
                        }
                    }
                } else {
                    // The branch for null slot data and the branch for a null config report the
                    // same failure text.
                    msg =
                        "设置全局参数出错，设备返回的数据为空或不符合预期"
                }
            } else {
                msg =
                    "设置全局参数出错，设备返回的数据为空或不符合预期"
            }
            callback.invoke(ok.element, msg)
        }

        /**
         * 添加帧
         */
        private fun addFrame(vm: FrameLightingSettingsViewModel, callback: (Boolean, String?) -> Unit) {
            val ok = Ref.BooleanRef()
            var msg = ""
            val sc = vm.config
            if (sc != null) {
                val slotConfig = vm.currentSlotConfig
                // The new frame's index is the current frame count, so the frame goes after the
                // last one. With 3 frames the request asks for index 3; with no slot data it asks
                // for 0.
                val frameIndex: Int = if (slotConfig != null && slotConfig.frameList != null) {
                    slotConfig.frameList.size
                } else {
                    0
                }

                val para =
                    ChangeFrameParameters(sc.currentSlotId, frameIndex)
                FrameLightingSetting.getInstance().sendAddFrame(
                    vm.mode, para
                ) { cb: ChangeFrameCallBack? ->
                    LogUtils.info(TAG, "addFrame,success：$cb")
                    if (cb != null) {
                        if (cb.state.toInt() != 0) {
                            msg =
                                "添加帧:" + GcmFrameLightingUtil.stateCodeToString(cb.state)
                        } else if (para.slotId != cb.slotId) {
                            msg =
                                "添加帧失败:设备返回的数据与设置的数据不匹配.请求：" + para + "，设备返回" + cb
                        } else {
                            ok.element = true
                            msg = "添加帧成功"
                        }
                    } else {
                        msg =
                            "添加帧失败，原因：设备返回的数据为空或不符合预期"
                    }
                    // The local slot changes only after the device confirms. frameCount goes up by
                    // one and a new createFrame() frame with five default lights is appended,
                    // which keeps the frameList size and frameCount equal.
                    if (ok.element) {
                        //更新本地缓存中的值
                        val s2 = vm.currentSlotConfig
                        if (s2 != null) {
                            s2.frameCount = s2.frameCount + 1
                            s2.frameList.add(vm.createFrame())
                        }
                    }
                }
            } else {
                msg = "添加帧失败，原因：当前配置为空"
            }
            callback.invoke(ok.element, msg)
        }

        private fun deleteFrame(vm: FrameLightingSettingsViewModel, callback: (Boolean, String?) -> Unit, i: Int) {
            //移除帧
            val ok = Ref.BooleanRef()
            var msg = ""
            val sc = vm.config
            if (sc != null) {
                // i is sent as given, with no range check before the device call.
                val para =
                    ChangeFrameParameters(sc.currentSlotId, i)
                FrameLightingSetting.getInstance().deleteFrame(
                    vm.mode, para
                ) { cb: ChangeFrameCallBack? ->
                    LogUtils.info(TAG, "deleteFrame,success：$cb")
                    if (cb != null) {
                        if (cb.state.toInt() != 0) {
                            msg = "删除帧:" + GcmFrameLightingUtil.stateCodeToString(cb.state)
                        } else if (para.slotId != cb.slotId) {
                            msg =
                                "删除帧失败:设备返回的数据与设置的数据不匹配.请求：" + para + "，设备返回" + cb
                        } else {
                            ok.element = true
                            msg = "删除帧成功"
                        }
                    } else {
                        msg =
                            "移动帧失败，原因：设备返回的数据为空或不符合预期"
                    }

                    // On confirmation the frame at i is removed from the local list and frameCount
                    // drops by one, the reverse of the addFrame update.
                    if (ok.element) {
                        //更新本地缓存中的值
                        val s2 = vm.currentSlotConfig
                        if (s2 != null) {
                            //移除方案里的某一帧
                            s2.frameList.removeAt(i)
                            //减少帧数
                            s2.frameCount = s2.frameCount - 1
                        }
                    }
                }
            } else {
                msg = "删除帧失败，原因：当前配置为空"
            }
            callback.invoke(ok.element, msg)
        }

        /**
         * 保持帧中的颜色变化
         */
        private fun saveFrameColorsTask(vm: FrameLightingSettingsViewModel, callback: (Boolean, String?) -> Unit, frameIndex: Int) {
            // ok and msg are Ref holders so that the sendColorSet callback inside the loop can
            // write to them.
            val ok = Ref.BooleanRef()
            val msg = Ref.ObjectRef<String?>()
            msg.element = ""
            val slotIndex = Ref.IntRef()
            val cfg = vm.config
            if (cfg != null) {
                slotIndex.element = cfg.currentSlotId
            }

            val slotConfig = vm.currentSlotConfig
            if (slotConfig != null) {
                if (frameIndex in 0..<slotConfig.frameList.size) {
                    val lightingList = slotConfig.frameList[frameIndex].lightingList
                    // One sendColorSet request is sent per light, in index order. A frame with
                    // five lights needs up to five requests for the same slot and frame.
                    for (j in lightingList.indices) {
                        val newColor = lightingList[j].color
                        val para = ColorSetParameters(
                            slotIndex.element, frameIndex, j,
                            newColor
                        )
                        // ok is reset before each request so that the check below sees only this
                        // light's result.
                        ok.element = false
                        FrameLightingSetting.getInstance().sendColorSet(vm.mode, para) { callback: ColorQueryOrSetCallback? ->
                            LogUtils.debug(TAG, "setFrameLightingConfig: $callback")
                            if (callback != null) {
                                if (callback.state.toInt() != 0) {
                                    msg.element =
                                        "设置颜色:" + GcmFrameLightingUtil.stateCodeToString(callback.state)
                                } else if (slotIndex.element == callback.slotId && frameIndex == callback.frameIndex && j == callback.lightId && Arrays.equals(
                                        newColor, callback.lightColor
                                    )
                                ) {
                                    ok.element = true
                                    msg.element = "设置颜色成功"
                                } else {
                                    msg.element =
                                        "设置颜色失败:设备返回的数据与设置的数据不匹配." + para + "，" + callback
                                }
                            } else {
                                msg.element = "设置颜色失败，设备返回的数据为空或不符合预期"
                            }
                        }
                        //是否有异常导致失败
                        if (!ok.element) {
                            LogUtils.warn(TAG, "saveFrameLightingColor: save color failed")
                            break
                        }
                    }
                } else {
                    LogUtils.warn(TAG, "saveFrameLightingColor: frameIndex=$frameIndex out of range")
                }
            } else {
                msg.element = "设置颜色失败，当前配置为空"
            }
            // An empty lightingList leaves ok false and msg empty, and a frameIndex out of range
            // also reports false with an empty message.
            callback.invoke(ok.element, msg.element)
        }

        /**
         * 移动帧
         */
        private fun moveFrame(vm: FrameLightingSettingsViewModel, callback: (Boolean, String?) -> Unit, i: Int, i1: Int) {
            val ok = Ref.BooleanRef()
            var msg = ""
            val sc = vm.config
            if (sc != null) {
                // The request carries the current slot, the source index i and the target index
                // i1.
                val para = MoveFrameParameters(
                    sc.currentSlotId, i, i1
                )
                FrameLightingSetting.getInstance().sendMoveFrame(
                    vm.mode, para
                ) { cb: MoveFrameCallBack? ->
                    LogUtils.info(TAG, "changeFrameIndex,success：$cb")
                    // A confirmed move is not applied to the local frameList here; swapFrames
                    // reorders the local list separately.
                    if (cb != null) {
                        if (cb.state.toInt() != 0) {
                            msg =
                                "移动帧:" + GcmFrameLightingUtil.stateCodeToString(cb.state)
                        } else if (para.slotId != cb.slotId) {
                            msg =
                                "移动帧失败:设备返回的数据与设置的数据不匹配.请求：" + para + "，设备返回" + cb
                        } else {
                            ok.element = true
                            msg = "移动帧成功"
                        }
                    } else {
                        msg =
                            "移动帧失败，原因：设备返回的数据为空或不符合预期"
                    }
                }
            } else {
                msg = "移动帧失败，原因：当前配置为空"
            }
            callback.invoke(ok.element, msg)
        }

        private fun onSlotConfigLoaded(
            sc: FrameLightingCfg,
            l: ((Boolean) -> Unit)?,
            it: FrameLightingCfg.ItemSlotConfig
        ) {
            // The loaded slot replaces the entry at the config's currentSlotId as read when the
            // reply arrives, and the listener is told true.
            sc.itemSlotConfigList[sc.currentSlotId] = it
            l?.invoke(true)
        }

        private fun queryMarks(marks: Array<ConfigMark>, l: ((Boolean) -> Unit)?) {
            // Restoring is handed to ConfigRestoreDefaults with the given marks, and its Boolean
            // result goes to the listener unchanged.
            ConfigRestoreDefaults.getOrCreateInstance().restoreConfigs(marks) { z: Boolean ->
                notifyMarkResult(
                    l,
                    z
                )
            }
        }

        private fun notifyMarkResult(l: ((Boolean) -> Unit)?, z: Boolean) {
            // queryLightingMarks accepts a nullable listener; a null one is simply not called.
            l?.invoke(z)
        }
    }

    /**
     * 保存当前mColorList中rangeStart到rangeEnd之间的颜色到本地
     */
    fun saveColorList() {
        // subList runs from rangeStart inclusive to rangeEnd exclusive. With 1 and 8 it stores
        // entries 1 to 7, seven arrays, as one JSON string under the key
        // sp_btn_lighting_color_list.
        val json = GsonUtils.toJson(mColorList.subList(rangeStart, rangeEnd))
        SPUtils.getInstance().put("sp_btn_lighting_color_list", json)
    }

    /**
     * Returns the same array it receives, not a copy, so changing the result changes the argument.
     */
    fun identityHsb(hsb: FloatArray): FloatArray = hsb

    /** 应用当前帧和灯光的灯光颜色到所有灯光  */
    fun setFrameColor(i: Int, color: Int, callback: (Boolean, String?) -> Unit) {
        //将整帧颜色值都给修改了
        val config = currentSlotConfig
        // If slot data is missing or i is out of range, the local edit is skipped. saveFrameColors
        // is still called and reports the failure itself.
        if (config != null && i >= 0 && i < config.frameList.size) {
            val frame = config.frameList[i]
            // Color.red, green and blue give 0..255, and toByte wraps values above 127. For color
            // 0xFFC81E64, red 200 becomes byte -56 while green 30 and blue 100 stay, giving bytes
            // [-56, 30, 100].
            val r = android.graphics.Color.red(color).toByte()
            val g = android.graphics.Color.green(color).toByte()
            val b = android.graphics.Color.blue(color).toByte()
            // byteArrayOf runs once per light, so each light gets its own color array rather than
            // sharing one.
            for (j in frame.lightingList.indices) {
                val lighting = frame.lightingList[j]
                lighting.color = byteArrayOf(r, g, b)
            }
        }
        //保存
        saveFrameColors(i, callback)
    }

    /** 设置指定帧中指定灯光的颜色  */
    fun setLightingColor(frameIndex: Int, lightingIndex: Int, color: Int, callback: (Boolean, String?) -> Unit) {
        val config = currentSlotConfig
        // Only frameIndex is range-checked here, so lightingIndex must be a valid index into the
        // frame's lightingList.
        if (config != null && frameIndex >= 0 && frameIndex < config.frameList.size) {
            val frame = config.frameList[frameIndex]
            val r = android.graphics.Color.red(color).toByte()
            val g = android.graphics.Color.green(color).toByte()
            val b = android.graphics.Color.blue(color).toByte()
            val lighting = frame.lightingList[lightingIndex]
            lighting.color = byteArrayOf(r, g, b)
        }
        // The save runs even when the local edit was skipped, and saveLightingColorTask checks
        // both indices again.
        saveLightingColor(frameIndex, lightingIndex, callback)
    }

    fun setLightness(i: Int, callback: (Boolean, String?) -> Unit) {
        val slotConfig = this.currentSlotConfig
        if (slotConfig != null) {
            // The local brightness is set first because saveGlobalParameters reads the value to
            // send from the current slot.
            slotConfig.lightness = i
        }
        saveGlobalParameters(callback)
    }

    fun setSpeed(i: Int, callback: (Boolean, String?) -> Unit) {
        val slotConfig = this.currentSlotConfig
        if (slotConfig != null) {
            // As with setLightness, the speed is stored locally first so that saveGlobalParameters
            // sends the new value.
            slotConfig.speed = i
        }
        saveGlobalParameters(callback)
    }

    /** 交换当前方案本地配置中两帧的位置  */
    fun swapFrames(from: Int, to: Int) {
        val slotConfig = this.currentSlotConfig
        if (slotConfig != null) {
            // Only the local list is reordered, and nothing is sent. Collections.swap throws
            // IndexOutOfBoundsException for an index outside the list.
            Collections.swap(slotConfig.frameList, from, to)
        }
    }


    /**
     * 新建一个帧
     */
    fun createFrame(): FrameLightingCfg.Frame {
        val frame = FrameLightingCfg.Frame()
        // Every new frame holds exactly five default Lighting entries.
        for (i in 0 until 5) {
            frame.lightingList.add(FrameLightingCfg.Lighting())
        }
        return frame
    }

    /** 获取指定帧  */
    fun getFrame(i: Int): FrameLightingCfg.Frame? {
        val config = this.currentSlotConfig
        // Returns null rather than throwing when slot data is missing or i is outside 0..size-1.
        if (config != null && i >= 0 && i < config.frameList.size) {
            return config.frameList[i]
        }
        return null
    }

    /** 获取指定灯光慎颜色  */
    fun getLightingColor(i: Int, i1: Int): ByteArray? {
        val frame = getFrame(i)
        // Returns the stored array itself, so changing it changes the local model without sending
        // anything.
        if (frame != null && i1 >= 0 && i1 < frame.lightingList.size) {
            return frame.lightingList[i1].color
        }
        return null
    }

    fun queryLightingMarks(l: ((Boolean) -> Unit)?) {
        val marks: Array<ConfigMark>
        // Mode 11 selects LIGHTING_FRAME_FULLY_CHARGED; every other mode selects LIGHTING_FRAME.
        if (mode.toInt() == 11) {
            marks = arrayOf(ConfigMark.LIGHTING_FRAME_FULLY_CHARGED)
        } else {
            marks = arrayOf(ConfigMark.LIGHTING_FRAME)
        }
        DeviceManager.getInstance().post {
            queryMarks(
                marks,
                l
            )
        }
    }

    /**
     * 加载当前方案配置
     */
    fun loadCurrentSlotConfig(force: Boolean, l: ((Boolean) -> Unit)?) {
        // The device is queried when force is true or no slot data is cached. Otherwise the
        // listener gets true at once and the cached slot is kept.
        if (force || this.currentSlotConfig == null) {
            //从设备中获取方案的值
            val sc = this.config
            if (sc != null) {
                try {
                    FrameLightingSetting.getInstance()
                        .queryGlobalParameters(
                            this.mode,
                            sc.currentSlotId
                        ) {
                            onSlotConfigLoaded(
                                sc,
                                l,
                                it
                            )
                        }
                    // Returning right after the query starts leaves the result to
                    // onSlotConfigLoaded.
                    return
                } catch (e: Exception) {
                    // After a thrown exception, and also when config is null, control falls
                    // through to the false callback below.
                    LogUtils.info(TAG, "loadCurrentSlotConfig: $e")
                }
            }
        } else {
            l?.invoke(true)
            return
        }
        // 直接调用回调
        l?.invoke(false)
    }

    /**
     * 应用预设灯光效果（整体灯光、速度、亮度）
     */
    fun applyPresetEffect(presetFrameLight: PresetFrameLight, callback: (Boolean, String?) -> Unit) {
        // The preset task runs through DeviceManager.post, not inline, so callback fires only when
        // that task runs.
        DeviceManager.getInstance().post {
            applyPresetEffectTask(
                this,
                callback,
                presetFrameLight
            )
        }
    }

    /**
     * 加载预设灯效列表
     */
    fun loadPresetEffects(context: Context) {
        // The list is cleared first, so calling this again rebuilds the same six entries instead
        // of appending duplicates; entries keep the order they are added in.
        effects.clear()

        effects.add(
            FrameLightingEffectEntity(
                context.getString(R.string.frame_lighting_glowing_light),
                PresetFrameLight.FLOW
            )
        )
        effects.add(
            FrameLightingEffectEntity(
                context.getString(R.string.frame_lighting_rainbow),
                PresetFrameLight.RAINBOW
            )
        )
        effects.add(
            FrameLightingEffectEntity(
                context.getString(R.string.frame_lighting_impulse),
                PresetFrameLight.PULSE
            )
        )
        effects.add(
            FrameLightingEffectEntity(
                context.getString(R.string.frame_lighting_standoff),
                PresetFrameLight.STANDOFF
            )
        )
        effects.add(
            FrameLightingEffectEntity(
                context.getString(R.string.frame_lighting_chase),
                PresetFrameLight.ALARM
            )
        )
        effects.add(
            FrameLightingEffectEntity(
                context.getString(R.string.frame_lighting_close),
                PresetFrameLight.DISABLE
            )
        )
    }




    /**
     * 重新加载灯环的配置，包含帧、帧中灯光
     */
    fun reloadConfig(callback: (Boolean, String?) -> Unit) {
        // config is cleared before the load is posted. Until the device answers, currentSlotConfig
        // returns null and the edit methods skip their local changes.
        clearConfig()
        DeviceManager.getInstance().post {
            loadConfigFromDevice(
                this,
                callback
            )
        }
    }
    /**
     * 获取当前方案项配置
     * @return 当前方案配置
     */
    val currentSlotConfig: FrameLightingCfg.ItemSlotConfig?
        get() {
            val config = this.config
            return if (config != null) {
                // The slot is looked up by currentSlotId, which must be a valid index into
                // itemSlotConfigList.
                config.itemSlotConfigList[config.currentSlotId]
            } else null
        }

    /**
     * 清除灯效配置
     */
    private fun clearConfig() {
        // After this, currentSlotConfig returns null and the companion tasks that check config
        // report failure.
        this.config = null
    }
    /**
     * 保持帧中的颜色变化
     */
    fun saveFrameColors(i: Int, callback: (Boolean, String?) -> Unit) {
        // Each public save method only posts its companion task through DeviceManager.post, and
        // the result arrives in callback when that task runs.
        DeviceManager.getInstance().post { saveFrameColorsTask(this, callback, i) }
    }
    /**
     * 更改灯效中颜色
     */
    fun saveLightingColor(i: Int, i1: Int, l: (Boolean, String?) -> Unit) {
        // The indices are passed as frame index and then light index, the order
        // saveLightingColorTask expects.
        DeviceManager.getInstance().post { saveLightingColorTask(this, l, i, i1) }

    }

    /**
     * 添加帧
     */
    fun addFrame(callback: (Boolean, String?) -> Unit) {
        DeviceManager.getInstance().post {
            // The class-qualified name calls the companion's private addFrame, not this instance
            // method of the same name.
            FrameLightingSettingsViewModel.addFrame(
                this,
                callback
            )
        }
    }

    fun deleteFrame(i: Int, callback: (Boolean, String?) -> Unit) {
        //移除帧
        DeviceManager.getInstance().post {
            // The companion task sends the delete and shrinks the local frame list only after the
            // device confirms.
            FrameLightingSettingsViewModel.deleteFrame(
                this,
                callback,
                i
            )
        }
    }

    /**
     * 移动帧
     */
    fun moveFrame(i: Int, i1: Int, callback: (Boolean, String?) -> Unit) {
        DeviceManager.getInstance().post {
            // The companion task sends the move but does not reorder the local frame list.
            FrameLightingSettingsViewModel.moveFrame(
                this,
                callback,
                i,
                i1
            )
        }
    }

    fun switchSlot(i: Int, l: (Boolean) -> Unit) {
        // The companion switchSlot dereferences config with !!, so config must be loaded before
        // this task runs.
        DeviceManager.getInstance().post { FrameLightingSettingsViewModel.switchSlot(this, i, l) }
    }

    /**
     * 保持config信息到设备
     */
    private fun saveGlobalParameters(callback: (Boolean, String?) -> Unit) {
        // Shared by setLightness and setSpeed, which have already written their value into the
        // current slot.
        DeviceManager.getInstance().post {
            FrameLightingSettingsViewModel.saveGlobalParameters(
                this,
                callback
            )
        }
    }

}
