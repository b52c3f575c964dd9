/*
 * Builds an in-app browser page: a frame holding a WebView, a full-size error overlay and a bottom
 * bar with close and share buttons, all sized from one bar height taken from the screen size.
 * WebView callbacks record the current URL, title and icon, show or hide the error overlay, drive
 * a progress bar created on first use, and send non-web schemes to other apps. Page-started
 * downloads go to DownLoadManager with ad metadata from setAdInfo, and URLs in flight are kept in
 * dUrls until they finish or fail. Clicks are dispatched by view tag, and page events reach the
 * BrowserPageStateListener.
 */
package com.zendalia.ssp.base.core.view.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.zendalia.ssp.base.core.download.DownLoadManager;
import com.zendalia.ssp.base.core.download.bean.AppInfo;
import com.zendalia.ssp.base.core.download.bean.DownloadItem;
import com.zendalia.ssp.base.core.download.listener.DownloadStateListener;
import com.zendalia.ssp.base.core.frame.listeners.AdShareClickListener;
import com.zendalia.ssp.base.core.request.ad.bean.Ad;
import com.zendalia.ssp.base.utils.DrawableUtils;
import com.zendalia.ssp.base.utils.KeyUtil;
import com.zendalia.ssp.base.utils.LogUtils;
import com.zendalia.ssp.base.utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 内置浏览器
 */
public class BrowserPagNative implements View.OnClickListener {

    /**
     * Last known page URL, set by loadUrl and both page callbacks; the share button sends it, so
     * it is current even before the first page finishes.
     */
    String curUrl = "";
    /**
     * Title and favicon reported by the chrome client; they are only read when a share listener is
     * set.
     */
    String curTitle = "";
    Bitmap icon = null;
    /**
     * Tag of the error image and the asset name of its picture; a tap on it reloads the page, the
     * same as the refresh tag.
     */
    private static final String ERO_IMAGE = "hj_error";
    private WeakReference<Context> mContextWeakReference;
    private WebView mWebView;
    private ViewGroup webPage;
    private ProgressBar progressBar;
    private ViewGroup mEroView;
    private Ad mAd;
    /**
     * Format for asset paths: each tag or icon name is put in as %s to find its PNG under the
     * assets folder.
     */
    private static final String TABEPATH = "nubia_ad/%s.png";
    /**
     * Tags matched in onClick; index 0 is never checked there, and the bar built here only uses
     * the back_finish and share tags.
     */
    private static final String[] iconsName = new String[]{
            "back",
            "forward",
            "refesh",
            "close"
    };
    /**
     * Height in pixels of the bottom bar, and the base unit for the error image, progress bar and
     * bar icons.
     */
    private int tableBar_h;
    private AdShareClickListener adShareClickListener;
    /**
     * URLs of downloads started from this page and not yet finished or failed; a second start of
     * one of them only shows a toast.
     */
    private ArrayList<String> dUrls = new ArrayList<>();
    private BrowserPageStateListener pageStateListener;

    /**
     * Sizing must come first because initView uses tableBar_h. Worked example: if p[0] is 1080,
     * tableBar_h is 151. Any exception from building the views, such as a missing asset, is
     * printed and swallowed, so getWebPage then returns null.
     */
    BrowserPagNative(Context mContext, BrowserPageStateListener pageStateListener) {
        int[] p = Utils.getScreenSize(mContext, true);
        tableBar_h = (int) (p[0] * 0.14);
        this.pageStateListener = pageStateListener;
        try {
            this.mContextWeakReference = new WeakReference<>(mContext);
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public BrowserPagNative(Context context) {
        this(context, null);
    }

    /**
     * Builds the white error overlay, hidden at first, with a tappable image centred at four bar
     * heights square (604 px when the bar is 151). If the asset fails to load, the exception is
     * caught and the overlay is still returned, possibly with no image.
     */
    @SuppressLint("NewApi")
    private View creatErrorView() {
        try {
            mEroView = new FrameLayout(mContextWeakReference.get());
            mEroView.setBackgroundColor(Color.parseColor("#ffffff"));
            mEroView.setVisibility(View.INVISIBLE);
            ImageView img = new ImageView(mContextWeakReference.get());
            img.setOnClickListener(this);
            img.setTag(ERO_IMAGE);
            Drawable drawable;
            // try-with-resources closes the asset stream once the drawable is decoded.
            try (InputStream in = mContextWeakReference.get().getAssets().open(String.format(TABEPATH, ERO_IMAGE))) {
                drawable = Drawable
                        .createFromStream(in, ERO_IMAGE);
            }
            img.setBackground(drawable);
            mEroView.addView(img, new FrameLayout.LayoutParams(tableBar_h * 4, tableBar_h * 4, Gravity.CENTER));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mEroView;
    }

    /**
     * Returns null when the context has been collected; otherwise creates the WebView, wires its
     * clients and download handling, and wraps it in a frame that fills the space.
     */
    private View createContentView() {
        if (mContextWeakReference.get() == null) {
            return null;
        }
        ViewGroup layout = new FrameLayout(mContextWeakReference.get());
        mWebView = new WebView(mContextWeakReference.get());
        mWebView.setInitialScale(0);
        initWebView(mContextWeakReference.get(), mWebView, new WebViewClient() {
            // Status of the current load: set to 200 when a page starts and replaced by the error
            // code on failure, so onPageFinished can tell whether to hide the error overlay.
            private int eroCode;

            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtils.d("onPageFinished     页面加载完成    ：   " + url);
                // The overlay is hidden only if no error came in since the last start, so after a
                // failed load it stays up until a later load finishes cleanly.
                if (eroCode == 200) {
                    mEroView.setVisibility(View.INVISIBLE);
                }
                curUrl = url;
                if (null != pageStateListener) {
                    pageStateListener.onWebLoadFinish();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                LogUtils.d("onPageStarted     页面开始加载    ：   " + url);
                curUrl = url;
                eroCode = 200;
                if (null != pageStateListener) {
                    pageStateListener.onWebStartLoad();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                this.eroCode = errorCode;
                mEroView.setVisibility(View.VISIBLE);
                LogUtils.i("onReceivedError() \n errorCode:" + errorCode + "\n description" + description + "\n failingUrl" + failingUrl + "");
            }

            // Every SSL error cancels the load and shows a toast; the page is never shown after a
            // certificate failure.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
                Utils.showToastSafe("ssl证书验证失败");
            }

            // Returning true means the WebView does not load the URL itself. tel: opens the
            // dialer, sms: and smsto: open a viewer, and any other non-http(s) scheme is sent as a
            // browsable VIEW intent with component and selector cleared.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.d("shouldOverrideUrlLoading   :   " + url);
                try {
                    if (url.startsWith("tel:")) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                        if (mContextWeakReference.get() != null) {
                            mContextWeakReference.get().startActivity(intent);
                        }
                        return true;
                    } else if (url.startsWith("smsto:") || url.startsWith("sms:")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        if (mContextWeakReference.get() != null) {
                            mContextWeakReference.get().startActivity(intent);
                        }
                        return true;
                    } else if (!url.startsWith("http://") && !url.startsWith("https://")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        if (mContextWeakReference.get() != null) {
                            mContextWeakReference.get().startActivity(intent);
                        }
                        return true;
                    }
                } catch (Exception e) {
                }

                // Non-web URLs reach here only after a failed launch; returning true stops the
                // WebView from trying to load a scheme it cannot show.
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    return true;
                }
                try {
                    // In WebView.HitTestResult, 7 is SRC_ANCHOR_TYPE, a tapped plain link, which
                    // is loaded by hand; 0 is UNKNOWN_TYPE, as with a redirect, and false lets the
                    // WebView follow it.
                    int type = view.getHitTestResult().getType();
                    if (type == 7) {
                        LogUtils.d("shouldOverrideUrlLoading    超链     ：   " + url);
                        view.loadUrl(url);
                        return true;
                    } else if (type == 0) {
                        LogUtils.d("shouldOverrideUrlLoading     302    ：   " + url);
                        return false;
                    }
                    return false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        }, new WebChromeClient() {
            // Last progress value shown on the bar; updates wait until progress has grown by more
            // than 4 since then.
            private int curProgress;

            // The first event below 100 only creates and attaches the bar; later events update it
            // when they rise by more than 4, and anything above 99 hides it and resets to 0.
            // Example for 10, 30, 33, 60, 100: 10 creates the bar, 30 shows 30, 33 is skipped, 60
            // shows 60, 100 hides it. webPage is set by then, since loads only begin after
            // construction.
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                LogUtils.i("newProgress:" + newProgress);
                try {
                    if (newProgress > 99) {
                        if (progressBar != null) {
                            progressBar.setVisibility(View.INVISIBLE);
                            progressBar.setProgress(curProgress = 0);
                        }
                    } else if (null == progressBar) {
                        progressBar = new ProgressBar(mContextWeakReference.get(), null, android.R.attr.progressBarStyleHorizontal);
                        // An orange colour clipped from the start edge, so the filled width
                        // follows the progress level.
                        ClipDrawable d = new ClipDrawable(new ColorDrawable(Color.parseColor("#ff8800")),
                                Gravity.START, ClipDrawable.HORIZONTAL);
                        progressBar.setProgressDrawable(d);
                        // Bar height is a fifteenth of the bottom bar, 10 px for a 151 px bar,
                        // pinned to the top of the page.
                        webPage.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tableBar_h / 15, Gravity.TOP));
                    } else if (newProgress - curProgress > 4) {
                        progressBar.setProgress(curProgress = newProgress);
                        progressBar.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap miniIcon) {
                super.onReceivedIcon(view, miniIcon);
                icon = miniIcon;
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                curTitle = title;
            }

            @Override
            public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
                super.onReceivedTouchIconUrl(view, url, precomposed);
            }
        });

        // Starts app downloads the page asks for, skipping empty URLs, unknown or zero lengths and
        // URLs already in flight.
        mWebView.setDownloadListener(new DownloadListener() {
            // Details of the last download started here; if the same URL comes again after it has
            // finished, the app is opened when its package is installed and opens, and no new
            // download starts.
            AppInfo appInfo;

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long length) {
                if (TextUtils.isEmpty(url) || length <= 0) {
                    return;
                }
                if (dUrls.contains(url)) {
                    Utils.showToastSafe("正在下载...");
                    return;
                }
                if (appInfo != null && url.equals(appInfo.getDownloadUrl())) {
                    String pkg = appInfo.getPackageName();
                    if (!TextUtils.isEmpty(pkg)
                            && DownLoadManager.getInstance(mContextWeakReference).isAppInstalled(pkg)
                            && DownLoadManager.getInstance(mContextWeakReference).openApp(pkg, -1)) {
                        LogUtils.i("WebView 打开 已安装 app--->" + pkg);
                        return;
                    }
                }
                // The URL is recorded before the download starts, so a second request in between
                // is caught by the check above; the download listener removes it again.
                dUrls.add(url);
                DownLoadManager.getInstance(mContextWeakReference).downloadWithShow(createDownloadItem(url));
                appInfo = new AppInfo(url, length);
            }
        });
        layout.addView(mWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return layout;
    }


    /**
     * Wraps a URL in a DownloadItem named by the URL's MD5 hash. Its listener removes the
     * untrimmed URL, the same string added to dUrls, when the download finishes or fails, so the
     * URL can be downloaded again.
     */
    private DownloadItem createDownloadItem(final String url) {
        DownloadItem item = new DownloadItem();
        item.setName(KeyUtil.getMD5(url));
        item.setDownLoadUrl(url.trim());
        item.setListener(new DownloadStateListener() {

            @Override
            public void onPause(String url, DownloadItem item) {

            }

            @Override
            public void onDownloadStart(DownloadItem item) {

            }

            @Override
            public void onProgress(String url, DownloadItem item) {

            }

            @Override
            public void onDownloaded(DownloadItem item) {
                dUrls.remove(url);
            }

            @Override
            public void onInstalled(DownloadItem item) {

            }

            @Override
            public void onOpened(DownloadItem item) {

            }

            @Override
            public void onDownloadError(DownloadItem item, int errorCode, String message) {
                dUrls.remove(url);
            }
        });
        // With an ad set, its download name, install options, request id and tracker lists are
        // copied. Each tracker list is stored as the text from Arrays.toString, for example "[a,
        // b]".
        if (null != mAd) {
            item.setDownloadName(mAd.downloadName);
            item.setmIsSilentInstall(mAd.mIsSilentInstall);
            item.setmToAppStoreDetaileStyle(mAd.mToAppStoreDetaileStyle);
            item.setDownloadedTracker(Arrays.toString(mAd.getTracks(3).toArray()));
            item.setInstalledTracker(Arrays.toString(mAd.getTracks(4).toArray()));
            item.setOpenTracker(Arrays.toString(mAd.getTracks(5).toArray()));
            item.setStartDownloadTracker(Arrays.toString(mAd.getTracks(2).toArray()));
            item.setDeepLinkTracker(Arrays.toString(mAd.getTracks(6).toArray()));
            item.setReqId(mAd.request_id);
            item.adinfo = mAd;
            // Only the two known soft_src values change the item: one sets a boolean flag, the
            // other stores the source string; any other value leaves both unset.
            if (mAd.soft_src != null && mAd.soft_src.equals("guangdiantong")) {
                item.setGuangdiantong(true);
            } else if (mAd.soft_src != null && mAd.soft_src.equals("adhub")) {
                item.setSoftSrc(mAd.soft_src);
            }
        }
        return item;
    }

    /**
     * Returns null when the context is gone, otherwise a white bar with a back_finish button on
     * the left and a share button on the right. A missing icon asset throws IOException to
     * initView and on to the constructor's catch.
     */
    @SuppressLint("NewApi")
    private View createTableBar() throws IOException {
        if (mContextWeakReference.get() == null) {
            return null;
        }

        RelativeLayout bar = new RelativeLayout(mContextWeakReference.get());
        bar.setBackgroundColor(Color.WHITE);
        bar.setVerticalGravity(Gravity.CENTER_VERTICAL);

        ImageView backImageView = new ImageView(mContextWeakReference.get());
        final FrameLayout backFarme = new FrameLayout(mContextWeakReference.get());
        String tag = "back_finish";
        backFarme.setTag(tag);
        backFarme.setOnClickListener(this);
        Drawable drawable;
        try (InputStream in = mContextWeakReference.get().getAssets().open(String.format(TABEPATH, tag))) {
            drawable = Drawable
                    .createFromStream(in, tag);
        }
        // Each button is a bar-height square whose background turns light grey when pressed, from
        // the selector helper.
        backFarme.setBackground(DrawableUtils.createSelector(Color.WHITE, Color.rgb(226, 226, 226)));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(tableBar_h, tableBar_h);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        bar.addView(backFarme, params);

        backImageView.setBackground(drawable);
        // The back icon is half the bar tall and a quarter of it wide, so for a 151 px bar: 75 px
        // tall and 37 px wide.
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams((int) (tableBar_h * 0.5) / 2, (int) (tableBar_h * 0.5));
        iconParams.gravity = Gravity.CENTER;
        backFarme.addView(backImageView, iconParams);


        ImageView shareImageView = new ImageView(mContextWeakReference.get());
        final FrameLayout shareFarme = new FrameLayout(mContextWeakReference.get());
        shareFarme.setOnClickListener(this);
        String tag2 = "share";
        shareFarme.setTag(tag2);
        Drawable drawable2;
        try (InputStream in = mContextWeakReference.get().getAssets().open(String.format(TABEPATH, tag2))) {
            drawable2 = Drawable
                    .createFromStream(in, tag2);
        }
        shareFarme.setBackground(DrawableUtils.createSelector(Color.WHITE, Color.rgb(226, 226, 226)));
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(tableBar_h, tableBar_h);
        params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bar.addView(shareFarme, params2);

        shareImageView.setBackground(drawable2);
        // The share icon is a square of half the bar height, 75 by 75 px for a 151 px bar.
        FrameLayout.LayoutParams shareParams = new FrameLayout.LayoutParams((int) (tableBar_h * 0.5), (int) (tableBar_h * 0.5));
        shareParams.gravity = Gravity.CENTER;
        shareFarme.addView(shareImageView, shareParams);

        return bar;
    }

    private boolean goForward() {
        if (mWebView != null && mWebView.canGoForward()) {
            mWebView.goForward();
            return true;
        }
        return false;
    }

    /**
     * Stacks, in drawing order, the web content, the error overlay on top of it, and the bottom
     * bar on top of both. The bottom margin stops the web area at the bar; webPage is set last, so
     * it stays null if any step throws.
     */
    private void initView() throws IOException {
        if (mContextWeakReference.get() == null) {
            return;
        }
        ViewGroup fram = new FrameLayout(mContextWeakReference.get());
        FrameLayout.LayoutParams webContainerParams
                = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webContainerParams.setMargins(0, 0, 0, tableBar_h);
        fram.addView(createContentView(), webContainerParams);
        fram.addView(creatErrorView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        fram.addView(createTableBar(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tableBar_h, Gravity.BOTTOM));
        this.webPage = fram;
    }

    /**
     * Applies the shared WebView settings: JavaScript, DOM storage, zoom support without on-screen
     * controls, wide viewport and mixed content in compatibility mode. Then the given clients are
     * attached when they are non-null.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private static void initWebView(Context context, WebView webView,
                                    WebViewClient webViewClient, WebChromeClient webChromeClient) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Remote debugging of web contents is on only when the app is built with the debuggable
        // flag.
        WebView.setWebContentsDebuggingEnabled(
                (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webSettings.setDomStorageEnabled(true);
        context.getCacheDir().getAbsolutePath();
        webSettings.setAllowFileAccess(true);
        // Password saving and file-URL cross access are turned off and three named JavaScript
        // interfaces are removed; any failure here is ignored so setup can go on.
        try {
            webSettings.setSavePassword(false);
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        } catch (Exception e) {
        }
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) webView.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getMetrics(dm);
        int densityDpi = dm.densityDpi;
        // Default zoom is picked by exact density: 120 gives CLOSE, 160 gives MEDIUM, and 213, 240
        // and 320 give FAR. Other densities keep the WebView default.
        if (densityDpi == 240) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (densityDpi == 160) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (densityDpi == 120) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (densityDpi == 320) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (densityDpi == 213) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        }

        if (null != webViewClient) {
            webView.setWebViewClient(webViewClient);
        }
        if (null != webChromeClient) {
            webView.setWebChromeClient(webChromeClient);
        }
        webView.setHorizontalScrollBarEnabled(false); // 水平不显示小方块
        webView.setVerticalScrollBarEnabled(false); // 垂直不显示小方块
    }

    private void reload() {
        if (mWebView != null) {
            mWebView.reload();
        }
    }

    /**
     * Tells the listener the page is closing, then destroys the WebView; the object should not be
     * used for loading after this.
     */
    void destroy() {
        if (null != pageStateListener) {
            pageStateListener.onCloseBtnClick();
        }
        if (mWebView != null) {
            mWebView.destroy();
        }
    }

    public View getWebPage() {
        return webPage;
    }

    /**
     * Returns whether a back step was taken, so the caller can close the page instead when there
     * is no history.
     */
    boolean goBack() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    /**
     * History is cleared first, so back navigation cannot return to pages from an earlier load.
     * Null or empty URLs are ignored.
     */
    public void loadUrl(String url) {
        if (null != mWebView && !TextUtils.isEmpty(url)) {
            mWebView.clearHistory();
            mWebView.loadUrl(url);
            this.curUrl = url;
        }
    }

    /**
     * Dispatches by the view's tag. Both back_finish and close ask the listener to close the page.
     */
    @Override
    public void onClick(View v) {
        String tag = (String) v.getTag();
        if ("back_finish".equals(tag)) {
            if (null != pageStateListener) {
                pageStateListener.onCloseBtnClick();
            }
        } else if ("share".equals(tag)) {
            LogUtils.i("share click");
            // Without a share listener the current URL goes as plain text to the system chooser;
            // with one, the listener gets the title, URL and favicon instead.
            if (null == adShareClickListener) {
                LogUtils.i("adShareClickListener not null");
                Intent Shareintent = new Intent();
                Shareintent.setAction(Intent.ACTION_SEND); //action为发送
                Shareintent.putExtra(Intent.EXTRA_TEXT, curUrl); //把你要分享内容的复制到intent
                Shareintent.setType("text/plain"); //分享的类型
                if (null != mContextWeakReference.get()) {
                    LogUtils.i(".startActivity(Intent.createChooser(shareIntent, 分享到)");
                    mContextWeakReference.get().startActivity(Intent.createChooser(Shareintent, "分享到")); // 分享的格式 标题
                }
            } else {
                if (null != mContextWeakReference.get()) {
                    adShareClickListener.onShareClick(mContextWeakReference.get(), curTitle, curUrl, icon);
                }
            }
        } else if (iconsName[1].equals(tag)) {
            goForward();
        } else if (iconsName[2].equals(tag) || ERO_IMAGE.equals(tag)) {
            reload();
        } else if (iconsName[3].equals(tag)) {
            if (null != pageStateListener) {
                pageStateListener.onCloseBtnClick();
            }
        }
    }

    /**
     * By reflection, clears a static callback field on the WebView frame class and ignores any
     * failure when the class or field is not there.
     */
    public void releaseAllWebViewCallback() {
        try {
            Field field = Class.forName("android.webkit.BrowserFrame").getDeclaredField("sConfigCallback");
            if (field != null) {
                field.setAccessible(true);
                field.set(null, null);
            }
        } catch (NoSuchFieldException e) {
        } catch (ClassNotFoundException e) {
        } catch (IllegalAccessException e) {
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the WebView's child views, its in-memory cache (false keeps disk files), SSL choices,
     * form data, history and find highlights, while the WebView itself stays alive.
     */
    void removeAllView() {
        if (null != mWebView) {
            mWebView.removeAllViews();
            mWebView.clearCache(false);
            mWebView.clearSslPreferences();
            mWebView.clearFormData();
            mWebView.clearHistory();
            mWebView.clearMatches();
        }
    }

    /**
     * Ad whose metadata is copied into later downloads; it must be set before a download starts to
     * take effect.
     */
    public void setAdInfo(Ad mInfoBanner) {
        this.mAd = mInfoBanner;
    }

    public void setAdShareClickListener(AdShareClickListener adShareClickListener) {
        this.adShareClickListener = adShareClickListener;
    }

    public void setPageStateListener(BrowserPageStateListener pageStateListener) {
        this.pageStateListener = pageStateListener;
    }

    /**
     * Page events sent to the host: load start, load finish, and close from the close or
     * back_finish buttons or from destroy.
     */
    public interface BrowserPageStateListener {
        void onWebLoadFinish();

        void onWebStartLoad();

        void onCloseBtnClick();
    }
}
