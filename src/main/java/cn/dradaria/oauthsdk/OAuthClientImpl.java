/*
 * Client facade that checks its arguments and network state, then passes each call to a delegate
 * service built from the OAuthInfo given to the constructor. Calls taking a Context first go
 * through a check that throws IllegalArgumentException for a null context. When no network is
 * available, that check reports network_error through the caller's callback and stops before the
 * delegate is reached. authorizeByProvider and verifyCertification require a running Activity
 * instead, and requestCode passes straight through.
 */
package cn.dradaria.oauthsdk;

import android.app.Activity;
import android.content.Context;

import cn.dradaria.oauthsdk.response.AuthResultCallback;
import cn.dradaria.oauthsdk.response.StringListener;
import cn.dradaria.oauthsdk.response.TokenCallbackAdapter;
import cn.dradaria.oauthsdk.response.UserInfoCallbackAdapter;
import cn.dradaria.accountsdk.common.CetificationLackingException;
import cn.dradaria.oauthsdk.api.NetworkUtils;

public class OAuthClientImpl implements OAuthClient {
    /**
     * Set in the constructor; every public method forwards to it and does nothing when it is null.
     */
    private OAuthService delegate;

    public OAuthClientImpl(OAuthInfo info) {
        this.delegate = new NubiaOAuthClient(info);
    }

    /**
     * Variant that also hands the delegate a Context.
     */
    public OAuthClientImpl(Context context, OAuthInfo info) {
        this.delegate = new NubiaOAuthClient(info, context);
    }
    
    /**
     * Requires an Activity that exists and is not finishing; network availability is read through
     * its application context.
     */
    private boolean checkActivityAndNetwork(UserInfoCallbackAdapter callback, Activity activity) {
        if (activity == null || activity.isFinishing()) {
            throw new IllegalArgumentException("activity should not be null and should be running");
        }

        if (!NetworkUtils.isNetworkAvailable(activity.getApplicationContext())){
            callback.onError(new OAuthError("network_error", "no available network"));
            return false;
        }
        return true;
    }
    
    /**
     * Returns false after reporting the error to the callback, so the caller simply returns; a
     * null context throws instead of being reported.
     */
    private boolean checkContextAndNetwork(UserInfoCallbackAdapter callback, Context context) {
        if (context == null) {
            throw new IllegalArgumentException("activity should not be null and should be running");
        }

        if (!NetworkUtils.isNetworkAvailable(context)){
            callback.onError(new OAuthError("network_error", "no available network"));
            return false;
        }
        return true;
    }

    /**
     * Same check for calls whose callback is an AuthResultCallback.
     */
    private boolean checkContextAndNetworkForToken(AuthResultCallback callback, Context context) {
        if (context == null) {
            throw new IllegalArgumentException("activity should not be null and should be running");
        }

        if (!NetworkUtils.isNetworkAvailable(context)){
            callback.onError(new OAuthError("network_error", "no available network"));
            return false;
        }
        return true;
    }
    
    @Override
    public void authorize(UserInfoCallbackAdapter callback, Context context) {
        if (!checkContextAndNetwork(callback, context)) {
            return;
        }
        if (delegate != null) {
            delegate.authorize(callback, context);
        }
    }
    
    /**
     * Unlike the Context-based calls, this checks no network and rejects a null callback up front.
     */
    @Override
    public void authorizeByProvider(String provider, StringListener callback, Activity activity) {
        if (activity == null || activity.isFinishing()) {
            throw new IllegalArgumentException("activity should not be null and should be running");
        }

        if (callback == null) {
            throw new IllegalArgumentException("callback is null");
        }
        
        if (delegate != null) {
            delegate.authorizeByProvider(provider, callback, activity);
        }
    }

    /**
     * Only the Activity is checked; the delegate's CetificationLackingException passes through to
     * the caller.
     */
    @Override
    public void verifyCertification(Activity activity) throws CetificationLackingException {
        if (activity == null || activity.isFinishing()) {
            throw new IllegalArgumentException("activity should not be null and should be running");
        }

        if (delegate != null) {
            delegate.verifyCertification(activity);
        }
    }
    
    @Override
    public void cancelAuthorization(UserInfoCallbackAdapter callback, Context context) {
        if (!checkContextAndNetwork(callback, context)) {
            return;
        }
        if (delegate != null) {
            delegate.cancelAuthorization(callback, context);
        }
    }
    
    @Override
    public void logout(UserInfoCallbackAdapter callback, Context context) {
        if (!checkContextAndNetwork(callback, context)) {
            return;
        }
        if (delegate != null) {
            delegate.logout(callback, context);
        }
    }
    
    /**
     * Passes through with no context, network or null checks.
     */
    @Override
    public void requestCode(String clientId, String clientKey, TokenCallbackAdapter callback) {
        if (delegate != null) {
            delegate.requestCode(clientId, clientKey, callback);
        }
    }

    /**
     * An Activity is a Context, so it goes through the token check, which tests only for null and
     * network and not for a finishing Activity.
     */
    @Override
    public void queryTokenWithActivity(AuthResultCallback callback, Activity activity) {
        if (!checkContextAndNetworkForToken(callback, activity)) {
            return;
        }
        if (delegate != null) {
            delegate.queryTokenWithActivity(callback, activity);
        }
    }

    @Override
    public void queryToken(AuthResultCallback callback, Context context) {
        if (!checkContextAndNetworkForToken(callback, context)) {
            return;
        }

        if (delegate != null) {
            delegate.queryToken(callback, context);
        }
    }

}
