/*
 * Extends the Bluetooth device activity with a 3D view. Before the base setup runs, it finds the
 * mode3d view in the content root and binds a helper built from deviceType and pageTitle to the
 * activity lifecycle.
 */
package cn.dradaria.device.ui2.common

import android.view.View
import android.widget.ScrollView
import androidx.viewbinding.ViewBinding
import app.bluetooth.BluetoothDeviceApi
import cn.dradaria.device.R
import cn.dradaria.device.ui3.UnityViewHelper

/**
 * 带3D视图的蓝牙设备Activity
 */
abstract class DefaultActivityV3<T : BaseDataHolder, V : ViewBinding> :
    DefaultActivityV2<T, V>(), BluetoothDeviceApi {

    protected var scrollView: ScrollView? = null

    protected open val pageTitle: String = ""

    /**
     * scrollView is null unless a subclass sets it before initView runs; when set, over-scroll is
     * turned off.
     */
    override fun initView() {
        scrollView?.setOnScrollChangeListener { _, _, _, _, _ -> }
        scrollView?.overScrollMode = View.OVER_SCROLL_NEVER
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onCreated() {
        // Both lookups use !!, so a layout without mode3d throws here.
        val view3d = getContentRoot()!!.findViewById<View>(R.id.mode3d)!!
        val unityViewHelper = UnityViewHelper(view3d, deviceType, pageTitle)
        lifecycle.addObserver(unityViewHelper)
        super.onCreated()
    }

    override fun onLowMemory() {
        super.onLowMemory()
    }

}
