/*
 * Runs the OAuth authorization flow in a full-screen WebView. onCreate builds the layout, reads
 * the OAuthInfo and the OAuthResponse callback from the starting intent, and loads the authorize
 * URL built by UrlUtils. OAuthWebViewClient watches navigation and hands any URL starting with the
 * redirect URI to the code or token handler. That handler reports success or an OAuthError to the
 * callback and finishes the activity. A load error swaps in a tap-to-retry view, and the back key
 * either steps back in history or reports a cancel.
 */
package cn.dradaria.oauthsdk.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.dradaria.nbaccount.SdkLogger;
import cn.dradaria.oauthsdk.OAuthError;
import cn.dradaria.oauthsdk.OAuthInfo;
import cn.dradaria.oauthsdk.OAuthToken;
import cn.dradaria.oauthsdk.api.NetConfig;
import cn.dradaria.oauthsdk.response.OAuthResponse;

import cn.dradaria.oauthsdk.api.NetworkUtils;


import java.util.HashMap;
import java.util.Map;

public class WebOAuthActivity extends Activity {
    private static final String TAG = WebOAuthActivity.class.getSimpleName();

    static String getLogTag() {
        return TAG;
    }

    private OAuthInfo oauthInfo;
    private OAuthResponse response;
    private WebView webView;
    /**
     * Set by onReceivedError and consumed at the next page finish by updateViewVisibility, which
     * clears it, so only that load shows the error view.
     */
    private boolean loadFailed = false; // webview页面是否有加载错误
    /**
     * Recomputed on every page finish; while it is true, the back key cancels instead of going
     * back in history.
     */
    private boolean onAuthorizePage = false; // 是否在授权页面
    /**
     * Filled on first use with the base URL plus /oauth2/authorize, by either initAuthorizeUrl or
     * getAuthorizeUrl.
     */
    private String authorizeUrl = null;
    private RelativeLayout errorView;

    public WebOAuthActivity() {
    }

    /**
     * An inner class, so its callbacks can read and set the activity's fields directly.
     */
    class OAuthWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            SdkLogger.debugWithTag(getLogTag(), "onPageFinished url=" + url);
            // The loaded URL carries a query after this prefix, so a prefix match recognises the
            // authorize page whatever its parameters.
            if (url.startsWith(getAuthorizeUrl())) {
                onAuthorizePage = true;
            } else {
                onAuthorizePage = false;
            }
            updateViewVisibility();
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            SdkLogger.debugWithTag(getLogTag(), "onPageStarted url=" + url);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            SdkLogger.debugWithTag(getLogTag(), "onReceivedError failingUrl=" + failingUrl);
            // Only records the failure; the error view appears when onPageFinished then calls
            // updateViewVisibility.
            loadFailed = true;
            super.onReceivedError(view, errorCode, description, failingUrl);
        }


        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            SdkLogger.debugWithTag(getLogTag(), "onReceivedSslError");
            // Cancelling aborts the load on any certificate error instead of proceeding.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            SdkLogger.debugWithTag(getLogTag(), "shouldOverrideUrlLoading url = " + url);
            // Checking oauthInfo first lets the condition below short-circuit, so a missing
            // OAuthInfo lets every URL load normally instead of calling startsWith.
            String redirectUri = (oauthInfo == null) ? null : oauthInfo.getRedirectUri();

            if (oauthInfo == null || !url.startsWith(redirectUri)) {
                return super.shouldOverrideUrlLoading(view, url);
            } else {
                // 按照请求中的responseType来响应
                if (oauthInfo.getResponseType().equals("token")) {
                    handleTokenRedirect(url);
                } else {
                    handleCodeRedirect(url);
                }

                // Returning true keeps the WebView from loading the redirect URI itself, since the
                // handler has already reported the result and finished.
                return true;
            }
        }
    }

    /**
     * Success needs a non-empty code. State is passed along even when absent; otherwise the error
     * and error_description query parameters form the OAuthError.
     */
    private void handleCodeRedirect(String url) {
        SdkLogger.debugWithTag(TAG, "handleCodeResponse");
        Uri uri = Uri.parse(url);
        String code = uri.getQueryParameter("code");
        String state = uri.getQueryParameter("state");

        if (!TextUtils.isEmpty(code)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("code", code);
            params.put("state", state);
            reportSuccess(new OAuthToken(params));
        } else {
            String error = uri.getQueryParameter("error");
            String info = uri.getQueryParameter("error_description");
            OAuthError oAuthError = new OAuthError(error, info, state);
            reportError(oAuthError);
        }
    }

    private void handleTokenRedirect(String url) {
        String s = null;
        if (!TextUtils.isEmpty(url)) {
            // Without a '#', indexOf gives -1 and temp is 0; a trailing '#' makes temp equal the
            // length. Both cases leave s null, while "cb#access_token=t&state=x" yields
            // "access_token=t&state=x".
            int temp = url.indexOf("#") + 1;
            if (temp > 0 && temp < url.length()) {
                s = url.substring(temp);
            }
        }

        if (!TextUtils.isEmpty(s)) {
            if (s.contains("access_token")) {
                try {
                    Map<String, String> params = UrlUtils.parseQueryToMap(s);
                    reportSuccess(new OAuthToken(params));
                } catch (Exception e) {
                    e.printStackTrace();
                    // A fragment piece without '=' ends up here and is reported as response_error
                    // with the exception message.
                    OAuthError error = new OAuthError("response_error", e.getMessage());
                    reportError(error);
                }
            }
        } else {
            // With no fragment, the server's error details are read from the query string instead.
            Uri uri = Uri.parse(url);
            String error = uri.getQueryParameter("error");
            String info = uri.getQueryParameter("error_description");
            String state = uri.getQueryParameter("state");
            reportError(new OAuthError(error, info, state));
        }
    }

    /**
     * Finishes the activity even when no callback was passed in; reportSuccess follows the same
     * rule.
     */
    private void reportError(OAuthError error) {
        SdkLogger.debugWithTag(TAG, "error");
        if (response != null) {
            response.onError(error);
        }
        finish();
    }

    private void reportSuccess(OAuthToken token) {
        SdkLogger.debugWithTag(TAG, "token");
        if (response != null) {
            response.onSuccess(token);
        }
        finish();
    }

    /**
     * Builds the same URL as getAuthorizeUrl, and whichever runs first caches it.
     */
    private void initAuthorizeUrl() {
        if (TextUtils.isEmpty(authorizeUrl)) {
            StringBuffer buffer = new StringBuffer();
            buffer.append(NetConfig.getBaseUrl());
            buffer.append("/oauth2/authorize");
            authorizeUrl = buffer.toString();
        }
    }

    /**
     * Stacks the error view over the ProgressWebView in one FrameLayout, both filling the screen.
     * The error view stays invisible until updateViewVisibility shows it.
     */
    @SuppressLint({"SetJavaScriptEnabled", "InlinedApi"}) private void buildLayout() {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setLayoutParams(layoutParams);
        frameLayout.setFitsSystemWindows(true);

        webView = new ProgressWebView(this);
        webView.setLayoutParams(layoutParams);
        frameLayout.addView(webView);

        errorView = new RelativeLayout(this);
        errorView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        TextView error = new TextView(this);
        error.setText("\u7f51\u7edc\u51fa\u9519\uff0c\u70b9\u51fb\u9875\u9762\u5237\u65b0\u91cd\u8bd5");
        error.setTextSize(20);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Reloads only when the network is available; otherwise it shows a toast and
                // leaves the error view up.
                if (!NetworkUtils.isNetworkAvailable(WebOAuthActivity.this)) {
                    Toast.makeText(WebOAuthActivity.this,
                            "\u7f51\u7edc\u51fa\u9519,\u8bf7\u786e\u8ba4\u7f51\u7edc\u662f\u5426\u6b63\u5e38",
                            Toast.LENGTH_SHORT).show();
                } else {
                    loadPage();
                }
            }
        });
        errorView.addView(error, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        errorView.setVerticalGravity(Gravity.CENTER);
        errorView.setHorizontalGravity(Gravity.CENTER);
        errorView.setVisibility(View.INVISIBLE);

        frameLayout.addView(errorView);
        setContentView(frameLayout);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Each attempt loads the authorize page from the network rather than the cache, and an
        // HTTPS page may not pull in HTTP resources.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        // ProgressWebView sets only a chrome client, so adding this web view client leaves the
        // progress bar working.
        webView.setWebViewClient(new OAuthWebViewClient());
    }

    private void loadPage() {
        loadOAuthUrl();
    }

    private String getAuthorizeUrl() {
        if (TextUtils.isEmpty(authorizeUrl)) {
            StringBuffer buffer = new StringBuffer();
            buffer.append(NetConfig.getBaseUrl());
            buffer.append("/oauth2/authorize");
            authorizeUrl = buffer.toString();
        }
        return authorizeUrl;
    }

    // 读取intent中的参数
    private void readExtras() {
        Intent startIntent = getIntent();
        Bundle bundle = (startIntent == null) ? null : startIntent.getExtras();
        if (bundle == null) {
            // finish() only schedules the close; onCreate continues with its remaining steps after
            // this return.
            finish();
            return;
        }
        // The callback arrives as a Parcelable and the request as a Serializable, under these two
        // keys.
        this.response = bundle.getParcelable("oauth_response");
        this.oauthInfo = (OAuthInfo) bundle.getSerializable("oauthinfo");
    }

    private void loadOAuthUrl() {
        String url = UrlUtils.buildAuthorizeUrl(oauthInfo);
        SdkLogger.debugWithTag(TAG, "url=" + url);
        webView.loadUrl(url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The web view must exist and the extras must be read before loadPage uses webView and
        // oauthInfo. The authorize URL is needed only when pages finish, and getAuthorizeUrl
        // builds it on demand anyway.
        buildLayout();
        readExtras();
        loadPage();
        initAuthorizeUrl();
    }

    @Override
    protected void onDestroy() {
        // The fields are cleared after cleanup, so the destroyed activity no longer refers to the
        // web view, request or callback.
        ActivityCleaner.cleanUp(this);
        this.webView = null;
        this.oauthInfo = null;
        this.response = null;
        super.onDestroy();
    }

    /**
     * Handle the action of back button.
     * Go back in the web view if possible outside the authorize page,
     * otherwise send cancelled error response to app.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!onAuthorizePage && webView.canGoBack()) {
                webView.goBack();
            } else {
                // Returning true consumes the key once the cancel error has been reported and
                // finish called.
                reportError(new OAuthError("3010", "login_cancel"));
                return true;
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void updateViewVisibility() {
        // The null checks guard calls that come after onDestroy has cleared webView. A later
        // successful page finish brings the web view back after an error.
        if (loadFailed) {
            if (errorView != null) {
                errorView.setVisibility(View.VISIBLE);
            }
            if (webView != null) {
                webView.setVisibility(View.INVISIBLE);
            }
            loadFailed = false;
        } else {
            if (webView != null) {
                webView.setVisibility(View.VISIBLE);
            }
            if (errorView != null) {
                errorView.setVisibility(View.INVISIBLE);
            }
        }
    }

}
