/*
 * Base activity on AppCompatActivity that runs a fixed setup in onCreate. In order it sets the log
 * tag, applies the full-screen window style, registers with EventBus, sets the system bar
 * appearance by dark mode, inflates the layout with inset padding, sets the screen orientation and
 * then calls the subclass hook onCreated. Subclasses steer this through the open hooks
 * isFullScreen, getLayoutResId, beforeContentCreate and handleOrientation, and through the tag
 * accessors. The registration made before content creation is undone in onDestroy, and a
 * GameKeyEvent received in between finishes the activity. Window focus gains and configuration
 * changes reapply the window style.
 */
package cn.dradaria.baseres.basenew

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import cn.dradaria.baseres.R
import cn.dradaria.baseres.utils.DarkModeUtil
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.handlePermissionResult
import cn.dradaria.baseres.utils.inflateLayout
import cn.dradaria.baseres.utils.isLandscape
import cn.dradaria.baseres.utils.isPad
import cn.dradaria.neostore.DataEventTracker
import cn.dradaria.neostore.StatisticsDelegate
import cn.dradaria.neostore.utils.BarUtils
import cn.dradaria.neostore.utils.StatusBarUtils
import event.GameKeyEvent
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber
import app.upgrade.UpgradeManager

/**
 * Base activity variant built on AppCompatActivity.
 */
abstract class BaseActivity : AppCompatActivity() {
    private var fullScreen: Boolean = false
    private var contentView: View? = null
    /**
     * Serves as the tag, with the instance hash, until onCreate replaces it with one that also
     * holds the class name and task id.
     */
    private var logTagValue: String = "BaseActivity " + this.hashCode()
    private val layoutResId: Int = R.layout.activity_common

    protected fun getContentRoot(): View? = contentView

    protected open fun getLayoutResId(): Int = layoutResId

    open fun getLogTag(): String = logTagValue

    /**
     * Kotlin subclasses read and assign the tag as a property; it goes through getLogTag and
     * setLogTagInternal.
     */
    var logTag: String
        /**
         * Routed through the open getLogTag and setLogTagInternal, so an override of either also
         * changes what the property returns or stores.
         */
        @JvmName("logTagProperty") get() = getLogTag()
        @JvmName("logTagProperty") set(value) = setLogTagInternal(value)

    open fun beforeContentCreate() {
        applyWindowStyle()
        // Overrides should call super so this registration, which onDestroy undoes, still happens.
        EventBus.getDefault().register(this)
    }

    protected open fun isFullScreen(): Boolean = fullScreen

    open fun handleOrientation() {
        NeoLog.info(getLogTag(), "handleOrientation isPad()=" + isPad())
        NeoLog.info(getLogTag(), "handleOrientation isFullScreen=" + isFullScreen())
        // Example: a phone that is not full-screen gets portrait, a tablet that is not full-screen
        // gets no request, and a full-screen activity on any device gets landscape from the second
        // check.
        if (!isPad() && !isFullScreen()) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        if (isFullScreen()) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
    }

    protected fun setContentRoot(view: View?) {
        contentView = view
    }

    protected open fun setLogTagInternal(s: String) {
        logTagValue = s
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // A configuration change delivered here is turned into a full recreate, which reruns the
        // whole onCreate setup.
        recreate()
    }

    override fun onCreate(bundle: Bundle?) {
        // Set before super.onCreate so logs from every later step carry the new tag.
        setLogTagInternal("BaseActivity:${this.javaClass.simpleName} ${this.taskId} ${this.hashCode()}")
        super.onCreate(bundle)
        beforeContentCreate()

        if (DarkModeUtil.isSystemDarkMode()) {
            StatusBarUtils.setStatusBarLight(this, false)
            StatusBarUtils.setNavigationBarLight(this, false)
        } else {
            StatusBarUtils.setStatusBarLight(this, true)
            StatusBarUtils.setNavigationBarLight(this, true)
        }

        val resId = getLayoutResId()
        // A layout id of 0 means nothing is inflated or set, and contentView keeps any root given
        // through setContentRoot.
        if (resId != 0) {
            this.contentView = this.inflateLayout(resId)
            setContentView(this.contentView)
        }

        this.contentView?.let {
            // Roots that already fit system windows get no listener and keep the framework's own
            // fitting.
            if (!ViewCompat.getFitsSystemWindows(it)) {
                ViewCompat.setOnApplyWindowInsetsListener(it) { v: View, insets: WindowInsetsCompat ->
                    applyInsetsPadding(v, insets)
                }
            }
        }

        NeoLog.info(getLogTag(), "onCreate")

        handleOrientation()
        // Runs last, after the layout and orientation are set, so the subclass sees the final
        // root.
        onCreated()
    }

    abstract fun onCreated()

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    open fun onGameKeyChange() {
    }

    override fun onPause() {
        super.onPause()
        DataEventTracker.reportStart(this)
        StatisticsDelegate.trackSimple(this.javaClass.getName())
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        handlePermissionResult(requestCode, permissions, grantResults)
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        DataEventTracker.reportPause(this)
        StatisticsDelegate.trackLabel(this.javaClass.getName())
        UpgradeManager.showWaitUpgradeDialog()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // On a focus gain in full-screen, the immersive flags are written again, since
            // IMMERSIVE alone doesn't re-hide bars the user has revealed.
            applyWindowStyle()
        }
    }

    override fun setRequestedOrientation(requestedOrientation: Int) {
        super.setRequestedOrientation(requestedOrientation)
        // Logs every orientation request, including those from handleOrientation, with the calling
        // stack; the Exception is built only for its trace.
        NeoLog.debug(
            getLogTag(),
            "setRequestedOrientation " + requestedOrientation + "\n"
                    + Log.getStackTraceString(Exception("setRequestedOrientation " + requestedOrientation))
        )
    }

    /**
     * 收到游戏键变化事件时回调 onGameKeyChange() 并关闭当前 Activity。
     */
    @Subscriber
    fun onGameKeyChange(event: GameKeyEvent) {
        onGameKeyChange()
        NeoLog.info(getLogTag(), "onGameKeyChange: finish")
        // Runs after the subclass hook; each registered instance that receives the event closes.
        finish()
    }

    private fun applyWindowStyle() {
        // Guards the call from beforeContentCreate; a window that is not full-screen is left as it
        // is.
        if (window == null) return
        if (isFullScreen()) {
            BarUtils.setStatusBarVisible(window, !isLandscape())
            BarUtils.setNavBarVisible(window, !isLandscape())
            // Runs after the BarUtils calls and replaces all earlier visibility flags on the decor
            // view.
            setImmersiveUi()
        }
    }

    private fun setImmersiveUi() {
        window.decorView.systemUiVisibility = (
            View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_IMMERSIVE
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            )
    }

    private fun applyInsetsPadding(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val safeInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Example: 63 px top and 126 px bottom system bar insets give padding (0, 63, 0, 126),
        // replacing the layout's own padding; the insets are returned unchanged.
        view.setPadding(safeInsets.left, safeInsets.top, safeInsets.right, safeInsets.bottom)
        return insets
    }

    private fun setStableLayoutUi() {
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
    }
}
