/*
 * Three-tab selector where each tab pairs an icon with an axis value of 1, 2 or 3, which is passed
 * to callBack. A user click selects the tab, reports its value, and swaps the icon for an animated
 * GIF through Glide. A java.util.Timer fires after gifDuration to restore the static icon. Timer
 * tasks run off the main thread, so starting and stopping the GIF are both posted to the view's
 * message queue. setSelectTabWithNoClick changes the highlight without a callback or animation,
 * and detaching cancels the timer and drops the callback.
 */
package com.zenverex.gtouch.sdk.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.hjq.shape.view.ShapeImageView
import com.zenverex.gtouch.device.utils.LogUtils
import com.zenverex.gtouch.sdk.R
import java.util.Timer
import java.util.TimerTask

class AxisSelectionView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs), View.OnClickListener {

    private val tag = "AxisSelectionView"
    private val gifDuration = 4000L
    private var gifTimer: Timer? = null

    private val iconViews = ArrayList<ShapeImageView>()
    private val tabViews = ArrayList<View>()

    /**
     * selectedIndex is -1 until a tab is chosen; gifIndex is the tab whose GIF is showing, or -1
     * when none is.
     */
    private var selectedIndex = -1
    private var gifIndex = -1

    /**
     * iconResIds, gifResIds, axisValues, iconViews and tabViews share one index order, so index i
     * names the same tab in all five.
     */
    private val iconResIds =
        intArrayOf(
            R.drawable.ic_axis_selection_polarization,
            R.drawable.ic_axis_selection_tumbling,
            R.drawable.ic_axis_selection_polarization_and_tumbling
        )
    private val gifResIds =
        intArrayOf(
            R.drawable.gif_axis_selection_polarization,
            R.drawable.gif_axis_selection_tumbling,
            R.drawable.gif_axis_selection_polarization_and_tumbling
        )

    private val axisValues =
        intArrayOf(
            1,
            2,
            3
        )

    var callBack: ((Int) -> Unit)? = null

    private val contentView: View

    init {
        // Passing this as the root attaches the layout to this view, so the findViewById calls in
        // bindViews find its children.
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_axis_selection, this)

        bindViews()
    }

    private fun bindViews() {
        iconViews.add(findViewById<ShapeImageView>(R.id.iv_axis_selection_polarization))
        iconViews.add(findViewById<ShapeImageView>(R.id.iv_axis_selection_tumbling))
        iconViews.add(findViewById<ShapeImageView>(R.id.iv_axis_selection_mixed_output))

        tabViews.add(findViewById<View>(R.id.rl_axis_selection_polarization))
        tabViews.add(findViewById<View>(R.id.rl_axis_selection_tumbling))
        tabViews.add(findViewById<View>(R.id.rl_axis_selection_mixed_output))

        tabViews.forEach {
            it.setOnClickListener(this)
        }
    }

    override fun onClick(v: View?) {
        for (i in tabViews.indices) {
            if (v?.id == tabViews[i].id) {
                selectTab(i, true)
                callBack?.invoke(axisValues[i])
                break
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A GIF still showing when the view is reattached gets a fresh timeout, because detaching
        // cancelled the old timer but kept gifIndex.
        if (gifIndex != -1 && gifTimer == null) {
            val timer = Timer()
            timer.schedule(GifTimeoutTask(this), gifDuration)
            gifTimer = timer
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        gifTimer?.cancel()
        gifTimer = null
        // Once detached, the view reports no clicks until a new callBack is assigned.
        callBack = null
    }

    fun setSelectTabWithNoClick(axis: Int) {
        var tabIndex = -1
        for (i in axisValues.indices) {
            if (axis == axisValues[i]) {
                tabIndex = i
                break
            }
        }

        if (tabIndex != -1) {
            selectTab(tabIndex, false)
        }
    }

    private fun selectTab(index: Int, shouldPlayGif: Boolean) {
        // Re-clicking the selected tab returns here without restarting the GIF, but onClick still
        // invokes callBack with its value.
        if (index == selectedIndex) {
            return
        }
        selectedIndex = index

        for (i in iconViews.indices) {
            if (i == index) {
                iconViews[i].isSelected = true
                tabViews[i].isSelected = true
            } else {
                iconViews[i].isSelected = false
                tabViews[i].isSelected = false
            }
        }

        // Stop is posted before play, so the queue first restores the previous tab's static icon
        // and cancels its timer, then starts the new GIF.
        if (shouldPlayGif) {
            scheduleStopGif()

            playGifLater(index)
        }
    }

    private fun playGifLater(i: Int) {
        this.post {
            playGif(i)
        }
    }

    private fun scheduleStopGif() {
        this.post {
            stopGif()
        }
    }

    /**
     * gifTimer is overwritten here without cancelling; this relies on the stop posted just before
     * having already cleared it.
     */
    private fun playGif(i: Int) {
        LogUtils.info(tag, "showGif i:$i")
        gifIndex = i
        Glide.with(context)
            .asGif()
            .load(gifResIds[i])
            .into(iconViews[i])

        // 开启一个定时器，GIF时长4秒，4秒之后，恢复原始图片
        val timer = Timer()
        timer.schedule(GifTimeoutTask(this), gifDuration)
        gifTimer = timer
    }

    private fun stopGif() {
        LogUtils.info(tag, "stopGif i:$gifIndex")
        this.gifTimer?.let {
            it.cancel()
            this.gifTimer = null
        }

        if (this.gifIndex != -1) {
            // gifIndex is cleared before the reload, so a second stop, such as a late timeout,
            // skips the reload.
            val i = this.gifIndex
            this.gifIndex = -1

            Glide.with(context)
                .load(iconResIds[i])
                .into(iconViews[i])
        }
    }

    /**
     * run() executes on the Timer's own thread; onGifTimeout only posts a stop, so every view
     * change happens on the UI thread.
     */
    private class GifTimeoutTask(private val view: AxisSelectionView) : TimerTask() {
        override fun run() {
            view.onGifTimeout()
        }
    }

    private fun onGifTimeout() {
        scheduleStopGif()
    }
}
