/*
 * Lets the user edit a device's frame-based lighting: a slot picked by index from four radio
 * buttons, up to eight frames, five light colours per frame, lightness, speed, preset effects and
 * a saved colour palette. Each edit shows a loading dialog and goes through
 * FrameLightingSettingsViewModel. When an edit fails, the activity reloads the whole device config
 * and redraws everything through updateAllUi. The activity keeps its own per-cell frame list
 * (frameStates) and the selected frame index (currentFrame). The frame grid, the drag callback and
 * the colour buttons all read these two. initViews binds the layout and fills the button lists
 * that initData and updateAllUi index into, so it has to run before them.
 */
package com.zenverex.gtouch.sdk.dev

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.graphics.Color
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import codes.side.andcolorpicker.model.IntegerHSLColor
import codes.side.andcolorpicker.view.picker.ColorSeekBar
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.grid
import com.drake.brv.utils.setup
import com.lxj.xpopup.XPopup
import com.zenverex.gtouch.device.utils.LogUtils
import com.zenverex.gtouch.sdk.R
import com.zenverex.gtouch.sdk.base.BaseDeviceStatusListenerActivity
import com.zenverex.gtouch.sdk.databinding.FrameLightingSettingBinding
import com.zenverex.gtouch.sdk.databinding.AdapterItemColorBinding
import com.zenverex.gtouch.sdk.databinding.AdapterItemFrameBinding
import com.zenverex.gtouch.sdk.databinding.ItemFrameLightingBinding
import com.zenverex.gtouch.sdk.dev.vm.FrameLightingSettingsViewModel
import com.zenverex.gtouch.sdk.dialog.GlobalDialog
import com.zenverex.gtouch.sdk.dialog.ResetPopup
import com.zenverex.gtouch.sdk.entity.FrameLightingEffectEntity
import com.zenverex.gtouch.sdk.entity.FrameStateEntity
import com.zenverex.gtouch.sdk.util.DensityUtils2
import com.zenverex.gtouch.sdk.util.DividerDecoration
import com.zenverex.gtouch.sdk.util.LightingColorConverter
import com.zenverex.gtouch.sdk.util.Throttle
import com.zenverex.gtouch.sdk.view.CircleRadioButton
import com.zenverex.gtouch.sdk.view.titlebar.TitleBar
import com.zenverex.gtouch.sdk.view.titlebar.TitleBarListener
import com.zenverex.gtouch.ui.view.range.RangeChangeListener
import com.zenverex.gtouch.ui.view.range.RangeSeekBar
import com.zenverex.sdk.device.config.base.FrameLightingCfg
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.roundToInt
import codes.side.andcolorpicker.group.PickerGroup

open class FrameLightingSettingsActivity : BaseDeviceStatusListenerActivity() {
    /** The lighting mode the view model reads and writes: 7 is the frame lighting, 11 the fully-charged lighting. */
    protected open val lightingMode: Byte = 7

    /**
     * Set in initViews. Every other member reaches the views through it, so none of them may run
     * before initViews.
     */
    private lateinit var binding: FrameLightingSettingBinding

    /**
     * One entry per frame cell, refilled with exactly eight entries by updateFrameStateListUi,
     * where the first frameCount entries are enabled. It is also the model list of the frame
     * RecyclerView, so drag swaps act on it directly.
     */
    private val frameStates = mutableListOf<FrameStateEntity>()
    /**
     * The preset effect drawn as selected in the effect grid. It is compared by equality both in
     * onBind and in the click guard.
     */
    private var selectedEffect: FrameLightingEffectEntity? = null
    /**
     * Index of the frame being edited, with -1 meaning none. It is passed to every per-frame view
     * model call and decides which frame cell shows its marker.
     */
    private var currentFrame = -1
    /**
     * Adapter position where the current drag began. onSelectedChanged records it, and clearView
     * compares it with the drop position to tell a real move from a drop in place.
     */
    var dragStartPosition: Int = -1

    /**
     * The five lighting colour buttons in light-index order. A button's position in this list is
     * the light index sent to the view model.
     */
    private val circleRadioButtons = arrayListOf<CircleRadioButton>()
    /**
     * Slot buttons; a button's index in this list is used as the slot id.
     */
    private val radioButtons = arrayListOf<RadioButton>()
    private val viewModel: FrameLightingSettingsViewModel by viewModels()

    /**
     * Groups the three HSL seek bars so that one listener handles picks from any of them.
     */
    private val colorPickerHelper = PickerGroup<IntegerHSLColor>()

    /**
     * Drag-only reordering of the frame grid. While dragging, each step is applied at once to
     * frameStates, to the view model order and to the adapter. When the finger lifts, clearView
     * sends the whole move to the device.
     */
    private val itemTouchCallback = object : ItemTouchHelper.Callback() {

        override fun getMovementFlags(
            recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder
        ): Int {
            LogUtils.debug(TAG, "getMovementFlags")
            // Horizontal dragging only. The swipe flags are 0, so user swipes never reach
            // onSwiped.
            val dragFlags = ItemTouchHelper.START or ItemTouchHelper.END
            return makeMovementFlags(dragFlags, 0)
        }

        override fun onMove(
            recyclerView: RecyclerView, source: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder
        ): Boolean {
            val fromPosition = source.bindingAdapterPosition
            val toPosition = target.bindingAdapterPosition
            LogUtils.debug(TAG, "onMove: fromPosition: $fromPosition, toPosition: $toPosition")
            // Both cells must be enabled frames; returning false stops a frame being dropped onto
            // an empty slot. Example: with 3 frames, dragging cell 1 onto cell 5 is refused
            // because cell 5 is disabled.
            if (frameStates[fromPosition].enable && frameStates[toPosition].enable) {
                // A drag across several cells arrives as several adjacent swaps. Swapping here, in
                // the view model and in the adapter keeps the three orders in step.
                Collections.swap(frameStates, fromPosition, toPosition)
                viewModel.swapFrames(fromPosition, toPosition)
                recyclerView.adapter!!.notifyItemMoved(fromPosition, toPosition)
                return true
            }
            return false
        }

        override fun onMoved(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            fromPosition: Int,
            target: RecyclerView.ViewHolder,
            toPosition: Int,
            x: Int,
            y: Int
        ) {
            LogUtils.debug(TAG, "onMoved: fromPosition: $fromPosition, toPosition: $toPosition")
            super.onMoved(recyclerView, viewHolder, fromPosition, target, toPosition, x, y)
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            LogUtils.debug(TAG, "onSwiped: direction: $direction")
        }

        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            super.onSelectedChanged(viewHolder, actionState)
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                // Only the start of a drag records the position. On release the holder is null and
                // the state is idle, so the field still holds the start position when clearView
                // runs.
                dragStartPosition = viewHolder!!.bindingAdapterPosition
            }
            LogUtils.debug(
                TAG, "onSelectedChanged actionState: $actionState position: ${viewHolder?.bindingAdapterPosition}"
            )
        }

        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            // 拖拽结束，更新当前帧位置，并刷新相对应的item
            val toPosition = viewHolder.bindingAdapterPosition
            // A drop back on the starting cell sends nothing to the device.
            if (dragStartPosition != toPosition) {
                val oldPosition = currentFrame
                // The dropped frame becomes the current one, and the cell that held the marker is
                // redrawn so that it loses it.
                if (oldPosition != toPosition) {
                    currentFrame = toPosition
                    recyclerView.adapter!!.notifyItemChanged(oldPosition)
                }
                // Redraws every cell between the start and the drop so their numbers match their
                // new positions. Example: a drag from 1 to 4 redraws 4 cells, starting at position
                // 1.
                recyclerView.adapter!!.notifyItemRangeChanged(
                    dragStartPosition.coerceAtMost(toPosition), abs(toPosition - dragStartPosition) + 1
                )
                // Sends the move as one view model call, after onMove has already reordered the
                // local list step by step.
                moveFrame(dragStartPosition, toPosition)
            }
            LogUtils.debug(TAG, "clearView position: ${viewHolder.bindingAdapterPosition}")
        }
    }

    /**
     * The full reload path, used at start-up and as the fallback after any failed edit. The
     * success and error values are ignored: the UI is rebuilt from whatever config the view model
     * holds afterwards, and a missing config simply hides the scroll view.
     */
    private fun loadDeviceConfig() {
        GlobalDialog.showLoading(this)
        viewModel.reloadConfig { success, error ->
            updateAllUi()
            GlobalDialog.hideLoading()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun updateAllUi() {
        // Runs on the main thread. A missing config, or a missing config for the current slot,
        // hides the scroll view and stops. Otherwise the selection resets to frame 0, or to -1
        // when the slot has no frames, so the previous frame choice is always dropped.
        lifecycleScope.launch(Dispatchers.Main) {
            val config = viewModel.config
            if (config == null) {
                binding.scrollView.visibility = View.GONE
                return@launch
            }
            binding.scrollView.visibility = View.VISIBLE
            // currentSlotId also indexes radioButtons, so it has to be between 0 and 3.
            val itemSlotConfig = config.itemSlotConfigList[config.currentSlotId]
            radioButtons[config.currentSlotId].isChecked = true
            if (itemSlotConfig == null) {
                binding.scrollView.visibility = View.GONE
                return@launch
            }
            currentFrame = if (itemSlotConfig.frameCount <= 0) -1 else 0

            updateFrameStateListUi(itemSlotConfig.frameCount)
            updateCurrentFrameLightColor()

            // Setting the bars here does not send lightness or speed back to the device. Those
            // writes only happen in onStopTrackingTouch.
            binding.minRangeBar.setProgress(itemSlotConfig.lightness.toFloat())
            binding.maxRangeBar.setProgress(itemSlotConfig.speed.toFloat())
        }
    }

    private fun updateCurrentFrameLightColor() {
        LogUtils.debug(TAG, "updateCurrentFrameLightColor currentFrame:$currentFrame}")
        // Returns without drawing when the view model has no frame for currentFrame.
        val frame = viewModel.getFrame(currentFrame) ?: return
        updateItemFrameColorUi(frame)
    }

    /**
     * Moves the three seek bars to the given values, each rounded to an integer, then refreshes
     * their number labels. The array order is the three bars in H, S, B order.
     */
    private fun updateHsbColorPickerUI(hsb: FloatArray) {
        // 更新拾色器颜色
        lifecycleScope.launch(Dispatchers.Main) {
            binding.hslColorPickerH.progress = hsb[0].roundToInt()
            binding.hslColorPickerS.progress = hsb[1].roundToInt()
            binding.hslColorPickerB.progress = hsb[2].roundToInt()
            updateColorPickerValueTv()
        }
    }

    /**
     * Rebuilds all eight cells on the main thread, with cells below frameCount enabled. Example:
     * frameCount 3 enables cells 0 to 2 and shows cells 3 to 7 as empty slots. A count above eight
     * still gives eight cells.
     */
    private fun updateFrameStateListUi(frameCount: Int) {
        LogUtils.info(TAG, "updateFrameStateList: frameCount=$frameCount")
        lifecycleScope.launch(Dispatchers.Main) {
            frameStates.clear()
            for (i in 0 until 8) {
                if (i < frameCount) {
                    frameStates.add(FrameStateEntity(true))
                } else {
                    frameStates.add(FrameStateEntity(false))
                }
            }
            binding.rvColorFrame.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Each circle's colour is read per light index from the view model for currentFrame and passed
     * through identityHsb. A light with no stored colour keeps the circle colour it already had.
     */
    private fun updateItemFrameColorUi(frame: FrameLightingCfg.Frame) {
        // Shows the lighting colours of the current frame on the circle buttons
        lifecycleScope.launch(Dispatchers.Main) {
            for (i in 0 until circleRadioButtons.size) {
                val color = viewModel.getLightingColor(currentFrame, i) ?: continue
                circleRadioButtons[i].setCircleColor(
                    viewModel.identityHsb(LightingColorConverter.bytesToHsb(color))
                )
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateAllUi()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun setupListeners() {
        // Presets are loaded before the effect grid is refreshed, and the device config is fetched
        // last.
        viewModel.loadPresetEffects(this)

        binding.rvEffect.bindingAdapter.notifyDataSetChanged()

        loadDeviceConfig()
    }

    /**
     * Runs after the reset popup is confirmed. If queryLightingMarks reports a key config to
     * restore, the current slot is reloaded with restore; otherwise the full config is reloaded.
     * Either follow-up path hides the loading dialog shown here.
     */
    private fun refreshConfig() {
        GlobalDialog.showLoading(this)
        viewModel.queryLightingMarks { restoreKeyConfig ->
            LogUtils.warn(TAG, "restoreKeyConfig:$restoreKeyConfig")
            if (restoreKeyConfig) {
                applyEffect(true)
            } else {
                loadDeviceConfig()
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initViews() {
        // Set before the layout and lists are built, so it is already in place for every later
        // view model call.
        viewModel.mode = lightingMode
        binding = DataBindingUtil.setContentView(this, R.layout.activity_frame_lighting_setting)
        onWindowModeChanged(R.id.title_bar)
        binding.lifecycleOwner = this

        // Fills the slot and light button lists that initData and the listeners index into.
        initRadioButtons()
        initPresetLightEffectsRv()
        initFrameList()
        initCircleRadioButtons()

        initColorPicker()
    }

    override fun initData() {
        binding.titleBar.setTitleBarListener(object : TitleBarListener {
            override fun onBackClick(titleBar: TitleBar?) {
                finish()
            }
        })
        binding.titleText.setOnClickListener {
            // Throttle drops rapid repeat taps so that a double tap does not open two reset
            // popups.
            if (Throttle.isRapidCall()) {
                return@setOnClickListener
            }
            val popupView = XPopup.Builder(this).hasShadowBg(true).enableDrag(false).isDestroyOnDismiss(true).isViewMode(true).moveUpToKeyboard(false)
                .asCustom(ResetPopup(this) { confirmed ->
                    if (confirmed) {
                        refreshConfig()
                    }
                })
            popupView.show()
        }

        // Each slot button switches to the slot whose id equals its index in radioButtons.
        for (radioButton in radioButtons) {
            radioButton.setOnClickListener { view: View? ->
                applyPresetColor(radioButtons.indexOf(view))
            }
        }

        // The red icon adds a frame and the green icon deletes the current frame.
        binding.redIcon.setOnClickListener {
            addFrame()
        }
        binding.greenIcon.setOnClickListener {
            deleteFrame()
        }
        binding.minRangeBar.setIndicatorTextDecimalFormat("0")
        binding.minRangeBar.setOnRangeChangedListener(object : RangeChangeListener {
            override fun onRangeChanged(
                view: RangeSeekBar?, min: Float, max: Float, isFromUser: Boolean
            ) {
            }

            override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {

            }

            // Lightness is sent once per touch release, taken from the left thumb and rounded to
            // an integer. Values passed while dragging send nothing.
            override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
                val lightness = binding.minRangeBar.leftSeekBar.progress.roundToInt()
                applyLightness(lightness)
            }
        })
        binding.maxRangeBar.setIndicatorTextDecimalFormat("0")
        // rangeValueText shows the speed bar's maximum. subtitleText shows the live speed,
        // starting at 0 until onRangeChanged updates it.
        binding.rangeValueText.text = binding.maxRangeBar.maxProgress.toInt().toString()
        binding.subtitleText.text = "0"
        binding.maxRangeBar.setOnRangeChangedListener(object : RangeChangeListener {
            override fun onRangeChanged(
                view: RangeSeekBar?, min: Float, max: Float, isFromUser: Boolean
            ) {
                // The speed bar's single value arrives as min; for example, 12.6 is shown as 13.
                val speed = min.roundToInt()
                binding.subtitleText.text = speed.toString()
                LogUtils.debug(TAG, "onRangeChanged: speed = $speed isFromUser:$isFromUser")
            }

            override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
            }

            override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
                val speed = binding.maxRangeBar.leftSeekBar.progress.roundToInt()
                applySpeed(speed)
            }
        })
        // Opens the fully-charged lighting screen, with the throttle guarding against double
        // opens.
        binding.speedLayout.setOnClickListener {
            if (Throttle.isRapidCall()) {
                return@setOnClickListener
            }
            ActivityUtils.startActivity(this, FullyChargedFrameLightingSettingsActivity::class.java)
        }
    }

    /**
     * Refuses once the slot holds eight frames, the number of cells in the frame grid. On success
     * only the cells are rebuilt, and currentFrame is left as it was.
     */
    private fun addFrame() {
        val config = viewModel.currentSlotConfig
        val frameCount = config?.frameList?.size!!
        if (frameCount >= 8) {
            LogUtils.warn(TAG, "addFrame frames count >= 8")
            return
        }
        GlobalDialog.showLoading(this)
        viewModel.addFrame { success, error ->
            GlobalDialog.hideLoading()
            if (success) {
                val config = viewModel.currentSlotConfig
                if (config != null) {
                    updateFrameStateListUi(config.frameCount)
                }
            } else {
                loadDeviceConfig()
            }
        }
    }

    /**
     * A slot must keep at least one frame, and a frame must be selected. On success, if the
     * deleted frame was the last one, the selection moves to the new last frame. Example: with 4
     * frames and currentFrame 3, deleting leaves 3 frames and currentFrame becomes 2.
     */
    private fun deleteFrame() {
        val itemSlotConfig = viewModel.currentSlotConfig
        if (itemSlotConfig != null) {
            if (itemSlotConfig.frameCount <= 1) {
                LogUtils.warn(TAG, "deleteFrame count <= 1")
                return
            }
        }
        if (currentFrame < 0) {
            LogUtils.warn(TAG, "deleteFrame currentFrame < 0")
            return
        }

        GlobalDialog.showLoading(this)
        viewModel.deleteFrame(currentFrame) { success, error ->
            GlobalDialog.hideLoading()
            if (success) {
                val itemSlotConfig = viewModel.currentSlotConfig
                if (itemSlotConfig != null) {
                    if (currentFrame >= itemSlotConfig.frameCount) {
                        currentFrame = itemSlotConfig.frameCount - 1
                    }
                    updateFrameStateListUi(itemSlotConfig.frameCount)
                    updateCurrentFrameLightColor()
                }
            } else {
                loadDeviceConfig()
            }
        }
    }

    /**
     * On success the moved frame stays selected at its drop position and its light colours are
     * redrawn.
     */
    private fun moveFrame(fromPosition: Int, toPosition: Int) {
        GlobalDialog.showLoading(this)
        viewModel.moveFrame(fromPosition, toPosition) { success, error ->
            GlobalDialog.hideLoading()
            if (success) {
                currentFrame = toPosition
                updateCurrentFrameLightColor()
            } else {
                loadDeviceConfig()
            }
        }
    }

    /**
     * The reset flow passes true for restoreKeyConfig and a slot switch passes false. On success
     * the whole UI is redrawn from the reloaded config.
     */
    private fun applyEffect(restoreKeyConfig: Boolean) {
        GlobalDialog.showLoading(this)
        viewModel.loadCurrentSlotConfig(restoreKeyConfig) { success ->
            if (success) {
                updateAllUi()
                GlobalDialog.hideLoading()
            } else {
                loadDeviceConfig()
            }
        }
    }

    /**
     * Refreshes the three number labels from the seek bars' progress, posted to the main thread.
     */
    private fun updateColorPickerValueTv() {
        lifecycleScope.launch(Dispatchers.Main) {
            binding.hintTenText.text = binding.hslColorPickerH.progress.toString()
            binding.hintTwelveText.text = binding.hslColorPickerS.progress.toString()
            binding.hintEightText.text = binding.hslColorPickerB.progress.toString()
        }
    }

    /**
     * On success nothing is redrawn, because the circle has already been coloured. On failure the
     * whole UI is rebuilt through a reload.
     */
    private fun setLightingColor(frame: Int, lightIndex: Int, target: Int) {
        GlobalDialog.showLoading(this)
        viewModel.setLightingColor(frame, lightIndex, target) { success, error ->
            GlobalDialog.hideLoading()
            if (!success) {
                loadDeviceConfig()
            }
        }
    }

    /**
     * Sends the entity's effect value. On success the whole UI is redrawn from the config the view
     * model now holds.
     */
    private fun selectEffect(effect: FrameLightingEffectEntity) {
        GlobalDialog.showLoading(this)
        viewModel.applyPresetEffect(effect.effect) { success, error ->
            GlobalDialog.hideLoading()
            if (success) {
                updateAllUi()
            } else {
                loadDeviceConfig()
            }
        }
    }

    /**
     * Lightness and speed follow the same rule as colours: success leaves the bars as the user set
     * them, and failure reloads everything.
     */
    private fun applyLightness(lightness: Int) {
        GlobalDialog.showLoading(this)
        viewModel.setLightness(lightness) { success, error ->
            GlobalDialog.hideLoading()
            if (!success) {
                loadDeviceConfig()
            }
        }
    }

    private fun applySpeed(speed: Int) {
        GlobalDialog.showLoading(this)
        viewModel.setSpeed(speed) { success, error ->
            GlobalDialog.hideLoading()
            if (!success) {
                loadDeviceConfig()
            }
        }
    }

    /**
     * The dialog shown here is hidden by applyEffect or loadDeviceConfig, each of which shows its
     * own dialog first.
     */
    private fun applyPresetColor(slotId: Int) {
        GlobalDialog.showLoading(this)
        viewModel.switchSlot(slotId) { success ->
            if (success) {
                applyEffect(false)
            } else {
                loadDeviceConfig()
            }
        }
    }

    private fun setFrameColor(frame: Int, target: Int) {
        GlobalDialog.showLoading(this)
        viewModel.setFrameColor(frame, target) { success, error ->
            GlobalDialog.hideLoading()
            if (!success) {
                loadDeviceConfig()
            }
        }
    }

    /**
     * The colour is first passed through identityHsb and packed with HSVToColor; the same adjusted
     * values colour the circles. With lightingCheckBox checked, all five circles are recoloured
     * and the colour is sent for the whole frame. Otherwise only the checked light is changed.
     */
    private fun onColorChangedByUser(hsb: FloatArray) {
        val finalColor = Color.HSVToColor(viewModel.identityHsb(hsb))
        if (binding.lightingCheckBox.isChecked) {
            lifecycleScope.launch(Dispatchers.Main) {
                for (radioButton in circleRadioButtons) {
                    radioButton.setCircleColor(viewModel.identityHsb(hsb))
                }
            }
            setFrameColor(currentFrame, finalColor)
        } else {
            // 更新所选颜色并应用
            var lightingIndex = 0
            for (i in 0 until circleRadioButtons.size) {
                if (circleRadioButtons[i].id == binding.rgLightingColor.checkedRadioButtonId) {
                    circleRadioButtons[i].setCircleColor(viewModel.identityHsb(hsb))
                    lightingIndex = i
                    break
                }
            }
            setLightingColor(currentFrame, lightingIndex, finalColor)
        }
    }

    /**
     * Packs hue, saturation and lightness as floats in that order. This is the layout stored in
     * mColorList and read by updateHsbColorPickerUI.
     */
    private fun toHsb(color: IntegerHSLColor): FloatArray {
        return floatArrayOf(color.floatH, color.floatS, color.floatL)
    }

    /**
     * The order of these adds fixes the light index: rainbowModeRadio is light 0 and waveModeRadio
     * is light 4.
     */
    private fun initCircleRadioButtons() {
        circleRadioButtons.clear()
        circleRadioButtons.add(binding.rainbowModeRadio)
        circleRadioButtons.add(binding.staticModeRadio)
        circleRadioButtons.add(binding.customModeRadio)
        circleRadioButtons.add(binding.breathModeRadio)
        circleRadioButtons.add(binding.waveModeRadio)

        // Selecting a light loads its stored colour into the seek bars without sending anything to
        // the device. An unmatched id falls back to light 0, and a light with no colour leaves the
        // bars unchanged.
        binding.rgLightingColor.setOnCheckedChangeListener { _: RadioGroup?, checkedId: Int ->
            var lightingIndex = 0
            for (i in 0 until circleRadioButtons.size) {
                if (circleRadioButtons[i].id == checkedId) {
                    lightingIndex = i
                    break
                }
            }
            LogUtils.debug(TAG, "rgLightingColor onCheckedChanged lightingIndex: $lightingIndex")
            val color = viewModel.getLightingColor(currentFrame, lightingIndex)
            if (color != null) {
                updateHsbColorPickerUI(LightingColorConverter.bytesToHsb(color))
            }
        }
    }

    /**
     * Only onColorPicked with isFromUser sends a colour. onColorPicking only updates the number
     * labels, so device writes come from onColorPicked and not from each picking step.
     */
    private val colorPickedListener: ColorSeekBar.DefaultOnColorPickListener<ColorSeekBar<IntegerHSLColor>, IntegerHSLColor> =
        object : ColorSeekBar.DefaultOnColorPickListener<ColorSeekBar<IntegerHSLColor>, IntegerHSLColor>() {
            override fun onColorPicked(
                picker: ColorSeekBar<IntegerHSLColor>,
                color: IntegerHSLColor,
                alpha: Int,
                isFromUser: Boolean
            ) {
                super.onColorPicked(picker, color, alpha, isFromUser)
                LogUtils.debug(
                    TAG,
                    "onColorPicked: fromUser=$isFromUser ${color.floatH},${color.floatS},${color.floatL}"
                )
                if (isFromUser) {
                    onColorChangedByUser(toHsb(color))
                }
            }

            override fun onColorPicking(
                picker: ColorSeekBar<IntegerHSLColor>,
                color: IntegerHSLColor,
                alpha: Int,
                isFromUser: Boolean
            ) {
                super.onColorPicking(picker, color, alpha, isFromUser)
                LogUtils.debug(
                    TAG,
                    "onColorPicking: fromUser=$isFromUser ${color.floatH},${color.floatS},${color.floatL}"
                )
                updateColorPickerValueTv()
            }
        }

    /**
     * The listener is added before the three seek bars are registered with the group. The palette
     * grid below has eight columns and shows mColorList directly.
     */
    private fun initColorPicker() {
        colorPickerHelper.addListener(colorPickedListener)

        colorPickerHelper.registerPickers(
            binding.hslColorPickerH, binding.hslColorPickerS, binding.hslColorPickerB
        )

        binding.rvColorPresets.grid(8).setup {
            addType<FloatArray>(R.layout.adapter_item_color)
            onBind {
                val itemColorBinding = getBinding<AdapterItemColorBinding>()
                val colorHsb: FloatArray = getModel<FloatArray>()
                // Position 0 is the add button. Every other cell shows a saved colour, or an empty
                // placeholder when its array is empty.
                if (layoutPosition == 0) {
                    itemColorBinding.colorSwatch.setBackgroundResource(R.drawable.ic_plus_gray)
                    itemColorBinding.colorSwatch.visibility = View.VISIBLE
                    itemColorBinding.colorShape.shapeDrawableBuilder
                        .setSolidColor(getColor(R.color.transparent))
                        .setStrokeWidth(SizeUtils.dp2px(1f)).intoBackground()
                } else {
                    if (colorHsb.isEmpty()) {
                        itemColorBinding.colorSwatch
                            .setBackgroundResource(R.drawable.ic_circle_transparent_block)
                        itemColorBinding.colorSwatch.visibility = View.VISIBLE
                        itemColorBinding.colorShape.shapeDrawableBuilder
                            .setSolidColor(getColor(R.color.transparent)).intoBackground()
                    } else {
                        itemColorBinding.colorSwatch.visibility = View.GONE
                        itemColorBinding.colorShape.shapeDrawableBuilder
                            .setSolidColor(Color.HSVToColor(viewModel.identityHsb(colorHsb))).intoBackground()
                    }
                }
            }
            onClick(R.id.v_color) {
                LogUtils.debug(TAG, "color list: onClick $layoutPosition")
                // The add button drops the entry at index 7 and inserts the hue seek bar's picked
                // colour at index 1, right after the add button. The list size stays the same and
                // older colours shift right by one, which needs at least eight entries. The list
                // is then saved and redrawn.
                if (layoutPosition == 0) {
                    // 更换颜色
                    viewModel.mColorList.removeAt(7)
                    viewModel.mColorList.add(1, toHsb(binding.hslColorPickerH.pickedColor))
                    viewModel.saveColorList()
                    lifecycleScope.launch(Dispatchers.Main) {
                        binding.rvColorPresets.bindingAdapter.notifyDataSetChanged()
                    }
                } else {
                    // A stored colour moves the seek bars and is then sent as if the user had
                    // picked it. An empty entry does nothing.
                    val hsb = getModel<FloatArray>()
                    if (hsb.isEmpty()) {
                        LogUtils.debug(TAG, "color list: apply color null")
                    } else {
                        LogUtils.debug(TAG, "color list: apply color ${hsb[0]},${hsb[1]},${hsb[2]}")
                        updateHsbColorPickerUI(hsb)
                        onColorChangedByUser(hsb)
                    }
                }
            }
        }.models = viewModel.mColorList
    }

    /**
     * Uses three columns in portrait and six otherwise, with the same spacing in both. The
     * decoration is added on each call, so this runs once from initViews.
     */
    private fun initPresetLightEffectsRv() {
        val spanCount: Int
        if (ScreenUtils.isPortrait()) {
            spanCount = 3
            // 添加自定义间距
            binding.rvEffect.addItemDecoration(
                DividerDecoration.DividerBuilder().spacing(
                    DensityUtils2.dpToPx(7), DensityUtils2.dpToPx(6)
                ).edgeSpacing(DensityUtils2.dpToPx(0), DensityUtils2.dpToPx(0)).build()
            )
        } else {
            spanCount = 6
            // 添加自定义间距
            binding.rvEffect.addItemDecoration(
                DividerDecoration.DividerBuilder().spacing(
                    DensityUtils2.dpToPx(7), DensityUtils2.dpToPx(6)
                ).edgeSpacing(DensityUtils2.dpToPx(0), DensityUtils2.dpToPx(0)).build()
            )
        }

        binding.rvEffect.grid(spanCount).setup {
            addType<FrameLightingEffectEntity>(R.layout.item_frame_lighting)
            onBind {
                val effectBinding = getBinding<ItemFrameLightingBinding>()
                // The selected effect gets a theme fill with white text. Every other effect gets
                // theme-coloured text on the background fill.
                if (selectedEffect == getModel<FrameLightingEffectEntity>()) {
                    effectBinding.actionButton.setTextColor(getColor(R.color.gtouch_color_white))
                    effectBinding.actionButton.shapeDrawableBuilder
                        .setSolidColor(getColor(R.color.gtouch_color_theme)).intoBackground()
                } else {
                    effectBinding.actionButton.setTextColor(getColor(R.color.gtouch_color_theme))
                    effectBinding.actionButton.shapeDrawableBuilder
                        .setSolidColor(getColor(R.color.gtouch_color_bg_3)).intoBackground()
                }
                effectBinding.actionButton.text = getModel<FrameLightingEffectEntity>().name
                effectBinding.actionButton.setOnClickListener {
                    // Tapping the already-selected effect does nothing. Otherwise it becomes
                    // selected, is sent to the device, and the whole grid is redrawn to move the
                    // highlight.
                    if (selectedEffect == getModel<FrameLightingEffectEntity>()) {
                        return@setOnClickListener
                    }
                    selectedEffect = getModel<FrameLightingEffectEntity>()
                    selectEffect(selectedEffect!!)
                    notifyDataSetChanged()
                }
            }
        }.models = viewModel.effects
    }

    private fun initFrameList() {
        // Eight columns, one per frame cell, backed directly by frameStates.
        binding.rvColorFrame.grid(8).setup {
            addType<FrameStateEntity>(R.layout.adapter_item_frame)
            onBind {
                val frameBinding = getBinding<AdapterItemFrameBinding>()
                val frameState = getModel<FrameStateEntity>()
                // Enabled cells show their 1-based number, so cell 0 shows "1". Disabled cells
                // show the empty-slot image, and the marker view is visible only on currentFrame.
                if (frameState.enable) {
                    LogUtils.debug(TAG, "onBind: $layoutPosition")
                    frameBinding.textView.text = (layoutPosition + 1).toString()
                    frameBinding.textView.background = null
                    frameBinding.textView.shapeDrawableBuilder
                        .setSolidColor(getColor(R.color.gtouch_color_theme)).intoBackground()
                } else {
                    frameBinding.textView.text = ""
                    frameBinding.textView.shapeDrawableBuilder
                        .setSolidColor(getColor(R.color.transparent)).intoBackground()
                    frameBinding.textView.setBackgroundResource(R.drawable.ic_frame_not_add)
                }
                frameBinding.shapeView.visibility = if (layoutPosition == currentFrame) View.VISIBLE else View.GONE
            }

            onClick(R.id.flFrame) {
                LogUtils.debug(TAG, "color list: onClick $layoutPosition")
                // Empty slots cannot be selected. Both the old and new cells are redrawn to move
                // the marker, and then the new frame's light colours are drawn.
                if (!getModel<FrameStateEntity>().enable) {
                    return@onClick
                }
                val oldPosition = currentFrame
                currentFrame = layoutPosition
                notifyItemChanged(oldPosition)
                notifyItemChanged(layoutPosition)
                updateCurrentFrameLightColor()
            }
        }.models = frameStates

        //设置拖拽排序，需要创建配置类
        val itemTouchHelper = ItemTouchHelper(itemTouchCallback)
        //加载到你的RecyclerView中
        itemTouchHelper.attachToRecyclerView(binding.rvColorFrame)
    }

    /**
     * The order of these adds fixes the slot ids 0 to 3 used by applyPresetColor and updateAllUi.
     */
    private fun initRadioButtons() {
        radioButtons.clear()
        radioButtons.add(binding.lightingOnRadio)
        radioButtons.add(binding.lightingOffRadio)
        radioButtons.add(binding.autoModeRadio)
        radioButtons.add(binding.manualModeRadio)
    }

    companion object {
        private const val TAG = "FrameLightingSettingsActivity"
    }
}
