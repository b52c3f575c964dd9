/*
 * Shows a web page inside a dialog, with an optional title row and a close button. initViews looks
 * up the title view and the WebView, sets up the WebView, and keeps every link and redirect inside
 * it. setUrl and setWebTitle only store values, and setUrl also sets the long-press behaviour.
 * refreshContent then applies the title and loads the page. dismissView releases the WebView and
 * closes the dialog, so webView must already be set by initViews before setUrl or refreshContent,
 * and none of them can run after dismissView has cleared it.
 */
package com.zenverex.gtouch.ui.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import app.callback.DialogCallback;

import com.zenverex.gtouch.sdk.R;
import com.zenverex.gwlibrary.log.LogUtil;

public class DialogWebView extends DialogBaseImp implements DialogCallback {

    private static final String TAG = "DialogWebView";

    /**
     * Assigned in initViews and set to null in dismissView; setUrl, refreshContent and dismissView
     * all dereference it.
     */
    WebView webView;

    String url;
    String title;

    private TextView titleView;

    public DialogWebView(Context context) {
        super(context);
    }

    @Override
    public void dismissView() {
        // The WebView is removed from its parent before destroy(), so the view hierarchy never
        // keeps a destroyed WebView.
        ViewParent parent =  webView.getParent();
        if (parent != null) {
            ViewGroup textViewGroup = (ViewGroup) parent;
            textViewGroup.removeView(webView);
        }
        // Loading is stopped and JavaScript turned off before destroy(); after destroy() the
        // WebView can no longer be used, which is why the field is cleared.
        webView.stopLoading();
        webView.getSettings().setJavaScriptEnabled(false);
        webView.clearHistory();
        webView.removeAllViews();
        webView.destroy();
        webView = null;
        dismiss();
    }

    @Override
    protected void initViews() {
        // The close button goes through dismissView, so the WebView is released rather than only
        // hidden with the dialog.
        findViewById(R.id.close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissView();
            }
        });

        titleView = (TextView) findViewById(R.id.tv_web_title);

        webView = (WebView) findViewById(R.id.web_view);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // setWebContentsDebuggingEnabled is static and applies to every WebView in the process, so
        // it is enabled only when LogUtil.isDebug is set.
        if (LogUtil.isDebug) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // Compatibility mode lets an HTTPS page load some HTTP sub-resources instead of blocking
        // all of them.
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webSettings.setSupportZoom(true); //支持缩放
        webSettings.setBuiltInZoomControls(true); //设置内置的缩放控件。若为false，则该WebView不可缩放
        // A wide viewport together with overview mode makes the page start zoomed out to fit the
        // screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        WebViewClient webViewClient = new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                view.loadUrl("javascript:");
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onReceivedSslError(WebView webView, final SslErrorHandler sslErrorHandler,
                                           SslError sslError) {
                // The SSL error is left pending here; the dialog's buttons later call proceed or
                // cancel on this handler.
                showSslErrorDialog(getContext(), sslErrorHandler, sslError);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each navigation is loaded in this same WebView, and returning true tells WebView
                // the URL has been handled, so no other app is opened.
                view.loadUrl(url);//加载需要显示的网页
                return true;
            }
        };
        webView.setWebViewClient(webViewClient);
        webView.setBackgroundColor(Color.TRANSPARENT);
        // The background drawable is also made fully transparent, so the dialog layout shows
        // through behind the page.
        webView.getBackground().setAlpha(0);
    }

    /**
     * Static, so any Context can show the prompt. The message comes from the primary error. For
     * example, SSL_EXPIRED gives "The certificate has expired. Do you want to continue anyway?",
     * and a code not listed in the switch keeps the generic "SSL Certificate error." text.
     */
    public static void showSslErrorDialog(Context context,
                                          final SslErrorHandler sslErrorHandler, SslError sslError) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        String message = "SSL Certificate error.";
        switch (sslError.getPrimaryError()) {
            case SslError.SSL_UNTRUSTED:
                message = "The certificate authority is not trusted.";
                break;
            case SslError.SSL_EXPIRED:
                message = "The certificate has expired.";
                break;
            case SslError.SSL_IDMISMATCH:
                message = "The certificate Hostname mismatch.";
                break;
            case SslError.SSL_NOTYETVALID:
                message = "The certificate is not yet valid.";
                break;
        }
        message += " Do you want to continue anyway?";

        builder.setTitle("SSL Certificate Error");
        builder.setMessage(message);
        builder.setPositiveButton("continue",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sslErrorHandler.proceed();
                    }
                });
        builder.setNegativeButton("cancel",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sslErrorHandler.cancel();
                    }
                });
        final AlertDialog dialog = builder.create();
        // A non-Activity context has no window token, so the dialog must be an overlay window. It
        // uses TYPE_APPLICATION_OVERLAY from API 26 (O) and TYPE_SYSTEM_ALERT before that, and
        // both need the overlay permission.
        if (!(context instanceof Activity)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
        }

        dialog.show();
    }

    @Override
    public void refreshContent() {
        // A null or empty title hides the title row entirely, so no blank bar is left above the
        // page.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }

        webView.loadUrl(url);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.gtouch_dialog_webview;
    }

    public void setUrl(String url) {
        this.url = url;
        // click is true only when the URL contains that literal marker; a null URL gives false.
        boolean click = url != null && url.contains("mode_fuzzy_click_type");
        // The listener returns click, so a long press is consumed when click is true and passed on
        // when it is false.
        this.webView.setOnLongClickListener(v -> logLongClick(click, v));
        // setOnLongClickListener on the line above also makes the view long-clickable, so this
        // flag has to be set afterwards to decide the final state.
        if (click) {
            LogUtil.d(TAG, "false");
            this.webView.setLongClickable(false);
        } else {
            this.webView.setLongClickable(true);
        }
    }

    /**
     * Logs the flag and returns it unchanged, which becomes the long-click listener's result.
     */
    private static boolean logLongClick(boolean a, View v) {
        LogUtil.d(TAG, "OnLongClick " + a);
        return a;
    }

    public void setWebTitle(String title) {
        this.title = title;
    }

    public DialogWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DialogWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Does nothing while the dialog is hidden; otherwise it runs the same teardown as the close
     * button.
     */
    public void onBackPressed() {
        if (!this.isShowing()) {
            return;
        }
        this.dismissView();
    }

}
