package cn.dradaria.accountsdk.fullclient;

import android.app.Activity;
import android.content.Context;
import android.os.RemoteException;

import cn.dradaria.accountsdk.aidl.IGetAccountInfoListener;
import cn.dradaria.accountsdk.common.DeviceIds;
import cn.dradaria.accountsdk.common.PackageUtils;
import cn.dradaria.accountsdk.http.AsyncNetRequest;
import cn.dradaria.accountsdk.http.NetResponseListener;
import cn.dradaria.accountsdk.http.RequestDispatcher;
import cn.dradaria.accountsdk.http.model.CommonResponse;
import cn.dradaria.accountsdk.http.model.StringResponse;
import cn.dradaria.accountsdk.http.util.AccountApi2;
import cn.dradaria.accountsdk.http.util.HttpRequestorParams;
import cn.dradaria.accountsdk.service.GetAccountInfoCallbackTask;
import cn.dradaria.accountsdk.service.NubiaAccountServiceConnection;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The account core: the account HTTP API (AccountApi2) run off the main thread, plus the system
 * account app reached through NubiaAccountServiceConnection and ZteAccountClient.
 */
public class AccountFullClient {

    private static AccountFullClient instance;

    private final Context context;
    private final RequestDispatcher dispatcher;
    private final NubiaAccountServiceConnection accountService;

    private AccountFullClient(Context context) {
        this.context = context;
        this.dispatcher = new RequestDispatcher(context);
        this.accountService = new NubiaAccountServiceConnection(context);
    }

    /**
     * Configures AccountApi2 with the app's id and key; envType picks the host (0 dev, 1 test,
     * other production). The first call builds the client; later calls reconfigure the API only.
     */
    public static synchronized AccountFullClient get(Context context, String appId, String appKey,
            HttpRequestorParams params, int envType, boolean enableLog, String customMade) {
        // the device info that every request's common params and headers read
        Map<String, String> deviceInfo = new HashMap<>();
        deviceInfo.put("unique_id", DeviceIds.getUniqueId(context));
        deviceInfo.put("apk_version", PackageUtils.getVersionName(context, context.getPackageName()));
        deviceInfo.put("lang", Locale.getDefault().toString());
        AccountApi2.configure(appId, appKey, params, deviceInfo, envType, customMade);
        if (instance == null) {
            instance = new AccountFullClient(context.getApplicationContext());
        }
        return instance;
    }

    public static synchronized void release() {
        if (instance != null) {
            instance.accountService.disconnect();
            instance = null;
        }
        ZteAccountClient.releaseInstance();
    }

    public void getSystemAccountInfo(IGetAccountInfoListener listener) throws RemoteException {
        accountService.execute(new GetAccountInfoCallbackTask(listener));
    }

    public void loginBySystemAccountOrOhterWays(Activity activity) {
        ZteAccountClient.getInstance(activity).launchLogin(activity);
    }

    public void loginOrRegister(Activity activity) {
        ZteAccountClient.getInstance(activity).checkLogin(activity);
    }

    public void oauthSignin(final String account, final String password, final String code, final String scope,
            NetResponseListener<StringResponse> listener) {
        dispatcher.executeIfOnline(new AsyncNetRequest<StringResponse>(listener) {
            @Override
            public StringResponse fetchResult() {
                return AccountApi2.signInByEmail(account, password, code, scope);
            }
        });
    }

    public void oauthSocialBind(final String socialAccessToken, final String socialOpenId, final int socialAccountType,
            final String phone, final String password, final String code, final String scope,
            NetResponseListener<StringResponse> listener) {
        dispatcher.executeIfOnline(new AsyncNetRequest<StringResponse>(listener) {
            @Override
            public StringResponse fetchResult() {
                return AccountApi2.bindSocialOauth(socialAccessToken, socialOpenId, socialAccountType, phone,
                        password, code, scope);
            }
        });
    }

    public void fetchSmsCode(final String phone, final int type, NetResponseListener<CommonResponse> listener) {
        dispatcher.executeIfOnline(new AsyncNetRequest<CommonResponse>(listener) {
            @Override
            public CommonResponse fetchResult() {
                return AccountApi2.sendSmsCode(phone, type);
            }
        });
    }

    public void getInfoByAccessToken(final String accessToken, NetResponseListener<CommonResponse> listener) {
        dispatcher.executeIfOnline(new AsyncNetRequest<CommonResponse>(listener) {
            @Override
            public CommonResponse fetchResult() {
                return AccountApi2.fetchProfileMore(accessToken);
            }
        });
    }
}
