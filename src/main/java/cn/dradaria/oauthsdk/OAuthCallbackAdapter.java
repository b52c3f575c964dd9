/*
 * Abstract binder callback Stub that keeps a caller-supplied OAuthFullCallback in a public field
 * for its subclasses.
 */
package cn.dradaria.oauthsdk;

import cn.dradaria.oauthsdk.response.OAuthFullCallback;

public abstract class OAuthCallbackAdapter extends OAuthCallBack.Stub {
    public OAuthFullCallback resultCallback;

    public OAuthCallbackAdapter(OAuthFullCallback callback) {
        resultCallback = callback;
    }
}
