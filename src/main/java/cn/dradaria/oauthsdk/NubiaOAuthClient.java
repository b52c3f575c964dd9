/*
 * Obtains authorization codes or tokens for the host app by one of three routes: an account
 * service reached through ServiceRequestHandler, an account-app activity opened by explicit
 * intent, or the in-SDK WebOAuthActivity. Entry points check oauthInfo, set its response type,
 * often create a fresh ServiceRequestHandler, and store in oauthResponse an OAuthResponse that
 * wraps a ForwardingAuthCallback. Queued requests and fallback launches read that field later, so
 * each new flow replaces the previous one's receiver. An access token from the service is
 * exchanged for a code by a synchronous AccountApi2 call. Most results reach callers through
 * runnables posted to the main looper, and a static accountFromRom chosen at construction decides
 * between the system-account and SSO paths.
 */
package cn.dradaria.oauthsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import cn.dradaria.accountsdk.common.AccountVersions;
import cn.dradaria.accountsdk.fullclient.AccountInfoCallback;
import cn.dradaria.accountsdk.fullclient.SystemAccountInfoFuse;
import cn.dradaria.accountsdk.fullclient.ZteAccountClient;
import cn.dradaria.binder.IBinderService;
import cn.dradaria.nbaccount.SdkLogger;
import cn.dradaria.oauthsdk.aidl.IOAuthAccountService;
import cn.dradaria.oauthsdk.aidl.ServiceAsyncRequest;
import cn.dradaria.oauthsdk.aidl.ServiceRequestHandler;
import cn.dradaria.oauthsdk.api.AccountApi2;
import cn.dradaria.oauthsdk.api.NetResponse;
import cn.dradaria.oauthsdk.response.AuthResultCallback;
import cn.dradaria.oauthsdk.response.OAuthFullCallback;
import cn.dradaria.oauthsdk.response.OAuthResponse;
import cn.dradaria.oauthsdk.response.StringListener;
import cn.dradaria.oauthsdk.response.TokenCallbackAdapter;
import cn.dradaria.oauthsdk.response.UserInfoCallbackAdapter;
import cn.dradaria.oauthsdk.ui.WebOAuthActivity;
import cn.dradaria.accountsdk.common.CetificationLackingException;
import oauth.AccountPackageUtils;
import oauth.OAuthBundles;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * OauthSdk
 */
public class NubiaOAuthClient implements OAuthService {
    /**
     * These are the values for accountFromRom. ROM_TYPE_NUBIA equals the int default, so it is
     * also the value when the constructor detects neither package or when only the one-argument
     * constructor has run.
     */
    public static final int ROM_TYPE_NUBIA = 0;
    public static final int ROM_TYPE_ZTE = 1;
    /**
     * The notify and dispatch methods post here, so those callbacks run on the main thread
     * whichever thread produced the result.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Package-private so that ZteInfoCallback can read client_id, scope and state from it.
     */
    OAuthInfo oauthInfo;
    private Context context;
    /**
     * Receiver for the flow in progress. It is replaced by each entry point that starts a flow,
     * and read later by startLoginFallback and by the queued service requests.
     */
    private OAuthResponse oauthResponse;
    /**
     * The caller's callback, stored by validation. releaseAidlClient clears it when a flow
     * finishes.
     */
    private UserInfoCallbackAdapter responseCallback;
    /**
     * Connection to the account service. Entry points replace it, and ForwardingAuthCallback
     * releases it once a flow reports success or error.
     */
    private ServiceRequestHandler aidlClient;
    private ZteAccountClient accountClient;
    private OAuthCore userInfoProvider;
    /**
     * Static, so the value detected by the most recent context-taking constructor applies to every
     * instance. queryUserInfo, queryToken and queryTokenWithActivity branch on it.
     */
    private static int accountFromRom;

    /**
     * aidlClient stays null here. authorize, refreshToken, queryTokenWithActivity and
     * authorizeByProvider create one, while getSsoAuthCode submits on whatever aidlClient already
     * exists.
     */
    public NubiaOAuthClient(OAuthInfo oauthinfo) {
        oauthInfo = oauthinfo;
        userInfoProvider = new UserInfoFetcher();
    }

    public NubiaOAuthClient(OAuthInfo oauthinfo, Context context) {
        oauthInfo = oauthinfo;
        userInfoProvider = new UserInfoFetcher();
        // Stored as the application context so no activity is retained. The package checks run in
        // order, so when both are present ROM_TYPE_NUBIA wins; when neither is, accountFromRom
        // keeps its previous value.
        if (null != context) {
            this.context = context.getApplicationContext();
            if (AccountVersions.isAccountInstalled(this.context)) {
                accountFromRom = ROM_TYPE_NUBIA;
            } else if (AccountVersions.isAuthCompInstalled(this.context)) {
                accountFromRom = ROM_TYPE_ZTE;
            }
            accountClient = ZteAccountClient.getInstance(this.context);
            aidlClient = new ServiceRequestHandler(this.context);
        }

    }

    /**
     * Looks up the system account through the account client. It reports an OAuthResult carrying
     * only accountClient, or a null result when no account is available. Both outcomes and lookup
     * errors are posted to the main thread.
     */
    private void getSystemAccountInfo(final AuthResultCallback resultCallback, Context context) {
        // Created lazily for clients built without a context.
        if (accountClient == null) {
            accountClient = ZteAccountClient.getInstance(context.getApplicationContext());
        }
        try {
            accountClient.fetchAccountInfo(new AccountInfoCallback() {

                @Override
                public void onException(int errorCode, String errorMessage) {
                    OAuthError oAuthErrorFuse = new OAuthError(errorCode + "", errorMessage);
                    SdkLogger.debug("getSystemAccountInfoNotBind onComplete onException:" + oAuthErrorFuse);
                    notifyError(resultCallback, oAuthErrorFuse);
                }

                @Override
                public void onComplete(SystemAccountInfoFuse systemAccountInfo) throws RemoteException {
                    SdkLogger.debug("getSystemAccountInfoNotBind onComplete accountInfo:" + systemAccountInfo);
                    // A missing account counts as a success with a null result, not an error;
                    // ZteInfoCallback checks for that null.
                    if (systemAccountInfo == null) {
                        notifySuccess(resultCallback, null);
                    } else {
                        SdkLogger.debug("getSystemAccountInfoNotBind onComplete accountInfo.zteSystemAccountInfo:" + systemAccountInfo.zteInfo);
                        if (systemAccountInfo.zteInfo == null) {
                            notifySuccess(resultCallback, null);
                        } else {
                            OAuthResult oAuthResponseFuse = new OAuthResult();
                            oAuthResponseFuse.accountClient = systemAccountInfo.zteInfo;
                            notifySuccess(resultCallback, oAuthResponseFuse);
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown synchronously by fetchAccountInfo land here, and each is
            // reported with the label "json exception" plus the exception message.
            e.printStackTrace();
            notifyError(resultCallback, new OAuthError("json exception", e.getMessage()));
        }
    }

    /**
     * Asks the account service to turn webUrl into a synchronized URL and reports on the UI
     * thread: onValue with the URL, or onMessage with the service's error text or the exception
     * message. Any previous service handler is released first. If the installed account app fails
     * the version check, only "app no support" is sent.
     */
    @Override
    public void authorizeByProvider(final String webUrl, final StringListener stringListener,
                               final Activity activity) {
        if (aidlClient != null) {
            aidlClient.release();
        }
        aidlClient = new ServiceRequestHandler(activity.getApplicationContext());
        // Captured locally so the finally block releases this request's handler even if a later
        // call replaces aidlClient.
        final ServiceRequestHandler requestHandler = aidlClient;
        boolean isSupportModule = AccountPackageUtils.supportsVersion509(activity);
        if (!isSupportModule) {
            // Delivered on the calling thread, unlike the service results below.
            stringListener.onMessage("app no support");
        } else {
            ServiceAsyncRequest request = new ServiceAsyncRequest() {
                @Override
                protected void process(IBinderService serviceBinder) {
                    String synUrl = "";
                    String errerMg = "";
                    try {
                        SdkLogger.debugWithTag("webUrl", webUrl);
                        // Child binder 0 is the token service interface, and every request in this
                        // class uses it.
                        IBinder tokenService = serviceBinder.getChildBinder(0);
                        IOAuthAccountService mService = IOAuthAccountService.AccountServiceStub.asInterface(tokenService);
                        Bundle params = new Bundle();
                        params.putString("web_url", webUrl);
                        Bundle bundle = new Bundle();
                        mService.refreshToken(params, bundle);
                        synUrl = bundle.getString("syn_url", "");
                        // The error text is read only when no URL came back; when a URL is
                        // present, errerMg stays empty.
                        if (TextUtils.isEmpty(synUrl)) {
                            errerMg = bundle.getString("error", "");
                        }
                        SdkLogger.debugWithTag("synUrl",synUrl);
                        SdkLogger.debugWithTag("errerMg",errerMg);

                        // If the binder call fails, the exception is printed and its message is
                        // passed to the listener instead.
                        activity.runOnUiThread(new SyncUrlRunnable(stringListener, synUrl, errerMg));

                    } catch (Exception e) {
                        e.printStackTrace();
                        // String.valueOf turns a null exception message into the text "null"
                        // instead of passing null on.
                        activity.runOnUiThread(new SyncUrlRunnable(stringListener, "", String.valueOf(e.getMessage())));
                    } finally {
                        // Release is posted to the main thread and runs after either outcome.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                requestHandler.release();
                            }
                        });
                    }
                }
            };
            aidlClient.submit(request);
        }
    }

    @Override
    public void verifyCertification(Activity activity) throws CetificationLackingException{
        Intent intent = new Intent();
        intent.setClassName("cn.dradaria.accounts", "cn.dradaria.accounts.details.certification.CertificationActivity");
        intent.setAction("cn.dradaria.account.CERTIFICATION_ACTION");
        try {
            activity.startActivityForResult(intent, 10001);
        } catch (Exception e) {
            throw new CetificationLackingException();
        }
    }

    /**
     * Carries one service result to the UI thread. An empty or null syncUrl selects the message
     * path even when errorMessage is also empty.
     */
    class SyncUrlRunnable implements Runnable {
        private StringListener callback;
        private String syncUrl;
        private String errorMessage;

        public SyncUrlRunnable(StringListener stringListener, String synUrl, String errerMg) {
            syncUrl = synUrl;
            errorMessage = errerMg;
            callback = stringListener;
        }

        @Override
        public void run() {
            if (TextUtils.isEmpty(syncUrl)) {
                callback.onMessage(errorMessage);
            } else {
                callback.onValue(syncUrl);
            }
        }
    }

    /**
     * Fallback that needs no service binding. It is used when the service is missing or too old,
     * when the binder call fails in requestOAuthViaAidl, and by cancelAuthorization and logout.
     */
    private void startWebAuth(Context context, OAuthInfo oAuthinfo, OAuthResponse oauthResponse) {
        Intent intent = new Intent();
        Bundle data = new Bundle();
        data.putSerializable("oauthinfo", oAuthinfo);
        data.putParcelable("oauth_response", oauthResponse);
        intent.putExtras(data);
        intent.setClass(context, WebOAuthActivity.class);
        context.startActivity(intent);
    }

    /**
     * Exchanges the service's access token for an authorization code. The AccountApi2 call returns
     * its response directly, so this work runs on the service request's thread or on the thread
     * started in onCode. A missing or empty token is treated as a cancelled login with code
     * "3010".
     */
    private void handleTokenBundle(Bundle data, OAuthFullCallback responseCallback, Context context) {
        if (data == null || TextUtils.isEmpty(data.getString("oauth_access_token", ""))) {
            dispatchResult(responseCallback, null, new OAuthError("3010", "login_cancel"));
            return;
        }
        String accessToken = data.getString("oauth_access_token", "");
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("access_token", accessToken);
        params.put("client_id", oauthInfo.getClientId());
        params.put("scope", oauthInfo.getScope());
        params.put("state", oauthInfo.getState());
        // The token is sent with the client's id, scope and state, and the state returned by the
        // server is copied into the result below.
        NetResponse httpResponse = AccountApi2.getInstance().requestCode(params);
        int response_code = httpResponse.getCode();
        SdkLogger.debug("response_code:" + response_code);
        // This branch needs a context; the call from onCode passes null, so there a 3006 falls to
        // the generic error branch. No callback fires now; instead the account activity is handed
        // the oauthResponse field.
        if (context != null && response_code == 3006) { // 拉起独立登录试图，重新获取token
            startLoginFallback(context);
        } else if (response_code == 0 && httpResponse.getResponse() != null) {
            try {
                String code = (String) httpResponse.getValue("code");
                Map<String, String> bundle = new LinkedHashMap<String, String>();
                bundle.put("code", code);
                bundle.put("state", (String) httpResponse.getValue("state"));
                dispatchResult(responseCallback, new OAuthToken(bundle), null);
            } catch (Exception e) {
                e.printStackTrace();
                dispatchResult(responseCallback, null, new OAuthError("json exception", "json exception"));
            }
        } else {
            // Any other code, such as 401, is passed on as the string "401" with the server's
            // message.
            OAuthError error = new OAuthError(String.valueOf(response_code), httpResponse.getMessage());
            dispatchResult(responseCallback, null, error);
        }
    }


    /**
     * Same exchange as handleTokenBundle for the silent SSO path, except that 3006 is reported as
     * an error instead of opening the login activity, so this path never shows UI.
     */
    private void handleSsoTokenBundle(Bundle data, OAuthFullCallback responseCallback, Context context) {
        if (data == null || TextUtils.isEmpty(data.getString("oauth_access_token", ""))) {
            dispatchResult(responseCallback, null, new OAuthError("3010", "login_cancel"));
            return;
        }
        String accessToken = data.getString("oauth_access_token", "");
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("access_token", accessToken);
        params.put("client_id", oauthInfo.getClientId());
        params.put("scope", oauthInfo.getScope());
        params.put("state", oauthInfo.getState());
        NetResponse httpResponse = AccountApi2.getInstance().requestCode(params);
        int response_code = httpResponse.getCode();
        SdkLogger.debug("response_code:" + response_code);
        if (context != null && response_code == 3006) {
            OAuthError errorFuse2 = new OAuthError(String.valueOf(response_code),httpResponse.getMessage());
            dispatchResult(responseCallback, null, errorFuse2);
        } else if (response_code == 0 && httpResponse.getResponse() != null) {
            try {
                String code = (String) httpResponse.getValue("code");
                Map<String, String> bundle = new LinkedHashMap<String, String>();
                bundle.put("code", code);
                bundle.put("state", (String) httpResponse.getValue("state"));
                dispatchResult(responseCallback, new OAuthToken(bundle), null);
            } catch (Exception e) {
                e.printStackTrace();
                dispatchResult(responseCallback, null, new OAuthError("json exception", "json exception"));
            }
        } else {
            OAuthError error = new OAuthError(String.valueOf(response_code), httpResponse.getMessage());
            dispatchResult(responseCallback, null, error);
        }
    }

    /**
     * Posts callback.onError to the main thread. It is package-private so ZteInfoCallback and
     * LoginBindCallback can use it.
     */
    final void notifyError(final AuthResultCallback callback, final OAuthError error) {
        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                callback.onError(error);
            }
        };
        mainHandler.post(myRunnable);
    }


    /**
     * Posts the result to the main thread. The result may be null, which means no system account.
     */
    final void notifySuccess(final AuthResultCallback callback, final OAuthResult results) {
        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                callback.onResult(results);
            }
        };
        mainHandler.post(myRunnable);
    }

    /**
     * Posts to the main thread. A token takes precedence over an error, and if both are null
     * nothing is called.
     */
    private void dispatchResult(final OAuthFullCallback listener, final OAuthToken oAuthToken, final OAuthError error) {
        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                SdkLogger.debug("getSsoauthCodeNubiaFuce handlerCallBack oAuthToken:" + oAuthToken);
                SdkLogger.debug("getSsoauthCodeNubiaFuce handlerCallBack error:" + error);
                if (oAuthToken != null) {
                    listener.onSuccess(oAuthToken);
                } else if (error != null) {
                    listener.onError(error);
                }
            }

        };
        mainHandler.post(myRunnable);
    }

    /**
     * Receiver handed to the account service and activities inside an OAuthResponse. It forwards
     * results to the caller's callback through the adapter's resultCallback. On success or error
     * it also releases the service connection and clears responseCallback, so a finished flow
     * leaves no callback stored.
     */
    class ForwardingAuthCallback extends OAuthCallbackAdapter {
        public ForwardingAuthCallback(OAuthInfo oauthInfo, OAuthFullCallback callback) {
            super(callback);
        }

        public ForwardingAuthCallback(OAuthFullCallback callback) {
            super(callback);
        }

        @Override
        public void onToken(Bundle tokenData) throws RemoteException {

        }

        /**
         * Starts a new thread because handleTokenBundle makes a synchronous AccountApi2 call. The
         * null context means a 3006 response is reported as an error here instead of reopening
         * login.
         */
        @Override
        public void onCode(final Bundle tokenData) throws RemoteException {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    handleTokenBundle(tokenData, new OAuthResponse(ForwardingAuthCallback.this), null);
                }
            }).start();
        }

        @Override
        public void onUserInfo(UserInfo userInfo) throws RemoteException {
            this.resultCallback.onUserInfo(userInfo);
        }

        @Override
        public void onSuccess(OAuthToken accessToken) throws RemoteException {
            // Forward first, then release, so the caller sees the result before the connection is
            // dropped.
            resultCallback.onSuccess(accessToken);
            releaseAidlClient();
        }

        @Override
        public void onError(OAuthError error) throws RemoteException {
            resultCallback.onError(error);
            releaseAidlClient();
        }
    }


    /**
     * Relies on oauthResponse having been set by the flow that produced the token, so the login
     * activity is handed that same receiver.
     */
    private void startLoginFallback(Context context) {
        Bundle authParams = OAuthBundles.toBundle(oauthInfo);
        startAccountIntro(context, oauthResponse, authParams);
    }

    /**
     * Used by refreshToken, this prefers a token from the account service and falls back to web
     * auth when the service is unsupported or too old, or when the binder call throws. An empty
     * token opens the account app's login activity. A token is exchanged for a code via
     * handleTokenBundle, where 3006 also reopens that activity.
     */
    private void requestOAuthViaAidl(final OAuthFullCallback responseCallback, final Context context) {
        SdkLogger.debug("ssOAuthCodeFuse start requestOAuth:");
        ForwardingAuthCallback callback = new ForwardingAuthCallback(oauthInfo, responseCallback);
        this.oauthResponse = new OAuthResponse(callback);
        boolean isSupportSdk = AccountPackageUtils.supportsVersion450(context);
        boolean isSupportModule = AccountPackageUtils.isSupported(context);
        if (!isSupportSdk || !isSupportModule) {
            startWebAuth(context, oauthInfo, this.oauthResponse);
        } else {
            ServiceAsyncRequest request = new ServiceAsyncRequest() {
                @Override
                protected void process(IBinderService serviceBinder) {
                    SdkLogger.debug("ssOAuthCodeFuse  requestOAuth processRequest:");
                    // The fields are read when the request runs, so the oauthInfo and
                    // oauthResponse in place at that moment are used, which may differ from those
                    // set by this call.
                    OAuthInfo oAuthinfo = oauthInfo;
                    OAuthResponse oAuthResponse = oauthResponse;
                    Bundle authParams = OAuthBundles.toBundle(oAuthinfo);
                    Bundle bundle = new Bundle();

                    try {
                        IBinder tokenService = serviceBinder.getChildBinder(0);
                        IOAuthAccountService mService = IOAuthAccountService.AccountServiceStub.asInterface(tokenService);
                        mService.getAccountInfo(authParams, bundle);
                        String token = bundle.getString("oauth_access_token", "");
                        SdkLogger.debug("ssOAuthCodeFuse  requestOAuth processRequest oauth_access_token empty:" + TextUtils.isEmpty(token));
                        if (TextUtils.isEmpty(token)) {
                            Bundle bundel = OAuthBundles.toBundle(oAuthinfo);
                            startAccountIntro(context, oAuthResponse, bundel);
                            SdkLogger.debug("ssOAuthCodeFuse  requestOAuth processRequest startApkLogin:");
                        } else {
                            handleTokenBundle(bundle, oAuthResponse, context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        startWebAuth(context, oAuthinfo, oAuthResponse);
                    }
                }

            };
            aidlClient.submit(request);
        }
    }

    /**
     * Used by authorize, this works like requestOAuthViaAidl but reports errors instead of falling
     * back to the web page. An unsupported service gives "2000", and hasZtemtAccount returning
     * false opens the account app's login activity directly. A failing binder call gives "2001".
     */
    private void requestOAuthCode(final OAuthFullCallback responseCallback, final Context context) {
        ForwardingAuthCallback callback = new ForwardingAuthCallback(oauthInfo, responseCallback);
        this.oauthResponse = new OAuthResponse(callback);
        boolean isSupportSdk = AccountPackageUtils.supportsVersion450(context);
        boolean isSupportModule = AccountPackageUtils.isSupported(context);
        if (!isSupportSdk || !isSupportModule) {
            OAuthError err = new OAuthError("2000", "app no support");
            // Sent through the stored oauthResponse rather than directly to the caller's callback.
            dispatchResult(oauthResponse, null, err);
        } else if (!AccountPackageUtils.hasZtemtAccount(context)) {
            Bundle authParams = OAuthBundles.toBundle(oauthInfo);
            startAccountIntro(context, oauthResponse, authParams);
        } else {
            ServiceAsyncRequest request = new ServiceAsyncRequest() {
                @Override
                protected void process(IBinderService serviceBinder) {
                    OAuthInfo oAuthinfo = oauthInfo;
                    OAuthResponse oAuthResponse = oauthResponse;
                    Bundle authParams = OAuthBundles.toBundle(oAuthinfo);
                    Bundle tokenData = new Bundle();
                    try {
                        IBinder tokenService = serviceBinder.getChildBinder(0);
                        IOAuthAccountService mService = IOAuthAccountService.AccountServiceStub.asInterface(tokenService);
                        mService.getAccountInfo(authParams, tokenData);
                        String token = tokenData.getString("oauth_access_token", "");
                        if (TextUtils.isEmpty(token)) {
                            Bundle authParams2 = OAuthBundles.toBundle(oAuthinfo);
                            startAccountIntro(context, oAuthResponse, authParams2);
                        } else {
                            handleTokenBundle(tokenData, oAuthResponse, context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        OAuthError err = new OAuthError("2001", "exception");
                        dispatchResult(oauthResponse, null, err);
                    }
                }

            };
            aidlClient.submit(request);
        }
    }

    /**
     * Opens the account app's login activity by explicit class name. The caller's package name and
     * SDK version go on the intent and into data, which changes the caller's bundle when one is
     * given. The response receiver is added last, so it overrides any "oauth_response" key already
     * in data.
     */
    private void startAccountIntro(Context context, OAuthResponse oauthResponse,
                                   Bundle data) {
        Intent intent = new Intent();
        intent.setAction("cn.dradaria.account.OAUTH_ACTION");
        intent.putExtra("packagename", context.getPackageName());
        intent.putExtra("SDK_VERSION", "1.0.3");
        if (data != null) {
            data.putString("packagename", context.getPackageName());
            data.putString("SDK_VERSION", "1.0.3");
            intent.putExtras(data);
        }

        intent.setClassName("cn.dradaria.accounts",
                "cn.dradaria.accounts.AccountIntroActivity");
        intent.putExtra("oauth_response", oauthResponse);
        context.startActivity(intent);
    }

    /**
     * Throws IllegalArgumentException for a null oauthInfo, an empty client id or an empty
     * redirect URI, whereas authorize reports the same problems through the callback. The callback
     * is stored only after all checks pass.
     */
    private void validateOAuthInfo(OAuthInfo oauthinfo, UserInfoCallbackAdapter responseCallback) {
        if (oauthinfo == null) {
            throw new IllegalArgumentException("oauthinfo is null");
        }
        if (TextUtils.isEmpty(oauthinfo.getClientId())) {
            throw new IllegalArgumentException("client_id is null");
        }
        if (TextUtils.isEmpty(oauthinfo.getRedirectUri())) {
            throw new IllegalArgumentException("redirect_uri is empty");
        }
        this.responseCallback = responseCallback;
    }

    /**
     * Called when a flow ends. The handler is still referenced after release, and the entry points
     * that start a flow create a new one.
     */
    private void releaseAidlClient() {
        if (aidlClient != null) {
            aidlClient.release();
        }
        if (responseCallback != null) {
            responseCallback = null;
        }
    }

    /**
     * Silent SSO lookup that never shows UI. An empty token is reported as "-1" "not login".
     * All results pass through the forwarding callback, which releases the connection.
     */
    private void getSsoAuthCode(OAuthFullCallback responseCallback, Context context) {
        ForwardingAuthCallback callback = new ForwardingAuthCallback(oauthInfo, responseCallback);
        oauthResponse = new OAuthResponse(callback);
        boolean isSupportSdk1 = AccountPackageUtils.supportsVersion450(context);
        boolean isSupportModule1 = AccountPackageUtils.isSupported(context);
        if (!isSupportSdk1 || !isSupportModule1) {
            dispatchResult(oauthResponse, null, new OAuthError("2000", "app no support"));
            return;
        }
        SdkLogger.debug("getSsoauthCodeNubiaFuce getSsoauthCodeNubia start:");
        ServiceAsyncRequest request = new ServiceAsyncRequest() {
            @Override
            protected void process(IBinderService serviceBinder) {
                SdkLogger.debug("getSsoauthCodeNubiaFuce getSsoauthCodeNubia processRequest:");
                OAuthInfo oAuthinfo = oauthInfo;
                OAuthResponse oAuthResponse = oauthResponse;
                Bundle authParams = OAuthBundles.toBundle(oAuthinfo);
                Bundle tokenData = new Bundle();
                try {
                    IBinder tokenService = serviceBinder.getChildBinder(0);
                    IOAuthAccountService mService = IOAuthAccountService.AccountServiceStub.asInterface(tokenService);
                    mService.getAccountInfo(authParams, tokenData);
                    String token = tokenData.getString("oauth_access_token", "");
                    SdkLogger.debug("getSsoauthCodeNubiaFuce getSsoauthCodeNubia oauth_access_token empty:" + TextUtils.isEmpty(token));
                    if (TextUtils.isEmpty(token)) {
                        OAuthError errorFuse = new OAuthError("-1", "not login");
                        dispatchResult(oAuthResponse, null, errorFuse);
                    } else {
                        handleSsoTokenBundle(tokenData, oAuthResponse, context);
                    }
                } catch (Exception e) {
                    // Every failure here, binder errors included, is reported with the label "json
                    // exception".
                    e.printStackTrace();
                    OAuthError errorFuse = new OAuthError("json exception", "json exception");
                    dispatchResult(oAuthResponse, null, errorFuse);
                }
            }

        };
        // Submits on the existing aidlClient, which this path does not create.
        aidlClient.submit(request);
    }


    /**
     * Adapts the SSO flow to AuthResultCallback. A token becomes an OAuthResult with only token
     * set, and user info is ignored.
     */
    private void getSsoAuthCodeWithCallback(final AuthResultCallback authResultCallback, Context context) {
        OAuthFullCallback authCallback = new OAuthFullCallback() {

            @Override
            public void onError(OAuthError errorFuse) {
                SdkLogger.debug("getSsoauthCodeNubiaFuce onError error:" + errorFuse);
                authResultCallback.onError(errorFuse);
            }

            @Override
            public void onSuccess(OAuthToken oAuthToken) {
                SdkLogger.debug("getSsoauthCodeNubiaFuce onSuccess token:" + oAuthToken);
                OAuthResult oAuthResponseFuse = new OAuthResult();
                oAuthResponseFuse.token = oAuthToken;
                authResultCallback.onResult(oAuthResponseFuse);
            }

            @Override
            public void onUserInfo(UserInfo userInfo) {
            }


        };
        getSsoAuthCode(authCallback, context);
    }


    /**
     * Validation failures go straight to the callback on the calling thread with code "0" instead
     * of throwing. When the checks pass, the response type is set to "code", a new service handler
     * replaces aidlClient, and requestOAuthCode runs.
     */
    @Override
    public void authorize(UserInfoCallbackAdapter responseCallback, Context context) {
        // 对oauth信息做检查
        if (oauthInfo == null) {
            responseCallback.onError(new OAuthError("0", "oauthinfo is null"));
            return;
        }
        if (TextUtils.isEmpty(oauthInfo.getClientId())) {
            responseCallback.onError(new OAuthError("0", "client_id is null"));
            return;
        }
        if (TextUtils.isEmpty(oauthInfo.getRedirectUri())) {
            responseCallback
                    .onError(new OAuthError("0", "redirect_uri is empty"));
            return;
        }
        this.responseCallback = responseCallback;
        oauthInfo.setResponseType("code");
        aidlClient = new ServiceRequestHandler(context);
        requestOAuthCode(responseCallback, context);
    }

    /**
     * Validates, throwing on bad settings, then opens the web authorization page with response
     * type "token" without contacting the account service. The service handler created here is
     * released when ForwardingAuthCallback finishes.
     */
    @Override
    public void cancelAuthorization(final UserInfoCallbackAdapter responseCallback,
                                        Context context) {
        validateOAuthInfo(oauthInfo, responseCallback);
        oauthInfo.setResponseType("token");
        aidlClient = new ServiceRequestHandler(context);
        ForwardingAuthCallback callback = new ForwardingAuthCallback(oauthInfo, responseCallback);
        oauthResponse = new OAuthResponse(callback);
        startWebAuth(context, oauthInfo, oauthResponse);
    }

    /**
     * Works the same as cancelAuthorization but with response type "code": after validation it
     * opens the web authorization page.
     */
    @Override
    public void logout(UserInfoCallbackAdapter responseCallback, Context context) {
        validateOAuthInfo(oauthInfo, responseCallback);
        oauthInfo.setResponseType("code");
        aidlClient = new ServiceRequestHandler(context);
        ForwardingAuthCallback callback = new ForwardingAuthCallback(oauthInfo, responseCallback);
        oauthResponse = new OAuthResponse(callback);
        startWebAuth(context, oauthInfo, oauthResponse);
    }

    /**
     * Delegates to the UserInfoFetcher that both constructors set.
     */
    @Override
    public void requestCode(String code, String clientSecret,
                                TokenCallbackAdapter responseCallback) {
        if (userInfoProvider != null) {
            userInfoProvider.requestCode(code, clientSecret, responseCallback);
        }
    }

    /**
     * With a null context the callback is never called. The ROM_TYPE_ZTE branch reads the system
     * account and returns it without a token; the other branch uses the silent SSO path, which
     * returns a code with no account details.
     */
    @Override
    public void queryUserInfo(AuthResultCallback authResultCallback, Context context) {
        SdkLogger.debug("getOAuthInfoNotBind");
        if (context == null) {
            Log.e("AccountSdk", "context not null");
            return;
        }
        SdkLogger.debug("getOAuthInfoNotBind mAccountFromRom:" + accountFromRom);
        if (accountFromRom == ROM_TYPE_ZTE) {
            getSystemAccountInfo(authResultCallback, context);
        } else {
            getSsoAuthCodeWithCallback(authResultCallback, context);
        }
    }

    /**
     * Routes the same way as queryUserInfo, but the system-account branch wraps the callback in
     * ZteInfoCallback. That callback exchanges the account's social token, so the result carries
     * both account details and a code.
     */
    @Override
    public void queryToken(AuthResultCallback authResultCallback, Context context) {
        SdkLogger.debug("getOAuthInfoBind");
        if (context == null) {
            Log.e("AccountSdk", "context not null");
            return;
        }
        SdkLogger.debug("getOAuthInfoBind ACCOUNT_FROM_ROM_ZTE:" + ROM_TYPE_ZTE);
        if (accountFromRom == ROM_TYPE_ZTE) {
            getSystemAccountInfo(new ZteInfoCallback(this,authResultCallback), context);
        } else {
            getSsoAuthCodeWithCallback(authResultCallback, context);
        }
    }

    /**
     * Throws on invalid settings, then runs the service-first flow in requestOAuthViaAidl, which
     * may fall back to the web page or the login activity.
     */
    @Override
    public void refreshToken(UserInfoCallbackAdapter responseCallback, Context context) {
        // 对oauth信息做检查
        validateOAuthInfo(oauthInfo, responseCallback);
        oauthInfo.setResponseType("code");
        aidlClient = new ServiceRequestHandler(context);
        requestOAuthViaAidl(responseCallback, context);
    }



    /**
     * For ROM_TYPE_ZTE only the system login screen is launched, and authResultCallback is not
     * called from here. Otherwise it runs refreshToken with an adapter that wraps the token in an
     * OAuthResult.
     */
    @Override
    public void queryTokenWithActivity(final AuthResultCallback authResultCallback, Activity activity) {
        if (activity == null) {
            Log.e("AccountSdk", "context not null");
            return;
        }
        // Kept if already present; on the SSO branch refreshToken replaces it anyway.
        if (aidlClient == null) {
            aidlClient = new ServiceRequestHandler(activity.getApplicationContext());
        }
        if (accountFromRom == ROM_TYPE_ZTE) {

            if (accountClient == null) {
                accountClient = ZteAccountClient.getInstance(activity.getApplicationContext());
            }
            accountClient.launchLogin(activity);
        } else {
            UserInfoCallbackAdapter responseCallback = new UserInfoCallbackAdapter() {
                @Override
                public void onError(OAuthError error) {
                        authResultCallback.onError(error);
                }

                @Override
                public void onSuccess(OAuthToken oAuthToken) {
                    OAuthResult oAuthResponseFuse = new OAuthResult();
                    oAuthResponseFuse.token = oAuthToken;
                        authResultCallback.onResult(oAuthResponseFuse);
                }
            };
            refreshToken(responseCallback, activity);
        }
    }
}
