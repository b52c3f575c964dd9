/*
 * Displays a stored BH4010 scenario as a read-only panel of headset settings. refreshViews reads
 * the scenario's config for this device code and maps its integer codes into the private state
 * fields. It then calls one refresh helper per section (EQ, sound mode, ANC, light, strength,
 * speed), and each helper copies that state into the view binding. initViews must run first: it
 * disables every control and hides the light strength and speed rows. Any code the config does not
 * match leaves the field's default or earlier value in place.
 */
package cn.dradaria.device.scenario.content

import cn.dradaria.baseres.utils.runOnUiThread
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.getLocalizedStringSafe
import cn.dradaria.device.R
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.databinding.Bh4010Binding
import cn.dradaria.device.entity.BH4010Config
import cn.dradaria.device.entity.Scenario
import cn.dradaria.device.scenario.ScenarioAssert
import cn.dradaria.device.ui3.bh4010.BH4010Activity
import cn.dradaria.device.ui3.bh4010.setting.LightColorUtil
import cn.dradaria.neostore.AppContextHolder
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.audiocuration.Feature
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.audiocuration.b_2
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.audiocuration.h_2
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.audiocuration.l_2
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.custom.ModeType
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.custom.MusicType
import headset.LightMode
import headset.LightSpeed
import headset.LightStrength
import headset.ModeSelection

/**
 * Depends on the base class to supply binding, device, scenario and logTag before initViews and
 * refreshViews use them with non-null assertions.
 */
class BH4010Fragment: BaseScenarioFragment<Bh4010Binding>() {
    /**
     * Zero-based index into eqModes, taken from the one-based config.eq in refreshViews.
     */
    private var eqModeIndex = 0
    /**
     * Default sound mode, kept when the config is missing or config.mode is outside 1..4.
     */
    private var musicMode = ModeSelection(ModeType.MUSIC_MODE, MusicType.NORMAL_MUSIC)
    /**
     * Default light state, replaced only for config.light codes 1 to 3.
     */
    private var lightState = LightMode(1, 0, 0, 0)
    private var lightSpeed = LightSpeed(1)
    private var lightStrength = LightStrength(1)
    /**
     * Default ANC feature uses l_2.b_2.c, which refreshAncView renders as ANC off because it only
     * treats l_2.c_2.c as active.
     */
    private var ancFeature = b_2(Feature.ANC, l_2.b_2.c)
    /**
     * Raw ANC code wrapped in h_2; refreshAncView compares its f() value with the modes held on
     * BH4010Activity.
     */
    private var ancMode: h_2 = h_2(1)

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): Bh4010Binding {
        return Bh4010Binding.inflate(inflater, container, false)
    }

    /**
     * Sizes are assigned through the TextView textSize setter, so they are in scaled pixels;
     * selected items get the large size and all others the small one.
     */
    private val smallTextSize by lazy { 12f }
    private val largeTextSize by lazy { 14f }
    /**
     * Resolved once from the app-wide resources; refreshEqView indexes it with eqModeIndex.
     */
    private val eqModes: Array<String> by lazy {
        AppContextHolder.getResources().getStringArray(cn.dradaria.baseres.R.array.eq_modes2)
    }
    private val musicModes: Array<String> by lazy {
        AppContextHolder.getResources().getStringArray(cn.dradaria.baseres.R.array.bh4010_music_mode)
    }
    /**
     * Unselected ANC labels are dimmed to this alpha and the selected one is raised to fullAlpha.
     */
    private val dimAlpha = 0.6f
    private val fullAlpha = 1.0f

    /**
     * Every control is disabled so the fragment only shows values and never changes them.
     */
    override fun initViews() {
        super.initViews()
        // Needs device to be set before initViews runs, or the assertion throws.
        binding!!.tvDeviceName.text = device!!.deviceRes.getLocalizedStringSafe()
        binding!!.swPower.isEnabled = false
        binding!!.rdAncModeAuto.isEnabled = false
        binding!!.rdAncModeWeak.isEnabled = false
        binding!!.rdAncModeNormal.isEnabled = false
        binding!!.rdAncModeDeep.isEnabled = false
        binding!!.rdAncPassthrough.isEnabled = false
        binding!!.rdAncOff.isEnabled = false
        binding!!.rdAncOn.isEnabled = false
        binding!!.rdLightBreathe.isEnabled = false
        binding!!.rdLightOn.isEnabled = false
        binding!!.rdLightRhythm.isEnabled = false
        binding!!.rdColorDefault.isEnabled = false
        binding!!.rdColorCustom.isEnabled = false
        binding!!.vLightColor.isEnabled = false
        binding!!.skbLightStrength.isEnabled = false
        binding!!.skbLightSpeed.isEnabled = false
        binding!!.llLightStrengthTitle.visibility = View.GONE
        binding!!.rgLightStrength.visibility = View.GONE
        // refreshLightView later makes this speed row visible again for any light mode that is not
        // light-on.
        binding!!.llLightSpeed.visibility = View.GONE
    }

    override fun refreshViews() {
        // A null scenario or config skips all mapping, and the refresh calls below redraw the
        // current field values. A config object of another type makes the cast throw
        // ClassCastException.
        val config: BH4010Config? = scenario?.let {
            ScenarioAssert.getConfig(
                it,
                Device.BH4010.code
            )
        } as BH4010Config?
        if (config != null) {
            // For example, eq = 3 gives index 2. An eq of 0 gives -1, which refreshEqView turns
            // into an empty label.
            eqModeIndex = config.eq - 1
            // Mode 1 selects game mode; 2, 3 and 4 select music mode with a different MusicType.
            when (config.mode) {
                1 -> {
                    musicMode = ModeSelection(ModeType.GAME_MODE, MusicType.EMPTY)
                }

                2 -> {
                    musicMode = ModeSelection(ModeType.MUSIC_MODE, MusicType.NORMAL_MUSIC)
                }//普通音效模式
                3 -> {
                    musicMode = ModeSelection(ModeType.MUSIC_MODE, MusicType.APXX_LOSSLESS_MUSIC)
                }//APXX 无损音效
                4 -> {
                    musicMode = ModeSelection(ModeType.MUSIC_MODE, MusicType.LHDC_MUSIC)
                }//LHDC 无损音效
            }
            //anc
            when (config.anc) {
                // These five codes mark ANC as active with the l_2.c_2.c feature and keep the code
                // itself as the sub-mode. Code 4 and unlisted codes leave both fields unchanged.
                1, 2, 3, 5, 6 -> {
                    ancFeature =
                        b_2(Feature.ANC, l_2.c_2.c)
                    ancMode = h_2(config.anc)
                }

                // Code 7 uses the l_2.b_2.c feature, so refreshAncView shows it as off even though
                // ancMode still receives the code.
                7 -> {
                    ancFeature =
                        b_2(Feature.ANC, l_2.b_2.c)
                    ancMode = h_2(config.anc)
                }
            }

            // Codes 1 and 2 map to breathe states and 3 maps to light-on. The chosen state is
            // later read both as the argument and as this.lightState.
            when (config.light) {
                1 -> {
                    lightState = LightMode.BREATHE_ALL
                }

                2 -> {
                    lightState = LightMode.BREATHE_DEFAULT_COLOR
                }

                3 -> {
                    lightState = LightMode.LIGTH_ON_DEFAULT_COLOR
                }
            }
        }
        // The helpers run only after all fields are assigned because they read the fields
        // directly; updateLightModeViews also reads lightState.
        refreshEqView()
        refreshModeView()
        refreshAncView()

        refreshLightView(lightState)
        refreshLightStrengthSeekbar()
        refreshSpeedSeekbar()
    }

    /**
     * 显示EQ模式
     */
    private fun refreshEqView() {
        // getOrNull returns null for an index out of range, such as -1, and the label then becomes
        // empty.
        runOnUiThread {
            binding!!.tvEqMode.text = eqModes.getOrNull(eqModeIndex) ?: ""
        }
    }

    /**
     * 显示音效模式
     */
    private fun refreshModeView() {
        // The two branches mirror each other. The selected side's text cell and background get the
        // larger weight, and the header image moves to that side while the other side shows a
        // transparent color.
        when (musicMode.modeType) {
            ModeType.GAME_MODE -> {
                val leftParams = binding!!.tvGameMode.layoutParams as LinearLayout.LayoutParams
                leftParams.weight = 0.56851f  // 设置权重
                binding!!.tvGameMode.layoutParams = leftParams
                val rightParams = binding!!.llMusicMode.layoutParams as LinearLayout.LayoutParams
                rightParams.weight = 0.43148f  // 设置权重
                binding!!.llMusicMode.layoutParams = rightParams

                val leftBgParams = binding!!.bgModeLeft.layoutParams as LinearLayout.LayoutParams
                leftBgParams.weight = 0.61989f  // 设置权重
                binding!!.bgModeLeft.layoutParams = leftBgParams

                val rightBgParams = binding!!.bgModeRight.layoutParams as LinearLayout.LayoutParams
                rightBgParams.weight = 0.3801f  // 设置权重
                binding!!.bgModeRight.layoutParams = rightBgParams

                // The header image marks game mode, which is on the left.
                binding!!.bgModeLeft.setImageResource(cn.dradaria.device.R.drawable.bg_headset_mode)
                binding!!.bgModeRight.setImageResource(cn.dradaria.device.R.color.trans)

            }

            ModeType.MUSIC_MODE -> {
                val leftParams = binding!!.tvGameMode.layoutParams as LinearLayout.LayoutParams
                leftParams.weight = 0.43148f  // 设置权重
                binding!!.tvGameMode.layoutParams = leftParams


                val rightParams = binding!!.llMusicMode.layoutParams as LinearLayout.LayoutParams
                rightParams.weight = 0.56851f  // 设置权重
                binding!!.llMusicMode.layoutParams = rightParams

                val leftBgParams = binding!!.bgModeLeft.layoutParams as LinearLayout.LayoutParams
                leftBgParams.weight = 0.3801f  // 设置权重
                binding!!.bgModeLeft.layoutParams = leftBgParams

                val rightBgParams = binding!!.bgModeRight.layoutParams as LinearLayout.LayoutParams
                rightBgParams.weight = 0.61989f  // 设置权重
                binding!!.bgModeRight.layoutParams = rightBgParams


                binding!!.bgModeLeft.setImageResource(cn.dradaria.device.R.color.trans)
                // The header image marks music mode, which is on the right.
                binding!!.bgModeRight.setImageResource(cn.dradaria.device.R.drawable.bg_headset_mode)
            }

            else -> NeoLog.error(logTag, "modeType is null ," + musicMode)
        }
    }

    /**
     * 显示ANC模式
     */
    private fun refreshAncView() {
        // Returns without posting anything when the view has no binding.
        if (binding == null) return
        runOnUiThread {
            val binding = binding!!
            // Three display states follow: the active feature with the passthrough code shows
            // passthrough; the active feature with any other code shows ANC on plus a sub-mode;
            // every other feature shows off.
            if (ancFeature.c() == l_2.c_2.c) {
                // The sub-mode row is hidden for passthrough and off, and shown only when ANC is
                // on.
                if (ancMode.f() == BH4010Activity.passthroughMode.f()) {
                    binding.llAncMode.visibility = View.GONE
                    binding.rdAncPassthrough.isChecked = true
                    binding.tvAncPassthroughLabel.textSize = largeTextSize
                    binding.tvAncPassthroughLabel.alpha = fullAlpha
                    binding.rdAncOff.isChecked = false
                    binding.tvAncOffLabel.textSize = smallTextSize
                    binding.tvAncOffLabel.alpha = dimAlpha
                    binding.rdAncOn.isChecked = false
                    binding.tvAncOnLabel.textSize = smallTextSize
                    binding.tvAncOnLabel.alpha = dimAlpha
                } else {
                    binding.llAncMode.visibility = View.VISIBLE
                    binding.rdAncOn.isChecked = true
                    binding.tvAncOnLabel.textSize = largeTextSize
                    binding.tvAncOnLabel.alpha = fullAlpha
                    binding.rdAncOff.isChecked = false
                    binding.tvAncOffLabel.textSize = smallTextSize
                    binding.tvAncOffLabel.alpha = dimAlpha
                    binding.rdAncPassthrough.isChecked = false
                    binding.tvAncPassthroughLabel.textSize = smallTextSize
                    binding.tvAncPassthroughLabel.alpha = dimAlpha

                    // Any code that matches none of the four modes falls back to highlighting
                    // auto.
                    when(ancMode.f()){
                        BH4010Activity.autoMode.f() -> applyAncModeById(R.id.rd_anc_mode_auto)

                        BH4010Activity.weakMode.f() -> applyAncModeById(R.id.rd_anc_mode_weak)

                        BH4010Activity.normalMode.f() -> applyAncModeById(R.id.rd_anc_mode_normal)

                        BH4010Activity.deepMode.f() -> applyAncModeById(R.id.rd_anc_mode_deep)

                        else -> applyAncModeById( R.id.rd_anc_mode_auto)
                    }

                }
            } else {
                binding.llAncMode.visibility = View.GONE
                binding.rdAncOff.isChecked = true
                binding.tvAncOffLabel.textSize = largeTextSize
                binding.tvAncOffLabel.alpha = fullAlpha
                binding.rdAncPassthrough.isChecked = false
                binding.tvAncPassthroughLabel.textSize = smallTextSize
                binding.tvAncPassthroughLabel.alpha = dimAlpha
                binding.rdAncOn.isChecked = false
                binding.tvAncOnLabel.textSize = smallTextSize
                binding.tvAncOnLabel.alpha = dimAlpha
            }
        }
    }

    /**
     * 显示灯光模式
     */
    private fun refreshLightView(lightMode: LightMode) {
        // Breathe is tested before light-on. If neither is true, the mode radio buttons keep their
        // previous state.
        if (lightMode.isBreathe) {
            updateLightModeViews(R.id.rd_light_breathe)
        } else if (lightMode.isLightOn) {
            updateLightModeViews(R.id.rd_light_on)
        }
        // The default and custom color buttons are always set as an exclusive pair.
        if (lightMode.isCustomColor) {
            binding!!.rdColorDefault.isChecked = false
            binding!!.rdColorCustom.isChecked = true
        } else {
            binding!!.rdColorDefault.isChecked = true
            binding!!.rdColorCustom.isChecked = false
        }

        // LightColorUtil derives the swatch color from the whole light mode, not only from the
        // color flag.
        binding!!.vLightColor.setColor(LightColorUtil.getColor(lightMode))
        // Light-on has no speed, so the speed row is hidden for it and shown for every other mode.
        binding!!.llLightSpeed.visibility = if (lightMode.isLightOn) View.GONE else View.VISIBLE
    }

    /**
     * 显示灯光强度
     */
    private fun refreshLightStrengthSeekbar() {
        runOnUiThread {
            // The seekbar shows the raw lightStrength value as its progress, with no scaling.
            binding!!.skbLightStrength.progress = lightStrength.value
        }
    }

    /**
     * 显示灯光速度
     */
    private fun refreshSpeedSeekbar() {
        runOnUiThread {
            // The seekbar shows the raw lightSpeed value as its progress, the same way as
            // strength.
            binding!!.skbLightSpeed.progress = lightSpeed.value
        }
    }

    /**
     * 根据模式更新RadioButton视图
     */
    private fun updateLightModeViews(
        mode: Int,
    ) {
        // All three buttons are first reset to small and unchecked, so exactly one ends up
        // highlighted when the id matches a branch.
        binding!!.rdLightBreathe.textSize = smallTextSize
        binding!!.rdLightOn.textSize = smallTextSize
        binding!!.rdLightRhythm.textSize = smallTextSize
        binding!!.rdLightBreathe.isChecked = false
        binding!!.rdLightOn.isChecked = false
        binding!!.rdLightRhythm.isChecked = false
        if (mode == R.id.rd_light_breathe) {
            binding!!.rdLightBreathe.isChecked = true
            binding!!.rdLightBreathe.textSize = largeTextSize
            binding!!.llColorMode.visibility = View.VISIBLE
            // Checks the field lightState, not the mode argument. In breathe mode a single-color
            // state hides the color swatch row.
            binding!!.llLightColor.visibility = if (this.lightState.isSingleColor) View.GONE else View.VISIBLE
            binding!!.llColorAbout.visibility = View.VISIBLE
        } else if (mode == R.id.rd_light_on) {
            binding!!.rdLightOn.isChecked = true
            binding!!.rdLightOn.textSize = largeTextSize
            // Light-on hides the color mode choice but always shows the swatch row.
            binding!!.llColorMode.visibility = View.GONE
            binding!!.llLightColor.visibility = View.VISIBLE
            binding!!.llColorAbout.visibility = View.VISIBLE
        } else if (mode == R.id.rd_light_rhythm) {
            binding!!.rdLightRhythm.isChecked = true
            binding!!.rdLightRhythm.textSize = largeTextSize
            // The rhythm branch changes only llColorAbout and leaves llColorMode and llLightColor
            // as they were; refreshLightView never passes this id.
            binding!!.llColorAbout.visibility = View.GONE
        }
    }

    /**
     * Dims and shrinks all four ANC sub-mode buttons, then checks and highlights the one matching
     * id. An unknown id leaves all four dimmed and their checked states unchanged.
     */
    private fun applyAncModeById(id: Int) {
        binding!!.rdAncModeAuto.textSize = smallTextSize
        binding!!.rdAncModeWeak.textSize = smallTextSize
        binding!!.rdAncModeNormal.textSize = smallTextSize
        binding!!.rdAncModeDeep.textSize = smallTextSize
        binding!!.rdAncModeAuto.alpha = dimAlpha
        binding!!.rdAncModeWeak.alpha = dimAlpha
        binding!!.rdAncModeNormal.alpha = dimAlpha
        binding!!.rdAncModeDeep.alpha = dimAlpha
        // Each branch sets all four checked flags explicitly, so the buttons stay exclusive even
        // outside a RadioGroup.
        if (id == R.id.rd_anc_mode_auto) {
            binding!!.rdAncModeAuto.isChecked = true
            binding!!.rdAncModeWeak.isChecked = false
            binding!!.rdAncModeNormal.isChecked = false
            binding!!.rdAncModeDeep.isChecked = false
            binding!!.rdAncModeAuto.textSize = largeTextSize
            binding!!.rdAncModeAuto.alpha = fullAlpha
        } else if (id == R.id.rd_anc_mode_weak) {
            binding!!.rdAncModeAuto.isChecked = false
            binding!!.rdAncModeWeak.isChecked = true
            binding!!.rdAncModeNormal.isChecked = false
            binding!!.rdAncModeDeep.isChecked = false
            binding!!.rdAncModeWeak.textSize = largeTextSize
            binding!!.rdAncModeWeak.alpha = fullAlpha
        } else if (id == R.id.rd_anc_mode_normal) {
            binding!!.rdAncModeAuto.isChecked = false
            binding!!.rdAncModeWeak.isChecked = false
            binding!!.rdAncModeNormal.isChecked = true
            binding!!.rdAncModeDeep.isChecked = false
            binding!!.rdAncModeNormal.textSize = largeTextSize
            binding!!.rdAncModeNormal.alpha = fullAlpha
        } else if (id == R.id.rd_anc_mode_deep) {
            binding!!.rdAncModeAuto.isChecked = false
            binding!!.rdAncModeWeak.isChecked = false
            binding!!.rdAncModeNormal.isChecked = false
            binding!!.rdAncModeDeep.isChecked = true
            binding!!.rdAncModeDeep.textSize = largeTextSize
            binding!!.rdAncModeDeep.alpha = fullAlpha
        }
    }


}
