/*
 * Sends encrypted requests. Each request method adds the auth token to the parameter map, lets the
 * RequestCipher replace the map with an encrypted form and sends it through HttpRequestor. Text
 * replies are then decrypted with the same key and IV. A null response or one with an empty body
 * is re-sent up to the retry count from HttpRequestorParams, after which null is returned. upload
 * skips encryption, prefixes a base URL chosen by the SDK type and returns the raw body.
 */
package cn.dradaria.accountsdk.http.util;

import android.text.TextUtils;

import cn.dradaria.accountsdk.common.Logger;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

class SecureHttpClient {
    private final String aesIv;
    private final String aesKey;
    private final String authToken;
    private final RequestCipher codec;
    private final HttpRequestor httpClient;
    private final HttpRequestorParams params;

    /**
     * The auth token in str2 is passed twice, once as the token and again as the AES IV.
     */
    public SecureHttpClient(String str, RequestCipher requestCipher, String str2, String str3) {
        this(str, requestCipher, str2, str3, str2);
    }

    /**
     * SDK types 0 and 1 select one base host and any other value selects another. A "/" is added
     * only when the path lacks one, so "user/info" and "/user/info" give the same URL. An empty
     * path throws at charAt(0).
     */
    private String buildUrl(String str) {
        StringBuilder sb;
        int sdkType = AccountApi2.getSdkType();
        if (sdkType != 0) {
            if (sdkType != 1) {
                if (sdkType != 2) {
                    sb = new StringBuilder("https://dc.service.example");
                } else {
                    sb = new StringBuilder("https://dc.service.example");
                }
            } else {
                sb = new StringBuilder("https://acc-test.service.example");
            }
        } else {
            sb = new StringBuilder("https://acc-test.service.example");
        }
        if ('/' != str.charAt(0)) {
            sb.append('/');
        }
        sb.append(str);
        return sb.toString();
    }

    /**
     * With no files the parameters go out through postWithHeaders. A non-empty file map switches
     * the request to postFiles.
     */
    private HttpResponse2 sendRequest(String str, Map<String, Object> map, Map<String, File> map2, Map<String, String> map3) throws IOException {
        if (map2 == null || map2.size() <= 0) {
            return this.httpClient.postWithHeaders(str, map, map3);
        }
        return this.httpClient.postFiles(str, map, map2, map3);
    }

    String getAuthToken() {
        return this.authToken;
    }

    String getAesIv() {
        return this.aesIv;
    }

    String getAesKey() {
        return this.aesKey;
    }

    RequestCipher getCodec() {
        return this.codec;
    }

    HttpRequestor getHttpClient() {
        return this.httpClient;
    }

    /**
     * Uses a default HttpRequestorParams, which means 10-second timeouts and no retries.
     */
    private SecureHttpClient(String str, RequestCipher requestCipher, String str2, String str3, String str4) {
        this(new HttpRequestorParams(), requestCipher, str2, str3, str4);
    }

    private SecureHttpClient(HttpRequestorParams httpRequestorParams, RequestCipher requestCipher, String str, String str2, String str3) {
        this.params = httpRequestorParams;
        this.httpClient = new HttpRequestor(httpRequestorParams);
        this.authToken = str;
        this.aesKey = str2;
        this.aesIv = str3;
        this.codec = requestCipher;
    }

    public SecureHttpClient(HttpRequestorParams httpRequestorParams, String str, String str2, String str3) {
        // The public constructors always use SecureRequestCodec as the cipher.
        this(httpRequestorParams, new SecureRequestCodec(), str, str2, str3);
    }

    public SecureHttpClient(String str, String str2, String str3) {
        this(new HttpRequestorParams(), str, str2, str3);
    }

    /**
     * The caller's map is changed in place: after encryptParams it holds only the encrypted blob
     * and the token.
     */
    public String getSecure(String str, Map<String, Object> map, Map<String, String> map2) throws IOException {
        if (map == null) {
            map = new HashMap<>();
        }
        // The token must be in the map before encryptParams runs, because the codec reads it back
        // and keeps it in plaintext beside the encrypted result.
        map.put(RequestCipher.KEY_AUTH_TOKEN_ID, this.authToken);
        this.codec.encryptParams(map, this.aesKey, this.aesIv);
        HttpResponse2 httpResponse2 = this.httpClient.getWithHeaders(str, map, map2);
        int retryTimes = this.params.getRetryTimes();
        // With a retry count of 2, at most three requests go out. If all of them come back empty,
        // null is returned rather than an exception.
        while (httpResponse2 == null || TextUtils.isEmpty(httpResponse2.getBody())) {
            if (retryTimes <= 0) {
                return null;
            }
            Logger.debug("retrytimes=" + retryTimes);
            httpResponse2 = this.httpClient.getWithHeaders(str, map, map2);
            retryTimes--;
        }
        // decryptResult throws SecureClientException code 2 when the decrypted text is shorter
        // than the 8-character prefix.
        return this.codec.decryptResult(httpResponse2.getBody(), this.aesKey, this.aesIv);
    }

    /**
     * Encrypts the same way as getSecure but returns the bytes from getImage without decrypting
     * them. An empty array counts as a failure and is retried.
     */
    public byte[] getForBytes(String str, Map<String, Object> map, Map<String, String> map2) throws IOException {
        if (map == null) {
            map = new HashMap<>();
        }
        map.put(RequestCipher.KEY_AUTH_TOKEN_ID, this.authToken);
        this.codec.encryptParams(map, this.aesKey, this.aesIv);
        int retryTimes = this.params.getRetryTimes();
        byte[] image = this.httpClient.getImage(str, map, map2);
        while (image == null || image.length == 0) {
            if (retryTimes <= 0) {
                return null;
            }
            Logger.debug("retrytimes=" + retryTimes);
            image = this.httpClient.getImage(str, map, map2);
            retryTimes--;
        }
        return image;
    }

    public String post(String str) throws IOException {
        return postWithParams(str, null);
    }

    public String postWithParams(String str, Map<String, Object> map) throws IOException {
        return post(str, map, null);
    }

    public String post(String str, Map<String, Object> map, Map<String, String> map2) throws IOException {
        return postForm(str, map, null, map2);
    }

    /**
     * The same map cannot be passed twice. After the first call it holds format_data_result, which
     * makes encryptParams throw code 1.
     */
    public String postForm(String str, Map<String, Object> map, Map<String, File> map2, Map<String, String> map3) throws IOException {
        if (map == null) {
            map = new HashMap<>();
        }
        // A password entry is replaced by its MD5 digest before encryption, so callers pass the
        // plain value. The cast fails if the value is not a String.
        if (map.containsKey("password")) {
            map.put("password", Md5Util.md5((String) map.get("password")));
        }
        map.put(RequestCipher.KEY_AUTH_TOKEN_ID, this.authToken);
        this.codec.encryptParams(map, this.aesKey, this.aesIv);
        // Retries reuse the map that is already encrypted, so every attempt carries the same
        // timestamp and ciphertext.
        HttpResponse2 sendRequest = sendRequest(str, map, map2, map3);
        int retryTimes = this.params.getRetryTimes();
        while (sendRequest == null || TextUtils.isEmpty(sendRequest.getBody())) {
            if (retryTimes <= 0) {
                return null;
            }
            Logger.debug("retrytimes=" + retryTimes);
            sendRequest = sendRequest(str, map, map2, map3);
            retryTimes--;
        }
        return this.codec.decryptResult(sendRequest.getBody(), this.aesKey, this.aesIv);
    }

    /**
     * Sends the map as given: no token is added and nothing is encrypted or decrypted.
     */
    public String upload(String str, Map<String, Object> map, Map<String, File> map2, Map<String, String> map3) throws IOException {
        String buildUrl = buildUrl(str);
        HttpResponse2 sendRequest = sendRequest(buildUrl, map, map2, map3);
        int retryTimes = this.params.getRetryTimes();
        while (sendRequest == null || TextUtils.isEmpty(sendRequest.getBody())) {
            if (retryTimes <= 0) {
                return null;
            }
            Logger.debug("retrytimes=" + retryTimes);
            sendRequest = sendRequest(buildUrl, map, map2, map3);
            retryTimes--;
        }
        return sendRequest.getBody();
    }

    /**
     * Builds a GET URL carrying the encrypted parameters instead of sending a request. The map is
     * overwritten in place, as in the other methods.
     */
    public String buildSignedUrl(String str, Map<String, Object> map) throws UnsupportedEncodingException {
        if (map == null) {
            map = new HashMap<>();
        }
        map.put(RequestCipher.KEY_AUTH_TOKEN_ID, getAuthToken());
        getCodec().encryptParams(map, getAesKey(), getAesIv());
        return getHttpClient().buildGetUrl(str, map);
    }
}
