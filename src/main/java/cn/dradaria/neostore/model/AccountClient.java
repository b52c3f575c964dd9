/*
 * Wraps the account SDK client behind a lazily created singleton, so app code has one entry point
 * for account, password, SMS, mail, image-code and system-account calls. Every forwarding method
 * first checks the static mClient and does nothing while it is null, so no callback arrives in
 * that case; the boolean queries return false. Network callbacks are wrapped by default through
 * revertListener into AccountResultListener. The overloads with a revert flag let a caller pass
 * false and hand its own listener to the SDK unchanged, as AccountMgr does for auto-login and
 * avatar upload.
 */
package cn.dradaria.neostore.model;

import android.app.Activity;
import android.content.Context;
import android.os.RemoteException;

import cn.dradaria.accountsdk.aidl.IGetAccountInfoListener;
import cn.dradaria.accountsdk.fullclient.AccountFullClient;
import cn.dradaria.accountsdk.http.NetResponseListener;
import cn.dradaria.accountsdk.http.model.CommonResponse;
import cn.dradaria.accountsdk.http.model.ImageCodeResponse;
import cn.dradaria.neostore.network.AccountConfig;
import cn.dradaria.neostore.ui.account.AccountResultListener;
import cn.dradaria.neostore.utils.DebugUtils;

import java.io.File;

/**
 * 账户操作类
 */
public class AccountClient {

    /**
     * Single shared instance, created on the first getInstance call and reused afterwards.
     */
    private static AccountClient mAccountClient = null;
    /**
     * SDK client shared by all forwarding methods; each one tests it for null before use, and
     * release does not reset it.
     */
    private static AccountFullClient mClient = null;

    /**
     * Public copy of the last value computed by getAccountEnableLog; it stays false until
     * getInstance first builds the singleton.
     */
    public static boolean mAccountEnableLog = false;

    private AccountClient(Context context, String appId, String appKey, boolean enableLog) {
    }

    /**
     * Derives the log flag from DebugUtils.isDebug and writes it into mAccountEnableLog as a side
     * effect, so a debug build yields true and any other build yields false.
     */
    private static boolean getAccountEnableLog() {
        if (DebugUtils.isDebug()) {
            mAccountEnableLog = true;
        } else {
            mAccountEnableLog = false;
        }
        return mAccountEnableLog;
    }

    /**
     * Builds the instance once, with the app id and key from AccountConfig and the debug-derived
     * log flag. On later calls the existing instance is returned and the context argument is
     * ignored.
     */
    public static AccountClient getInstance(Context applicationContext) {
        if (mAccountClient == null) {
            mAccountClient = new AccountClient(applicationContext, AccountConfig.getAppId(), AccountConfig.getAppKey(), getAccountEnableLog());
        }

        return mAccountClient;
    }

    /**
     * Calls the SDK's static release only when a client exists; mClient itself is left in place.
     */
    public void release() {
        if (mClient != null) {
            AccountFullClient.release();
        }
    }

    public void releaseTask() {
    }

    public void resetPassword(String asyncTag, String phoneNum, String pwd, NetResponseListener<CommonResponse> listener) {
        if (mClient != null) {
            mClient.resetPassword(asyncTag, phoneNum, pwd, revertListener(listener));
        }
    }

    public void createPhoneAccount(String asyncTag, String phoneNum, String pwd, NetResponseListener<CommonResponse> listener) {
        if (mClient != null) {
            mClient.createPhoneAccount(asyncTag, phoneNum, pwd, revertListener(listener));
        }
    }

    /**
     * Defaults to wrapping the listener; the four-argument overload can pass it through unwrapped.
     */
    public void changeUserAvatar(String asyncTag, File avatar, NetResponseListener<CommonResponse> listener) {
        changeUserAvatar(asyncTag, avatar, listener, true);
    }

    /**
     * With revert true the listener is wrapped in AccountResultListener before the SDK sees it;
     * with false the caller's listener goes to the SDK unchanged.
     */
    public void changeUserAvatar(String asyncTag, File avatar, NetResponseListener<CommonResponse> listener, boolean revert) {
        if (mClient != null) {
            if (revert)
                mClient.changeUserAvatar(asyncTag, avatar, revertListener(listener));
            else
                mClient.changeUserAvatar(asyncTag, avatar, listener);
        }
    }

    public void fetchRetrievePasswordSmsCode(String phoneNum, NetResponseListener<CommonResponse> listener) {
        if (mClient != null) {
            mClient.fetchRetrievePasswordSmsCode(phoneNum, revertListener(listener));
        }
    }

    public void checkRetrievePasswordSmsCode(String phoneNum, String code, NetResponseListener<CommonResponse> listener) {
        if (mClient != null) {
            mClient.checkRetrievePasswordSmsCode(phoneNum, code, revertListener(listener));
        }
    }

    public void fetchRegisterSmsCode(String phoneNum, NetResponseListener<CommonResponse> listener) {
        if (mClient != null) {
            mClient.fetchRegisterSmsCode(phoneNum, revertListener(listener));
        }
    }

    public void sendRetrievePasswordMail(String asyncTag, String email, NetResponseListener<CommonResponse> listener) {
        if (mClient != null) {
            mClient.sendRetrievePasswordMail(asyncTag, email, revertListener(listener));
        }
    }

    public void checkIsRegisterMailActive(String asyncTag, String mail, NetResponseListener<CommonResponse> listener) {
        if (mClient != null) {
            mClient.checkIsRegisterMailActive(asyncTag, mail, revertListener(listener));
        }
    }

    public void sendRegisterMailAgain(String mail, NetResponseListener<CommonResponse> listener) {
        if (mClient != null) {
            mClient.sendRegisterMailAgain(mail, revertListener(listener));
        }
    }

    public void sendRetrievePasswordMailAgain(String mail, NetResponseListener<CommonResponse> listener) {
        if (mClient != null) {
            mClient.sendRetrievePasswordMailAgain(mail, revertListener(listener));
        }
    }

    public void fetchImageCode(int width, int height, NetResponseListener<ImageCodeResponse> listener) {
        if (mClient != null) {
            mClient.fetchImageCode(width, height, revertListener(listener));
        }
    }

    //发送注册邮箱
    public void sendRegisterMail(String asyncTag, String pwd, String email, NetResponseListener<CommonResponse> listener) {
        if (mClient != null) {
            mClient.sendRegisterMail(asyncTag, pwd, email, revertListener(listener));
        }
    }

    public void loginOrCheckAccount(String userName, String pwd, NetResponseListener<CommonResponse> listener) {
        loginOrCheckAccount(userName, pwd, listener, true);
    }

    /**
     * Same revert choice as changeUserAvatar; AccountMgr.autoLogin passes false so that its own
     * listener reads the error code and unique_code.
     */
    public void loginOrCheckAccount(String userName, String pwd, NetResponseListener<CommonResponse> listener, boolean revert) {
        if (mClient != null) {
            if (revert)
                mClient.loginOrCheckAccount(userName, pwd, revertListener(listener));
            else
                mClient.loginOrCheckAccount(userName, pwd, listener);
        }
    }

    public void loginOrRegister(Activity activity) {
        if (mClient != null) {
            mClient.loginOrRegister(activity);
        }
    }

    /**
     * Returns false when no client exists, so callers such as AccountMgr.autoLogin cannot tell a
     * missing client from a non-matching ROM.
     */
    public boolean isNubiaRom() {
        if (mClient != null) {
            return mClient.isNubiaRom();
        }

        return false;
    }

    /**
     * Also false when no client exists.
     */
    public boolean isSurportNewApi() {
        if (mClient != null) {
            return mClient.isSurportNewApi();
        }

        return false;
    }

    /**
     * The result arrives only through the listener; with no client nothing is called and nothing
     * is thrown, so the listener never fires.
     */
    public void getSystemAccountInfo(IGetAccountInfoListener listener) throws RemoteException {
        if (mClient != null) {
            mClient.getSystemAccountInfo(listener);
        }
    }

    public void loginBySystemAccountOrOhterWays(Activity activity) {
        if (mClient != null) {
            mClient.loginBySystemAccountOrOhterWays(activity);
        }
    }

    public void reLoginWhenTokenInvalid(Activity activity) {
        if (mClient != null) {
            mClient.reLoginWhenTokenInvalid(activity);
        }
    }

    /**
     * Adapts a plain NetResponseListener into AccountResultListener for the SDK; a null listener
     * stays null rather than being wrapped.
     */
    private <V> AccountResultListener<V> revertListener(NetResponseListener<V> listener) {
        if (listener == null) return null;

        return new AccountResultListener<V>(listener);
    }
}
