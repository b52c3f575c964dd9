/*
 * Shows a jacket scenario's saved auto, fan and light settings as a read-only panel.
 * onBindingReady fills in the device name and disables every control. Each onScenarioChanged then
 * looks up the jacket config, turns its single light code into three fields (lightMode,
 * lightSubMode, colorIndex) alongside autoMode and fanLevel, and calls refreshAll to push them
 * into the views. The fields persist between scenarios, so a code the mapping does not handle
 * leaves the earlier values in place. The view updaters only check, uncheck, show or hide views;
 * they never write back to the scenario.
 */
package cn.dradaria.device.scenario.content

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.device.R
import cn.dradaria.device.databinding.FragmentScenarioJacketBinding
import cn.dradaria.device.entity.JacketConfig
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.scenario.getDeviceConfig

class ScenarioColorFragment : BaseScenarioFragment<FragmentScenarioJacketBinding>() {

    //0为关闭，1为彩虹，2为呼吸，3为自选，4为水流。
    private var lightMode: Int = 0

    /**
     * Read by updateLightViews: 1 picks the all-colour radio and hides the colour row
     * llLightColor, 2 picks the single-colour radio and shows it, and 0 leaves those views
     * untouched.
     */
    private var lightSubMode: Int = 0

    /**
     * Used when lightSubMode is 2 under lightMode 2, or always under lightMode 3. Values 1 to 7
     * select red, green, blue, yellow, purple, pink and the rb_blueness button, and
     * selectColorButton writes the same numbers back.
     */
    private var colorIndex: Int = 0

    //是否自动
    private var autoMode: Boolean = false

    //风量
    private var fanLevel: Int = Int.MIN_VALUE

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentScenarioJacketBinding {
        return FragmentScenarioJacketBinding.inflate(inflater, container, false)
    }

    override fun onBindingReady() {
        super.onBindingReady()
        // The binding and device must already be set when this callback runs; the !! throws if
        // either is null.
        val binding = binding!!
        binding.tvDeviceName.text = device!!.deviceRes.getStringValue()
        // Every input is disabled, so the user cannot change anything here; the refresh methods
        // still set the checked state from code.
        binding.swTempControl.isEnabled = false
        binding.rdFanWeak.isEnabled = false
        binding.rdFanStrong.isEnabled = false
        binding.rdFanStrong2.isEnabled = false
        binding.rdLightBreathe.isEnabled = false
        binding.rdLightColorful.isEnabled = false
        binding.rdLightOn.isEnabled = false
        binding.rdLightTemp.isEnabled = false
        binding.rdColorOne.isEnabled = false
        binding.rdColorAll.isEnabled = false
        binding.rbRed.isEnabled = false
        binding.rbYellow.isEnabled = false
        binding.rbBlue.isEnabled = false
        binding.rbGreen.isEnabled = false
        binding.rbPurple.isEnabled = false
        binding.rbBlueness.isEnabled = false
        binding.rbPink.isEnabled = false
    }

    override fun onScenarioChanged() {
        // Does nothing when there is no scenario or no config for the jacket code, so the views
        // keep what they showed before.
        scenario?.getDeviceConfig(Device.JACKET.code)?.let {
            // The cast throws ClassCastException if the config stored under this code is of
            // another type.
            it as JacketConfig
            autoMode = it.auto == 1
            // Only fan codes 1 and 2 are taken. Any other value keeps the previous fanLevel, which
            // starts at Int.MIN_VALUE so that updateFanViews selects no button.
            fanLevel = when (it.fan) {
                1 -> 1
                2 -> 2
                else -> fanLevel
            }
            // Each light code sets all three light fields at once. Codes 2–8 and 10–16 cover the
            // same seven colours in the same order and differ only in lightMode (2 versus 3). For
            // example, code 5 gives lightMode 2, lightSubMode 2 and colorIndex 2, which
            // updateLightViews shows as the breathe radio plus the green button. Code 0 and
            // unlisted codes change nothing, so the earlier light fields remain.
            when (it.light) {
                0 -> {
                    // close
                }
                1 -> {
                    //代表胸口亮灯
                    lightMode = 1
                    lightSubMode = 0
                    colorIndex = 0
                }
                2 -> {
                    lightMode = 2
                    lightSubMode = 2
                    colorIndex = 1
                }
                3 -> {
                    lightMode = 2
                    lightSubMode = 2
                    colorIndex = 4
                }
                4 -> {
                    lightMode = 2
                    lightSubMode = 2
                    colorIndex = 3
                }
                5 -> {
                    lightMode = 2
                    lightSubMode = 2
                    colorIndex = 2
                }
                6 -> {
                    lightMode = 2
                    lightSubMode = 2
                    colorIndex = 5
                }
                7 -> {
                    lightMode = 2
                    lightSubMode = 2
                    colorIndex = 7
                }
                8 -> {
                    lightMode = 2
                    lightSubMode = 2
                    colorIndex = 6
                }
                // Code 9 is the only code with lightSubMode 1 (all colour), so no colour button
                // gets chosen for it.
                9 -> {
                    lightMode = 2
                    lightSubMode = 1
                    colorIndex = 0
                }
                // Codes 10–16 use lightMode 3. Its branch in updateLightViews selects the colour
                // button whatever lightSubMode holds, and it hides llColorMode.
                10 -> {
                    lightMode = 3
                    lightSubMode = 2
                    colorIndex = 1
                }
                11 -> {
                    lightMode = 3
                    lightSubMode = 2
                    colorIndex = 4
                }
                12 -> {
                    lightMode = 3
                    lightSubMode = 2
                    colorIndex = 3
                }
                13 -> {
                    lightMode = 3
                    lightSubMode = 2
                    colorIndex = 2
                }
                14 -> {
                    lightMode = 3
                    lightSubMode = 2
                    colorIndex = 5
                }
                15 -> {
                    lightMode = 3
                    lightSubMode = 2
                    colorIndex = 7
                }
                16 -> {
                    lightMode = 3
                    lightSubMode = 2
                    colorIndex = 6
                }
                else -> {
                }
            }
            // Reached only when a jacket config was found, so a missing config leaves every view
            // as it was.
            refreshAll()
        }
    }

    /**
     * Only the weak and strong ids are handled; any other id changes nothing, and rdFanStrong2 is
     * never checked here. The icons are dimmed only in auto mode: auto with rd_fan_weak gives
     * ivWeak 1.0 and ivStrong 0.5, while manual mode keeps both at 1.0.
     */
    private fun selectFanButton(checkedId: Int) {
        val binding = binding!!
        if (checkedId == R.id.rd_fan_strong) {
            binding.rdFanStrong.isChecked = true
            binding.rdFanWeak.isChecked = false
            if (autoMode) {
                binding.ivWeak.alpha = 0.5f
                binding.ivStrong.alpha = 1.0f
            } else {
                binding.ivWeak.alpha = 1.0f
                binding.ivStrong.alpha = 1.0f
            }
        } else if (checkedId == R.id.rd_fan_weak) {
            binding.rdFanStrong.isChecked = false
            binding.rdFanWeak.isChecked = true
            if (autoMode) {
                binding.ivWeak.alpha = 1.0f
                binding.ivStrong.alpha = 0.5f
            } else {
                binding.ivWeak.alpha = 1.0f
                binding.ivStrong.alpha = 1.0f
            }
        }
    }

    /**
     * Unchecks all seven colour buttons first so that at most one ends up checked. It then checks
     * the button for checkedId and sets colorIndex to the number updateLightViews used to choose
     * it, which keeps the two mappings in step. An unknown id leaves every button unchecked and
     * colorIndex unchanged.
     */
    private fun selectColorButton(checkedId: Int) {
        val binding = binding!!
        binding.rbRed.isChecked = false
        binding.rbGreen.isChecked = false
        binding.rbBlue.isChecked = false
        binding.rbYellow.isChecked = false
        binding.rbPurple.isChecked = false
        binding.rbBlueness.isChecked = false
        binding.rbPink.isChecked = false

        if (checkedId == R.id.rb_red) {
            binding.rbRed.isChecked = true
            colorIndex = 1
        } else if (checkedId == R.id.rb_yellow) {
            binding.rbYellow.isChecked = true
            colorIndex = 4
        } else if (checkedId == R.id.rb_blue) {
            binding.rbBlue.isChecked = true
            colorIndex = 3
        } else if (checkedId == R.id.rb_green) {
            binding.rbGreen.isChecked = true
            colorIndex = 2
        } else if (checkedId == R.id.rb_purple) {
            binding.rbPurple.isChecked = true
            colorIndex = 5
        } else if (checkedId == R.id.rb_blueness) {
            binding.rbBlueness.isChecked = true
            colorIndex = 7
        } else if (checkedId == R.id.rb_pink) {
            binding.rbPink.isChecked = true
            colorIndex = 6
        }
    }

    /**
     * Copies autoMode into the temperature switch, which is disabled but still shows the state.
     */
    private fun updateAutoSwitch() {
        val binding = binding!!
        binding.swTempControl?.also {
            binding.swTempControl.isChecked = autoMode
        }
    }

    //风扇挡位
    private fun updateFanViews() {
        // Any value other than 1 or 2, including the initial Int.MIN_VALUE, selects nothing and
        // leaves the fan buttons as they were.
        when (fanLevel) {
            1 -> {
                selectFanButton(R.id.rd_fan_weak)
            }
            2 -> {
                //选中2档
                selectFanButton(R.id.rd_fan_strong)
            }
        }
    }

    //灯光
    private fun updateLightViews() {
        val binding = binding!!
        // First pass: checks the radio for lightMode and unchecks the other three; mode 0 touches
        // none of them.
        when (lightMode) {
            0 -> {
                // close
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
        // Second pass: lightSubMode decides between single and all colour, and whether the colour
        // row llLightColor is visible.
        when (lightSubMode) {
            0 -> {
            }
            1 -> {
                //全彩
                binding.rdColorOne.isChecked = false
                binding.rdColorAll.isChecked = true
                binding.llLightColor.visibility = View.GONE
            }
            2 -> {
                //单点
                binding.rdColorOne.isChecked = true
                binding.rdColorAll.isChecked = false
                binding.llLightColor.visibility = View.VISIBLE
            }
        }

        //显示需要设置颜色mode的view
        when (lightMode) {
            // Third pass decides which colour sections are visible. Mode 0 is empty and mode 4 has
            // no branch, so in both cases the sections keep their previous visibility.
            0 -> {
            }
            1 -> {
                binding.llColorAbout.visibility = View.GONE
            }
            2 -> {
                binding.llColorAbout.visibility = View.VISIBLE
                binding.llColorMode.visibility = View.VISIBLE
                // Colour buttons are set only for single colour (2); all colour (1) leaves them as
                // they were.
                when (lightSubMode) {
                    1 -> {
                    }
                    2 -> {
                        when (colorIndex) {
                            1 -> selectColorButton(R.id.rb_red)
                            2 -> selectColorButton(R.id.rb_green)
                            3 -> selectColorButton(R.id.rb_blue)
                            4 -> selectColorButton(R.id.rb_yellow)
                            5 -> selectColorButton(R.id.rb_purple)
                            6 -> selectColorButton(R.id.rb_pink)
                            7 -> selectColorButton(R.id.rb_blueness)
                        }
                    }
                }
            }
            // Mode 3 picks the colour whatever lightSubMode holds. llLightColor's visibility still
            // comes from the second pass; with the sub-mode 2 that codes 10–16 set, it is visible.
            3 -> {
                binding.llColorAbout.visibility = View.VISIBLE
                binding.llColorMode.visibility = View.GONE
                binding.rgLightColor.visibility = View.VISIBLE
                when (colorIndex) {
                    1 -> selectColorButton(R.id.rb_red)
                    2 -> selectColorButton(R.id.rb_green)
                    3 -> selectColorButton(R.id.rb_blue)
                    4 -> selectColorButton(R.id.rb_yellow)
                    5 -> selectColorButton(R.id.rb_purple)
                    6 -> selectColorButton(R.id.rb_pink)
                    7 -> selectColorButton(R.id.rb_blueness)
                }
            }
        }
    }

    /**
     * Each updater reads only the fields set in onScenarioChanged and goes through binding!!, so
     * it throws if the view is gone.
     */
    private fun refreshAll() {
        updateAutoSwitch()
        updateFanViews()
        updateLightViews()
    }
}
