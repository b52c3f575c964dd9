/*
 * Shows the network acceleration web page in landscape, driven by account and SDK callbacks.
 * onCreate styles the system bars, starts a background handler thread and decides whether the
 * xunyouSdk path is used. It then registers one shared accelerationServiceListener with
 * LoginManager and, if used, with XunyouSdkHelper. The web view is built only when
 * onXunyouUserState arrives, which loads the URL from getAccessToken. A refreshed state runs
 * refreshUserState on the handler thread, and a login success posts queryUserState with a code.
 * onDestroy unregisters the same listeners, destroys the view and quits the looper.
 */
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
import android.os.HandlerThread;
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
import logging.AccelerationLogger;
import support.AccelerationSupport;

/**
 * 横屏状态加速界面接入
 */

public class LandScapeNetworkAccelerationActivity extends Activity {
  private static final String logTag = "NetworkAcc_LandScapeActivity";
  public static final String DB_NET_ACCELERATED_SDK =
          "db_name_game_network_acceleration_sdk";

  /**
   * Matched in onRequestPermissionsResult to tell this activity's notification request apart from
   * any other.
   */
  private static final int permissionRequestCode = 10001;

  private Context context;

  private WebView webView;

  // Never assigned, so the progress helpers are no-ops
  private ProgressBar progressBar;

  // 是否加载出错
  private boolean loadError;

  /**
   * Overwritten in initAccelerationManager before any use. It gates initXunyouSdk, loadXunyouUrl
   * and queryUserState, so when false no page is ever loaded.
   */
  private boolean isXunyouSdk = true;

  private static boolean debugEnabled = true;
  /**
   * Registered with LoginManager. Expiry only runs the interface default, while a refresh
   * re-checks login and token through refreshUserState.
   */
  private AccelerationStateListener stateCallback = new AccelerationStateListener() {
    @Override
    public void onStateExpired() {
      AccelerationStateListener.super.onStateExpired();
    }

    @Override
    public void onStateRefreshed() {
      AccelerationStateListener.super.onStateRefreshed();
      refreshUserState();
    }
  };
  private LoginManager accelerationManager;
  private XunyouSdkHelper xunyouSdk;

  /**
   * Backed by the thread started in initAccelerationManager; it stays null if onCreate never
   * reached that call, hence the null check in onDestroy.
   */
  private Handler handler = null;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    AccelerationLogger.print(logTag, "onCreate");
    super.onCreate(savedInstanceState);
    context = this;

    requestWindowFeature(Window.FEATURE_NO_TITLE);

    // A light status and navigation bar means dark icons, so light bars are turned off in system
    // dark mode and on otherwise.
    if (DarkModeUtil.isSystemDarkMode()) {
      StatusBarUtils.setLightStatusBar(this, false);
      StatusBarUtils.setLightNavigationBar(this, false);
    } else {
      StatusBarUtils.setLightStatusBar(this, true);
      StatusBarUtils.setLightNavigationBar(this, true);
    }

    setContentView(R.layout.network_acceleration_landscape);
    initActionBar();
    showProgressBar();
    // Must run before any callback arrives, because refreshUserState and onNBAccountLoginSuccess
    // post to handler without a null check.
    initAccelerationManager();
    requestNotificationPermission();
  }

  @Override
  public void onBackPressed() {
    // Back first walks the web page history and closes the activity only when there is nothing
    // left to go back to.
    if (webView != null && webView.canGoBack()) {
      webView.goBack();
    } else {
      finish();
    }
  }

  private void initActionBar() {
    ActionBar2 actionBar = findViewById(R.id.action_bar);
    actionBar.setTitleAndBack(getString(R.string.game_network_acceleration_title),
            this::onActionBarBackClicked);
  }


  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

    if (item.getItemId() == android.R.id.home) {
      this.onBackPressed();
    }
    // Returns true for every item, so items other than home are consumed without any action.
    return true;
  }


  @Override
  protected void onDestroy() {
    AccelerationLogger.print(logTag, "onDestroy");
    super.onDestroy();
    if (accelerationManager != null) {
      // The same listener instances that were registered are passed back, so stop and unregister
      // match the earlier calls.
      accelerationManager.unregisterListener(stateCallback);
      accelerationManager.unregisterAccelerationCallback(accelerationServiceListener);
    }
    if (xunyouSdk != null) {
      xunyouSdk.unregisterCallback(accelerationServiceListener);
    }
    if (null != webView) {
      webView.destroy();
    }
    if (handler != null) {
      // quitSafely lets tasks already due finish, drops delayed ones, and makes later posts to
      // this handler fail.
      handler.getLooper().quitSafely();
    }
  }

  private void initAccelerationManager() {
    HandlerThread handlerThread = new HandlerThread("NetworkAcceleration");
    // The thread must be started before getLooper, which otherwise has no looper to return.
    handlerThread.start();
    handler = new Handler(handlerThread.getLooper());
    isXunyouSdk = AccelerationSupport.isXunyouAccelerationSupport(getApplicationContext());
    // Reads isXunyouSdk, so it has to follow the assignment above.
    this.initXunyouSdk();
    accelerationManager = LoginManager.getInstance(getApplicationContext());
    accelerationManager.registerListener(stateCallback);
    accelerationManager.registerAccelerationCallback(accelerationServiceListener);
  }

  private void initXunyouSdk() {
    if (isXunyouSdk) {
      xunyouSdk = XunyouSdkHelper.getInstance();
      xunyouSdk.registerCallback(accelerationServiceListener);
    }
  }

  private void requestNotificationPermission() {
    // Only the first grant result is logged later; a denial changes nothing on screen.
    if (context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
      String[] permissions = {"android.permission.POST_NOTIFICATIONS"};
      requestPermissions(permissions, permissionRequestCode);
    }
  }

  private void initWebViewClient() {
    loadXunyouUrl();
    webView.setWebViewClient(new WebViewClient() {
      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        AccelerationLogger.info(logTag, "onPageStarted");
        // Cleared on each page start so that an earlier failure does not keep the next page
        // hidden.
        loadError = false;
        showProgressBar();
        super.onPageStarted(view, url, favicon);
      }

      @Override
      public void onPageFinished(WebView view, String url) {
        AccelerationLogger.info(logTag, "onPageFinished");
        // onPageFinished still fires after a failed load; in that case the view stays GONE from
        // onReceivedError and the progress is not hidden.
        if (!loadError) {
          if (null != webView) {
            webView.setVisibility(View.VISIBLE);
          }
          hideProgressBar();
        }
        super.onPageFinished(view, url);
      }

      @Override
      public void onReceivedError(WebView view, int errorCode,
                                  String description, String failingUrl) {
        AccelerationLogger.info(logTag, "onReceivedError failingUrl:=" + failingUrl + "; errorCode = "
                + errorCode + "; description = " + description);
        loadError = true;
        if (webView != null) {
          webView.setVisibility(View.GONE);
        }
      }

      @Override
      public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
        // Any certificate error aborts the load rather than proceeding.
        handler.cancel();
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        AccelerationLogger.debug(logTag, "shouldOverrideUrlLoading url:=" + request.getUrl());
        final String pageUrl = request.getUrl().toString();
        try {
          //拦截支付宝和微信的scheme
          if (pageUrl.startsWith("weixin://wap/pay?") ||
                  pageUrl.startsWith("alipays://platformapi/startApp?")) {
            AccelerationLogger.debug(logTag, "shouldOverrideUrlLoading1");
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(pageUrl));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplicationContext().startActivity(intent);
            return true;
          }
          AccelerationLogger.debug(logTag, "shouldOverrideUrlLoading2");
        } catch (ActivityNotFoundException e) {
          // 如果未安装支付宝或微信则捕获未找到activity的异常
          int retId = R.string.game_customer_payment_error;
          // Picks the message by the same prefixes; the generic payment error stays as the
          // fallback.
          if (pageUrl.startsWith("weixin://wap/pay?")) {
            retId = R.string.game_customer_install_wechat_app;
          } else if (pageUrl.startsWith("alipays://platformapi/startApp?")) {
            retId = R.string.game_customer_install_alipay_app;
          }
          Toast.makeText(context, retId, Toast.LENGTH_SHORT).show();
          return true;
        }
        // Every other URL goes to the default String overload, which returns false, so the web
        // view loads it in place.
        return super.shouldOverrideUrlLoading(view, pageUrl);
      }
    });
  }

  private void loadXunyouUrl() {
    if (isXunyouSdk && xunyouSdk != null) {
      // The value from getAccessToken is loaded directly as the page URL and is logged in full.
      String url = xunyouSdk.getAccessToken();
      AccelerationLogger.debug(logTag, "url:=" + url);
      webView.loadUrl(url);
    }
  }

  private void initWebView() {
    // Looked up again on every call, so each state callback reapplies these settings to the same
    // view.
    webView = findViewById(R.id.network_acceleration_webview);
    WebSettings webSettings = webView.getSettings();
    // File access is off, while JavaScript and DOM storage are on for the loaded page.
    webSettings.setAllowFileAccess(false);
    webSettings.setAllowFileAccessFromFileURLs(false);
    webSettings.setAllowUniversalAccessFromFileURLs(false);

    webSettings.setDomStorageEnabled(true);
    webSettings.setJavaScriptEnabled(true);
  }

  private void showProgressBar() {
    if (null != progressBar) {
      progressBar.setVisibility(View.VISIBLE);
    }
  }

  private void hideProgressBar() {
    if (null != progressBar) {
      progressBar.setVisibility(View.GONE);
    }
  }

  private int getAccelerationSwitch() {
    // Reads a global system setting; -1 is returned when it has never been written.
    return Settings.Global.getInt(context.getContentResolver(),
            "nubia_networkacc_onoff", -1);
  }

  /**
   * Returns true only when the "is_first" preference is 1 (the default when absent) and the global
   * switch is unset. It then writes 1 to the switch and clears the flag. If the switch already
   * holds 0 or 1, the flag stays 1 and the check repeats on each qualifying state.
   */
  private boolean handleFirstLaunch() {
    SharedPreferences sp = context.getSharedPreferences(
            "networkacceleration", Context.MODE_PRIVATE);
    if (sp != null && sp.getInt("is_first", 1) == 1) {
      if (getAccelerationSwitch() == -1) {
        setAccelerationEnabled(true);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("is_first", 0);
        editor.apply();
        return true;
      }
    }
    return false;
  }

  private void setAccelerationEnabled(boolean enable) {
    Settings.Global.putInt(context.getContentResolver(),
            "nubia_networkacc_onoff", enable ? 1 : 0);
  }

  private void refreshUserState() {
    if (debugEnabled) {
      AccelerationLogger.debug(logTag, "updateUserState");
    }
    // The login check and the token query run on the background thread, not the UI thread.
    handler.post(new Runnable() {
      public void run() {
        if (accelerationManager != null
                && !accelerationManager.isLoggedIn(context)) {
          accelerationManager.startLogin(LandScapeNetworkAccelerationActivity.this);
        } else {
          String token = accelerationManager.getToken();
          if (debugEnabled) {
            AccelerationLogger.debug(logTag, "token:=" + (token != null ? "***" : "null"));
          }
          // A token of "-1" is treated like a missing one and leads to login.
          if (token != null && !token.equals("-1")) {
            queryUserState(token, null);
          } else if (accelerationManager != null) {
            accelerationManager.startLogin(LandScapeNetworkAccelerationActivity.this);
          }
        }

      }
    });
  }

  private void onActionBarBackClicked(View view) {
    onBackPressed();
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onRequestPermissionsResult(
          int requestCode,
          String[] permissions,
          int[] grantResults) {
    if (requestCode == permissionRequestCode) {
      // grantResults can be empty when the request is cancelled, so the length is checked before
      // index 0.
      if (grantResults.length > 0) {
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          AccelerationLogger.print(logTag, "requestPermissions SUCCESS");
        }
      }
    }
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  private void onUserStateChanged(int userState) {
    // Only states 2, 3, 4, 5 and 6 lead to the first-launch check; any other state is ignored
    // here.
    if ((userState == 2)
            || (userState == 4)
            || (userState == 6)
            || (userState == 3)
            || (userState == 5)) {
      if (handleFirstLaunch()) {
        handler.post(new Runnable() {
          @Override
          public void run() {
          }
        });
      }
    }
  }

  /**
   * Callers set only one of the two values: refreshUserState passes a token with a null code, and
   * login success passes a null token with a code.
   */
  private void queryUserState(String token, String code) {
    AccelerationLogger.debug(logTag, "queryUserState code:=" + code + ",token:"
            + (token != null ? "***" : "null") + ","
            + "mIsXunyouSDK:" + isXunyouSdk);
    if (isXunyouSdk) {
      if (xunyouSdk != null) {
        xunyouSdk.loginWithToken(context, token, code);
      }
    }
  }

  /**
   * One instance is registered with both LoginManager and XunyouSdkHelper, and the same instance
   * is unregistered in onDestroy.
   */
  private AccelerationCallback accelerationServiceListener = new AccelerationCallback.AccelerationServiceListener() {
    @Override
    public void onXunyouUserState(int state) {
      if (debugEnabled) {
        AccelerationLogger.debug(logTag, "onXunyouUserState userState:=" + state);
      }
      onUserStateChanged(state);
      // Locks on this listener object, not on the activity. Every state callback rebuilds the web
      // view settings, client and URL load.
      synchronized (this) {
        loadAcceleratedView();
      }
    }

    @Override
    public void onAccessTokenExpired() {
      if (debugEnabled) {
        AccelerationLogger.debug(logTag, "onAccessTokenExpired");
      }
      if (accelerationManager != null) {
        synchronized (this) {
          if (debugEnabled) {
            AccelerationLogger.debug(logTag, "onAccessTokenExpired 打开登录页面，重新登录");
          }
          // An expired token leads to a logout rather than a direct call to startLogin.
          accelerationManager.logout(context);
        }
      }
    }

    @Override
    public void onNBAccountLoginSuccess(String token, String userId,
                                        String nbToken) {
      if (debugEnabled) {
        AccelerationLogger.debug(logTag, "onNBAccountLoginSuccess code:=" + token);
      }

      handler.post(new Runnable() {
        @Override
        public void run() {
          // The login callback's token becomes the code argument of queryUserState, while userId
          // and nbToken are not passed on.
          queryUserState(null, token);
        }
      });
    }

    @Override
    public void onNBAccountLoginError(String errorType) {
      if (debugEnabled) {
        AccelerationLogger.debug(logTag, "onNBAccountLoginError errorType:=" + errorType);
      }
      synchronized (this) {
        // Only "network_error" maps to a localized message; any other errorType is shown as given.
        // The activity closes on every login error.
        if ("network_error".equals(errorType)) {
          AppUiUtilsKt.showToast(getString(R.string.game_network_acceleration_network_error), Toast.LENGTH_SHORT);
        } else {
          AppUiUtilsKt.showToast(errorType, Toast.LENGTH_SHORT);
        }

        finish();
      }
    }

  };

  private void loadAcceleratedView() {
    if (debugEnabled) {
      AccelerationLogger.debug(logTag, "loadAcceleratedView");
    }
    // initWebView has to run first because initWebViewClient and loadXunyouUrl use the webView
    // field it assigns.
    initWebView();
    initWebViewClient();
  }
}
