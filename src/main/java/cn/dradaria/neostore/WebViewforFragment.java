/*
 * Shows one web page inside a fragment and keeps a progress bar and an empty/retry view in step
 * with page events. The start address comes from the "web_url" argument. Same-host links load in
 * place and replace the stored url; links to other http hosts and non-web schemes go to other apps
 * through ACTION_VIEW intents. Page scripts reach the app through three registered JavaScript
 * objects for tokens, navigation, login and request signing. A page's file chooser callback is
 * held until onActivityResult answers it. EventBus events tagged "request_check_login" or
 * "refresh" reload the stored url; registration happens in onCreateView and is undone in
 * releaseWebView.
 */
package cn.dradaria.neostore;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.HttpAuthHandler;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import cn.dradaria.neostore.base.BaseFragment;
import cn.dradaria.neostore.controler.ApiParams;
import cn.dradaria.neostore.data.TopicBean;
import cn.dradaria.neostore.data.VersionBean;
import cn.dradaria.neostore.model.AccountMgr;
import cn.dradaria.neostore.model.LoginInfo;
import cn.dradaria.neostore.network.AccountConfig;
import cn.dradaria.neostore.network.NetworkUtils;
import cn.dradaria.neostore.presenter.ActivityPresenter;
import cn.dradaria.neostore.presenter.appdetail.AppDetailNavigator;
import cn.dradaria.neostore.utils.CommonRouteActivityUtils;
import cn.dradaria.neostore.utils.DeviceUtils;
import cn.dradaria.neostore.utils.ErrorCodeUtils;
import cn.dradaria.neostore.utils.NeoLog;
import cn.dradaria.neostore.utils.SignUtils;
import cn.dradaria.neostore.utils.WebViewUtils;
import cn.dradaria.neostore.view.BridgeWebView;
import cn.dradaria.neostore.view.EmptyViewLayout;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class WebViewforFragment extends BaseFragment<ActivityPresenter> {

    private BridgeWebView webView; // webview
    private String url;
    private ProgressBar progressBar;
    private Context context;
    private EmptyViewLayout emptyView;
    /**
     * Set by onPageStarted when offline and by onReceivedError; onPageFinished reads it to choose
     * between the empty view and the web view, then clears it for the next load.
     */
    private boolean loadError = false;

    /**
     * Links the chooser started in onShowFileChooser to the matching branch in onActivityResult.
     */
    private static int fileChooserRequestCode = 99;

    /**
     * Holds a value only between onShowFileChooser and onActivityResult, which answers it once and
     * sets it back to null.
     */
    private ValueCallback<Uri[]> filePathCallback = null;

    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Reads the view's own progress rather than newProgress, so the bar shows whatever the
            // WebView currently reports.
            progressBar.setProgress(view.getProgress());
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            cn.dradaria.baseres.utils.Logger.info(tag, "title： " + title);
            super.onReceivedTitle(view, title);
            // titleListener is set in onAttach only when the host context implements
            // OnTitleListener, so titles may go nowhere.
            if (titleListener != null) {
                titleListener.onReceivedTitle(title);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView,
                ValueCallback<Uri[]> filePathCallback,
                WebChromeClient.FileChooserParams fileChooserParams) {
            cn.dradaria.baseres.utils.Logger.info(tag, "文件选择");
            // Kept so onActivityResult can hand the picked file back to the page.
            WebViewforFragment.this.filePathCallback = filePathCallback;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            // The request is always for openable images; fileChooserParams is not consulted.
            i.setDataAndType(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

            // Started on the activity rather than the fragment, so Android delivers the result to
            // the activity's onActivityResult under this request code.
            getActivity().startActivityForResult(
                    Intent.createChooser(i,
                            getString(R.string.select_picture)),
                    fileChooserRequestCode);

            // Returning true tells the WebView the callback will be answered later.
            return true;
        }
    };

    private DownloadListener downloadListener = new DownloadListener() {

        @Override
        public void onDownloadStart(String url, String userAgent,
                String contentDisposition, String mimetype, long contentLength) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // Each download is given to whatever app handles its url; if none does, the exception
            // is printed and nothing else happens.
            Uri uri = Uri.parse(url);
            if (uri != null) {
                try {
                    intent.setData(uri);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }

            }
        }
    };

    public interface OnTitleListener {
        public void onReceivedTitle(String title);
    };

    private OnTitleListener titleListener;

    /**
     * The bundle should carry "web_url"; both onCreateView and isTrustedHost read it from the
     * arguments.
     */
    public static WebViewforFragment newInstance(Bundle bundle) {
        WebViewforFragment fragment = new WebViewforFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        cn.dradaria.baseres.utils.Logger.info(tag, "onActivityResult resultCode " + resultCode);
        // A picked uri is wrapped in a one-element array; a cancel or a missing uri answers null,
        // which lets the page's file input open a chooser again.
        if (requestCode == fileChooserRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                Uri uri = intent.getData();
                cn.dradaria.baseres.utils.Logger.debug(tag, "File chooser result = " + uri);
                if (filePathCallback != null) {
                    if (uri != null) {
                        filePathCallback.onReceiveValue(new Uri[]{uri});
                    } else {
                        filePathCallback.onReceiveValue(null);
                    }
                    filePathCallback = null;
                }
            } else {
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                    filePathCallback = null;
                }
            }
        }
        // Every result, including the chooser's, is also passed on to the BridgeWebView.
        webView.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for network checks, event reporting and the navigation done by the JavaScript
        // interfaces.
        this.context = context;
        if (context instanceof OnTitleListener) {
            titleListener = (OnTitleListener) context;
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // url stays null when the arguments lack "web_url".
            url = bundle.getString("web_url");
        }
        View view = inflater.inflate(R.layout.fragment_webview, container,
                false);
        webView = (BridgeWebView) view.findViewById(R.id.webview);
        webView.setWebViewClient(createWebViewClient());
        webView.setWebChromeClient(chromeClient);
        webView.setDownloadListener(downloadListener);

        // Page scripts see three names: "activityClient", "neoStoreJSBridge" (the view itself) and
        // "androidJs".
        webView.addJavascriptInterface(new ActivityClientJsInterface(),
                "activityClient");
        webView.addJavascriptInterface(webView, "neoStoreJSBridge");
        webView.addJavascriptInterface(
                new AndroidtoJs(), "androidJs");
        progressBar = (ProgressBar) view.findViewById(R.id.p_progressbar);
        emptyView = (EmptyViewLayout) view.findViewById(R.id.empty);
        // Retry reloads the stored url, which may already be a link followed from the first page.
        emptyView.setOnRetryClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                webView.loadUrl(url);
                progressBar.setVisibility(View.VISIBLE);
            }
        });

        webView.loadUrl(url);
        NeoLog.logFormat(tag, "hook = %s mLoadUrl = %s", presenter, url);

        // The "activity_h5" event, with the presenter's source and the url, is reported only when
        // a presenter exists.
        if (presenter != null) {
            Map<String, String> args = new HashMap<String, String>();
            args.put("activity_h5", presenter.getSource());
            args.put("activity_url", url);
            EventReporter.report(context, "activity_h5", args);
        }
        PushMessageTracker.track(getActivity(), "\u6253\u5f00\u901a\u77e5\u680f\u8fdb\u5165\u6d88\u606f\u9875\u9762\uff1a\u94fe\u63a5");
        // Paired with the unregister in releaseWebView, which onDestroyView calls; without it the
        // subscriber methods would keep firing after the view is gone.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseWebView();
    }

    /**
     * webView is null only before onCreateView has run, and then there is no history to go back
     * through.
     */
    public boolean canGoBack() {
        return webView != null ? webView.canGoBack() : false;
    }

    /**
     * Called once from onCreateView; a subclass can override it to supply a different client.
     */
    protected WebViewClient createWebViewClient() {
        return new PageWebViewClient();
    }

    public void goBack() {
        if (webView != null) {
            webView.goBack();
        }
    }

    public void releaseWebView() {
        WebViewUtils.release(webView);
        EventBus.getDefault().unregister(this);
    }

    private boolean isTrustedHost(String target) {
        Bundle bundle = getArguments();
        String home = bundle != null
                ? Uri.parse(String.valueOf(bundle.getString("web_url"))).getHost() : null;
        return home != null && home.equalsIgnoreCase(Uri.parse(target).getHost());
    }

    public class PageWebViewClient extends WebViewClient {

        /**
         * 点击网页内的连接执行的方法
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            NeoLog.log("WebViewforFragment", "shouldOverrideUrlLoading, url:" + url);
            // An empty url falls back to the default handling.
            if (TextUtils.isEmpty(url)) {
                return super.shouldOverrideUrlLoading(view, url);
            }
            if (url.startsWith("http") && !url.endsWith("bind_success")
                    && !isTrustedHost(url)) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }
            // Recorded before the branches below, so retry and the EventBus refreshes reload this
            // address, even for non-http links.
            WebViewforFragment.this.url = url;
            if (url.endsWith("bind_success")) {
                // A "bind_success" address is never shown; the view steps back to the page before
                // it.
                webView.goBack();
                return true;
            }
            // Same-host web links are loaded explicitly into this view and consumed.
            if (url.startsWith("http") || url.startsWith("https")) {
                webView.loadUrl(url);
                return true;
            } else {
                // Other schemes open in an app that resolves them; if none does, the default
                // handling applies.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                if (intent.resolveActivity(
                        AppContext.getInstance().getPackageManager()) != null) {
                    startActivity(intent);
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Only full progress ends a load; the empty view or the web view is shown according to
            // loadError, which is then reset.
            if (view.getProgress() == 100) {
                progressBar.setVisibility(View.GONE);
                emptyView.setVisibility(loadError ? View.VISIBLE : View.GONE);
                webView.setVisibility(loadError ? View.GONE : View.VISIBLE);
                loadError = false;
            }
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url,
                Bitmap favicon) {
            // Offline at start: the error is marked and the empty view is given state 2, which
            // onPageFinished or onReceivedError then makes visible.
            if (!NetworkUtils.isNetworkAvailable(context)) {
                loadError = true;
                emptyView.setState(2);
            } else {
                loadError = false;
                progressBar.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }

            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                String description, String failingUrl) {
            progressBar.setVisibility(View.GONE);
            super.onReceivedError(view, errorCode, description, failingUrl);
            // State 2 is chosen whenever the network is unavailable and state 1 for any other load
            // error.
            if (!NetworkUtils.isNetworkAvailable(context)) {
                emptyView.setState(2);
            } else {
                emptyView.setState(1);
            }
            emptyView.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            // Set so the following onPageFinished keeps the empty view shown instead of the page.
            loadError = true;
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view,
                HttpAuthHandler handler, String host, String realm) {
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
        }

        @SuppressLint("NewApi")
        @Override
        public void onReceivedLoginRequest(WebView view, String realm,
                String account, String args) {
            super.onReceivedLoginRequest(view, realm, account, args);
        }

    }

    /**
     * Both subscribers reload the stored url; this one fires on "request_check_login" events
     * carrying a LoginInfo.
     */
    @Subscriber(tag = "request_check_login")
    private void refresh(LoginInfo info) {
        webView.loadUrl(url);
    }

    @Subscriber(tag = "refresh")
    public void refresh(String message) {
        webView.loadUrl(url);
    }

    /**
     * Exposed to scripts as "androidJs"; it only returns the current token values.
     */
    private class AndroidtoJs {

        /**
         * 接收js调用
         */
        @JavascriptInterface
        public String getTokenId() {

            return AccountMgr.getInstance().getTokenId();
        }

        @JavascriptInterface
        public String getAuthTokenId() {

            return AccountConfig.getAuthTokenId();
        }
    }

    /**
     * Exposed as "activityClient". WebView calls these methods on its own thread, not the main
     * thread.
     */
    private class ActivityClientJsInterface {
        @JavascriptInterface
        public void toAppDetail(int appId) {
            // Only the app id is set on the VersionBean before opening the detail screen.
            VersionBean app = new VersionBean();
            app.setAppId(appId);
            AppDetailNavigator.openAppDetail(context, app, presenter);
        }

        @JavascriptInterface
        public void toTopic(int topicId) {
            TopicBean topic = new TopicBean();
            topic.setTopicId(topicId);
            // The source falls back to an empty string when there is no presenter.
            CommonRouteActivityUtils.openTopic(context, topic, presenter == null ? "" : presenter.getSource());
        }

        @JavascriptInterface
        public String getIMEI() {
            return DeviceUtils.getImei();
        }

        @JavascriptInterface
        public String getTokenId() {
            return AccountMgr.getInstance().getTokenId();
        }

        @JavascriptInterface
        public void login() {
            ErrorCodeUtils.startLogin(context);
        }

        /**
         * Copies each top-level key of the JSON object as a string into ApiParams, joins them and
         * signs the result. Example: {"a":1} puts a → "1" through optString. Malformed JSON or any
         * other exception returns "".
         */
        @JavascriptInterface
        public String getSign(String paramsStr) {
            try {
                JSONObject jsonObj = new JSONObject(paramsStr);
                Iterator<String> iterator = jsonObj.keys();
                ApiParams params = new ApiParams();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    params.put(key, jsonObj.optString(key));
                }
                String sign = SignUtils.joinParams(params);
                sign = SignUtils.sign(sign);
                return sign;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }
    }
}
