/*
 * Adds orientation handling to BaseDialog. While the dialog is shown, configuration changes on its
 * context call the subclass's refresh and then re-apply gravity and window animation. Callbacks
 * are registered in onCreate and unregistered in onStop. onStart also applies the layout, so the
 * first showing matches the current orientation.
 */
package com.zenverex.gtouch.sdk.dialog

import android.content.ComponentCallbacks
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.Window
import com.blankj.utilcode.util.ScreenUtils
import com.zenverex.gtouch.sdk.R

abstract class OrientationAwareDialog(context: Context) : BaseDialog(context) {
    private val tag: String = javaClass.simpleName

    private lateinit var callbacks: ConfigChangeCallbacks

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        callbacks = ConfigChangeCallbacks()
        // Registered on the dialog's context, so the context holds these callbacks until onStop
        // unregisters them.
        context.registerComponentCallbacks(callbacks)
    }

    override fun onStart() {
        super.onStart()
        applyWindowLayout()
    }

    override fun onStop() {
        super.onStop()
        context.unregisterComponentCallbacks(callbacks)
    }

    abstract fun refresh()

    private inner class ConfigChangeCallbacks : ComponentCallbacks {
        override fun onConfigurationChanged(newConfig: Configuration) {
            Log.i(tag, "onConfigurationChanged")
            // Runs on each configuration change delivered to the context, such as a rotation. The
            // subclass re-measures and rebuilds its content before gravity is updated.
            refresh()
            applyWindowLayout()
        }

        override fun onLowMemory() {}
    }

    private fun applyWindowLayout() {
        // Both branches use the same animation and differ only in gravity: bottom when ScreenUtils.isPortrait() is
        // true, centered otherwise. window!! throws if the dialog has no window.
        if (ScreenUtils.isPortrait()) {
            val window: Window = window!!
            val layoutParams = window.attributes
            layoutParams.gravity = Gravity.BOTTOM
            window.setAttributes(layoutParams)
            window.setWindowAnimations(R.style.dialog_anim_bottom1)
        } else {
            val window: Window = window!!
            val layoutParams = window.attributes
            layoutParams.gravity = Gravity.CENTER
            window.setAttributes(layoutParams)
            window.setWindowAnimations(R.style.dialog_anim_bottom1)
        }
    }
}
