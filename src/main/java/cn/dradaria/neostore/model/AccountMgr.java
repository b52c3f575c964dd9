/*
 * Keeps the signed-in user's session for the store app: a synchronized singleton holds the current
 * LoginInfo in a volatile field, where null means logged out, and mirrors parts of it into
 * preferences. The auto-login paths (stored credentials checked through AccountClient, or the
 * system account's token pair on supported ROMs) end in loginSucess. That method stores the info,
 * fetches a local copy of the avatar in the background and loads appointment and score data. State
 * changes are announced over EventBus under string tags such as request_check_login,
 * request_check_logout, request_update_nickname, request_update_avatar and
 * get_redirect_avatar_url. logout writes user_id -1, which autoLogin checks so that it does not
 * sign back in.
 */
package cn.dradaria.neostore.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.RemoteException;
import android.text.TextUtils;

import cn.dradaria.accountsdk.aidl.IGetAccountInfoListener;
import cn.dradaria.accountsdk.aidl.SystemAccountInfo;
import cn.dradaria.accountsdk.http.NetResponseListener;
import cn.dradaria.accountsdk.http.model.CommonResponse;
import cn.dradaria.neostore.AppContext;
import cn.dradaria.neostore.R;
import cn.dradaria.neostore.StatReporter;
import cn.dradaria.neostore.account.AccountService;
import cn.dradaria.neostore.aes.AesCipher;
import cn.dradaria.neostore.aes.PaddingMode;
import cn.dradaria.neostore.controler.ApiController;
import cn.dradaria.neostore.controler.ApiRequestQueue;
import cn.dradaria.neostore.controler.RequestListener;
import cn.dradaria.neostore.thread.BackgroundTask;
import cn.dradaria.neostore.utils.AppException;
import cn.dradaria.neostore.utils.ActivityLauncher;
import cn.dradaria.neostore.utils.CollectionUtils;
import cn.dradaria.neostore.utils.ErrorCodeUtils;
import cn.dradaria.neostore.utils.NeoLog;
import cn.dradaria.neostore.utils.PreferenceUtils;
import config.AppConfig;

import java.io.File;

import org.simple.eventbus.EventBus;

public class AccountMgr implements AccountService {

    private static final String TAG = "AccountMgr";

    private static AccountMgr sInstance = null;
    /**
     * Reset to false when the singleton is first created; getLoginOnProgress only reads it.
     */
    private static boolean sLoginOnProgress = false;

    /**
     * Set by setRedirectTag and, in this class, only written to the log by loginSucess.
     */
    private static String sRedirect = null;

    /**
     * Current session, read from callback and background threads; code that uses it more than once
     * copies it to a local first, because logout or clearLoginInfo can set it to null.
     */
    private volatile LoginInfo mLoginInfo = null;

    private AccountMgr() {
        mLoginInfo = null;
    }

    /**
     * Creates the instance under the class lock, so concurrent first calls get the same object.
     */
    public static AccountMgr getInstance() {
        synchronized (AccountMgr.class) {
            if (sInstance == null) {
                sInstance = new AccountMgr();

                sLoginOnProgress = false;
            }
        }

        return sInstance;
    }

    public boolean getLoginOnProgress() {
        return sLoginOnProgress;
    }

    /**
     * Sends the server logout with the current token before mLoginInfo is cleared, because the
     * token is read from it. Unlike clearLoginInfo, it also wipes the saved name, password and
     * token id, and it writes user_id -1 so that autoLogin stops instead of signing in again.
     */
    public void logout() {
        if (mLoginInfo != null)
            ApiController.getInstance().logout(mLoginInfo.getTokenId(), null);

        EventBus.getDefault().post(Boolean.TRUE, "request_check_logout");

        mLoginInfo = null;

        PreferenceUtils.putSecureString(AppContext.getInstance(), "name", "");
        PreferenceUtils.putSecureString(AppContext.getInstance(), "password", "");

        PreferenceUtils.putString(AppContext.getInstance(), "nick_name", "");
        PreferenceUtils.putString(AppContext.getInstance(), "avatar", "");
        PreferenceUtils.putInt(AppContext.getInstance(), "user_id", -1);
        PreferenceUtils.putString(AppContext.getInstance(), "token_id", "");
        PreferenceUtils.putString(AppContext.getInstance(), "score", "");

        StatReporter.Analytics.reportLogout(true);
    }

    /**
     * Drops only the in-memory session: no event is posted and preferences are kept, unlike
     * clearLoginInfo and logout.
     */
    public void clearLoginfo() {
        mLoginInfo = null;
    }

    /**
     * An empty token returns without calling the listener, so the caller gets no callback for that
     * case.
     */
    public void login(String tokenId, RequestListener listener) {
        if (TextUtils.isEmpty(tokenId)) {
            return;
        }

        ApiController.getInstance().checkTokenLogin(tokenId, listener);
    }

    /**
     * Needs both token parts; the request sends the tokenId as is, together with the encrypted
     * inputs from getInputs.
     */
    public void login(String tokenId, String tokenKey, RequestListener listener) {
        if (TextUtils.isEmpty(tokenId) || TextUtils.isEmpty(tokenKey)) {
            return;
        }

        String inputs = getInputs(tokenId, tokenKey);

        ApiController.getInstance().login(tokenId, inputs, listener);
    }

    /**
     * Forces a string to exactly 16 characters: longer input is cut and shorter input is
     * right-padded with '0'. For example, "abc" has length 3, so count is 13 and
     * String.format("%013d", 0) appends thirteen zeros, giving "abc0000000000000"; a 20-character
     * input keeps its first 16.
     */
    private static String formatAuthInfo(String inputs) {
        int len = inputs.length();
        int count = 0;
        if (len > 16) {
            inputs = inputs.substring(0, 16);
        } else if (len < 16) {
            count = 16 - len;
            inputs = inputs + String.format("%0"+ count +"d", 0);
        }

        return inputs;
    }

    /**
     * Builds "token_id=<id>&time=<seconds>" using epoch seconds (12345678 ms becomes 12345). It
     * then AES-encrypts that string with PKCS5 padding, passing the 16-character forms of tokenKey
     * and tokenId as the first and second cipher arguments, the same key-then-salt order used for
     * the stored password.
     */
    public static String getInputs(String tokenId, String tokenKey) {
        StringBuilder builder = new StringBuilder();
        builder.append("token_id").append("=").append(tokenId).append("&")
                .append("time").append("=").append(System.currentTimeMillis()/1000);

        String inputs = builder.toString();

        String finTokenInfo = formatAuthInfo(tokenId);
        String finTokenKey = formatAuthInfo(tokenKey);

        return new AesCipher(PaddingMode.PKCS5Padding).encrypt(finTokenKey, finTokenInfo, inputs);
    }

    @Override
    public void autoLogin() {
        //check log out status
        int userId = PreferenceUtils.getInt(AppContext.getInstance(), "user_id", 0);
        NeoLog.d(TAG, "autoLogin: " + userId);
        // user_id defaults to 0 when it was never written; only -1, which logout stores, counts as
        // an explicit sign-out.
        if (userId == -1) {
            // Clears only the cached profile fields; saved credentials stay, but the early return
            // means no sign-in is attempted.
            clearLoginInfo();
            return;
        }

        // Stored credentials take priority; the system account is consulted only when none could
        // be read or decrypted.
        String[] s = AccountMgr.getInstance().getLoginInfoPref(AppContext.getInstance());
        if (s != null) {
            // revert false keeps the SDK's CommonResponse, so the error code and unique_code can
            // be read here; a nonzero error code is ignored without clearing anything.
            AccountClient.getInstance(AppContext.getInstance()).loginOrCheckAccount(s[0], s[1],
                new NetResponseListener<CommonResponse>() {
                    @Override
                    public void onResult(CommonResponse result) {
                        int error = result.getErrorCode();
                        if (error == 0) {
                            String uniqueCode = result.get("unique_code").toString();
                            if (TextUtils.isEmpty(uniqueCode))
                                return;

                            // The unique_code is handed to ApiController's token check as the
                            // token id.
                            recordBack(uniqueCode);
                        }
                    }
                }, false);
        } else {
            // The system-account fallback needs both a matching ROM and
            // ErrorCodeUtils.isSupported; otherwise autoLogin ends with no session and no event
            // posted.
            if (AccountClient.getInstance(AppContext.getInstance()).isNubiaRom()) {
                if (ErrorCodeUtils.isSupported()) {
                    try {
                        AccountClient.getInstance(AppContext.getInstance()).getSystemAccountInfo(
                            new IGetAccountInfoListener.Stub() {
                                @Override
                                public void onComplete(SystemAccountInfo accountInfo) throws RemoteException {
                                    // Both token parts must be non-empty. This matches the check
                                    // in login(tokenId, tokenKey), which would otherwise return
                                    // silently and never call its listener.
                                    if (checkSystemIsNotNull(accountInfo)) {
                                        login(accountInfo.getTokenId(), accountInfo.getTokenKey(), new RequestListener() {
                                            @Override
                                            public void onSuccess(Object object, String responseString) {
                                                if (object != null) {
                                                    LoginInfo loginInfo = (LoginInfo) object;
                                                    // Merges the system account's head image and
                                                    // nickname into the server's LoginInfo before it is
                                                    // stored.
                                                    ActivityLauncher.fillUserInfo(loginInfo, accountInfo.getHeadImage(), accountInfo.getNickname());
                                                    AccountMgr.getInstance().loginSucess(loginInfo);
                                                }
                                            }

                                            @Override
                                            public void onError(AppException error, String responseString) {
                                                clearLoginInfo();
                                            }
                                        });
                                    } else {
                                        clearLoginInfo();
                                    }

                                }

                                @Override
                                public void onException(int errCode, String errMsg) throws RemoteException {
                                    clearLoginInfo();
                                }
                            });
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    private boolean checkSystemIsNotNull(SystemAccountInfo systemAccountInfo) {
        return (systemAccountInfo != null && !TextUtils.isEmpty(systemAccountInfo.getTokenKey())
            && !TextUtils.isEmpty(systemAccountInfo.getTokenId()));
    }
    /**
     * Turns the unique_code from a credential check into a session; on error nothing is cleared or
     * posted.
     */
    private void recordBack(final String uniqueCode) {
        AccountMgr.getInstance().login(uniqueCode, new RequestListener() {
            @Override
            public void onSuccess(Object object, String responseString) {
                if (object != null) {
                    LoginInfo loginInfo = (LoginInfo) object;
                    AccountMgr.getInstance().loginSucess(loginInfo);
                }
            }

            @Override
            public void onError(AppException error, String responseString) {

            }
        });
    }

    /**
     * Soft sign-out used on the auto-login failure paths: it posts request_check_logout and clears
     * the cached nickname, avatar and score. Saved credentials, user_id and token_id are kept, and
     * no server call is made.
     */
    private void clearLoginInfo() {
        EventBus.getDefault().post(Boolean.TRUE, "request_check_logout");

        mLoginInfo = null;

        PreferenceUtils.putString(AppContext.getInstance(), "nick_name", "");
        PreferenceUtils.putString(AppContext.getInstance(), "avatar", "");
        PreferenceUtils.putString(AppContext.getInstance(), "score", "");
    }
    /**
     * An unchanged nickname is echoed back on request_update_nickname without a server round trip,
     * so listeners still get a reply.
     */
    public void updateNickName(String nickName) {
        if (TextUtils.isEmpty(nickName) || mLoginInfo == null) {
            return;
        }

        if (nickName.equals(mLoginInfo.getNickName())) {
            EventBus.getDefault().post(mLoginInfo, "request_update_nickname");
            return;
        }

        updateUserInfo(nickName);
    }

    /**
     * avatarUrl is used as a local file path and uploaded with the current token id as the async
     * tag; revert false gives this listener the SDK's error code directly.
     */
    public void updateAvatar(final String avatarUrl) {
        if (TextUtils.isEmpty(avatarUrl) || mLoginInfo == null) {
            return;
        }
        NeoLog.d(TAG, "updateAvatar, avatar : %s", avatarUrl);

        final File file = new File(avatarUrl);

        AccountClient.getInstance(AppContext.getInstance())
                .changeUserAvatar(getTokenId(), file, new NetResponseListener<CommonResponse>() {
                    @Override
                    public void onResult(CommonResponse result) {
                        int errorCode = result.getErrorCode();
                        NeoLog.i(TAG, "changeUserAvatar-errorCode:%s", errorCode);
                        if (errorCode == 0) {
                            new BackgroundTask(new Runnable() {
                                @Override
                                public void run() {
                                    // Reads the volatile field once; if the session was cleared in
                                    // the meantime, listeners get error 1500 with the
                                    // login-invalid message instead.
                                    final LoginInfo loginInfo = mLoginInfo;
                                    NeoLog.i(TAG, "changeUserAvatar, update by success result: " + loginInfo);
                                    if (loginInfo == null) {
                                        EventBus.getDefault().post(AppException.appOperate(
                                                        1500,
                                                        AppContext.getInstance().getString(
                                                                R.string.system_account_login_invalid)),
                                                "request_update_avatar");

                                        return;
                                    }

                                    // Drops any queued request keyed by the original avatar URL,
                                    // then loads that bitmap on this thread and saves it as a
                                    // local file; the avatar preference changes only when a path
                                    // comes back.
                                    ApiRequestQueue.getInstance().cancel(loginInfo.getOriginalAvatar());

                                    Bitmap bitmap = CollectionUtils.loadBitmap(loginInfo.getOriginalAvatar());
                                    String localPath = CollectionUtils.toAvatarPath(bitmap);
                                    if (!TextUtils.isEmpty(localPath)) {
                                        loginInfo.setAvatar(localPath);
                                        PreferenceUtils.putString(AppContext.getInstance(), "avatar", loginInfo.getAvatar());
                                    }

                                    EventBus.getDefault().post(loginInfo, "request_update_avatar");
                                }
                            }).start();
                        } else {
                            // Code 2102 also performs a full logout before the failure is posted.
                            // Every other code only posts, with a message chosen by ErrorCodeUtils
                            // that falls back to update_avatar_fail.
                            if (errorCode == 2102) {
                                logout();
                            }
                            EventBus.getDefault().post(AppException.appOperate(errorCode,
                                            AppContext.getInstance().getString(
                                                    ErrorCodeUtils.getErrorStringId(errorCode, R.string.update_avatar_fail))),
                                    "request_update_avatar");

                        }
                    }
                }, false);
    }

    /**
     * Does nothing when no one is signed in, so no request_update_nickname event follows.
     */
    public void updateUserInfo(String nickName) {
        if (mLoginInfo != null) {
            updateUserInfo(nickName, mLoginInfo.getTokenId());
        }
    }

    private void updateUserInfo(String nickName, String tokenId) {
        // The avatar argument is null, so only the nickname is sent.
        ApiController.getInstance().updateUserInfo(nickName, null, tokenId, new RequestListener() {
            @Override
            public void onSuccess(Object object, String responseString) {
                if (object != null) {
                    LoginInfo loginInfo = (LoginInfo) object;
                    // The returned info replaces the session and the saved profile, then the
                    // avatar is refreshed in the background; the event carries mLoginInfo, which
                    // by then is this same object.
                    getInstance().saveLoginInfo(loginInfo);

                    handleAvatarUrl(loginInfo);

                    EventBus.getDefault().post(mLoginInfo, "request_update_nickname");
                }
            }

            @Override
            public void onError(AppException error, String responseString) {
                EventBus.getDefault().post(error, "request_update_nickname");
            }
        });
    }

    /**
     * Ignores null; persists the nickname, avatar, user id and token id, but not the name or
     * password, which saveLastLoginPref handles.
     */
    private void saveLoginInfo(LoginInfo loginInfo) {
        if (loginInfo == null)
            return;

        mLoginInfo = loginInfo;

        saveUserInfoPref(AppContext.getInstance(), loginInfo);
    }

    /**
     * Posts request_check_login first and stores the info after, so the session and preferences
     * are set only once the event has been posted. It then loads the avatar and appointment data
     * and, when AppConfig allows it, the score and sign-in state.
     */
    public void loginSucess(LoginInfo loginInfo) {
        NeoLog.d(TAG, "loginSucess:" + loginInfo + ", sRedirect:" + sRedirect);

        EventBus.getDefault().post(loginInfo, "request_check_login");

        saveLoginInfo(loginInfo);

        getInstance().handleAvatarUrl(loginInfo);

        AppStore.getInstance().getAppointInfo();

        StatReporter.Analytics.reportLogin(false, loginInfo.getNickName(), loginInfo.getUserId());

        // 是否展示有奖积分
        if (AppConfig.getInstance().isScoreAccess()) {
            // 获取用户积分信息
            ScoreManager.INSTANCE.getUserScoreInfo();
            // 获取用户签到状态
            ScoreManager.INSTANCE.getUserSignFlag();
        }
    }

    /**
     * PPTV accounts are skipped. Otherwise a background task cancels any queued request for the
     * original avatar, loads it, stores the local copy's path in info and in the avatar
     * preference, and posts get_redirect_avatar_url even when no path was produced.
     */
    public void handleAvatarUrl(final LoginInfo info) {
        if (info == null) {
            return;
        }

        if (info.isPPTV()) {
            return;
        }

        new BackgroundTask(new Runnable() {
            @Override
            public void run() {
                ApiRequestQueue.getInstance().cancel(info.getOriginalAvatar());

                Bitmap bitmap = CollectionUtils.loadBitmap(info.getOriginalAvatar());
                String localPath = CollectionUtils.toAvatarPath(bitmap);
                if (!TextUtils.isEmpty(localPath)) {
                    info.setAvatar(localPath);
                    PreferenceUtils.putString(AppContext.getInstance(), "avatar", info.getAvatar());
                }
                EventBus.getDefault().post(info, "get_redirect_avatar_url");
            }
        }).start();
    }

    public void setRedirectTag(String tag) {
        sRedirect = tag;
    }

    /**
     * An empty avatar starts handleAvatarUrl and returns null at once; the path arrives later
     * through get_redirect_avatar_url.
     */
    public String getAccountAvatar() {
        if (mLoginInfo != null) {
            if (TextUtils.isEmpty(mLoginInfo.getAvatar())) {
                AccountMgr.getInstance().handleAvatarUrl(mLoginInfo);
                return null;
            }
            else {
                return mLoginInfo.getAvatar();
            }
        }

        return null;
    }

    public Bitmap getAccountAvatarBitmap() {
        if (mLoginInfo != null) {
            return mLoginInfo.getPPTVHeadBitmap();
        }
        return null;
    }

    public String getAccountNickname() {
        if (mLoginInfo != null) {
            return mLoginInfo.getNickName();
        }

        return null;
    }

    public String getTokenId() {
        if (mLoginInfo != null) {
            return mLoginInfo.getTokenId();
        }

        return null;
    }

    /**
     * Returns -1 when there is no session, the same value logout writes to user_id.
     */
    public int getUserId() {
        if (mLoginInfo != null) {
            return mLoginInfo.getUserId();
        }
        return -1;
    }

    public boolean getLoginStatus() {
        if (mLoginInfo != null) {
            return mLoginInfo.getLoginStatus();
        }

        return false;
    }

    /**
     * Recycles the bitmap and clears the reference, so getAccountAvatarBitmap then returns null
     * instead of a recycled bitmap.
     */
    public void releasePPTVHeadBitmap() {
        if (mLoginInfo != null && mLoginInfo.getPPTVHeadBitmap() != null
                && !mLoginInfo.getPPTVHeadBitmap().isRecycled()) {
            mLoginInfo.getPPTVHeadBitmap().recycle();

            mLoginInfo.setPPTVHeadBitmap(null);
        }
    }

    /**
     * The name is saved before encryption, so if encryption throws, the new name is stored while
     * the previous password entry stays.
     */
    public void saveLastLoginPref(final Context context, String userName, String password) {
        if (TextUtils.isEmpty(userName)
                || TextUtils.isEmpty(password)) {
            NeoLog.w(TAG, "saveLoginInfoPref, user or password is EMPTY");
            return;
        }

        PreferenceUtils.putSecureString(context, "name", userName);
        try {
            password = new AesCipher(PaddingMode.PKCS5Padding).encrypt("YOUR_AES_KEY_16B",
                    "YOUR_AES_SALT_16", password);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        PreferenceUtils.putSecureString(context, "password", password);
    }

    private void saveUserInfoPref(final Context context, final LoginInfo info) {
        if (info == null) {
            NeoLog.w(TAG, "saveUserInfoPref, loginInfo is EMPTY");
            return;
        }

        PreferenceUtils.putString(context, "nick_name", info.getNickName());
        PreferenceUtils.putString(context, "avatar", info.getAvatar());

        PreferenceUtils.putInt(context, "user_id", info.getUserId());
        PreferenceUtils.putString(context, "token_id", info.getTokenId());
    }

    /**
     * Counterpart of saveLastLoginPref. It returns null for an empty name or password, for a
     * stored password whose length is not 16 or 32, or when decryption throws; otherwise it
     * returns {userName, decrypted password}.
     */
    public String[] getLoginInfoPref(final Context context) {
        String userName = PreferenceUtils.getString(context, "name", "");
        String password = PreferenceUtils.getString(context, "password", "");
        if (TextUtils.isEmpty(userName)
                || TextUtils.isEmpty(password)) {
            NeoLog.w(TAG, "getLoginInfoPref, user or password is EMPTY");
            return null;
        }

        int length = password.length();
        if (length != 16 && length != 32) {
            NeoLog.w(TAG, "getLoginInfoPref, password's format is wrong");
            return null;
        }

        try {
            password = new AesCipher(PaddingMode.PKCS5Padding).decrypt("YOUR_AES_KEY_16B",
                    "YOUR_AES_SALT_16", password);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        String[] info = new String[] { userName, password };
        return info;
    }

    /**
     * Returns null rather than an empty string when no name is stored.
     */
    public String getLastUserNamePref(final Context context) {
        String userName = PreferenceUtils.getString(context, "name", "");
        if (TextUtils.isEmpty(userName))
            return null;

        return userName;
    }

    /**
     * Rebuilds only the nickname and avatar from preferences; the token id and user id are left
     * unset.
     */
    public LoginInfo getUserInfoPref() {
        LoginInfo loginInfo = new LoginInfo();

        loginInfo.setNickName(PreferenceUtils.getStringOrEmpty(AppContext.getInstance(), "nick_name", ""));
        loginInfo.setAvatar(PreferenceUtils.getStringOrEmpty(AppContext.getInstance(), "avatar", ""));

        return loginInfo;
    }
}
