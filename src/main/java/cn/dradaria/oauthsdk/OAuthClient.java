/*
 * Public client contract for authorization, provider login, certification checks, cancellation,
 * logout and token queries, on top of the code request it inherits.
 */
package cn.dradaria.oauthsdk;

import android.app.Activity;
import android.content.Context;

import cn.dradaria.oauthsdk.response.AuthResultCallback;
import cn.dradaria.oauthsdk.response.StringListener;
import cn.dradaria.oauthsdk.response.UserInfoCallbackAdapter;
import cn.dradaria.accountsdk.common.CetificationLackingException;

public interface OAuthClient extends OAuthCore {

    public void authorize(UserInfoCallbackAdapter callback, Context context);

    public void authorizeByProvider(String side, StringListener callback, Activity activity);

    /**
     * Callers must catch or pass on CetificationLackingException.
     */
    public void verifyCertification(Activity activity) throws CetificationLackingException;

    public void cancelAuthorization(UserInfoCallbackAdapter callback, Context context);

    public void logout(UserInfoCallbackAdapter callback, Context context);
    
    /**
     * Takes an Activity where queryToken takes any Context.
     */
    public void queryTokenWithActivity(AuthResultCallback callback, Activity activity);

    public void queryToken(AuthResultCallback callback, Context context);
}
