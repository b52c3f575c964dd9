/*
 * Sets up a 3D model view for one device type on the mode3d view and ties it to this activity's
 * lifecycle. onCreated builds the UnityViewHelper and adds it as a lifecycle observer, and
 * onDestroy removes it. initView only sets up the optional scroll view.
 */
package cn.dradaria.device.ui3

import android.view.View
import android.widget.ScrollView
import cn.dradaria.baseres.basenew.BaseActivity
import cn.dradaria.device.R
import cn.dradaria.device.bluetooth.Device

abstract class BaseUnityActivity : BaseActivity() {
    protected open val title = ""
    /**
     * Set in onCreated; onDestroy reads it, so onCreated must have run first or the lateinit
     * access throws.
     */
    private lateinit var unityViewHelper: UnityViewHelper
    protected open val deviceType = Device.KEYBOARD
    private fun onScrollChange(
        v: View?,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
    }

    protected var scrollView: ScrollView? = null
    open fun initView() {
        // scrollView must be assigned before initView runs; the listener only forwards to an empty
        // handler.
        scrollView?.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            onScrollChange(
                v,
                scrollX,
                scrollY,
                oldScrollX,
                oldScrollY
            )
        }
        scrollView?.overScrollMode = View.OVER_SCROLL_NEVER
    }

    override fun onCreated() {
        // Both the content root and a mode3d view are required; either being null throws here.
        val mode3d = getContentRoot()!!.findViewById<View>(R.id.mode3d)!!
        unityViewHelper = UnityViewHelper(mode3d, deviceType, title)
        lifecycle.addObserver(unityViewHelper)
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(unityViewHelper)
    }

    override fun onLowMemory() {
        super.onLowMemory()
    }
}
