/*
 * Shows a fan-jacket scenario's auto mode, fan level and light effect as read-only controls.
 * onBindingReady disables every input. onScenarioChanged copies the rm_charge_clip4 settings into
 * fields and then calls the three updaters, which check radios, set the fan seek bar, and show or
 * hide the colour sections. The updaters run even when the scenario or its settings are missing,
 * redrawing from whatever the fields last held. commandBytes starts as JacketProtocol.emptyPayload
 * and is only ever replaced, never reset, so it carries over into later scenarios.
 */
package cn.dradaria.device.scenario.content

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.device.R
import cn.dradaria.device.bluetooth.jacket3.JacketProtocol
import cn.dradaria.device.databinding.ScenarioJacketFragmentBinding

class ScenarioFanFragment :
    BaseScenarioFragment<ScenarioJacketFragmentBinding>() {

    private var autoMode: Boolean = false

    /**
     * Int.MIN_VALUE means no fan value has been read yet; while it holds that value,
     * updateFanSeekBar leaves the seek bar alone.
     */
    private var fanLevel: Int = Int.MIN_VALUE

    private var lightMode: Int = 0
    /**
     * 1 selects all colours, and 2 selects a single specified effect whose bytes go to the colour
     * seek bar; 0 leaves those radios alone.
     */
    private var lightOption: Int = 0

    /**
     * Passed to lightColorSeekBar.setLights when lightOption is 2 under lightMode 2, or whenever
     * lightMode is 3.
     */
    private var commandBytes: ByteArray = JacketProtocol.emptyPayload

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ScenarioJacketFragmentBinding {
        return ScenarioJacketFragmentBinding.inflate(inflater, container, false)
    }

    override fun onBindingReady() {
        super.onBindingReady()
        val binding = binding!!
        binding.tvDeviceName.text = device!!.deviceRes.getStringValue()
        // Relabels the rdLightTemp radio, which is the one lightMode 4 checks.
        binding.rdLightTemp.setText(R.string.light_water_flow)
        // All inputs are disabled, so the panel only displays the scenario.
        binding.sbFan.isEnabled = false
        binding.swTempControl.isEnabled = false

        binding.rdLightBreathe.isEnabled = false
        binding.rdLightColorful.isEnabled = false
        binding.rdLightOn.isEnabled = false
        binding.rdLightTemp.isEnabled = false
        binding.rdColorOne.isEnabled = false
        binding.rdColorAll.isEnabled = false
        binding.lightColorSeekBar.isEnabled = false
    }

    override fun onScenarioChanged() {
        // If the scenario or this entry is null, the fields keep their previous values, but the
        // views below are still refreshed.
        scenario?.device?.rm_charge_clip4?.let {
            autoMode = it.auto == 1
            // Copied as is, with no range check; updateFanSeekBar subtracts 40 from it.
            fanLevel = it.fan
            val lightColor = it.light
            // Codes 3 and 4 set the same bytes and the single-effect option and differ only in
            // lightMode. Codes 0, 6, 7 and any unlisted code change no light field.
            when (lightColor) {
                0 -> {}
                1 -> {
                    //彩虹光
                    lightMode = 1
                    lightOption = 0
                }
                2 -> {
                    //呼吸光
                    lightMode = 2
                    lightOption = 1
                }
                3 -> {
                    //指定灯效
                    lightMode = 2
                    lightOption = 2
                    commandBytes = JacketProtocol.prefix3
                }
                4 -> {
                    //常亮
                    lightMode = 3
                    lightOption = 2
                    commandBytes = JacketProtocol.prefix3
                }
                5 -> {
                    //水流
                    lightMode = 4
                    lightOption = 0
                }
                6 -> {}
                7 -> {}
                else -> {
                }
            }
        }
        updateFanViews()
        updateFanSeekBar()
        //灯
        updateLightViews()
    }

    private fun updateFanViews() {
        val binding = binding!!
        binding.swTempControl?.also {
            binding.swTempControl.isChecked = autoMode
        }
        //档位控制
        binding.llFanSeekbar.visibility = if (autoMode) View.GONE else View.VISIBLE
        //自动控制
        binding.vFan.visibility = if (autoMode) View.VISIBLE else View.GONE
    }

    private fun updateFanSeekBar() {
        val binding = binding!!
        // When no fan value has been read, the seek bar keeps its current progress and only a log
        // line is written.
        if (fanLevel == Int.MIN_VALUE) {
            NeoLog.info(logTag, "fan unknown $fanLevel")
            return
        }
        // Progress is offset by 40 from the stored level; for example, fan 65 gives progress 25.
        binding.sbFan.progress = fanLevel - 40
    }

    private fun updateLightViews() {
        val binding = binding!!
        // The first two passes match the colour fragment: one radio per lightMode, then single
        // versus all colour for lightOption.
        when (lightMode) {
            0 -> {
            }
            1 -> {
                //彩虹光
                binding.rdLightColorful.isChecked = true
                binding.rdLightBreathe.isChecked = false
                binding.rdLightOn.isChecked = false
                binding.rdLightTemp.isChecked = false
            }
            2 -> {
                //呼吸光
                binding.rdLightBreathe.isChecked = true
                binding.rdLightColorful.isChecked = false
                binding.rdLightOn.isChecked = false
                binding.rdLightTemp.isChecked = false
            }
            3 -> {
                //常量光？
                binding.rdLightOn.isChecked = true
                binding.rdLightBreathe.isChecked = false
                binding.rdLightColorful.isChecked = false
                binding.rdLightTemp.isChecked = false
            }
            4 -> {
                // 水流
                binding.rdLightTemp.isChecked = true
                binding.rdLightBreathe.isChecked = false
                binding.rdLightColorful.isChecked = false
                binding.rdLightOn.isChecked = false
            }
        }
        when (lightOption) {
            0 -> {
            }
            1 -> {
                //全彩
                binding.rdColorOne.isChecked = false
                binding.rdColorAll.isChecked = true
            }
            2 -> {
                //单点
                binding.rdColorOne.isChecked = true
                binding.rdColorAll.isChecked = false
            }
        }

        // Third pass: chooses which colour sections are visible and hands commandBytes to the
        // colour seek bar for a single effect or constant light.
        when (lightMode) {
            0 -> {
            }
            1 -> {
                binding.llColorAbout.visibility = View.GONE
            }
            2 -> {
                binding.llColorMode.visibility = View.VISIBLE
                binding.llColorAbout.visibility = View.VISIBLE
                // Options other than 1 and 2 leave llLightColor's visibility unchanged.
                when (lightOption) {
                    1 -> {
                        binding.llLightColor.visibility = View.GONE
                    }
                    2 -> {
                        //指定灯效
                        binding.llLightColor.visibility = View.VISIBLE
                        binding.lightColorSeekBar.setLights(commandBytes)
                    }
                    else -> {}
                }
            }
            // Mode 3 always shows the colour seek bar with commandBytes, whatever lightOption
            // holds.
            3 -> {
                //常量
                binding.llColorMode.visibility = View.GONE
                binding.llLightColor.visibility = View.VISIBLE
                binding.llColorAbout.visibility = View.VISIBLE
                binding.lightColorSeekBar.setLights(commandBytes)
            }
            4 -> {
                hideLightAdjust()
            }
        }
    }


    /**
     * Hides the whole colour section. updateLightViews calls it for lightMode 4, and the !! throws
     * if the binding is null.
     */
    fun hideLightAdjust() {
        //灯
        binding!!.llColorAbout.visibility = View.GONE
    }
}
