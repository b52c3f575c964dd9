/*
 * Renders a jacket scenario's settings in two stages: onScenarioChanged copies the auto flag, fan
 * level and light code from the scenario into fields, and then updateAutoSwitch, applyFanSpeed and
 * updateLightViews push those fields into the switch, the fan radios and the light section. The
 * fields survive between updates, so an absent config or an unrecognised fan or light code keeps
 * the previously shown value. setFanSpeedView reads autoMode, which is assigned before the fan is
 * applied, so label dimming matches the new auto flag.
 */
package cn.dradaria.device.scenario.content

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cn.dradaria.device.R
import cn.dradaria.device.bluetooth.jacket2.Jacket2Constants
import cn.dradaria.device.databinding.ScenarioJacket2Binding
import cn.dradaria.baseres.utils.getStringValue

/**
 * Read-only display of a peldetra_turpo_clip scenario: temperature switch, fan speed and light
 * mode. All controls are disabled.
 */
class Jacket2ScenarioFragment : BaseScenarioFragment<ScenarioJacket2Binding>() {

    /**
     * True only when the scenario's auto value is exactly 1. It drives both the switch and how the
     * fan labels are dimmed.
     */
    private var autoMode = false
    /**
     * Int.MIN_VALUE means no fan level has been seen yet. applyFanSpeed ignores it and leaves the
     * fan radios untouched.
     */
    private var fanSpeed = Int.MIN_VALUE
    /**
     * Light style: 1 colorful, 2 breathe, 3 on, 4 temperature. 0 matches no branch in
     * updateLightViews.
     */
    private var lightMode = 0
    /**
     * Colour scope: 1 selects all colours, and 2 selects one colour and shows the slider. 0 leaves
     * the colour radios untouched.
     */
    private var secondaryLightMode = 0
    /**
     * Bytes for the colour slider. Only light codes 3 and 4 replace them, so other codes keep
     * whatever was set before, starting with emptyBytes.
     */
    private var commandBytes = Jacket2Constants.emptyBytes

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ScenarioJacket2Binding {
        return ScenarioJacket2Binding.inflate(inflater, container, false)
    }

    override fun onBindingReady() {
        super.onBindingReady()
        // binding and device are dereferenced with !!, so this needs both set by the base class
        // first.
        val binding = binding!!
        binding.deviceNameText.text = getStringValue(device!!.deviceRes)
        binding.tempSwitch.isEnabled = false
        binding.fanWeakRadio.isEnabled = false
        binding.fanStrongRadio.isEnabled = false
        binding.fanStrong2Radio.isEnabled = false
        binding.lightBreatheRadio.isEnabled = false
        binding.lightColorfulRadio.isEnabled = false
        binding.lightOnRadio.isEnabled = false
        binding.lightTempRadio.isEnabled = false
        binding.colorOneRadio.isEnabled = false
        binding.colorAllRadio.isEnabled = false
        binding.lightColorSeekBar.isEnabled = false
    }

    override fun onScenarioChanged() {
        val config = scenario?.device?.peldetra_turpo_clip
        if (config != null) {
            autoMode = config.auto == 1
            // Fan codes 1 to 3 are used as they are, and any other code keeps the current level.
            fanSpeed = when (config.fan) {
                1 -> 1
                2 -> 2
                3 -> 3
                else -> fanSpeed
            }
            // Light codes map to (lightMode, secondaryLightMode) as follows: 1 gives (1,0), 2
            // gives (2,1), 3 gives (2,2), 4 gives (3,2) and 5 gives (4,0). Codes 3 and 4 also load
            // configBytes for the slider.
            when (config.light) {
                1 -> {
                    lightMode = 1
                    secondaryLightMode = 0
                }
                2 -> {
                    lightMode = 2
                    secondaryLightMode = 1
                }
                3 -> {
                    lightMode = 2
                    secondaryLightMode = 2
                    commandBytes = Jacket2Constants.configBytes
                }
                4 -> {
                    lightMode = 3
                    secondaryLightMode = 2
                    commandBytes = Jacket2Constants.configBytes
                }
                5 -> {
                    lightMode = 4
                    secondaryLightMode = 0
                }
            }
        }
        updateAutoSwitch()
        applyFanSpeed()
        updateLightViews()
    }

    private fun updateAutoSwitch() {
        binding!!.tempSwitch?.isChecked = autoMode
    }

    private fun applyFanSpeed() {
        // Translates the level into the radio id that setFanSpeedView compares against. The
        // Int.MIN_VALUE start value and any value other than 1 to 3 do nothing.
        when (fanSpeed) {
            1 -> setFanSpeedView(R.id.rd_fan_weak)
            2 -> setFanSpeedView(R.id.rd_fan_strong)
            3 -> setFanSpeedView(R.id.rd_fan_strong2)
        }
    }

    private fun updateLightViews() {
        val binding = binding!!
        when (lightMode) {
            1 -> {
                binding.lightTempRadio.isChecked = false
                binding.lightBreatheRadio.isChecked = false
                binding.lightOnRadio.isChecked = false
                binding.lightColorfulRadio.isChecked = true
            }
            2 -> {
                binding.lightTempRadio.isChecked = false
                binding.lightBreatheRadio.isChecked = true
                binding.lightOnRadio.isChecked = false
                binding.lightColorfulRadio.isChecked = false
            }
            3 -> {
                binding.lightTempRadio.isChecked = false
                binding.lightBreatheRadio.isChecked = false
                binding.lightOnRadio.isChecked = true
                binding.lightColorfulRadio.isChecked = false
            }
            4 -> {
                binding.lightTempRadio.isChecked = true
                binding.lightBreatheRadio.isChecked = false
                binding.lightOnRadio.isChecked = false
                binding.lightColorfulRadio.isChecked = false
            }
        }

        when (secondaryLightMode) {
            1 -> {
                binding.colorOneRadio.isChecked = false
                binding.colorAllRadio.isChecked = true
            }
            2 -> {
                binding.colorOneRadio.isChecked = true
                binding.colorAllRadio.isChecked = false
            }
        }

        // This second pass sets which panels show. For example, light code 3 gives lightMode 2
        // with secondaryLightMode 2, so colorTemp hides, colorMode, colorAbout and lightColor
        // show, and the slider gets configBytes. lightMode 1 only hides colorAbout.
        when (lightMode) {
            1 -> binding.colorAbout.visibility = View.GONE
            2 -> {
                binding.colorTemp.visibility = View.GONE
                binding.colorMode.visibility = View.VISIBLE
                binding.colorAbout.visibility = View.VISIBLE
                when (secondaryLightMode) {
                    1 -> binding.lightColor.visibility = View.GONE
                    2 -> {
                        binding.lightColor.visibility = View.VISIBLE
                        binding.lightColorSeekBar.setColorBytes(commandBytes)
                    }
                }
            }
            3 -> {
                binding.colorTemp.visibility = View.GONE
                binding.colorMode.visibility = View.GONE
                binding.lightColor.visibility = View.VISIBLE
                binding.colorAbout.visibility = View.VISIBLE
                binding.lightColorSeekBar.setColorBytes(commandBytes)
            }
            4 -> {
                binding.colorTemp.visibility = View.VISIBLE
                binding.colorMode.visibility = View.GONE
                binding.lightColor.visibility = View.GONE
                binding.colorAbout.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Checks exactly one of the three fan radios for viewId and sets label opacity. In auto mode
     * the chosen level's text stays at 1.0 and the other two drop to 0.5, so auto with level 2
     * gives 0.5, 1.0, 0.5. In manual mode all three stay at 1.0. An id other than the three fan
     * radios changes nothing.
     */
    private fun setFanSpeedView(viewId: Int) {
        val binding = binding!!
        if (viewId == R.id.rd_fan_weak) {
            binding.fanWeakRadio.isChecked = true
            binding.fanStrongRadio.isChecked = false
            binding.fanStrong2Radio.isChecked = false
            if (autoMode) {
                binding.weakText.alpha = 1.0f
                binding.strongText.alpha = 0.5f
                binding.strong2Text.alpha = 0.5f
            } else {
                binding.weakText.alpha = 1.0f
                binding.strongText.alpha = 1.0f
                binding.strong2Text.alpha = 1.0f
            }
        } else if (viewId == R.id.rd_fan_strong) {
            binding.fanWeakRadio.isChecked = false
            binding.fanStrongRadio.isChecked = true
            binding.fanStrong2Radio.isChecked = false
            if (autoMode) {
                binding.weakText.alpha = 0.5f
                binding.strongText.alpha = 1.0f
                binding.strong2Text.alpha = 0.5f
            } else {
                binding.weakText.alpha = 1.0f
                binding.strongText.alpha = 1.0f
                binding.strong2Text.alpha = 1.0f
            }
        } else if (viewId == R.id.rd_fan_strong2) {
            binding.fanWeakRadio.isChecked = false
            binding.fanStrongRadio.isChecked = false
            binding.fanStrong2Radio.isChecked = true
            if (autoMode) {
                binding.weakText.alpha = 0.5f
                binding.strongText.alpha = 0.5f
                binding.strong2Text.alpha = 1.0f
            } else {
                binding.weakText.alpha = 1.0f
                binding.strongText.alpha = 1.0f
                binding.strong2Text.alpha = 1.0f
            }
        }
    }
}
