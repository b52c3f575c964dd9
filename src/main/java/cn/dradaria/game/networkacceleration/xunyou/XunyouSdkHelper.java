/*
 * Wraps calls to a_2 behind a lazily created singleton. initSdk sets up the SDK with defaultAppId,
 * and loginWithToken waits briefly for that before logging in. The login result comes back on the
 * main thread, where it is stored in userState and broadcast to the registered
 * AccelerationCallback binders held in a RemoteCallbackList. Game lookup, node detection and VPN
 * control go straight to a_2. The game list is cached after the first non-empty fetch, and label
 * logging runs on a private HandlerThread.
 */
package cn.dradaria.game.networkacceleration.xunyou;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.text.TextUtils;

import cn.dradaria.baseres.utils.NeoLog;
import cn.dradaria.game.networkacceleration.R;
import cn.dradaria.neostore.network.NetworkUtils;
import cn.dradaria.game.networkacceleration.service.AccelerationCallback;
import cn.dradaria.my.account.AccountPreference;

import com.dalvolin.common.intf.GameInformation;
import com.dalvolin.common.intf.SupportGameLabel;
import com.dalvolin.common.intf.ThirdPartyAuthInfo;
import com.dalvolin.common.intf.UserInfo;
import com.dalvolin.common.intf.ThirdPartyAuthCallback;
import com.dalvolin.common.intf.TokenProvider;
import com.dalvolin.gamemaster.a_2;

import java.util.List;

public final class XunyouSdkHelper {
    private static final String TAG = "XunyouSDKHelper";
    /**
     * App id last handed to the SDK; initSdk and loginAndCheckUserState both reset it to
     * defaultAppId.
     */
    private static String currentAppId;
    private static final String defaultAppId = "YOUR_XUNYOU_APP_ID";
    private static final String secondaryAppId = "YOUR_XUNYOU_SECONDARY_APP_ID";
    // 认证类型。"otherAuth"表示其他认证方式
    private static final String OTHER_AUTH_TYPE = "otherAuth";
    public static final String ACCESS_TOKEN_KEY = "nortarex_nubia_accesstoken";
    private static XunyouSdkHelper instance;
    /**
     * Static, so it is shared by every caller of the singleton; it turns true only after a_2.P
     * returns 0, and loginWithToken polls it.
     */
    private static boolean initialized;
    /**
     * Number of 500 ms waits loginWithToken makes for initialization, so at most about 1.5 s.
     */
    private static final int MAX_INIT_RETRIES = 3; // 尝试 3 次
    public static final String APP_LABEL_WHITE_LIST_KEY = "network_acceleration_app_label_white_list";
    /**
     * Filled by findAccelerateGame; it is refetched only while it is null or empty.
     */
    private List<GameInformation> gameInfoList;

    public static final int RESULT_OK = 0;
    /**
     * 错误码。
     */
    public static final int ERROR_BASE = 1000;
    public static final int ERROR_CODE_1004 = ERROR_BASE + 4;
    public static final int ERROR_CODE_1005 = ERROR_BASE + 5;
    public static final int ERROR_CODE_1006 = ERROR_BASE + 6;
    public static final int ERROR_CODE_1007 = ERROR_BASE + 7;
    public static final int ERROR_CODE_1008 = ERROR_BASE + 8;
    public static final int ERROR_CODE_1009 = ERROR_BASE + 9;

    /**
     * 迅游账号状态。
     */
    public static final int USER_STATE_VIP = 3;  // 开通会员
    public static final int USER_STATE_TRIAL = 4; // 体验会员
    public static final int USER_STATE_EXPIRED = 5; // 会员已过期
    public static final int USER_STATE_FREE = 6; //  非会员

    //加速链接状态。离线
    public static final int STATE_OFFLINE = 0;
    //加速链接状态。在线
    public static final int STATE_ONLINE = 1;
    //加速链接状态。连接中
    public static final int STATE_CONNECTING = 2;

    /**
     * Guards only the lazy creation in getInstance.
     */
    private static final Object LOCK = new Object();
    private static final String PAY_URL_KEY = "server.accelerator.pay.url";
    /**
     * Bound to the looper of the HandlerThread started in the constructor; tasks posted here run
     * off the main thread, one at a time, in posting order.
     */
    private Handler handler = null;
    /**
     * RemoteCallbackList drops an entry when its process dies, and each beginBroadcast must be
     * closed by finishBroadcast before the next broadcast starts.
     */
    private final RemoteCallbackList<AccelerationCallback> callbacks = new RemoteCallbackList<>();

    /**
     * Member state from the last login result, -1 until the first result arrives; it is written on
     * the main thread.
     */
    public int userState = -1;

    /**
     * Called once, from getInstance; it starts the HandlerThread whose looper backs handler.
     */
    private XunyouSdkHelper() {
        HandlerThread handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    /**
     * Fetches the supported game labels on the handler thread and only logs them, joined into one
     * string.
     */
    private void logSupportGameLabels(Context context) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                List<SupportGameLabel> supportGameLabelList = querySupportGameLabels();
                StringBuffer appLabelBuffer = new StringBuffer();
                NeoLog.debug(TAG, "supportGameLabelList size:=" + supportGameLabelList.size());
                int len = supportGameLabelList.size();
                if (len > 0) {
                    for (int i = 0; i < len; i++) {
                        // Every | is removed from a name and one | is appended, so names "A|B" and
                        // "C" give "AB|C|".
                        appLabelBuffer.append(supportGameLabelList.get(i).getName().replaceAll("\\|", "") + "|");
                    }
                }
                NeoLog.debug(TAG, APP_LABEL_WHITE_LIST_KEY + ":=" + appLabelBuffer.toString());
            }
        });
    }

    /// 清除通知栏消息
    private void cancelNotification(Context context) {
        // The id is the int of the string resource R.string.game_network_acceleration_title, so
        // only a notification posted under that id with no tag is removed.
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(R.string.game_network_acceleration_title);
    }

    /**
     * 查询可加速的游戏
     */
    private GameInformation findAccelerateGame(String gameId) {
        NeoLog.debug(TAG, "getAccelerateGameInfomation");
        // a_2.F is asked only when nothing is cached, so an empty result is retried on the next
        // call while a non-empty list is kept for the singleton's lifetime.
        if (null == gameInfoList || gameInfoList.size() == 0) {
            gameInfoList = a_2.F(false);
        }
        if (null == gameInfoList || gameInfoList.size() == 0) {
            return null;
        }
        // Linear search comparing gameId with each entry's d(); gameId must not be null, or equals
        // throws NullPointerException.
        for (GameInformation gameInformation : gameInfoList) {
            if (gameId.equals(gameInformation.d())) {
                return gameInformation;
            }
        }
        return null;
    }

    public static XunyouSdkHelper getInstance() {
        // Locking on LOCK means concurrent first calls create only one instance.
        synchronized (LOCK) {
            if (instance == null) {
                instance = new XunyouSdkHelper();
            }
            return instance;
        }
    }

    private List<SupportGameLabel> querySupportGameLabels() {
        return a_2.H(false);
    }

    public static List<String> getAccelerateAppLabels() {
        return a_2.J(true);
    }

    /**
     * The accelerator's membership (pay) page, which the view model opens with the user's unique
     * code. Its SDK would name it; here it is the setting "server.accelerator.pay.url" (system
     * property, else the "server_urls" preferences), defaulting to the local stand-in host.
     */
    public String getWebUIUrl() {
        // An empty string counts as missing at each step, and the preferences step is skipped
        // while ContextHolder has no app context.
        String url = System.getProperty(PAY_URL_KEY);
        if (TextUtils.isEmpty(url)) {
            Context context = cn.dradaria.neostore.ContextHolder.getAppContext();
            if (context != null) {
                url = context.getSharedPreferences("server_urls", Context.MODE_PRIVATE).getString(PAY_URL_KEY, null);
            }
        }
        return TextUtils.isEmpty(url) ? "http://localhost:8080/accelerator/pay" : url;
    }

    private void notifyAccessTokenExpired() {
        if (callbacks == null) return;
        // beginBroadcast returns the callback count; items are read from the highest index down to
        // 0, and a RemoteException from one callback is printed without stopping the rest.
        int i = callbacks.beginBroadcast();
        while (i > 0) {
            i--;
            try {
                callbacks.getBroadcastItem(i).onAccessTokenExpired();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // Must follow every beginBroadcast, or the next broadcast on this list throws
        // IllegalStateException.
        callbacks.finishBroadcast();
    }

    private void notifyLoginError(String error) {
        if (callbacks == null) return;
        // Same pattern as notifyAccessTokenExpired, passing the error text to each callback.
        int i = callbacks.beginBroadcast();
        while (i > 0) {
            i--;
            try {
                callbacks.getBroadcastItem(i).onNBAccountLoginError(error);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        callbacks.finishBroadcast();
    }

    private void notifyUserState(int userstate) {
        NeoLog.debug(TAG, "notifyXunyouUserState  userstate:=" + userstate);
        if (callbacks == null) return;

        // Same pattern again, passing the member state to each callback.
        int i = callbacks.beginBroadcast();
        while (i > 0) {
            i--;
            try {
                callbacks.getBroadcastItem(i).onXunyouUserState(userstate);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        callbacks.finishBroadcast();
    }

    /**
     * Authenticates guid through a_2.r0. On 0, it stores the returned access token in
     * AccountPreference and logs in with it. Otherwise it reports the code as text, so 1005
     * becomes "1005", through notifyLoginError.
     */
    private void requestThirdPartyAuth(final Context context, final String guid) {
        final UserInfo thirdPartyUserInfo = new UserInfo("NUBIA", guid, OTHER_AUTH_TYPE);

        // 请求第三方认证，成功后保存凭证并登录
        a_2.r0(thirdPartyUserInfo, 0, new ThirdPartyAuthCallback() {
            @Override
            public void onThirdPartyAuth(int errorCode, ThirdPartyAuthInfo info) {
                NeoLog.debug(TAG, "onThirdPartyAuthInfoResult errorCod:=" + errorCode);
                if (errorCode == RESULT_OK) {
                    String accessToken = info.getAccessToken();
                    AccountPreference.INSTANCE.setNetworkAccelerationAccessToken(accessToken);
                    loginAndCheckUserState(context, accessToken);
                } else {
                    notifyLoginError("" + errorCode);
                }
            }
        });
    }

    /**
     * Builds a UserInfo from accessToken and gives a_2.w0 a DeferredAuthCallback, so onResult runs
     * on the main thread; loginWithToken passes guid here when the token is null.
     */
    private void loginAndCheckUserState(final Context context, String accessToken) {
        UserInfo thirdPartyUserInfo;
        synchronized (this) {
            currentAppId = defaultAppId;
            thirdPartyUserInfo = new UserInfo("NUBIA", accessToken, OTHER_AUTH_TYPE);
        }
        a_2.w0(thirdPartyUserInfo, 0, new DeferredAuthCallback() {
            @Override
            void onResult(int errorCode, int userState) {
                NeoLog.debug(TAG, "onXunyouUserStateCompleted errorCode:=" + errorCode + ", userstate:=" + userState);
                // Set before errorCode is checked, so a failed login also overwrites userState.
                XunyouSdkHelper.this.userState = userState;
                if (errorCode == 0) {
                    // 非开通会员且非过期会员时，取消通知
                    if (userState != USER_STATE_VIP && userState != USER_STATE_EXPIRED) {
                        cancelNotification(context);
                    }
                    notifyUserState(userState);
                    logSupportGameLabels(context);
                } else if (NetworkUtils.isNetworkAvailable(context)) {
                    AccountPreference.INSTANCE.clearUniqueCode();
                    notifyAccessTokenExpired();
                } else {
                    notifyUserState(a_2.u());
                }
            }
        }, null, true);
    }

    /// 第三方鉴权信息获取接口
    public void setThirdPartAuthTokenGetter(TokenProvider provider) {
        NeoLog.debug(TAG, String.format("setThirdPartAuthTokenGetter %s", provider));
        a_2.Q0(provider);
    }

    /// true 开启日志
    public void setLogEnabled(boolean enable) {
        a_2.Z0(enable);
    }


    ///======================= 外部接口 ========================////

    public void startNodeDetect(String gamePkg) {
        // A null or empty package name is ignored.
        if (TextUtils.isEmpty(gamePkg)) {
            return;
        }
        GameInformation gameInformation = findAccelerateGame(gamePkg);
        // Logs true when no game entry matches; in that case nothing is started.
        NeoLog.debug(TAG, "startNodeDetect gameInformation:" + (gameInformation == null));
        if (gameInformation == null) {
            return;
        }
        a_2.f(gameInformation);
    }

    public void registerCallback(AccelerationCallback callback) {
        if (callback != null) {
            callbacks.register(callback);
        }
    }

    public void unregisterCallback(AccelerationCallback callback) {
        if (callback != null) {
            callbacks.unregister(callback);
        }
    }

    /// 仅当 VPN 正在运行时关闭 VPN
    public void closeVpn(Context context) {
        NeoLog.debug(TAG, "doCloseVPN");
        if (isVpnRunning()) {
            a_2.l();
        }
    }

    /// 初始化 SDK，只在尚未初始化成功时执行
    public void initSdk(Context context) {
        // Returns at once when initialized is already true.
        NeoLog.debug(TAG, "doSDKInit ");
        if (initialized) {
            return;
        }
        int result;
        currentAppId = defaultAppId;
        result = a_2.P(context, currentAppId);

        // Any nonzero result, 1 included, is logged and returns without setting initialized, so a
        // later call tries again.
        if (result == 1) {
            NeoLog.debug(TAG, "doSDKInit fail result:=" + result);
            return;
        }

        if (result != 0) {
            NeoLog.debug(TAG, "doSDKInit fail result:=" + result);
            initialized = false;
            return;
        }
        // On 0, SDK logging is switched on and initialized is set, which ends the wait in
        // loginWithToken.
        setLogEnabled(true);
        initialized = true;
        NeoLog.debug(TAG, "doSDKInit Success");
    }

    /// 打开 VPN
    public void openVpn(Context context) {
        // Does nothing while isVpnRunning() is true. A nonzero code from a_2.j0 is only logged,
        // and the caller gets no result.
        if (isVpnRunning()) return;
        int errorCode = a_2.j0();
        if (errorCode != 0) {
            NeoLog.debug(TAG, "doSDKOpenVPN fail result:=" + errorCode);
        }
    }

    /// 获取 SDK 当前的用户状态
    public int getLoginState() {
        // Asks a_2.u() on each call, unlike getCurrentUserState, which returns the field cached
        // from the last login result.
        return a_2.u();
    }

    /// 当前迅游用户的会员状态
    public int getCurrentUserState() {
        return userState;
    }

    /**
     * Read from a_2.N(0), not from the token saved in AccountPreference.
     */
    public String getAccessToken() {
        return a_2.N(0);
    }

    public boolean isVpnRunning() {
        return a_2.d0();
    }

    /// 等待 SDK 初始化后，用 accessToken 登录；accessToken 为空时改用 guid
    public void loginWithToken(Context context, String accessToken, String guid) {

        final int maxRetries = MAX_INIT_RETRIES;
        int retries = 0;
        // Blocks the calling thread for up to MAX_INIT_RETRIES sleeps of 500 ms and then logs in
        // whether or not initialized became true; an interrupt only ends one sleep early and still
        // counts as a retry.
        while (retries < maxRetries && !initialized) {
            try {
                Thread.sleep(500);// 睡眠 0.5 秒
            } catch (Exception e) {
            }
            retries++;
        }

        // Only null falls back to guid; an empty token string is passed through as it is.
        if (accessToken == null) {
            loginAndCheckUserState(context, guid);
        } else {
            loginAndCheckUserState(context, accessToken);
        }
    }
}
