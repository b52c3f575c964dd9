/*
 * Lifecycle observer that, when UnityUtils.isUnityEnabled() is false, centers an ImageView with
 * the device's dialog image inside the fl_player container of mode3dView. Placement is posted once
 * at construction and again on each resume. Each placement replaces the previous image, and
 * onDestroy unregisters the observer.
 */
package cn.dradaria.device.ui3

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.isLandscape
import cn.dradaria.baseres.utils.allowForceDark
import cn.dradaria.device.R
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.ble.getDialogImageRes
import cn.dradaria.device.utils.UnityUtils

class UnityViewHelper(val mode3dView: View, val deviceType: Device, val title: String): DefaultLifecycleObserver{

    companion object {
        private const val TAG = "UnityViewHelper"

        private fun addOverlay(unityViewHelper: UnityViewHelper) {
            if (UnityUtils.isUnityEnabled()) {
                return
            }

            // The width is a share of mode3dView's width: 80% in landscape and 48% in portrait, so
            // 1000px gives 800 or 480. The height wraps and adjustViewBounds keeps the image's
            // aspect ratio.
            val width: Int = if(unityViewHelper.playerContainer.context.isLandscape()) {
                (unityViewHelper.mode3dView.width*0.8f).toInt()
            } else {
                (unityViewHelper.mode3dView.width*0.48f).toInt()
            }

            val height: Int = ViewGroup.LayoutParams.WRAP_CONTENT
            val layoutParams = FrameLayout.LayoutParams(
                width,
                height
            )

            // 设置在父容器中居中显示
            layoutParams.gravity = Gravity.CENTER

            val imageView = ImageView(unityViewHelper.playerContainer.context)
            imageView.setImageResource(unityViewHelper.deviceType.getDialogImageRes())
            imageView.adjustViewBounds = true
            imageView.allowForceDark(false)

            // Removing the earlier image first keeps at most one overlay in the container across
            // repeated resumes.
            unityViewHelper.overlayView?.let { unityViewHelper.playerContainer.removeView(it) }
            unityViewHelper.playerContainer.addView(imageView, layoutParams)
            unityViewHelper.overlayView = imageView
        }
    }

    private val playerContainer: ViewGroup =  mode3dView.findViewById(R.id.fl_player)

    private var overlayView: ImageView? = null

    init {
        scheduleOverlay()
    }

    private fun scheduleOverlay() {
        val unityViewHelper = this
        // Posting defers the work to the container's message queue, so it runs after the current
        // work on the UI thread.
        playerContainer.post { addOverlay(unityViewHelper) }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        scheduleOverlay()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        NeoLog.info(TAG, "onDestroy")
        // Unregistering here stops the lifecycle from holding this helper after destruction.
        owner.lifecycle.removeObserver(this)
    }
}
