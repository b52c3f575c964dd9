/*
 * Parcelable OAuth token holding access token, expiry, scope, client key, state and code, all as
 * strings. It travels as a Map keyed by the OAuth field names. writeToParcel puts all six fields
 * into a map, and CREATOR reads a map back and passes it to the map constructor. That constructor
 * therefore serves both parcels and any other map source.
 */
package cn.dradaria.oauthsdk;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedHashMap;
import java.util.Map;

public class OAuthToken implements Parcelable {

    private String accessToken;

    private String expiresIn;

    private String scope;

    private String clientKey;

    private String state;

    private String code;

    public static final Parcelable.Creator<OAuthToken> CREATOR = new Parcelable.Creator<OAuthToken>() {
        @Override
        @SuppressWarnings("unchecked")
        public OAuthToken createFromParcel(Parcel src) {
            Map<String, String> map = new LinkedHashMap<String, String>();
            // Reads entries with this class's loader; keys missing from the parcel leave the
            // matching fields null.
            src.readMap(map, OAuthToken.class.getClassLoader());
            return new OAuthToken(map);
        }

        @Override
        public OAuthToken[] newArray(int size) {
            return new OAuthToken[size];
        }
    };

    /**
     * Picks six known keys and ignores any others; for example, a map with only access_token and
     * expires_in leaves scope, client_key, state and code null.
     */
    public OAuthToken(Map<String, String> map) {
        accessToken = map.get("access_token");
        // Expiry is kept as the raw string, not parsed as a number.
        expiresIn = map.get("expires_in");
        scope = map.get("scope");
        clientKey = map.get("client_key");
        state = map.get("state");
        code = map.get("code");
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getClientKey() {
        return clientKey;
    }

    public String getCode() {
        return code;
    }

    public String getExpiresIn() {
        return expiresIn;
    }

    public String getScope() {
        return scope;
    }

    public String getState() {
        return state;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All six keys are written even when a value is null, so the reading side always finds the
        // same key set.
        Map<String, String> map = new LinkedHashMap<String, String>();
        map.put("access_token", accessToken);
        map.put("expires_in", expiresIn);
        map.put("scope", scope);
        map.put("client_key", clientKey);
        map.put("state", state);
        map.put("code", code);
        dest.writeMap(map);
    }
}
