/*
 * Wraps access to a separately installed account app. A single lazily built instance checks that
 * app's version once. It then forwards data requests as tasks to a service connection and opens
 * the app's screens through intents. Each request method rejects a null listener, then either
 * queues its task or reports an error code straight to the listener, so errors arrive through the
 * listener rather than a return value. Screen openers swallow a missing activity, except
 * certification, which surfaces it as a checked exception. Results of started activities come back
 * to the caller tagged with the public request codes.
 */
package account;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.RemoteException;

import cn.dradaria.accountsdk.aidl.IAppWebSynLoginListener;
import cn.dradaria.accountsdk.aidl.ICheckPasswordListener;
import cn.dradaria.accountsdk.aidl.IGetAccountInfoListener;
import cn.dradaria.accountsdk.aidl.IGetSettingAccountInfoListener;
import cn.dradaria.accountsdk.aidl.IGetThirdBindInfoListener;
import cn.dradaria.accountsdk.common.AccountVersions;
import cn.dradaria.accountsdk.common.CetificationLackingException;
import cn.dradaria.accountsdk.common.PackageUtils;
import cn.dradaria.accountsdk.service.ApiCallbackTask;
import cn.dradaria.accountsdk.service.GetThirdBindInfoTask;
import cn.dradaria.accountsdk.service.ApiStringCallTask;
import cn.dradaria.accountsdk.service.ApiTokenCallTask;
import cn.dradaria.accountsdk.service.ErrorMessages;
import cn.dradaria.accountsdk.service.GetAccountInfoCallbackTask;
import cn.dradaria.accountsdk.service.GetAccountInfoTask;
import cn.dradaria.accountsdk.service.NubiaAccountServiceConnection;
import cn.dradaria.nbaccount.SdkLogger;

public class AccountHelper {

    private static final String PACKAGE_NAME = "cn.dradaria.accounts";
    private static final String ACCOUNT_INTRO_ACTIVITY = "cn.dradaria.accounts.AccountIntroActivity";
    private static final String ACCOUNT_CHECK_PSWD_ACTIVITY = "cn.dradaria.accounts.details.account.AccountCheckPswdActivity";
    private static final String ACCOUNT_DETAIL_ACTIVITY = "cn.dradaria.accounts.details.AccountDetailActivity";
    private static final String ACTION_VIP_SERVICE_SETTING = "cn.dradaria.account.SETTING_ENTER_VIP_SERVICE_ACTION";
    private static final String ACTION_LOGIN_ENTER = "cn.dradaria.account.LOGIN_ENTER";
    private static final String CERTIFICATION_ACTIVITY = "cn.dradaria.accounts.details.certification.CertificationActivity";
    private static final String ACTION_CERTIFICATION = "cn.dradaria.account.CERTIFICATION_ACTION";
    private static final String ACTION_ACCOUNT_DETAILS_SETTING = "cn.dradaria.account.SETTING_ENTER_ACCOUNT_DETAILS_ACTION";
    private static final String ACTION_ACCOUNT_CHECK_PSWD_SETTING = "cn.dradaria.account.SETTING_ENTER_ACCOUNT_CHECK_PSWD";
    private static final String ACTION_USERCENTER_MAIN = "nubia.usercenter.action.main";
    private static final String USERCENTER_PACKAGE = "cn.dradaria.usercenter";

    /**
     * Request codes passed to startActivityForResult. They differ so the caller's onActivityResult
     * can tell certification and password-check results apart, while account intro and login intro
     * share 10000.
     */
    public static final int REQUEST_CODE_INTRO = 10000;
    public static final int REQUEST_CODE_CERTIFICATION = 10001;
    public static final int REQUEST_CODE_CHECK_PSWD = 10002;

    /**
     * Volatile so the double-checked read in getInstance sees a fully constructed object; reset
     * clears it.
     */
    private static volatile AccountHelper instance;
    private static final Object instanceLock = new Object();

    /**
     * Always the application context taken in getInstance, so the singleton does not keep an
     * Activity alive.
     */
    private final Context context;
    private final NubiaAccountServiceConnection accountService;
    /**
     * These version gates are read once in the constructor and are final, so a change to the
     * installed account app is not seen until reset forces a new instance.
     */
    private final boolean accountInfoEnabled;
    private final boolean loginEnabled;
    private final boolean vipEnabled;

    /**
     * The null check runs before the instance check, so a null context throws even when an
     * instance already exists. Only the first successful caller's context is used; later contexts
     * are ignored.
     */
    public static AccountHelper getInstance(Context context1) {
        if (context1 == null) throw new NullPointerException("Error:Context can not be null!");
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) instance = new AccountHelper(context1.getApplicationContext());
            }
        }
        return instance;
    }

    private AccountHelper(Context context) {
        this.context = context;
        this.accountService = new NubiaAccountServiceConnection(context);
        this.accountInfoEnabled = AccountVersions.isAccountVersionAtLeast36(context);
        this.loginEnabled = AccountVersions.isAccountVersionAtLeast509(context);
        this.vipEnabled = AccountVersions.isAccountVersionAtLeast506(context);
    }

    /**
     * The next getInstance after this builds a fresh instance and re-reads the version gates.
     */
    public static void reset() {
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * Always throws, so the code after each null-listener check never runs with a null listener.
     */
    private void throwInvalidParams() {
        throw new IllegalArgumentException("Params error,please check it!");
    }

    /**
     * Gated on the loginEnabled flag fixed at construction. When the gate is off, the listener
     * gets the message for code -9 at once. When execute returns true, the listener gets the
     * message for code -8.
     */
    public void requestAccountLogin(String version,IAppWebSynLoginListener listener) throws RemoteException {
        if (listener == null) {
            throwInvalidParams();
        }
        if (this.loginEnabled) {
            if (this.accountService.execute(new ApiStringCallTask(version,listener))) {
                listener.onLoginFailure(ErrorMessages.getErrorMessage(-8));
            }
        } else {
            listener.onLoginFailure(ErrorMessages.getErrorMessage(-9));
        }
    }

    /**
     * Same gate and error codes as the login request, but on accountInfoEnabled, with failures
     * sent to onError.
     */
    public void requestAccountInfo(String str,ICheckPasswordListener listener) throws RemoteException {
        if (listener == null) {
            throwInvalidParams();
        }
        if (this.accountInfoEnabled) {
            if (this.accountService.execute(new ApiTokenCallTask(str,listener))) {
                listener.onError(ErrorMessages.getErrorMessage(-8));
            }
        } else {
            listener.onError(ErrorMessages.getErrorMessage(-9));
        }
    }

    /**
     * Errors go to onException with both the numeric code and its message from ErrorMessages.
     */
    public void requestAccountDetails(IGetAccountInfoListener listener) throws RemoteException {
        if (listener == null) {
            throwInvalidParams();
        }
        if (this.accountInfoEnabled) {
            if (this.accountService.execute(new GetAccountInfoTask(listener))) {
                listener.onException(-8, ErrorMessages.getErrorMessage(-8));
            }
        } else {
            listener.onException(-9, ErrorMessages.getErrorMessage(-9));
        }
    }

    /**
     * Unlike the other requests, this calls isLoginSupported on each request instead of reading a
     * flag fixed at construction.
     */
    public void requestDeviceInfo(IGetSettingAccountInfoListener listener) throws RemoteException {
        if (listener == null) {
            throwInvalidParams();
        }
        if (isLoginSupported()) {
            if (this.accountService.execute(new ApiCallbackTask(listener))) {
                listener.onException(-8, ErrorMessages.getErrorMessage(-8));
            }
        } else {
            listener.onException(-9, ErrorMessages.getErrorMessage(-9));
        }
    }

    /**
     * Same gate and error codes as requestAccountDetails, with a different task for the same
     * listener type.
     */
    public void requestVipInfo(IGetAccountInfoListener listener) throws RemoteException {
        if (listener == null) {
            throwInvalidParams();
        }
        if (this.accountInfoEnabled) {
            if (this.accountService.execute(new GetAccountInfoCallbackTask(listener))) {
                listener.onException(-8, ErrorMessages.getErrorMessage(-8));
            }
        } else {
            listener.onException(-9, ErrorMessages.getErrorMessage(-9));
        }
    }

    public void requestUserInfo(IGetThirdBindInfoListener listener) throws RemoteException {
        if (listener == null) {
            throwInvalidParams();
        }
        if (this.accountInfoEnabled) {
            if (this.accountService.execute(new GetThirdBindInfoTask(listener))) {
                listener.onException(-8, ErrorMessages.getErrorMessage(-8));
            }
        } else {
            listener.onException(-9, ErrorMessages.getErrorMessage(-9));
        }
    }

    /**
     * Checks only whether the account app is installed. isAccountInfoEnabled instead returns the
     * version gate fixed at construction.
     */
    public boolean isAccountInfoSupported() {
        return AccountVersions.isAccountInstalled(this.context);
    }

    public boolean isLoginSupported() {
        return AccountVersions.isAccountVersionAtLeast604(context);
    }

    public boolean isVipEnabled() {
        return vipEnabled;
    }

    public boolean isAccountInfoEnabled() {
        return accountInfoEnabled;
    }

    /**
     * Returns false when the connectivity service is missing, when no network is active, or when
     * the active one is not connected.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public boolean isCertified() {
        return AccountVersions.isAuthCompInstalled(this.context);
    }

    /**
     * Opens the password-check screen by explicit component and action, and the result arrives in
     * onActivityResult with REQUEST_CODE_CHECK_PSWD. A missing screen is logged, not thrown, so
     * the caller gets neither a result nor an exception.
     */
    public void openAccountCheckPswd(Activity activity) {
        try {
            Intent intent = new Intent();
            intent.setClassName(PACKAGE_NAME, ACCOUNT_CHECK_PSWD_ACTIVITY);
            intent.setAction(ACTION_ACCOUNT_CHECK_PSWD_SETTING);
            activity.startActivityForResult(intent,REQUEST_CODE_CHECK_PSWD);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            if (SdkLogger.debugEnabled) {
                SdkLogger.error(ErrorMessages.getErrorMessage(-7));
            }
        }
    }

    /**
     * Picks the first installed target in order. First is the user center app, reached by action
     * with the caller's package name as the "package" extra. Next is the cloud app, reached by
     * package and action, and last the account detail screen. It uses the parameter context, not
     * the helper's field, and starts without a request code, so no result comes back.
     */
    public void openAccountDetails(Context context) {
        try {
            Intent intent = new Intent();
            if (PackageUtils.isPackageInstalled(context,USERCENTER_PACKAGE)) {
                intent.setAction(ACTION_USERCENTER_MAIN);
                intent.putExtra("package", context.getPackageName());
            } else if(PackageUtils.isPackageInstalled(context,"cn.dradaria.cloud")) {
                intent.setPackage("cn.dradaria.cloud");
                intent.setAction("nubia.cloud.action.UserCenter");
            } else {
                intent.setClassName(PACKAGE_NAME, ACCOUNT_DETAIL_ACTIVITY);
                intent.setAction(ACTION_ACCOUNT_DETAILS_SETTING);
            }
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            if (SdkLogger.debugEnabled) {
                SdkLogger.error(ErrorMessages.getErrorMessage(-7));
            }
        }
    }

    /**
     * Unlike the other openers, this turns a missing certification screen into
     * CetificationLackingException, which the caller must handle.
     */
    public void openCertification(Activity activity) throws CetificationLackingException {
        Intent intent = new Intent();
        intent.setClassName(PACKAGE_NAME, CERTIFICATION_ACTIVITY);
        intent.setAction(ACTION_CERTIFICATION);
        try {
            activity.startActivityForResult(intent,REQUEST_CODE_CERTIFICATION);
        } catch (ActivityNotFoundException e) {
            throw new CetificationLackingException();
        }

    }

    public void openAccountIntro(Activity activity) {
        try {
            Intent intent = new Intent();
            intent.setClassName(PACKAGE_NAME, ACCOUNT_INTRO_ACTIVITY);
            activity.startActivityForResult(intent,REQUEST_CODE_INTRO);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            if (SdkLogger.debugEnabled) {
                SdkLogger.error(ErrorMessages.getErrorMessage(-7));
            }
        }
    }

    /**
     * Same screen and request code as openAccountIntro, with ACTION_LOGIN_ENTER added. A missing
     * screen is logged only when debugging is on, and no stack trace is printed.
     */
    public void openLoginIntro(Activity activity) {
        Intent intent = new Intent();
        intent.setClassName(PACKAGE_NAME, ACCOUNT_INTRO_ACTIVITY);
        intent.setAction(ACTION_LOGIN_ENTER);
        try {
            activity.startActivityForResult(intent, REQUEST_CODE_INTRO);
        } catch (ActivityNotFoundException e) {
            if (SdkLogger.debugEnabled) {
                SdkLogger.error(ErrorMessages.getErrorMessage(-7));
            }
        }
    }

}
