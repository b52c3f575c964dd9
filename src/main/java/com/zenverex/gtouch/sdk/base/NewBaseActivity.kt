/*
 * Abstract base activity that sets up edge-to-edge system bars using SystemBarStyle.auto with both
 * scrims set to 0, then calls the subclass hooks initViews, initData and setupListeners in that
 * order from onCreate. It sets ConfigUtil's config-loaded flag to true on create and resume, and
 * to false on pause. Any configuration change rebuilds the activity, so those hooks run again.
 */
package com.zenverex.gtouch.sdk.base

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import com.zenverex.gtouch.device.utils.LogUtils
import com.zenverex.gtouch.ui.util.ConfigUtil

abstract class NewBaseActivity : AppCompatActivity() {

    private val TAG = "NewBaseActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ConfigUtil.setConfigLoaded(true)
        val style = SystemBarStyle.auto(0, 0)
        enableEdgeToEdge(style, style)
        initViews()
        initData()
        setupListeners()
        // Mouse mode is turned off after the subclass hooks run, so a hook that switches it on is
        // overridden here.
        ConfigUtil.setMouseMode(false)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    fun onWindowModeChanged(isInMulitiWindowMode: Int) {
    }

    override fun finish() {
        super.finish()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Recreating destroys and rebuilds the activity, so onCreate and all three setup hooks run
        // again for every configuration change.
        recreate()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }



    /**
     * 初始化view或ViewModel
     */
    protected abstract fun initViews()

    /**
     * 初始化数据并更新到view
     */
    protected abstract fun initData()

    /**
     * 设置监听事件
     */
    protected abstract fun setupListeners()

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        LogUtils.debug(TAG, "onKeyDown $keyCode")
        var handled = false
        // Home and mode-button presses are only logged: handled stays false and super is not
        // called, so these keys get no default handling.
        if (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_BUTTON_MODE) {
            LogUtils.info(
                TAG,
                "debug模式下，拦截Home键，模拟调试手柄主动断连的情况"
            )
        } else {
            return super.onKeyDown(keyCode, event)
        }
        return handled
    }

    override fun onResume() {
        super.onResume()
        ConfigUtil.setConfigLoaded(true)
    }


    override fun onPause() {
        super.onPause()
        ConfigUtil.setConfigLoaded(false)
    }


    override fun onDestroy() {
        super.onDestroy()

    }

    open fun onPageReady() {}
}
