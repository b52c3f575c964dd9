/*
 * Provides Context helpers for copying text to the clipboard and for opening an order link. Web
 * links open inside PayActivity; any other link is handed to whichever app can view it.
 */
package cn.dradaria.game

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import cn.dradaria.baseres.utils.WebViewNavigator
import cn.dradaria.baseres.utils.getAppContext
import cn.dradaria.baseres.utils.startActivityIfResolvable
import cn.dradaria.baseres.utils.showToast
import cn.dradaria.device.R

/**
 * Returns true only when the clipboard service exists and the clip was set. Any exception is
 * swallowed and yields false.
 */
fun Context.copyToClipboard(copyStr: String): Boolean {
    try {
        this.getSystemService(Context.CLIPBOARD_SERVICE)?.let { clipboardManager ->
            (clipboardManager as ClipboardManager).setPrimaryClip(ClipData.newPlainText("Label", copyStr))
            getString(R.string.fh_copy_completed).showToast(0)
            return true
        }
    } catch (ignore: Exception) {
    }
    return false
}


fun Context.launchOrderPage(pageTitle: String, orderUrl: String, orderId: String) {
    // The "http" prefix also covers "https", so both open in PayActivity; other schemes go to
    // external apps.
    if (orderUrl.startsWith("http")) {//http开头走webview，否则走其它应用
        Intent().apply {
            setClass(this@launchOrderPage, PayActivity::class.java)
            putExtra(WebViewNavigator.titleKey, pageTitle)
            putExtra(WebViewNavigator.loadUrlKey, orderUrl)
            putExtra("orderId", orderId)
        }.also { startActivityIfResolvable(it) }
    } else {
        // 创建一个 Intent 对象来打开支付链接
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(orderUrl))
        // 检查是否有应用可以处理该意图
        val packageManager = getAppContext().packageManager
        // When no app resolves the link, nothing happens and the user gets no feedback.
        if (intent.resolveActivity(packageManager) != null) {
            // 可以处理，打开支付链接
            this@launchOrderPage.startActivityIfResolvable(intent)
        }
    }
}
