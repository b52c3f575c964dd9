/*
 * A compound view that shows one ear's label and caption inside a button-like container, styled as
 * checked, unchecked or disabled. Setting earType swaps the ear-specific tints, while isChecked
 * and setEnabled only change which state applies. Every change goes through updateViews, which
 * rewrites both texts and reapplies the drawable and tints. LEFT and RIGHT are handled, and BOTH
 * throws from the label, color and caption lookups.
 */
package io.mimi.sdk.profile.results.ptt

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import io.mimi.sdk.core.model.tests.MimiTestResults.EarType
import io.mimi.sdk.profile.databinding.MimiViewEarSwitchBinding
import io.mimi.sdk.ux.R
import io.mimi.sdk.ux.util.colorForAttribute
import kotlin.jvm.JvmOverloads

internal class EarSwitchView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

  private val binding: MimiViewEarSwitchBinding =
          MimiViewEarSwitchBinding.inflate(LayoutInflater.from(context), this, true)

  private val backgroundOn = R.drawable.mimi_bg_btn_fill
  private val backgroundOff = R.drawable.mimi_bg_btn_border
  /**
   * The disabled state reuses the bordered drawable, so only its tint tells it apart from
   * unchecked.
   */
  private val backgroundDisabled = backgroundOff

  private val foregroundTintListOn = getColorStateList(R.attr.mimiForegroundColorNormal)
  /**
   * The ear-dependent tints start as LEFT to match selectedEarType's default, and the earType
   * setter recomputes them.
   */
  private var foregroundTintListOff = getEarTypeColorList(EarType.LEFT)
  private val foregroundTintListDisabled = getColorStateList(R.attr.mimiTertiaryTintColorNormal)

  private var backgroundTintListOn = getEarTypeColorList(EarType.LEFT)
  private var backgroundTintListOff = getEarTypeColorList(EarType.LEFT)
  private val backgroundTintListDisabled = getColorStateList(R.attr.mimiTertiaryTintColorNormal)

  private var selectedEarType: EarType = EarType.LEFT
  internal var earType: EarType
    get() = selectedEarType
    set(value) {
      // On and off backgrounds get the same ear color, and the drawable is what distinguishes
      // them. The tint fields are all set before updateViews so the new colors apply together.
      backgroundTintListOn = getEarTypeColorList(value)
      backgroundTintListOff = getEarTypeColorList(value)
      foregroundTintListOff = getEarTypeColorList(value)
      selectedEarType = value
      updateViews()
    }

  /**
   * Starts checked, so a new view shows the filled style.
   */
  private var checked: Boolean = true
  internal var isChecked: Boolean
    get() = checked
    set(value) {
      checked = value
      updateViews()
    }

  /**
   * The property initializers above have already run, so this applies LEFT, checked styling from
   * the start.
   */
  init {
    updateViews()
  }

  private fun getColorStateList(@AttrRes attr: Int): ColorStateList = ColorStateList.valueOf(context.colorForAttribute(attr))

  /**
   * Wraps the theme color in a single-color ColorStateList.
   */
  private fun getEarTypeColorList(type: EarType): ColorStateList = when (type) {
    EarType.LEFT -> ColorStateList.valueOf(context.colorForAttribute(R.attr.mimiEarLeftColor))
    EarType.RIGHT -> ColorStateList.valueOf(context.colorForAttribute(R.attr.mimiEarRightColor))
    EarType.BOTH -> throw UnsupportedOperationException("EarType.BOTH is not supported yet")
  }

  private fun getEarTypeLabel(type: EarType): String = when (type) {
    EarType.LEFT -> context.getString(io.mimi.sdk.profile.R.string.mimi_ear_label_left)
    EarType.RIGHT -> context.getString(io.mimi.sdk.profile.R.string.mimi_ear_label_right)
    EarType.BOTH -> throw UnsupportedOperationException("EarType.BOTH is not supported yet")
  }

  /**
   * Gives the container its drawable and tint, and applies one foreground tint to both texts and
   * the circle icon.
   */
  private fun updateSwitchStyle(@DrawableRes background: Int, backgroundTint: ColorStateList, foregroundTint: ColorStateList) {
    binding.btnContainer.setBackgroundResource(background)
    binding.btnContainer.backgroundTintList = backgroundTint
    binding.earTypeTv.setTextColor(foregroundTint)
    binding.hearingLossTv.setTextColor(foregroundTint)
    binding.circleIv.imageTintList = foregroundTint
  }

  private fun updateViews() {
    binding.earTypeTv.text = getEarTypeLabel(selectedEarType)

    binding.hearingLossTv.text = when (selectedEarType) {
      EarType.LEFT -> context.getString(io.mimi.sdk.profile.R.string.mimi_flow_results_ptt_chart_left_ear_label)
      EarType.RIGHT -> context.getString(io.mimi.sdk.profile.R.string.mimi_flow_results_ptt_chart_right_ear_label)
      EarType.BOTH -> throw UnsupportedOperationException("EarType.BOTH is not supported")
    }

    // A disabled view always takes the tertiary style; for example, isChecked=true with
    // isEnabled=false falls to the else branch.
    if (isChecked && isEnabled) {
      updateSwitchStyle(backgroundOn, backgroundTintListOn, foregroundTintListOn)
    } else if (!isChecked && isEnabled) {
      updateSwitchStyle(backgroundOff, backgroundTintListOff, foregroundTintListOff)
    } else {
      updateSwitchStyle(backgroundDisabled, backgroundTintListDisabled, foregroundTintListDisabled)
    }
  }

  /**
   * Restyles right away, because the enabled flag decides between the disabled and checked styles.
   */
  override fun setEnabled(enabled: Boolean) {
    super.setEnabled(enabled)
    updateViews()
  }

}
