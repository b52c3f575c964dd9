package cn.dradaria.baseres.utils

import android.app.Activity

/**
 * Opens web pages for [WebViewNavigator], which forwards each call to its delegate.
 */
interface WebViewOpener {
    fun openWebView(activity: Activity, title: String?, url: String)

    fun openWebViewWithTitleId(activity: Activity, titleId: Int, url: String)

    fun loadUrl(activity: Activity, url: String)

    fun openWebViewInNewTask(activity: Activity, title: String?, url: String)
}
