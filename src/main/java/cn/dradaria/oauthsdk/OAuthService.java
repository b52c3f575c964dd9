/*
 * Full service contract that the client and service facades delegate to: the client operations
 * plus user info lookup and token refresh, on top of the inherited code request.
 */
package cn.dradaria.oauthsdk;

import android.app.Activity;
import android.content.Context;

import cn.dradaria.oauthsdk.response.AuthResultCallback;
import cn.dradaria.oauthsdk.response.StringListener;
import cn.dradaria.oauthsdk.response.UserInfoCallbackAdapter;
import cn.dradaria.accountsdk.common.CetificationLackingException;

public interface OAuthService extends OAuthCore {

    public void authorize(UserInfoCallbackAdapter callback, Context context);

    public void authorizeByProvider(String side, StringListener callback, Activity activity);

    /**
     * Callers must catch or pass on CetificationLackingException.
     */
    public void verifyCertification(Activity activity) throws CetificationLackingException;

    public void cancelAuthorization(UserInfoCallbackAdapter callback, Context context);

    public void logout(UserInfoCallbackAdapter callback, Context context);

    public void queryUserInfo(AuthResultCallback callback, Context context);

    public void queryToken(AuthResultCallback callback, Context context);

    /**
     * Reports through a UserInfoCallbackAdapter, unlike the two query calls, which take an
     * AuthResultCallback.
     */
    public void refreshToken(UserInfoCallbackAdapter callback, Context context);

    public void queryTokenWithActivity(AuthResultCallback callback, Activity activity);
}
