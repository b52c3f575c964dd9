package cn.dradaria.baseres.utils

import android.app.Activity
import cn.dradaria.baseres.SimpleWebViewOpener

/**
 * Every call is forwarded to delegate, which opens pages in SimpleWebViewActivity unless replaced.
 * While delegate is null, each call is silently dropped.
 */
object WebViewNavigator : WebViewOpener {
    var delegate: WebViewOpener? = SimpleWebViewOpener

    val titleKey: String = "webview_title"
    val titleIdKey: String = "webview_title_id"
    val loadUrlKey: String = "webview_load_url"

    override fun openWebView(activity: Activity, title: String?, url: String) {
        delegate?.openWebView(activity, title, url)
    }

    override fun openWebViewWithTitleId(activity: Activity, titleId: Int, url: String) {
        delegate?.openWebViewWithTitleId(activity, titleId, url)
    }

    override fun loadUrl(activity: Activity, url: String) {
        delegate?.loadUrl(activity, url)
    }

    /** Names callers use for [openWebViewWithTitleId]. */
    fun openPage(activity: Activity, titleId: Int, url: String) = openWebViewWithTitleId(activity, titleId, url)

    fun openWebPage(activity: Activity, titleId: Int, url: String) = openWebViewWithTitleId(activity, titleId, url)

    override fun openWebViewInNewTask(activity: Activity, title: String?, url: String) {
        delegate?.openWebViewInNewTask(activity, title, url)
    }
}
