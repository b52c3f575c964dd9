/*
 * Does the same 3D model setup as a presenter-based activity, defaulting to the charge device
 * type. onCreated makes a UnityViewHelper on the mode3d view and adds it as a lifecycle observer.
 * The helper is held only in a local, so the lifecycle is what keeps it reachable.
 */
package cn.dradaria.device.ui3

import android.view.View
import android.widget.ScrollView
import cn.dradaria.baseres.base.BaseMVPActivity
import cn.dradaria.baseres.base.BasePresenter
import cn.dradaria.device.R
import cn.dradaria.device.bluetooth.Device

abstract class BaseUnityMVPActivity<T : BasePresenter<*>> : BaseMVPActivity<T>(){
    protected open val title = ""
    protected open val deviceType = Device.CHARGE
    private fun onScrollChange(
        v: View?,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
    }

    protected var scrollView: ScrollView? = null
    /**
     * Acts only if a subclass has set scrollView beforehand; scroll events go to an empty handler
     * and overscroll is turned off.
     */
    open fun initView() {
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
        // Throws if the content root or its mode3d view is missing.
        val mode3d = getContentRoot()!!.findViewById<View>(R.id.mode3d)!!
        val unityViewHelper = UnityViewHelper(mode3d, deviceType, title)
        lifecycle.addObserver(unityViewHelper)
    }


    override fun onLowMemory() {
        super.onLowMemory()
    }
}
