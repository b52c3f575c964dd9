/*
 * Shows the headset settings saved in a scenario as a display-only summary. onBindingReady fills
 * in the device name, disables every control and hides the light strength and speed rows.
 * onScenarioChanged reads the scenario's BH4010Config and maps its integer codes onto the private
 * state fields. It then pushes those fields into the views through the update methods. When the
 * config is null, or a code matches no case, a field keeps its default or its earlier value, so
 * the views show that. Each update method needs a live binding: most use binding!!, and only
 * updateAncModeAsync returns early when the binding is null.
 */
package cn.dradaria.device.scenario.content

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.updateLayoutParams

import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.baseres.utils.runOnUiThread
import cn.dradaria.device.R
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.databinding.ScenarioBinding
import cn.dradaria.device.entity.BH4010Config
import cn.dradaria.device.scenario.getDeviceConfig
import cn.dradaria.device.ui3.bh4010.BH4010Activity
import cn.dradaria.device.ui3.bh4010.setting.modeToColor
import cn.dradaria.neostore.ContextHolder

import app.device.protocol.LightMode
import app.device.protocol.LightSpeed
import app.device.protocol.LightStrength
import app.device.protocol.Mode

import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.audiocuration.Feature
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.audiocuration.b_2
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.audiocuration.h_2
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.audiocuration.l_2
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.custom.ModeType
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.custom.MusicType

class Bh4010ScenarioFragment : BaseScenarioFragment<ScenarioBinding>() {
    /**
     * Selected options are drawn at 14f and unselected ones at 12f. The ANC and light buttons use
     * this pair to mark the chosen option; both values are computed lazily on first use.
     */
    private val unselectedTextSize by lazy {
        provideSmallTextSize()
    }
    private val selectedTextSize by lazy {
        provideLargeTextSize()
    }
    private val eqModeNames by lazy {
        loadEqModeNames()
    }
    private val musicModeNames by lazy {
        loadMusicModeNames()
    }
    /**
     * Unselected ANC labels and sub-options are dimmed to 0.6 alpha, and the selected one is shown
     * at full opacity.
     */
    private val unselectedAlpha = 0.6f
    private val selectedAlpha = 1f

    /**
     * This is a zero-based index into eqModeNames, while config.eq is one-based; for example, eq 3
     * becomes index 2.
     */
    private var eqIndex = 0
    /**
     * These defaults stay in effect until a config overrides them, and they are kept whenever a
     * config code falls outside the handled cases.
     */
    private var musicMode: Mode = Mode(ModeType.MUSIC_MODE, MusicType.NORMAL_MUSIC)
    private var lightColor: LightMode = LightMode(1, 0, 0, 0)
    private var lightBrightness: LightSpeed =
        LightSpeed(1)
    private var strengthLevel: LightStrength =
        LightStrength(1)
    private var ancFeature: b_2 = b_2(Feature.ANC, l_2.b_2.c)
    private var ancMode: h_2 =
        h_2(1)

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ScenarioBinding =
        ScenarioBinding.inflate(inflater, container, false)

    /**
     * Every control is disabled so the fragment only displays values. llLightSpeed starts hidden
     * here but is shown again by updateLightConfig for non-breathing modes.
     */
    override fun onBindingReady() {
        super.onBindingReady()
        val binding = binding!!
        binding.deviceNameText.text = getStringValue(device!!.deviceRes)
        binding.eqModeLayout.isEnabled = false
        binding.ancModeAuto.isEnabled = false
        binding.ancModeWeak.isEnabled = false
        binding.ancModeNormal.isEnabled = false
        binding.ancModeDeep.isEnabled = false
        binding.ancModeThorough.isEnabled = false
        binding.ancModeOff.isEnabled = false
        binding.ancModeOn.isEnabled = false
        binding.lightBreathe.isEnabled = false
        binding.lightOn.isEnabled = false
        binding.lightRhythm.isEnabled = false
        binding.colorAll.isEnabled = false
        binding.colorOne.isEnabled = false
        binding.lightColorSeekBar.isEnabled = false
        binding.lightStrengthSeekBar.isEnabled = false
        binding.speedSeekBar.isEnabled = false
        binding.llLightStrengthTitle.visibility = View.GONE
        binding.rgLightStrength.visibility = View.GONE
        binding.llLightSpeed.visibility = View.GONE
    }

    /**
     * A missing config skips the mapping, but the views are still refreshed from the current
     * fields.
     */
    override fun onScenarioChanged() {
        val config = scenario?.getDeviceConfig(Device.BH4010.code) as BH4010Config?
        if (config != null) {
            // An eq of 0 gives -1; getOrNull then returns null and the label becomes empty.
            eqIndex = config.eq - 1
            // Code 1 selects game mode, and codes 2 to 4 select music-mode variants; any other
            // code leaves musicMode unchanged.
            when (config.mode) {
                1 -> musicMode = Mode(ModeType.GAME_MODE, MusicType.EMPTY)
                2 -> musicMode = Mode(ModeType.MUSIC_MODE, MusicType.NORMAL_MUSIC)
                3 -> musicMode = Mode(ModeType.MUSIC_MODE, MusicType.APXX_LOSSLESS_MUSIC)
                4 -> musicMode = Mode(ModeType.MUSIC_MODE, MusicType.LHDC_MUSIC)
            }
            // Codes 1, 2, 3, 5 and 6 use l_2.c_2.c, code 7 uses l_2.b_2.c, and code 4 or any other
            // code changes nothing. In both branches ancMode receives the raw code.
            when (config.anc) {
                1, 2, 3, 5, 6 -> {
                    ancFeature = b_2(Feature.ANC, l_2.c_2.c)
                    ancMode = h_2(config.anc)
                }
                7 -> {
                    ancFeature = b_2(Feature.ANC, l_2.b_2.c)
                    ancMode = h_2(config.anc)
                }
            }
            // Light codes 1 to 3 pick a preset LightMode, and other codes keep the current one.
            when (config.light) {
                1 -> lightColor = LightMode.BREATHE_ALL
                2 -> lightColor = LightMode.BREATHE_DEFAULT_COLOR
                3 -> lightColor = LightMode.LIGTH_ON_DEFAULT_COLOR
            }

        }
        // Each call reads the fields set above, so this refresh must come after the mapping.
        // updateModeLayout and updateLightConfig touch views directly on the calling thread, while
        // the others post to the UI thread.
        updateEqLabel()
        updateModeLayout()
        updateAncModeAsync()
        updateLightConfig(lightColor)
        updateLightStrength()
        updateLightBrightness()
    }

    private fun provideSmallTextSize() = 12f

    private fun provideLargeTextSize() = 14f

    /**
     * The first call triggers the lazy load of the eq name array.
     */
    private fun updateEqLabel() {
        runOnUiThread {
            binding!!.eqModeText.text = eqModeNames.getOrNull(eqIndex).orEmpty()
        }
    }

    private fun loadEqModeNames() =
        ContextHolder.getResources().getStringArray(cn.dradaria.baseres.R.array.eq_modes2)

    /**
     * The weights swap so that the selected side gets the larger share: 0.56851 against 0.43148
     * for the labels, and 0.61989 against 0.3801 for the backgrounds. Each pair sums to about 1.
     * The highlight drawable goes behind the selected side, and the other side is set transparent.
     */
    private fun updateModeLayout() {
        val binding = binding!!
        when (musicMode.modeType) {
            ModeType.GAME_MODE -> {
                binding.tvGameMode.updateLayoutParams<LinearLayout.LayoutParams> {
                    weight = 0.56851F
                }
                binding.llMusicMode.updateLayoutParams<LinearLayout.LayoutParams> {
                    weight = 0.43148F
                }
                binding.bgModeLeft.updateLayoutParams<LinearLayout.LayoutParams> {
                    weight = 0.61989F
                }
                binding.bgModeRight.updateLayoutParams<LinearLayout.LayoutParams> {
                    weight = 0.3801F
                }
                binding.bgModeLeft.setImageResource(R.drawable.bg_headset_mode)
                binding.bgModeRight.setImageResource(R.color.trans)
            }
            ModeType.MUSIC_MODE -> {
                binding.tvGameMode.updateLayoutParams<LinearLayout.LayoutParams> {
                    weight = 0.43148F
                }
                binding.llMusicMode.updateLayoutParams<LinearLayout.LayoutParams> {
                    weight = 0.56851F
                }
                binding.bgModeLeft.updateLayoutParams<LinearLayout.LayoutParams> {
                    weight = 0.3801F
                }
                binding.bgModeRight.updateLayoutParams<LinearLayout.LayoutParams> {
                    weight = 0.61989F
                }
                binding.bgModeLeft.setImageResource(R.color.trans)
                binding.bgModeRight.setImageResource(R.drawable.bg_headset_mode)

            }
            else -> {
                // Any other modeType is only logged, and the layout weights and images stay as
                // they were.
                NeoLog.error(logTag, "modeType is null ,$musicMode")
            }
        }
    }

    private fun loadMusicModeNames() =
        ContextHolder.getResources().getStringArray(cn.dradaria.baseres.R.array.bh4010_music_mode)

    /**
     * The speed seek bar shows lightBrightness.speed, and the update is posted to the UI thread.
     */
    private fun updateLightBrightness() {
        runOnUiThread {
            binding!!.speedSeekBar.setProgress(lightBrightness.speed)
        }
    }

    /**
     * The strength seek bar shows strengthLevel.strength, even though its row is hidden in
     * onBindingReady.
     */
    private fun updateLightStrength() {
        runOnUiThread {
            binding!!.lightStrengthSeekBar.setProgress(strengthLevel.strength)
        }
    }

    /**
     * There are three outcomes. If ancFeature.c() matches l_2.c_2.c and ancMode equals
     * thoroughMode, Thorough is selected and the sub-mode list is hidden. Any other mode under
     * that feature selects On, shows the list and highlights a sub-mode. Every other feature
     * selects Off.
     */
    private fun updateAncModeAsync() {
        // 定义异步任务
        if (binding == null) {
            return
        }
        runOnUiThread {
            val binding = binding!!
            // For example, config.anc 7 sets the feature to l_2.b_2.c, so this test fails and the
            // Off branch runs even though ancMode holds 7.
            if (ancFeature.c() == l_2.c_2.c) {
                if (ancMode.f() == BH4010Activity.thoroughMode.f()) {
                    binding.llAncMode.visibility = View.GONE
                    binding.ancModeThorough.isChecked = true
                    binding.ancModeThoroughText.setTextSize(selectedTextSize)
                    binding.ancModeThoroughText.setAlpha(selectedAlpha)
                    binding.ancModeOff.isChecked = false
                    binding.ancModeOffText.setTextSize(unselectedTextSize)
                    binding.ancModeOffText.setAlpha(unselectedAlpha)
                    binding.ancModeOn.isChecked = false
                    binding.ancModeOnText.setTextSize(unselectedTextSize)
                    binding.ancModeOnText.setAlpha(unselectedAlpha)
                } else {
                    binding.llAncMode.visibility = View.VISIBLE
                    binding.ancModeOn.isChecked = true
                    binding.ancModeOnText.setTextSize(selectedTextSize)
                    binding.ancModeOnText.setAlpha(selectedAlpha)
                    binding.ancModeOff.isChecked = false
                    binding.ancModeOffText.setTextSize(unselectedTextSize)
                    binding.ancModeOffText.setAlpha(unselectedAlpha)
                    binding.ancModeThorough.isChecked = false
                    binding.ancModeThoroughText.setTextSize(unselectedTextSize)
                    binding.ancModeThoroughText.setAlpha(unselectedAlpha)
                    // A mode that matches none of the four known values falls back to the auto
                    // radio.
                    updateAncModeViews(
                        when (ancMode.f()) {
                            BH4010Activity.autoMode.f() -> R.id.rd_anc_mode_auto
                            BH4010Activity.weakMode.f() -> R.id.rd_anc_mode_weak
                            BH4010Activity.normalMode.f() -> R.id.rd_anc_mode_normal
                            BH4010Activity.deepMode.f() -> R.id.rd_anc_mode_deep
                            else -> R.id.rd_anc_mode_auto
                        }
                    )
                }
            } else {
                binding.llAncMode.visibility = View.GONE
                binding.ancModeOff.isChecked = true
                binding.ancModeOffText.setTextSize(selectedTextSize)
                binding.ancModeOffText.setAlpha(selectedAlpha)
                binding.ancModeThorough.isChecked = false
                binding.ancModeThoroughText.setTextSize(unselectedTextSize)
                binding.ancModeThoroughText.setAlpha(unselectedAlpha)
                binding.ancModeOn.isChecked = false
                binding.ancModeOnText.setTextSize(unselectedTextSize)
                binding.ancModeOnText.setAlpha(unselectedAlpha)
            }
        }

    }


    /**
     * The parameter shadows the field of the same name, but updateLightModeViews reads the field.
     * onScenarioChanged passes the field itself, so both agree. A static mode checks
     * rd_light_breathe and a breathing mode checks rd_light_on. If neither applies, the mode
     * buttons are left untouched.
     */
    private fun updateLightConfig(lightColor: LightMode) {
        val binding = binding!!
        if (lightColor.isStatic()) {
            updateLightModeViews(R.id.rd_light_breathe)
        } else if (lightColor.isBreath()) {
            updateLightModeViews(R.id.rd_light_on)
        }
        // A mode that has a colour checks the single-colour option; otherwise the all-colours
        // option is checked.
        if (lightColor.hasColor()) {
            binding.colorAll.isChecked = false
            binding.colorOne.isChecked = true
        } else {
            binding.colorAll.isChecked = true
            binding.colorOne.isChecked = false
        }
        // modeToColor derives the seek bar position from the whole LightMode.
        binding.lightColorSeekBar.setPercent(modeToColor(lightColor))
        // This overrides the GONE set in onBindingReady for every mode that is not breathing.
        binding.llLightSpeed.visibility =
            if (lightColor.isBreath()) View.GONE else View.VISIBLE
    }

    /**
     * All three buttons are reset to unchecked and small text before one is selected. The rhythm
     * branch hides only llColorAbout and leaves llColorMode and llLightColor as they were.
     */
    private fun updateLightModeViews(checkedId: Int) {
        val binding = binding!!
        binding.lightBreathe.setTextSize(unselectedTextSize)
        binding.lightOn.setTextSize(unselectedTextSize)
        binding.lightRhythm.setTextSize(unselectedTextSize)

        binding.lightBreathe.isChecked = false
        binding.lightOn.isChecked = false
        binding.lightRhythm.isChecked = false
        when (checkedId) {
            R.id.rd_light_breathe -> {

                binding.lightBreathe.isChecked = true
                binding.lightBreathe.setTextSize(selectedTextSize)

                binding.llColorMode.visibility = View.VISIBLE
                // An off mode hides the colour row, and any other mode shows it.
                binding.llLightColor.visibility =
                    if (!lightColor.isOff()) View.VISIBLE else View.GONE
                binding.llColorAbout.visibility = View.VISIBLE
            }
            R.id.rd_light_on -> {
                binding.lightOn.isChecked = true
                binding.lightOn.setTextSize(selectedTextSize)

                binding.llColorMode.visibility = View.GONE
                binding.llLightColor.visibility = View.VISIBLE
                binding.llColorAbout.visibility = View.VISIBLE
            }
            R.id.rd_light_rhythm -> {
                binding.lightRhythm.isChecked = true
                binding.lightRhythm.setTextSize(selectedTextSize)
                binding.llColorAbout.visibility = View.GONE
            }
        }

    }

    /**
     * All four sub-options are first reset to small, dimmed text. The check state changes only
     * inside a matching branch, so an unknown id leaves the old check marks with no highlight.
     */
    private fun updateAncModeViews(checkedId: Int) {
        val binding = binding!!
        binding.ancModeAuto.setTextSize(unselectedTextSize)
        binding.ancModeWeak.setTextSize(unselectedTextSize)
        binding.ancModeNormal.setTextSize(unselectedTextSize)
        binding.ancModeDeep.setTextSize(unselectedTextSize)
        binding.ancModeAuto.setAlpha(unselectedAlpha)
        binding.ancModeWeak.setAlpha(unselectedAlpha)
        binding.ancModeNormal.setAlpha(unselectedAlpha)
        binding.ancModeDeep.setAlpha(unselectedAlpha)
        when (checkedId) {
            R.id.rd_anc_mode_auto -> {
                binding.ancModeAuto.isChecked = true
                binding.ancModeWeak.isChecked = false
                binding.ancModeNormal.isChecked = false
                binding.ancModeDeep.isChecked = false
                binding.ancModeAuto.setTextSize(selectedTextSize)
                binding.ancModeAuto.setAlpha(selectedAlpha)
            }
            R.id.rd_anc_mode_weak -> {
                binding.ancModeAuto.isChecked = false
                binding.ancModeWeak.isChecked = true
                binding.ancModeNormal.isChecked = false
                binding.ancModeDeep.isChecked = false
                binding.ancModeWeak.setTextSize(selectedTextSize)
                binding.ancModeWeak.setAlpha(selectedAlpha)
            }
            R.id.rd_anc_mode_normal -> {
                binding.ancModeAuto.isChecked = false
                binding.ancModeWeak.isChecked = false
                binding.ancModeNormal.isChecked = true
                binding.ancModeDeep.isChecked = false
                binding.ancModeNormal.setTextSize(selectedTextSize)
                binding.ancModeNormal.setAlpha(selectedAlpha)
            }
            R.id.rd_anc_mode_deep -> {
                binding.ancModeAuto.isChecked = false
                binding.ancModeWeak.isChecked = false
                binding.ancModeNormal.isChecked = false
                binding.ancModeDeep.isChecked = true
                binding.ancModeDeep.setTextSize(selectedTextSize)
                binding.ancModeDeep.setAlpha(selectedAlpha)
            }
        }
    }

}
