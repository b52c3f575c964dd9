/*
 * Holds client configuration for an OAuth request, including credentials, redirect URI, response
 * type, scope, state and a skip-confirm flag. The only constructor is private and copies from a
 * Builder, so outside code gets instances through Builder.build. After that, the chained instance
 * setters can still change single fields in place. The class is Serializable, so instances can be
 * written with standard Java serialization.
 */
package cn.dradaria.oauthsdk;

import java.io.Serializable;

public class OAuthInfo implements Serializable {

    /**
     * Fixed serialization version; changing it makes earlier serialized instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String mClientId;

    private String mClientKey;

    private String mRedirectUri;

    private String mResponseType;

    /**
     * The empty-string default is always overwritten by the Builder's scope, which stays null
     * unless setScope2 was called.
     */
    private String mScope = "";

    private String mState;

    private boolean mSkipConfirm;

    private String mZteAppid;

    public String getClientId() {
        return mClientId;
    }

    public String getClientKey() {
        return mClientKey;
    }

    public String getRedirectUri() {
        return mRedirectUri;
    }

    public String getResponseType() {
        return mResponseType;
    }

    public String getScope() {
        return mScope;
    }

    public boolean getSkipConfirm() {
        return mSkipConfirm;
    }

    public String getState() {
        return mState;
    }

    /**
     * Setters change this instance and return it for chaining; they make no copy, so every holder
     * of a shared instance sees the change.
     */
    public OAuthInfo setClientId(String mClientId) {
        this.mClientId = mClientId;
        return this;
    }

    public OAuthInfo setClientKey(String mClientKey) {
        this.mClientKey = mClientKey;
        return this;
    }

    public OAuthInfo setRedirectUri(String mRedirectUri) {
        this.mRedirectUri = mRedirectUri;
        return this;
    }

    public OAuthInfo setResponseType(String mResponseType) {
        this.mResponseType = mResponseType;
        return this;
    }

    public OAuthInfo setScope(String mScope) {
        this.mScope = mScope;
        return this;
    }

    public OAuthInfo setSkipConfirm(boolean mSkipConfirm) {
        this.mSkipConfirm = mSkipConfirm;
        return this;
    }

    public OAuthInfo setState(String mState) {
        this.mState = mState;
        return this;
    }

    public OAuthInfo setZteAppid(String mZteAppid) {
        this.mZteAppid = mZteAppid;
        return this;
    }

    /**
     * Copies every Builder field, so later Builder calls do not affect this instance.
     */
    private OAuthInfo(Builder builder) {

        mClientId = builder.clientId;
        mClientKey = builder.clientKey;
        mRedirectUri = builder.redirectUri;
        mResponseType = builder.responseType;
        mScope = builder.scope ;
        mState = builder.state;
        mSkipConfirm = builder.skipConfirm;
        mZteAppid = builder.zteAppid;
    }

    /**
     * Collects values before construction; each setter carries a 2 suffix and returns the builder
     * for chaining.
     */
    public static class Builder {
        private String clientId;
        private String clientKey;
        private String redirectUri;
        /**
         * Default when setResponseType2 is not called; for example, new
         * Builder().build().getResponseType() returns "token".
         */
        private String responseType = "token";
        private String scope;
        private String state;
        private boolean skipConfirm;
        private String zteAppid;

        public Builder setClientId2(String clientId) {
            this.clientId = clientId;
            return this;
        }

        public Builder setClientKey2(String clientKey) {
            this.clientKey = clientKey;
            return this;
        }

        public Builder setRedirectUri2(String redirectUri) {
            this.redirectUri = redirectUri;
            return this;
        }

        public Builder setResponseType2(String responseType) {
            this.responseType = responseType;
            return this;
        }

        public Builder setScope2(String scope) {
            this.scope = scope;
            return this;
        }

        public Builder setSkipConfirm2(boolean skipConfirm) {
            this.skipConfirm = skipConfirm;
            return this;
        }
        
        public Builder setState2(String state) {
            this.state = state;
            return this;
        }

        public Builder setZteAppid2(String zteAppid) {
            this.zteAppid = zteAppid;
            return this;
        }

        /**
         * Each call creates a new OAuthInfo, so one builder can yield several independent
         * instances.
         */
        public OAuthInfo build() {
            return new OAuthInfo(this);
        }
    }

}
