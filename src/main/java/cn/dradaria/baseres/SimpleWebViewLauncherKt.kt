/*
 * Starts SimpleWebViewActivity with explicit intents that carry the URL plus either a title string
 * or a title resource id, under WebViewNavigator keys. SimpleWebViewOpener implements
 * WebViewOpener by forwarding to these helpers. openUrl sends http-prefixed URLs to the web view
 * activity. It hands any other URL to whatever installed app resolves an ACTION_VIEW intent for
 * it.
 */
package cn.dradaria.baseres

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.annotation.StringRes
import cn.dradaria.baseres.utils.WebViewNavigator
import cn.dradaria.baseres.utils.WebViewOpener
import cn.dradaria.baseres.utils.getAppContext
import cn.dradaria.baseres.utils.startActivityIfResolvable

private const val TAG = "SimpleWebViewActivity"

/**
 * Passes a string resource id; the activity resolves it and prefers it over a title string.
 */
fun Activity.startWebViewWithTitleResId(@StringRes id: Int, url: String) {
    val intent = Intent().apply {
        setClass(this@startWebViewWithTitleResId, SimpleWebViewActivity::class.java)
        putExtra(WebViewNavigator.titleIdKey, id)
        putExtra(WebViewNavigator.loadUrlKey, url)
    }
    startActivity(intent)
}

fun Activity.startWebView(title: String, url: String) {
    val intent = Intent().apply {
        setClass(this@startWebView, SimpleWebViewActivity::class.java)
        putExtra(WebViewNavigator.titleKey, title)
        putExtra(WebViewNavigator.loadUrlKey, url)
    }
    startActivity(intent)
}

/**
 * Plain-call form of [Context.openUrl] that callers use: `openUrl(context, title, url)`.
 */
@JvmName("openUrlIn")
fun openUrl(context: Context, title: String, url: String) = context.openUrl(title, url)

/**
 * The prefix test also covers https, since "https" begins with "http". Any other scheme goes to
 * the else branch.
 */
fun Context.openUrl(title: String, url: String){
    if (url.startsWith("http") || url.startsWith("http")) {
        val intent = Intent().apply {
            setClass(this@openUrl, SimpleWebViewActivity::class.java)
            putExtra(WebViewNavigator.titleKey, title)
            putExtra(WebViewNavigator.loadUrlKey, url)
        }
        this.startActivityIfResolvable(intent)
    } else {
        // 其他应用内链处理，例如使用Intent打开其他应用程序
        val uriIntent: Intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse(url)
        )
        // Resolution uses the application context's package manager. When no app handles the URL,
        // nothing is started, so for example a mailto: link with no mail app installed is silently
        // dropped.
        val context = getAppContext()

        val packageManager = context.packageManager
        if (uriIntent.resolveActivity(packageManager) != null) {
            this.startActivityIfResolvable(uriIntent)
        }
    }
}

/**
 * Opens every page of [WebViewNavigator] in [SimpleWebViewActivity].
 */
object SimpleWebViewOpener : WebViewOpener {
    /**
     * A null title becomes "", so the activity adopts the page's own title.
     */
    override fun openWebView(activity: Activity, title: String?, url: String) =
        activity.startWebView(title ?: "", url)

    override fun openWebViewWithTitleId(activity: Activity, titleId: Int, url: String) =
        activity.startWebViewWithTitleResId(titleId, url)

    /**
     * Always passes an empty title, so http pages show the title the page reports.
     */
    override fun loadUrl(activity: Activity, url: String) = activity.openUrl("", url)

    /**
     * Only this method adds FLAG_ACTIVITY_NEW_TASK. The other methods start the activity in the
     * caller's task.
     */
    override fun openWebViewInNewTask(activity: Activity, title: String?, url: String) {
        val intent = Intent().apply {
            setClass(activity, SimpleWebViewActivity::class.java)
            putExtra(WebViewNavigator.titleKey, title ?: "")
            putExtra(WebViewNavigator.loadUrlKey, url)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        activity.startActivity(intent)
    }
}
