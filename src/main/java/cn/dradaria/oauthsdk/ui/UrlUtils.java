/*
 * Builds the authorize request URL from an OAuthInfo, URL-encodes its client id and redirect URI
 * in place, and splits a key=value&... string back into a map. Joining and splitting use plain
 * string operations and add no encoding or decoding of their own.
 */
package cn.dradaria.oauthsdk.ui;

import android.util.Log;

import cn.dradaria.oauthsdk.OAuthInfo;
import cn.dradaria.oauthsdk.api.NetConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class UrlUtils {
    private static final String TAG = "cn.dradaria.oauthsdk.ui.b";

    /**
     * Joins entries as key=value pairs with '&' between them, in the map's iteration order, using
     * each value's string form as is. A null map gives an empty string, and {a=1, b=2} yields
     * "a=1&b=2".
     */
    public static String buildQueryString(Map<String, Object> params) {
        StringBuffer buffer = new StringBuffer();
        if (params != null) {
            Iterator<Map.Entry<String, Object>> iterator = params.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Object> entry = iterator.next();
                String key = entry.getKey();
                Object value = entry.getValue();
                buffer.append(key);
                buffer.append("=");
                buffer.append(value);

                if (iterator.hasNext()) {
                    buffer.append("&");
                }
            }
        }
        return buffer.toString();
    }
    public static String buildAuthorizeUrl(OAuthInfo oAuthInfo) {
        if (oAuthInfo == null) {
            return null;
        }

        StringBuffer buffer = new StringBuffer();
        buffer.append(NetConfig.getBaseUrl());
        buffer.append("/oauth2/authorize");
        buffer.append("?");
        // A HashMap fixes no parameter order. A field that is null is still appended, as the text
        // null.
        Map<String, Object> params = new HashMap<>();
        params.put("client_id", oAuthInfo.getClientId());
        params.put("redirect_uri", oAuthInfo.getRedirectUri());
        params.put("response_type", oAuthInfo.getResponseType());
        params.put("scope", oAuthInfo.getScope());
        params.put("state", oAuthInfo.getState());
        params.put("skip_confirm", oAuthInfo.getSkipConfirm());

        buffer.append(buildQueryString(params));

        Log.d(TAG, "getWebUrlWithOAuhtInfo: " + buffer.toString());
        return buffer.toString();
    }

    /**
     * Overwrites the client id and redirect URI with their URL-encoded forms, so a second call
     * encodes them twice. Both setters run only after both encodes succeed, so on an exception
     * neither field changes.
     */
    public static void encodeOAuthInfo(OAuthInfo oAuthInfo) {
        if (oAuthInfo == null) {
            return;
        }
        String clientId = oAuthInfo.getClientId();
        String redirectUrl = oAuthInfo.getRedirectUri();
        try {
            clientId = URLEncoder.encode(oAuthInfo.getClientId(), "utf8");
            redirectUrl = URLEncoder.encode(oAuthInfo.getRedirectUri(), "utf8");
            oAuthInfo.setClientId(clientId);
            oAuthInfo.setRedirectUri(redirectUrl);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each '&'-separated piece is split at its first '=', so "access_token=t&state=a=b" gives
     * {access_token=t, state=a=b}. A repeated key keeps its last value, and a piece without '='
     * makes substring throw, which callers receive as the declared Exception.
     */
    public static Map<String, String> parseQueryToMap(String s) throws Exception {
        Map<String, String> result = new LinkedHashMap<>();
        String[] strings = s.split("&");
        int index;
        for (String s1 : strings) {
            index = s1.indexOf("=");
            result.put(s1.substring(0, index), s1.substring(index + 1));
        }
        return result;
    }
}
