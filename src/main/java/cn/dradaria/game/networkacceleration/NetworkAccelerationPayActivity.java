package cn.dradaria.game.networkacceleration;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import account.login2.LoginManager;
import cn.dradaria.baseres.utils.AppUiUtilsKt;
import cn.dradaria.baseres.utils.DarkModeUtil;
import cn.dradaria.baseres.view.ActionBar2;
import cn.dradaria.game.networkacceleration.service.AccelerationCallback;
import cn.dradaria.game.networkacceleration.xunyou.XunyouSdkHelper;
import cn.dradaria.neostore.utils.StatusBarUtils;
import cn.dradaria.baseres.utils.NeoLog;

public class NetworkAccelerationPayActivity extends Activity {
    private WebView webView;
    private ProgressBar progressBar;
    private Context context;
    /**
     * Global setting key shared with NetworkAccelerationReceiver, which writes 2 to it after a
     * logout when the device and the SDK are both reported as supported.
     */
    public static final String DB_NET_ACCELERATED_SDK = "db_name_game_network_acceleration_sdk";
    /**
     * Payment page address; onCreate replaces it with the "url" intent extra, which is null when
     * that extra is absent.
     */
    private String url = "";

    private static final String TAG = "NetworkAccelerationPayActivity";
    private static final int REQUEST_CODE_NOTIFICATION_PERMISSION = 10001;
    /**
     * Static, so this one flag gates the optional debug logging for every instance and is also
     * exposed through isDebug.
     */
    private static boolean debug = true;
    /**
     * Bound to the main looper, so work posted from callbacks (state queries, login prompts) runs
     * on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private LoginManager accelerationSdk;
    private XunyouSdkHelper xunyouSdk;
    /**
     * While false, queryUserState and the SDK helper setup both do nothing.
     */
    private boolean isXunyouSdk = true;
    /**
     * Set by onReceivedError and cleared at each onPageStarted; while it is set, onPageFinished
     * leaves the page hidden and the spinner showing.
     */
    private boolean pageLoadError;

    private void initXunyouSdk() {
        if (isXunyouSdk) {
            xunyouSdk = XunyouSdkHelper.getInstance();
            // Registers serviceListener so the helper's login and user-state callbacks reach this
            // activity; onDestroy unregisters it.
            xunyouSdk.registerCallback(serviceListener);
        }
    }

    /**
     * Re-runs the login and token check on every state refresh; expiry only falls through to the
     * interface default.
     */
    private AccelerationStateListener sdkListener = new AccelerationStateListener() {
        @Override
        public void onStateRefreshed() {
            AccelerationStateListener.super.onStateRefreshed();
            updateUserState();
        }

        @Override
        public void onStateExpired() {
            AccelerationStateListener.super.onStateExpired();
        }
    };

    private AccelerationCallback serviceListener = new AccelerationCallback.AccelerationServiceListener() {
        @Override
        public void onAccessTokenExpired() {
            if (debug) {
                NeoLog.debug(TAG, "onAccessTokenExpired");
            }
            if (accelerationSdk != null) {
                // The lock is the listener object itself, not the activity, so it only orders
                // calls made through this listener.
                synchronized (this) {
                    if (debug) {
                        NeoLog.debug(TAG, "onAccessTokenExpired 打开登录页面，重新登录");
                    }
                    accelerationSdk.logout(context);
                }
            }
        }

        @Override
        public void onNBAccountLoginSuccess(String code, String extra1, String extra2) {
            if (debug) {
                NeoLog.debug(TAG, "onNBAccountLoginSuccess code:=" + code);
            }
            // Posted to the main-thread handler so the state query starts on the UI thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // A fresh login supplies a code and no token; updateUserState passes a stored
                    // token and no code instead.
                    queryUserState(null, code);
                }
            });
        }

        @Override
        public void onXunyouUserState(int userState) {
            if (debug) {
                NeoLog.debug(TAG, "onXunyouUserState userState:=" + userState);
            }
            // Can switch the global acceleration setting on before the page is rebuilt below.
            handleUserState(userState);
            synchronized (this) {
                // Re-applies the WebView settings, installs a new client and reloads url from the
                // start.
                loadAcceleratedView();
            }
        }

        @Override
        public void onNBAccountLoginError(String errorType) {
            if (debug) {
                NeoLog.debug(TAG, "onNBAccountLoginError errorType:=" + errorType);
            }
            synchronized (this) {
                // Only the exact "network_error" type gets the localized message; any other type
                // is shown to the user as it is. The screen closes in both cases.
                if ("network_error".equals(errorType)) {
                    AppUiUtilsKt.showToast(getString(R.string.game_network_acceleration_network_error), Toast.LENGTH_SHORT);
                } else {
                    AppUiUtilsKt.showToast(errorType, Toast.LENGTH_SHORT);
                }
                finish();
            }
        }

    };

    /**
     * One of token or code is given: token from a stored login, code from a fresh one. Nothing
     * happens when the helper path is off or the helper was never set up.
     */
    private void queryUserState(String token, String code) {
        NeoLog.debug(TAG, "queryUserState code:=" + code + ",token:" + token + ",mIsXunyouSDK:" + isXunyouSdk);
        if (isXunyouSdk) {
            if (xunyouSdk != null) {
                xunyouSdk.loginWithToken(context, token, code);
            }
        }
    }

    private void initActionBar() {
        ActionBar2 actionBar = (ActionBar2) findViewById(R.id.action_bar);
        actionBar.setTitleAndBack(getString(R.string.game_network_acceleration_title), this::onBackClicked);
    }

    private void reserveHook() {

    }


    private void initWebSettings() {
        webView = (WebView) findViewById(R.id.network_acceleration_webview);
        WebSettings settings = webView.getSettings();
        // Page access to local files is turned off, while JavaScript and DOM storage stay on for
        // the web payment page.
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
    }

    /**
     * Returns true only on a first launch where the global switch has never been written (read as
     * -1). It then turns the switch on and stores is_first=0. If the switch already exists,
     * is_first stays 1, so the check repeats on later launches without overriding the stored
     * choice.
     */
    private boolean checkFirstLaunch() {
        SharedPreferences preferences = context.getSharedPreferences("networkacceleration", Context.MODE_PRIVATE);
        if (preferences != null) {
            int is_first_boot = preferences.getInt("is_first", 1);
            if (is_first_boot == 1) {
                int setting = getNetworkAccelerationSetting();
                if (setting == -1) {
                    setNetworkAccelerationEnabled(true);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putInt("is_first", 0);
                    editor.apply();
                    return true;
                }
            }
        }
        return false;
    }


    private void onBackClicked(View view) {
        onBackPressed();
    }

    private void setNetworkAccelerationEnabled(boolean enabled) {
        Settings.Global.putInt(context.getContentResolver(), "nubia_networkacc_onoff",
                enabled ? 1 : 0);
    }

    /**
     * Returns -1 when the key is absent, which checkFirstLaunch treats as never configured;
     * otherwise 1 or 0 as written by setNetworkAccelerationEnabled.
     */
    private int getNetworkAccelerationSetting() {
        return Settings.Global.getInt(context.getContentResolver(), "nubia_networkacc_onoff",
                -1);
    }

    private void loadUrl() {
        webView.loadUrl(url);
    }

    /**
     * Starts loading url first, then installs the client whose callbacks drive the spinner and
     * page visibility.
     */
    private void initWebViewClient() {
        loadUrl();
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                NeoLog.verbose(TAG, "onPageFinished");
                if (!pageLoadError) {
                    if (webView != null) {
                        webView.setVisibility(View.VISIBLE);
                    }
                    hideProgressBar();
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                NeoLog.verbose(TAG, "onPageStarted");
                // Reset on every load so an error on an earlier page does not keep a later
                // successful page hidden.
                pageLoadError = false;
                showProgressBar();
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                NeoLog.verbose(TAG, "onReceivedError failingUrl:=" + failingUrl + "; errorCode = " + errorCode + "; description = " + description);
                pageLoadError = true;
                if (webView != null) {
                    webView.setVisibility(View.GONE);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                NeoLog.debug(TAG, "shouldOverrideUrlLoading url:=" + request.getUrl());

                String url = request.getUrl().toString();
                try {
                    // The WebView cannot open these payment schemes itself, so they go to the
                    // system as ACTION_VIEW intents.
                    if (url.startsWith("weixin://wap/pay?") || (url.startsWith("alipays://platformapi/startApp?"))) {
                        NeoLog.debug(TAG, "shouldOverrideUrlLoading1");
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri uri = Uri.parse(url);
                        intent.setData(uri);
                        // NEW_TASK is required because the activity is started through the
                        // application context, not through an activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getApplicationContext().startActivity(intent);
                        return true;
                    } else {
                        NeoLog.debug(TAG, "shouldOverrideUrlLoading2");
                        // Other URLs take the default handling, which returns false so the WebView
                        // loads them itself.
                        return super.shouldOverrideUrlLoading(webView, url);
                    }

                } catch (ActivityNotFoundException e) {
                    // No installed app handles the link: show an install hint for the matching
                    // wallet scheme, or a generic payment error otherwise.
                    int resId = R.string.game_customer_payment_error;
                    if (url.startsWith("weixin://wap/pay?")) {
                        resId = R.string.game_customer_install_wechat_app;
                    } else if (url.startsWith("alipays://platformapi/startApp?")) {
                        resId = R.string.game_customer_install_alipay_app;
                    }
                    Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
                }
                // Returning true after the toast stops the WebView from trying to load a scheme it
                // cannot open.
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                // On a certificate error the load is cancelled instead of proceeding, so such a
                // page is never shown.
                handler.cancel();
            }
        });
    }

    /**
     * Called once from onCreate and again on every user-state report; each call reloads url.
     */
    private void loadAcceleratedView() {
        if (debug) {
            NeoLog.debug(TAG, "loadAcceleratedView");
        }
        initWebSettings();
        initWebViewClient();
    }

    private void showProgressBar() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    private void hideProgressBar() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    private void handleUserState(int userState) {
        // States 2 to 6 all take the first-launch path; any other value does nothing here.
        if (userState == 2 ||
                userState == 4 ||
                userState == 6 ||
                userState == 3 ||
                userState == 5) {
            // As a side effect, checkFirstLaunch can switch the global acceleration setting on.
            if (checkFirstLaunch()) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        }
    }

    private void updateUserState() {
        if (debug) {
            NeoLog.debug(TAG, "updateUserState");
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A logged-out user gets the login screen. A logged-in user with a token other
                // than null or "-1" gets a state query; any other token starts login again.
                if (accelerationSdk!=null && !accelerationSdk.isLoggedIn(context)) {
                    accelerationSdk.startLogin(NetworkAccelerationPayActivity.this);
                } else {
                    String token = accelerationSdk.getToken();
                    if (debug) {
                        NeoLog.debug(TAG, "token:=" + token);
                    }
                    if (token != null && !token.equals("-1")) {
                        queryUserState(token, null);
                    } else {
                        if (accelerationSdk != null) {
                            accelerationSdk.startLogin(NetworkAccelerationPayActivity.this);
                        }
                    }
                }
            }
        });
    }


    @Override
    public void onBackPressed() {
        // Back steps through the page history first and closes the screen only when there is no
        // history left.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NeoLog.info(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        context = this;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Light-bar styling is turned off in system dark mode and on otherwise.
        if (DarkModeUtil.isSystemDarkMode()) {
            StatusBarUtils.setLightStatusBar(this, false);
            StatusBarUtils.setLightNavigationBar(this, false);
        } else {
            StatusBarUtils.setLightStatusBar(this, true);
            StatusBarUtils.setLightNavigationBar(this, true);
        }
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        // The layout must be set before initActionBar and loadAcceleratedView look up their views
        // by id.
        setContentView(R.layout.network_acceleration_landscape);
        initActionBar();
        showProgressBar();
        reserveHook();
        // The permission is requested only when it is not already granted;
        // onRequestPermissionsResult just logs a grant.
        requestNotificationPermission();
        loadAcceleratedView();
    }

    private void requestNotificationPermission() {
        int checkPermission = context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS);
        if (checkPermission != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, REQUEST_CODE_NOTIFICATION_PERMISSION);
        }
    }

    @Override
    protected void onDestroy() {
        NeoLog.info(TAG, "onDestroy");
        super.onDestroy();
        // Each unregister call is null-guarded, because either SDK field can still be unset when
        // the activity is destroyed.
        if (accelerationSdk != null) {
            accelerationSdk.unregisterAccelerationCallback(serviceListener);
        }
        if (xunyouSdk != null) {
            xunyouSdk.unregisterCallback(serviceListener);
        }
        if (webView != null) {
            // Released only after the listeners are removed.
            webView.destroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        // Every menu item is reported as handled, not just Home.
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CODE_NOTIFICATION_PERMISSION) {
            // A denial or an empty result is ignored.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                NeoLog.info(TAG, "requestPermissions SUCCESS");
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Package-level access to the shared static debug flag.
     */
    static boolean isDebug() {
        return debug;
    }
}
