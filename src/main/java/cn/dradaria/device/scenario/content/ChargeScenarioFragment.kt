/*
 * Shows a charge device's stored scenario as a read-only page. onBindingReady labels the page and
 * disables its radios and colour seek bar. onScenarioChanged turns the scenario's light code into
 * mainMode, subMode and a colour byte array, and updateViews then reflects those three fields in
 * the radios and layouts. The fields persist between scenario updates, so a missing or unknown
 * light code leaves the last shown state in place.
 */
package cn.dradaria.device.scenario.content

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.device.bluetooth.charge.ChargeCommands
import cn.dradaria.device.databinding.ScenarioChargeBinding

class ChargeScenarioFragment : BaseScenarioFragment<ScenarioChargeBinding>() {

    /**
     * Light style shown by the top radio row: 1 colorful, 2 breathe, 3 on, 4 flow. It stays 0
     * until a known light code arrives, and updateViews treats 0 as no change.
     */
    private var mainMode = 0
    /**
     * Colour scope: 1 checks colorAllRadio and hides the colour slider, and 2 checks colorOneRadio
     * and shows it.
     */
    private var subMode = 0
    /**
     * Bytes given to the colour seek bar when subMode is 2. Only light code 2 switches them to the
     * flow set.
     */
    private var commandBytes = ChargeCommands.getDefaultColorBytes()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ScenarioChargeBinding {
        return ScenarioChargeBinding.inflate(inflater, container, false)
    }

    override fun onBindingReady() {
        super.onBindingReady()
        // binding and device are both dereferenced with !!, so this must run only after the base
        // class has set them.
        val binding = binding!!
        binding.deviceNameText.text = getStringValue(device!!.deviceRes)
        // The controls are disabled so the page displays the scenario without letting the user
        // edit it.
        binding.flowRadio.isEnabled = false
        binding.breatheRadio.isEnabled = false
        binding.colorfulRadio.isEnabled = false
        binding.onRadio.isEnabled = false
        binding.colorOneRadio.isEnabled = false
        binding.colorAllRadio.isEnabled = false
        binding.lightColorSeekBar.isEnabled = false
    }

    override fun onScenarioChanged() {
        // For example, light code 2 gives mainMode 4, subMode 2 and the flow bytes, which
        // updateViews turns into the flow radio, the single-colour radio and a visible slider.
        // Codes outside 1 to 7, or a null light, keep the previous fields but still refresh the
        // views.
        val light = scenario?.device?.peldetra_charge?.light
        if (light != null) {
            when (light) {
                1 -> {
                    mainMode = 4
                    subMode = 1
                    commandBytes = ChargeCommands.getDefaultColorBytes()
                }
                2 -> {
                    mainMode = 4
                    subMode = 2
                    commandBytes = ChargeCommands.getFlowColorBytes()
                }
                3 -> {
                    mainMode = 2
                    subMode = 1
                    commandBytes = ChargeCommands.getDefaultColorBytes()
                }
                4 -> {
                    mainMode = 2
                    subMode = 2
                    commandBytes = ChargeCommands.getDefaultColorBytes()
                }
                5 -> {
                    mainMode = 1
                    subMode = 1
                    commandBytes = ChargeCommands.getDefaultColorBytes()
                }
                6 -> {
                    mainMode = 3
                    subMode = 1
                    commandBytes = ChargeCommands.getDefaultColorBytes()
                }
                7 -> {
                    mainMode = 3
                    subMode = 2
                    commandBytes = ChargeCommands.getDefaultColorBytes()
                }
            }
        }
        updateViews()
    }

    private fun updateViews() {
        val binding = binding!!
        when (mainMode) {
            1 -> {
                binding.breatheRadio.isChecked = false
                binding.onRadio.isChecked = false
                binding.colorfulRadio.isChecked = true
                binding.flowRadio.isChecked = false
            }
            2 -> {
                binding.breatheRadio.isChecked = true
                binding.onRadio.isChecked = false
                binding.colorfulRadio.isChecked = false
                binding.flowRadio.isChecked = false
            }
            3 -> {
                binding.breatheRadio.isChecked = false
                binding.onRadio.isChecked = true
                binding.colorfulRadio.isChecked = false
                binding.flowRadio.isChecked = false
            }
            4 -> {
                binding.breatheRadio.isChecked = false
                binding.onRadio.isChecked = false
                binding.colorfulRadio.isChecked = false
                binding.flowRadio.isChecked = true
            }
        }

        when (subMode) {
            1 -> {
                binding.colorOneRadio.isChecked = false
                binding.colorAllRadio.isChecked = true
            }
            2 -> {
                binding.colorOneRadio.isChecked = true
                binding.colorAllRadio.isChecked = false
            }
        }

        // Mode 1 hides only colorAboutLayout and leaves colorModeLayout and lightColorLayout as
        // they were. Modes 2 to 4 show both colour layouts, and they show the slider only for
        // subMode 2. Mode 0 matches no branch and changes no visibility.
        if (mainMode != 1) {
            when (mainMode) {
                2, 3, 4 -> {
                    binding.colorModeLayout.visibility = View.VISIBLE
                    binding.colorAboutLayout.visibility = View.VISIBLE
                    when (subMode) {
                        1 -> binding.lightColorLayout.visibility = View.GONE
                        2 -> {
                            binding.lightColorLayout.visibility = View.VISIBLE
                            binding.lightColorSeekBar.setColorBytes(commandBytes)
                        }
                    }
                }
            }
        } else {
            binding.colorAboutLayout.visibility = View.GONE
        }
    }
}
