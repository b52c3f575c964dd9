/*
 * Base translucent, full-screen activity that turns an incoming intent into a deep-link Uri for
 * its subclass. onCreate handles the intent at once, or, while CtaManager still asks for consent,
 * shows the CTA dialog and handles it only after the user agrees, while exiting just closes the
 * activity. handleIntent calls beforeDispatch, takes the Uri from a VIEW intent's data or from a
 * "content" extra, requires the externdevice scheme, calls dispatch and finishes without
 * animation. Every rejected intent instead finishes with a logged warning.
 */
package cn.dradaria.externdevice.deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Window
import android.view.WindowManager

import androidx.fragment.app.FragmentActivity

import cn.dradaria.cta.CtaManager
import cn.dradaria.cta.ExitListener
import cn.dradaria.neostore.utils.NeoLog as AppLog

private const val TAG = "DeepLinkDelegate"

private const val TARGET = "externdevice"

abstract class DeepLinkDelegate : FragmentActivity() {

    private val defaultAction = "cn.dradaria.externdevice.deeplink"

    private val defaultPackage = "cn.dradaria.externdevice"

    protected open fun getDeepLinkAction(): String = defaultAction

    protected open fun getBasePackage(): String = defaultPackage

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLog.infoWithTag(TAG, "${javaClass.simpleName} is started!!")

        val window = window
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // requestWindowFeature has to run before any content view is set, so a subclass must not
        // set one ahead of this point.
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        if (!CtaManager.getInstance().shouldShow(this)) {
            handleIntent()
        } else {
            CtaManager.getInstance().show2(
                this, object : ExitListener {
                    override fun onExit() {
                        finishWithMessage(null)
                    }

                    // handleIntent itself already finishes the activity on every path it takes.
                    override fun onDone() {
                        handleIntent()
                        finish()
                    }
                }
            ) { link, text ->
                // forward CTA span clicks to the subclass
                onCtaSpanClick(this@DeepLinkDelegate, link!!, text!!)
            }
        }
    }

    abstract fun onCtaSpanClick(target: Context, link: String, text: String)

    abstract fun dispatch(
        uri: Uri,
        intent: Intent
    )

    abstract fun beforeDispatch()

    private fun finishWithMessage(message: String?) {
        // TextUtils.isEmpty treats null as empty, so the exit path with a null message finishes
        // without logging.
        if (!TextUtils.isEmpty(message)) {
            val msg = message.orEmpty()
            Log.w(TAG, msg)
        }
        finish()
        // Zero animations after finish close this pass-through screen without a visible
        // transition.
        overridePendingTransition(0, 0)
    }

    private fun handleIntent() {
        beforeDispatch()

        val intent: Intent = intent
        val from: String? = intent.getStringExtra("from")
        val action: String? = intent.action
        // ACTION_VIEW is checked first, so a push intent with the VIEW action still uses
        // intent.data rather than the extra.
        val uri: Uri? = when {
            TextUtils.equals(action, Intent.ACTION_VIEW) -> {
                AppLog.debugWithTag(TAG, "action=$action intent.data=${intent.data}")
                intent.data
            }
            action == getDeepLinkAction() || from == "push" -> {
                intent.getStringExtra("content")?.trim()?.run {
                    if (isNotEmpty()) Uri.parse(this) else null
                }
            }
            else -> {
                // Returning here skips dispatch and the finish at the end of the method.
                finishWithMessage("$TAG get unknown action: $action")
                return
            }
        }


        if (uri == null) {
            finishWithMessage("$TAG get empty uri!!")
            return
        }

        AppLog.debugWithTag(TAG, "$TAG uri: $uri")

        // The comparison is case-sensitive and a Uri without a scheme also fails it.
        if (!TextUtils.equals(TARGET, uri.scheme)) {
            finishWithMessage("$TAG unknown scheme: ${uri.scheme}")
            return
        }
        AppLog.debugWithTag(TAG, "uri: $uri")

        dispatch(uri, intent)

        finish()
        overridePendingTransition(0, 0)
    }
}
