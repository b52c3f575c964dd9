package cn.dradaria.neostore.utils;

import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * WebView clean-up for pages that host one.
 */
public final class WebViewHelper {

    private WebViewHelper() {
    }

    /**
     * Stops the page, detaches the view from its parent and destroys it, so it holds no page,
     * JavaScript timers or window after the host is gone. Does nothing for null.
     */
    public static void destroyWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        webView.stopLoading();
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.removeAllViews();
        webView.destroy();
    }
}
