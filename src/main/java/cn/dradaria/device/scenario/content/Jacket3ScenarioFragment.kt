/*
 * Shows a stored jacket scenario. onScenarioChanged copies the auto flag, a zero-based fan code
 * and a light code into fields. updateAutoSwitch, applyFanSpeed and updateLightViews then write
 * those fields into the switch, the three fan radios with their icon opacities, and the light
 * panels. The fields persist between updates, so a null config or an unknown code leaves the
 * previous state on screen.
 */
package cn.dradaria.device.scenario.content

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cn.dradaria.device.R
import cn.dradaria.device.bluetooth.jacket3.JacketProtocol
import cn.dradaria.device.databinding.ScenarioJacketBinding
import cn.dradaria.baseres.utils.getStringValue

/**
 * Read-only display of a peldetra_charge_clip scenario using ScenarioJacketBinding. All controls
 * are disabled.
 */
class Jacket3ScenarioFragment : BaseScenarioFragment<ScenarioJacketBinding>() {

    /**
     * Set only when auto equals 1. setFanSpeedView reads it to decide whether the unselected fan
     * icons are dimmed.
     */
    private var autoMode = false
    /**
     * Int.MIN_VALUE marks that no fan level has been seen yet, and applyFanSpeed skips it.
     */
    private var fanSpeed = Int.MIN_VALUE
    /**
     * Light style: 1 colorful, 2 breathe, 3 on, 4 temperature panel. 0 changes nothing in
     * updateLightViews.
     */
    private var lightMode = 0
    private var secondaryLightMode = 0
    /**
     * Slider colour bytes. They are replaced with PREFIX_3 only for light codes 3 and 4 and
     * otherwise keep their last value, which is initially EMPTY_PAYLOAD.
     */
    private var commandBytes = JacketProtocol.EMPTY_PAYLOAD

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ScenarioJacketBinding {
        return ScenarioJacketBinding.inflate(inflater, container, false)
    }

    override fun onBindingReady() {
        super.onBindingReady()
        // Needs binding and device already set, because both are read with !!.
        val binding = binding!!
        binding.tvDeviceName.text = getStringValue(device!!.deviceRes)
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
        binding.lightColorSeekBar.isEnabled = false
    }

    override fun onScenarioChanged() {
        val config = scenario?.device?.peldetra_charge_clip
        if (config != null) {
            autoMode = config.auto == 1
            // Fan codes here are zero-based: 0 becomes level 1, 1 becomes level 2 and 2 becomes
            // level 3, so a config fan of 1 checks rdFanStrong. Other codes keep the current
            // level.
            fanSpeed = when (config.fan) {
                0 -> 1
                1 -> 2
                2 -> 3
                else -> fanSpeed
            }
            // Light codes map to (lightMode, secondaryLightMode) as follows: 1 gives (1,0), 2
            // gives (2,1), 3 gives (2,2), 4 gives (3,2) and 5 gives (4,0).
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
                    commandBytes = JacketProtocol.PREFIX_3
                }
                4 -> {
                    lightMode = 3
                    secondaryLightMode = 2
                    commandBytes = JacketProtocol.PREFIX_3
                }
                5 -> {
                    lightMode = 4
                    secondaryLightMode = 0
                }
            }
        }
        // Each of the three steps reads the fields set above, so they still run when the config is
        // null and simply redraw the previous state.
        updateAutoSwitch()
        applyFanSpeed()
        updateLightViews()
    }

    private fun updateAutoSwitch() {
        binding!!.swTempControl?.isChecked = autoMode
    }

    private fun applyFanSpeed() {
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
                binding.rdLightTemp.isChecked = false
                binding.rdLightBreathe.isChecked = false
                binding.rdLightOn.isChecked = false
                binding.rdLightColorful.isChecked = true
            }
            2 -> {
                binding.rdLightTemp.isChecked = false
                binding.rdLightBreathe.isChecked = true
                binding.rdLightOn.isChecked = false
                binding.rdLightColorful.isChecked = false
            }
            3 -> {
                binding.rdLightTemp.isChecked = false
                binding.rdLightBreathe.isChecked = false
                binding.rdLightOn.isChecked = true
                binding.rdLightColorful.isChecked = false
            }
            4 -> {
                binding.rdLightTemp.isChecked = true
                binding.rdLightBreathe.isChecked = false
                binding.rdLightOn.isChecked = false
                binding.rdLightColorful.isChecked = false
            }
        }

        // secondaryLightMode 0, which light codes 1 and 5 set, leaves both colour radios as they
        // were.
        when (secondaryLightMode) {
            1 -> {
                binding.rdColorOne.isChecked = false
                binding.rdColorAll.isChecked = true
            }
            2 -> {
                binding.rdColorOne.isChecked = true
                binding.rdColorAll.isChecked = false
            }
        }

        // The slider is shown and given commandBytes only for lightMode 3 and for lightMode 2 with
        // secondaryLightMode 2. lightMode 1 hides just llColorAbout.
        when (lightMode) {
            1 -> binding.llColorAbout.visibility = View.GONE
            2 -> {
                binding.llColorTemp.visibility = View.GONE
                binding.llColorMode.visibility = View.VISIBLE
                binding.llColorAbout.visibility = View.VISIBLE
                when (secondaryLightMode) {
                    1 -> binding.llLightColor.visibility = View.GONE
                    2 -> {
                        binding.llLightColor.visibility = View.VISIBLE
                        binding.lightColorSeekBar.setColorBytes(commandBytes)
                    }
                }
            }
            3 -> {
                binding.llColorTemp.visibility = View.GONE
                binding.llColorMode.visibility = View.GONE
                binding.llLightColor.visibility = View.VISIBLE
                binding.llColorAbout.visibility = View.VISIBLE
                binding.lightColorSeekBar.setColorBytes(commandBytes)
            }
            4 -> hideLightViews()
        }
    }

    /**
     * Shows llColorTemp and llColorAbout and hides llColorMode and llLightColor. updateLightViews
     * calls it for lightMode 4, which comes from light code 5.
     */
    protected fun hideLightViews() {
        val binding = binding!!
        binding.llColorTemp.visibility = View.VISIBLE
        binding.llColorMode.visibility = View.GONE
        binding.llLightColor.visibility = View.GONE
        binding.llColorAbout.visibility = View.VISIBLE
    }

    /**
     * Checks only the radio matching viewId. With autoMode on, the other two icons fade to 0.5
     * while the chosen one stays at 1.0, so auto with level 3 gives 0.5, 0.5, 1.0. With autoMode
     * off all icons stay at 1.0. Ids other than the three fan radios do nothing.
     */
    private fun setFanSpeedView(viewId: Int) {
        val binding = binding!!
        if (viewId == R.id.rd_fan_weak) {
            binding.rdFanWeak.isChecked = true
            binding.rdFanStrong.isChecked = false
            binding.rdFanStrong2.isChecked = false
            if (autoMode) {
                binding.ivWeak.alpha = 1.0f
                binding.ivStrong.alpha = 0.5f
                binding.ivStrong2.alpha = 0.5f
            } else {
                binding.ivWeak.alpha = 1.0f
                binding.ivStrong.alpha = 1.0f
                binding.ivStrong2.alpha = 1.0f
            }
        } else if (viewId == R.id.rd_fan_strong) {
            binding.rdFanWeak.isChecked = false
            binding.rdFanStrong.isChecked = true
            binding.rdFanStrong2.isChecked = false
            if (autoMode) {
                binding.ivWeak.alpha = 0.5f
                binding.ivStrong.alpha = 1.0f
                binding.ivStrong2.alpha = 0.5f
            } else {
                binding.ivWeak.alpha = 1.0f
                binding.ivStrong.alpha = 1.0f
                binding.ivStrong2.alpha = 1.0f
            }
        } else if (viewId == R.id.rd_fan_strong2) {
            binding.rdFanWeak.isChecked = false
            binding.rdFanStrong.isChecked = false
            binding.rdFanStrong2.isChecked = true
            if (autoMode) {
                binding.ivWeak.alpha = 0.5f
                binding.ivStrong.alpha = 0.5f
                binding.ivStrong2.alpha = 1.0f
            } else {
                binding.ivWeak.alpha = 1.0f
                binding.ivStrong.alpha = 1.0f
                binding.ivStrong2.alpha = 1.0f
            }
        }
    }
}
