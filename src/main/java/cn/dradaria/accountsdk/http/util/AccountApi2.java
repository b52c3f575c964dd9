/*
 * Exposes the account server's HTTP endpoints as static blocking calls that share one process-wide
 * configuration, written by configure, configureWithSecret or configureWithZapp and read by every
 * later request. Requests come in three styles. HttpRequestor calls start from buildBaseParams
 * (client_id and lang). SecureHttpClient calls start from buildCommonParams (device, locale and
 * SDK fields). The /openapi/app calls put their fields in a TreeMap, join them with joinParams and
 * sign them with HMAC-SHA256 using appSecret. Each request method builds a fresh parameter map,
 * sends one request, and hands the raw reply to a response model's parse method; caught I/O and
 * client exceptions are only printed, so the parser then receives null. A configure method must
 * run before any call that reads deviceInfo, because buildCommonParams and buildUnionIdSign
 * dereference it and throw NullPointerException while it is null.
 */
package cn.dradaria.accountsdk.http.util;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import cn.dradaria.accountsdk.common.Logger;
import cn.dradaria.accountsdk.http.ApiConstants;
import cn.dradaria.accountsdk.http.model.CommonResponse;
import cn.dradaria.accountsdk.http.model.DataResponse;
import cn.dradaria.accountsdk.http.model.ImageCodeResponse;
import cn.dradaria.accountsdk.http.model.JsonArrayResponse;
import cn.dradaria.accountsdk.http.model.StringResponse;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class AccountApi2 implements ApiConstants {

    /**
     * Sent as client_id by buildBaseParams, and passed as both the first and the fourth
     * SecureHttpClient constructor argument in every secure or signed request.
     */
    private static String clientId;
    private static String clientSecret;
    /**
     * Connection settings handed to every SecureHttpClient. After any configure method it is never
     * null, because a null argument is replaced by a default HttpRequestorParams; before the first
     * configure call it is still null.
     */
    private static HttpRequestorParams requestParams;
    /**
     * Defaults to 2 until a configure method or setSdkType overwrites it; the shown code only
     * stores and returns it and never puts it in a request.
     */
    private static int sdkType = 2;
    /**
     * Sent as custom_made in every buildCommonParams map; defaults to the first AppIds constant
     * until a configure method replaces it, possibly with null.
     */
    private static String customMade = AppIds.NUBIA_APP;
    /**
     * Sent as account_sdk_version with every SecureHttpClient request that starts from
     * buildCommonParams.
     */
    public static final String ACCOUNT_SDK_VERSION = "1.1.0";
    /**
     * Public and shared by every request; the code reads the keys unique_id, apk_version and lang.
     * A missing key yields null for that parameter, while a null map makes buildCommonParams and
     * buildUnionIdSign throw NullPointerException.
     */
    public static Map<String, String> deviceInfo;

    /**
     * Written only by configureWithSecret and configureWithZapp, so a plain configure call keeps
     * whatever value an earlier call left, or null. It is sent as appid in the signed /openapi/app
     * calls and as zapp_id by bindOauthSignIn and bindOauthProfile.
     */
    private static String appId;
    /**
     * HMAC key for the /openapi/app signatures; only configureWithSecret writes it, so configure
     * and configureWithZapp leave the previous value, or null, in place.
     */
    private static String appSecret;

    /**
     * Sets the shared state used by the HttpRequestor and SecureHttpClient calls. It leaves appId
     * and appSecret untouched, so the signed /openapi/app calls and the bindOauth calls keep using
     * values from any earlier configuration. Because all fields are static, the last configure
     * call wins for every later request in the process.
     */
    public static void configure(String clientId, String clientSecret, HttpRequestorParams requestParams,
                                 Map<String, String> deviceInfo, int sdkType, String customMade) {
        AccountApi2.clientId = clientId;
        AccountApi2.clientSecret = clientSecret;
        AccountApi2.requestParams = requestParams;
        // Replacing null here lets each request construct its SecureHttpClient with a non-null
        // parameter object without checking.
        if (AccountApi2.requestParams == null) {
            AccountApi2.requestParams = new HttpRequestorParams();
        }
        AccountApi2.deviceInfo = deviceInfo;
        AccountApi2.sdkType = sdkType;
        AccountApi2.customMade = customMade;
    }

    /**
     * The only configure variant that also sets appSecret, which the /openapi/app login and SMS
     * calls need to produce a non-empty sign; otherwise it writes the same fields as configure
     * plus appId.
     */
    public static void configureWithSecret(String clientId, String clientSecret, String appId, String appSecret, HttpRequestorParams requestParams,
                                           Map<String, String> deviceInfo, int sdkType, String customMade) {
        AccountApi2.appSecret = appSecret;
        AccountApi2.clientId = clientId;
        AccountApi2.clientSecret = clientSecret;
        AccountApi2.appId = appId;
        AccountApi2.requestParams = requestParams;
        if (AccountApi2.requestParams == null) {
            AccountApi2.requestParams = new HttpRequestorParams();
        }
        AccountApi2.deviceInfo = deviceInfo;
        AccountApi2.sdkType = sdkType;
        AccountApi2.customMade = customMade;
    }

    /**
     * Same as configure but also sets appId, which bindOauthSignIn and bindOauthProfile send as
     * zapp_id. appSecret is not written, so the signed /openapi/app calls sign with whatever key
     * an earlier configureWithSecret left, or produce an empty sign if none did.
     */
    public static void configureWithZapp(String clientId, String clientSecret, String appId,
                                         HttpRequestorParams requestParams, Map<String, String> deviceInfo, int sdkType, String customMade) {
        AccountApi2.clientId = clientId;
        AccountApi2.clientSecret = clientSecret;
        AccountApi2.appId = appId;
        AccountApi2.requestParams = requestParams;
        if (AccountApi2.requestParams == null) {
            AccountApi2.requestParams = new HttpRequestorParams();
        }
        AccountApi2.deviceInfo = deviceInfo;
        AccountApi2.sdkType = sdkType;
        AccountApi2.customMade = customMade;
    }

    /**
     * Overrides only sdkType, leaving the rest of the configuration untouched; it can be called
     * before or after a configure method.
     */
    public static void setSdkType(int sdkType) {
        AccountApi2.sdkType = sdkType;
    }

    public static int getSdkType() {
        return AccountApi2.sdkType;
    }

    /**
     * Minimal parameter set for the HttpRequestor endpoints. A new HashMap per call lets each
     * caller add its own keys without affecting other requests. lang is the default Locale's
     * toString form, for example "en_US".
     */
    private static Map<String, Object> buildBaseParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("client_id", clientId);
        params.put("lang", Locale.getDefault().toString());
        return params;
    }

    /**
     * Shared parameter set for the SecureHttpClient endpoints: the device identity from
     * deviceInfo, the hardware and build strings from android.os.Build, customMade, the SDK
     * version and a fresh random token. Every request gets its own new map, so adding keys never
     * leaks between calls.
     */
    private static Map<String, Object> buildCommonParams() {
        Map<String, Object> params = new HashMap<>();
        // Throws NullPointerException if no configure method has supplied deviceInfo yet.
        params.put("unique_id", deviceInfo.get("unique_id"));
        // device name
        String deviceModel = Build.DEVICE;
        params.put("mobile_name", deviceModel);
        // device model
        params.put("mobile_model", Build.MODEL);
        // Build.DISPLAY is the build display string of the running system image.
        params.put("system_model", Build.DISPLAY);
        params.put("apk_version", deviceInfo.get("apk_version"));
        params.put("lang", Locale.getDefault().toString());
        params.put("custom_made", customMade);
        params.put("account_sdk_version", ACCOUNT_SDK_VERSION);
        // Generated anew on every call, so two requests built from this method never share a
        // random_token.
        params.put("random_token", RandomTokenGenerator.generate());
        // This second put replaces the locale string stored a few lines earlier. The lang actually
        // sent is therefore deviceInfo's value, or null if the map has no lang key, and not
        // Locale.getDefault().
        params.put("lang", deviceInfo.get("lang"));
        Logger.info(deviceInfo.get("lang"));
        Logger.debug("" + params.toString());
        return params;
    }

    /**
     * Common body of the email-sending calls. type selects the server flow (the public wrappers
     * use 3 and 4). again is 0 for a first send carrying password and captcha, and 1 for a resend,
     * where the wrappers pass empty strings for both.
     */
    private static CommonResponse fetchEmailRequest(String email, int type, String password, String captcha,
                                                    int again) {
        SecureHttpClient secureHttpClient = new SecureHttpClient(requestParams, clientId, clientSecret, clientId);
        Map<String, Object> params = buildCommonParams();
        params.put("email", email);
        params.put("type", type);
        params.put("password", password);
        params.put("captcha", captcha);
        params.put("again", again);
        // Starts as null so that, when postWithParams throws, the exception is only printed and
        // CommonResponse.parse still runs with null. The caller never sees the IOException or
        // SecureClientException; the same pattern repeats in every SecureHttpClient method below.
        String jsonStr = null;
        try {
            jsonStr = secureHttpClient.postWithParams("/email/fetch_email.zte", params);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SecureClientException e) {
            e.printStackTrace();
        }
        return CommonResponse.parse(jsonStr);
    }

    /**
     * Shared body of fetchModifyEmailFirst (again 0 with a captcha) and fetchModifyEmailAgain
     * (again 1 with an empty captcha). The token_id and verify_code from the caller go out with
     * the new email address.
     */
    private static CommonResponse fetchModifyEmail(String email, String tokenId, String verifyCode, String captcha,
                                                   int again) {
        SecureHttpClient secureHttpClient = new SecureHttpClient(requestParams, clientId, clientSecret, clientId);
        Map<String, Object> params = buildCommonParams();
        params.put("email", email);
        params.put("token_id", tokenId);
        params.put("verify_code", verifyCode);
        params.put("captcha", captcha);
        params.put("again", again);
        String jsonStr = null;
        try {
            jsonStr = secureHttpClient.postWithParams("/email/fetch_modify_email.zte", params);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SecureClientException e) {
            e.printStackTrace();
        }
        return CommonResponse.parse(jsonStr);
    }

    /**
     * Shared body of fetchSupplementEmail (again 0) and fetchSupplementEmailAgain (again 1, empty
     * captcha). Note the parameter order: token first, then email, unlike fetchEmailRequest.
     */
    private static CommonResponse fetchSupplementEmailRequest(String tokenId, String email, String captcha, int again) {
        SecureHttpClient secureHttpClient = new SecureHttpClient(requestParams, clientId, clientSecret, clientId);
        Map<String, Object> params = buildCommonParams();
        params.put("email", email);
        params.put("token_id", tokenId);
        params.put("captcha", captcha);
        params.put("again", again);
        String jsonStr = null;
        try {
            jsonStr = secureHttpClient.postWithParams("/third_account/fetch_supplement_email.zte", params);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SecureClientException e) {
            e.printStackTrace();
        }
        return CommonResponse.parse(jsonStr);
    }

    /**
     * The activeCode argument is sent under the key password, not under active_code, and login_tag
     * is fixed at 1. The only public entry point is checkActiveEmailType4, which passes type 4.
     */
    private static CommonResponse checkActiveEmail(String email, String activeCode, int type) {
        SecureHttpClient secureHttpClient = new SecureHttpClient(requestParams, clientId, clientSecret, clientId);
        Map<String, Object> params = buildCommonParams();
        params.put("email", email);
        params.put("password", activeCode);
        params.put("type", type);
        params.put("login_tag", 1);
        String jsonStr = null;
        try {
            jsonStr = secureHttpClient.postWithParams("/email/check_active.zte", params);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SecureClientException e) {
            e.printStackTrace();
        }
        return CommonResponse.parse(jsonStr);
    }

    /**
     * Sends mobile, password and activeCode as given, without hashing, with login_tag fixed at 1.
     * setSmsInfoType0 and setSmsInfoType1 pick the type.
     */
    private static CommonResponse setSmsInfo(String mobile, String password, String activeCode, int type) {
        SecureHttpClient secureHttpClient = new SecureHttpClient(requestParams, clientId, clientSecret, clientId);
        Map<String, Object> params = buildCommonParams();
        params.put("mobile", mobile);
        params.put("type", type);
        params.put("active_code", activeCode);
        params.put("password", password);
        params.put("login_tag", 1);
        String jsonStr = null;
        try {
            jsonStr = secureHttpClient.postWithParams("/sms/set_info.zte", params);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SecureClientException e) {
            e.printStackTrace();
        }
        return CommonResponse.parse(jsonStr);
    }

    /**
     * Public and also reused by the checkSmsCodeType0, Type1 and Type2 wrappers, which fix type.
     * It posts mobile, active_code and type on top of the common device parameters.
     */
    public static CommonResponse checkSmsCode(String mobile, String activeCode, int type) {
        SecureHttpClient secureHttpClient = new SecureHttpClient(requestParams, clientId, clientSecret, clientId);
        Map<String, Object> params = buildCommonParams();
        params.put("mobile", mobile);
        params.put("active_code", activeCode);
        params.put("type", type);
        String jsonStr = null;
        try {
            jsonStr = secureHttpClient.postWithParams("/sms/check_code.zte", params);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SecureClientException e) {
            e.printStackTrace();
        }
        return CommonResponse.parse(jsonStr);
    }

    /**
     * First email send for type 3, with the caller's password and captcha and again set to 0.
     */
    public static CommonResponse fetchEmailType3(String email, String password, String captcha) {
        return fetchEmailRequest(email, 3, password, captcha, 0);
    }

    /**
     * Resend for type 3: again is 1, and password and captcha are sent as empty strings rather
     * than omitted.
     */
    public static CommonResponse fetchEmailType3Again(String email) {
        return fetchEmailRequest(email, 3, "", "", 1);
    }

    /**
     * Same as fetchEmailType3 but with type 4; fetchEmailType4Again below is its resend
     * counterpart with again 1 and empty password and captcha.
     */
    public static CommonResponse fetchEmailType4(String email, String password, String captcha) {
        return fetchEmailRequest(email, 4, password, captcha, 0);
    }

    public static CommonResponse fetchEmailType4Again(String email) {
        return fetchEmailRequest(email, 4, "", "", 1);
    }

    /**
     * First request of the modify-email flow; the captcha is required here, while the resend
     * variant below sends it empty.
     */
    public static CommonResponse fetchModifyEmailFirst(String email, String tokenId, String verifyCode, String captcha) {
        return fetchModifyEmail(email, tokenId, verifyCode, captcha, 0);
    }

    /**
     * Resend of the modify-email request: again is 1 and captcha is an empty string, while tokenId
     * and verifyCode must still be supplied.
     */
    public static CommonResponse fetchModifyEmailAgain(String email, String tokenId, String verifyCode) {
        return fetchModifyEmail(email, tokenId, verifyCode, "", 1);
    }

    /**
     * Posts only the common parameters plus token_id; the meaning of the result is left to
     * CommonResponse.
     */
    public static CommonResponse checkEmailModify(String tokenId) {
        SecureHttpClient secureHttpClient = new SecureHttpClient(requestParams, clientId, clientSecret, clientId);
        Map<String, Object> params = buildCommonParams();
        params.put("token_id", tokenId);
        String jsonStr = null;
        try {
            jsonStr = secureHttpClient.postWithParams("/email/modify_email_check.zte", params);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SecureClientException e) {
            e.printStackTrace();
        }
        return CommonResponse.parse(jsonStr);
    }

    /**
     * Same shape as checkEmailModify but on the user-verify path, posting only the common
     * parameters plus token_id.
     */
    public static CommonResponse checkEmailUserVerify(String tokenId) {
        SecureHttpClient secureHttpClient = new SecureHttpClient(requestParams, clientId, clientSecret, clientId);
        Map<String, Object> params = buildCommonParams();
        params.put("token_id", tokenId);
        String jsonStr = null;
        try {
            jsonStr = secureHttpClient.postWithParams("/email/user_verify_check.zte", params);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SecureClientException e) {
            e.printStackTrace();
        }
        return CommonResponse.parse(jsonStr);
    }

    /**
     * HttpRequestor style: a new requestor per call and only the base parameters plus the access
     * token. The catch covers every Exception, including runtime ones thrown by post or
     * getResponse, and in all of those cases CommonResponse.parse receives null.
     */
    public static CommonResponse updateProfile(String accessToken, String content, int type) {
        HttpRequestor requestor = new HttpRequestor();
        Map<String, Object> params = buildBaseParams();
        params.put("access_token", accessToken);
        params.put("content", content);
        // type is an int here, whereas updateBasicProfile on the secure path sends its type as a
        // String.
        params.put("type", type);
        Logger.debug(params.toString());
        String response = null;
        try {
            response = requestor.post("/user/profile/update", params).getResponse();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonResponse.parse(response);
    }

    /**
     * Uploads the file under the form field name avatar, with the base parameters alongside; the
     * fourth postFiles argument is passed as null.
     */
    public static CommonResponse updateAvatar(String accessToken, File file) {
        HttpRequestor requestor = new HttpRequestor();
        Map<String, Object> params = buildBaseParams();
        params.put("access_token", accessToken);
        Map<String, File> fileMap = new HashMap<>();
        fileMap.put("avatar", file);
        String response = null;
        try {
            response = requestor.postFiles("/user/avatar/update", params, fileMap, null).getResponse();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonResponse.parse(response);
    }

    /**
     * Uses GET rather than POST, so the access token and base parameters go through requestor.get
     * instead of a form body.
     */
    public static CommonResponse fetchProfileMore(String accessToken) {
        HttpRequestor requestor = new HttpRequestor();
        Map<String, Object> params = buildBaseParams();
        params.put("access_token", accessToken);
        Logger.debug(params.toString());
        String response = null;
        try {
            response = requestor.get("/user/profile/more", params).getResponse();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonResponse.parse(response);
    }

    /**
     * The boolean is converted with String.valueOf, so the server receives "true" or "false" in
     * single_sign_out.
     */
    public static CommonResponse signOut(String accessToken, boolean signOutAll) {
        HttpRequestor requestor = new HttpRequestor();
        Map<String, Object> params = buildBaseParams();
        params.put("access_token", accessToken);
        params.put("single_sign_out", String.valueOf(signOutAll));
        String response = null;
        try {
            response = requestor.post("/user/signout", params).getResponse();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonResponse.parse(response);
    }

    /**
     * Both passwords pass through Md5Util.md5 before sending, and a null auth code becomes an
     * empty string, so every key is present even when arguments are missing.
     */
    public static CommonResponse updatePassword(String accessToken, String oldPwd, String newPwd, String code) {
        HttpRequestor requestor = new HttpRequestor();
        Map<String, Object> params = buildBaseParams();
        params.put("access_token", accessToken);
        // A null or empty password is sent as "" instead of being hashed, so Md5Util.md5 never
        // receives null or an empty string here.
        params.put("old_password", TextUtils.isEmpty(oldPwd) ? "" : Md5Util.md5(oldPwd));
        params.put("new_password", TextUtils.isEmpty(newPwd) ? "" : Md5Util.md5(newPwd));
        params.put("auth_code", code == null ? "" : code);
        String response = null;
        try {
            response = requestor.post("/user/password/update", params).getResponse();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonResponse.parse(response);
    }

    /**
     * Same password rule as updatePassword (empty input sent as "", otherwise Md5Util.md5), but
     * the reply is parsed as a StringResponse.
     */
    public static StringResponse checkPassword(String accessToken, String password) {
        HttpRequestor requestor = new HttpRequestor();
        Map<String, Object> params = buildBaseParams();
        params.put("access_token", accessToken);
        params.put("password", TextUtils.isEmpty(password) ? "" : Md5Util.md5(password));
        String response = null;
        try {
            response = requestor.post("/user/password/check", params).getResponse();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return StringResponse.parse(response);
    }

    /**
     * Sends only the base parameters and the access token; any exception leaves the response null
     * for StringResponse.parse.
     */
    public static StringResponse checkEmptyPassword(String accessToken) {
        HttpRequestor requestor = new HttpRequestor();
        Map<String, Object> params = buildBaseParams();
        params.put("access_token", accessToken);
        String response = null;
        try {
            response = requestor.post("/user/password/empty/check", params).getResponse();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return StringResponse.parse(response);
    }

    /**
     * The password is hashed unless empty, but code is put unchanged and may be null, unlike
     * updatePassword, which replaces a null code with "".
     */
    public static CommonResponse setPassword(String accessToken, String password, String code) {
        HttpRequestor requestor = new HttpRequestor();
        Map<String, Object> params = buildBaseParams();
        params.put("access_token", accessToken);
        params.put("code", code);
        params.put("password", TextUtils.isEmpty(password) ? "" : Md5Util.md5(password));
        String response = null;
        try {
            response = requestor.post("/user/password/set", params).getResponse();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonResponse.parse(response);
    }

    /**
     * HttpRequestor counterpart of fetchSmsCodeRequest: the number goes under the key phone, not
     * mobile, and only client_id and lang accompany it.
     */
    public static CommonResponse sendSmsCode(String phone, int type) {
        HttpRequestor requestor = new HttpRequestor();
        Map<String, Object> params = buildBaseParams();
        params.put("phone", phone);
        params.put("type", type);
        Logger.debug(params.toString());
        String response = null;
        try {
            response = requestor.post("/v1/sms/code/send", params).getResponse();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonResponse.parse(response);
    }

    /**
     * Sends phone, type and code unchanged; no hashing and no null replacement.
     */
    public static CommonResponse checkSmsCodeV1(String phone, int type, String code) {
        HttpRequestor requestor = new HttpRequestor();
        Map<String, Object> params = buildBaseParams();
        params.put("phone", phone);
        params.put("type", type);
        params.put("code", code);
        Logger.debug(params.toString());
        String response = null;
        try {
            response = requestor.post("/v1/sms/code/check", params).getResponse();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonResponse.parse(response);
    }

    /**
     * Sends the identifier under username, with the password hashed unless empty, and null code or
     * scope replaced by "" so that every key is always posted.
     */
    public static StringResponse signInByEmail(String username, String password, String code, String scope) {
        HttpRequestor requestor = new HttpRequestor();
        Map<String, Object> params = buildBaseParams();
        params.put("username", username);
        params.put("password", TextUtils.isEmpty(password) ? "" : Md5Util.md5(password));
        params.put("code", code == null ? "" : code);
        params.put("scope", scope == null ? "" : scope);
        String response = null;
        try {
            response = requestor.post("/oauth2/signin", params).getResponse();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return StringResponse.parse(response);
    }

    /**
     * Same field rules as signInByEmail but keyed by phone and sent to the sign-up path.
     */
    public static StringResponse signUpByPhone(String phone, String password, String code, String scope) {
        HttpRequestor requestor = new HttpRequestor();
        Map<String, Object> params = buildBaseParams();
        params.put("phone", phone);
        params.put("password", TextUtils.isEmpty(password) ? "" : Md5Util.md5(password));
        params.put("code", code == null ? "" : code);
        params.put("scope", scope == null ? "" : scope);
        String response = null;
        try {
            response = requestor.post("/oauth2/signup", params).getResponse();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return StringResponse.parse(response);
    }

    /**
     * This method checks only for null before hashing, so an empty password is passed to
     * Md5Util.md5, whereas the other HttpRequestor password calls send "" for an empty password.
     */
    public static CommonResponse resetPasswordByPhone(String phone, String code, String password) {
        HttpRequestor requestor = new HttpRequestor();
        Map<String, Object> params = buildBaseParams();
        params.put("phone", phone);
        params.put("code", code);
        params.put("password", password == null ? "" : Md5Util.md5(password));
        String response = null;
        try {
            response = requestor.post("/oauth2/password/reset", params).getResponse();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonResponse.parse(response);
    }

    /**
     * Posts only the mobile number with the base parameters.
     */
    public static CommonResponse bindChannelByMobile(String mobile) {
        HttpRequestor requestor = new HttpRequestor();
        Map<String, Object> params = buildBaseParams();
        params.put("mobile", mobile);
        String response = null;
        try {
            response = requestor.post("/oauth2/bindchannel", params).getResponse();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonResponse.parse(response);
    }

    /**
     * Sends the social token, open id and account type together with phone, password, code and
     * scope; the password is hashed unless empty, and null code or scope becomes "".
     */
    public static StringResponse bindSocialOauth(String socialAccessToken, String socialOpenId, int socialAccountType, String phone, String password, String code, String scope) {
        HttpRequestor requestor = new HttpRequestor();
        Map<String, Object> params = buildBaseParams();
        params.put("social_access_token", socialAccessToken);
        params.put("social_open_id", socialOpenId);
        params.put("social_account_type", socialAccountType);
        params.put("phone", phone);
        params.put("password", TextUtils.isEmpty(password) ? "" : Md5Util.md5(password));
        params.put("code", code == null ? "" : code);
        params.put("scope", scope == null ? "" : scope);
        String response = null;
        try {
            response = requestor.post("/oauth2/social/bind", params).getResponse();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return StringResponse.parse(response);
    }

    /**
     * Builds exactly the same parameters as bindSocialOauth and differs only in the path it posts
     * to.
     */
    public static StringResponse createSocialBind(String socialAccessToken, String socialOpenId, int socialAccountType, String phone, String password, String code, String scope) {
        HttpRequestor requestor = new HttpRequestor();
        Map<String, Object> params = buildBaseParams();
        params.put("social_access_token", socialAccessToken);
        params.put("social_open_id", socialOpenId);
        params.put("social_account_type", socialAccountType);
        params.put("phone", phone);
        params.put("password", TextUtils.isEmpty(password) ? "" : Md5Util.md5(password));
        params.put("code", code == null ? "" : code);
        params.put("scope", scope == null ? "" : scope);
        String response = null;
        try {
            response = requestor.post("/oauth2/social/bind/create", params).getResponse();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return StringResponse.parse(response);
    }

    /**
     * Variant with username instead of phone and no code field; the password and scope rules match
     * bindSocialOauth.
     */
    public static StringResponse updateSocialBind(String socialAccessToken, String socialOpenId, int socialAccountType, String username, String password, String scope) {
        HttpRequestor requestor = new HttpRequestor();
        Map<String, Object> params = buildBaseParams();
        params.put("social_access_token", socialAccessToken);
        params.put("social_open_id", socialOpenId);
        params.put("social_account_type", socialAccountType);
        params.put("username", username);
        params.put("password", TextUtils.isEmpty(password) ? "" : Md5Util.md5(password));
        params.put("scope", scope == null ? "" : scope);
        String response = null;
        try {
            response = requestor.post("/oauth2/social/bind/update", params).getResponse();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return StringResponse.parse(response);
    }

    /**
     * Sends appId as zapp_id, so the result depends on which configure method ran last; after a
     * plain configure call appId is whatever an earlier call left, or null.
     */
    public static StringResponse bindOauthSignIn(String socialAccessToken) {
        HttpRequestor requestor = new HttpRequestor();
        Map<String, Object> params = buildBaseParams();
        params.put("social_access_token", socialAccessToken);
        params.put("zapp_id", appId);
        String response = null;
        try {
            response = requestor.post("/oauth2/bindsignin", params).getResponse();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return StringResponse.parse(response);
    }

    /**
     * Same parameters as bindOauthSignIn, posted to the profile path instead.
     */
    public static StringResponse bindOauthProfile(String socialAccessToken) {
        HttpRequestor requestor = new HttpRequestor();
        Map<String, Object> params = buildBaseParams();
        params.put("social_access_token", socialAccessToken);
        params.put("zapp_id", appId);
        String response = null;
        try {
            response = requestor.post("/oauth2/bindprofile", params).getResponse();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return StringResponse.parse(response);
    }

    /**
     * Sign-in with a social token: scope becomes "" when null, while the other values are sent as
     * given.
     */
    public static StringResponse signInSocialOauth(String socialAccessToken, String socialOpenId, int socialAccountType, String scope) {
        HttpRequestor requestor = new HttpRequestor();
        Map<String, Object> params = buildBaseParams();
        params.put("social_access_token", socialAccessToken);
        params.put("social_open_id", socialOpenId);
        params.put("social_account_type", socialAccountType);
        params.put("scope", scope == null ? "" : scope);
        String response = null;
        try {
            response = requestor.post("/oauth2/social/signin", params).getResponse();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return StringResponse.parse(response);
    }

    /**
     * Needs both the account access token and an auth_code, which are sent unchanged along with
     * the social account triple.
     */
    public static CommonResponse bindSocialAccount(String accessToken, String authCode, String socialAccessToken, String socialOpenId, int socialAccountType) {
        HttpRequestor requestor = new HttpRequestor();
        Map<String, Object> params = buildBaseParams();
        params.put("access_token", accessToken);
        params.put("auth_code", authCode);
        params.put("social_access_token", socialAccessToken);
        params.put("social_open_id", socialOpenId);
        params.put("social_account_type", socialAccountType);
        Logger.debug(params.toString());
        String response = null;
        try {
            response = requestor.post("/social/bind", params).getResponse();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonResponse.parse(response);
    }

    /**
     * Unbinding names only the social account type, with no social token or open id.
     */
    public static CommonResponse unbindSocialAccount(String accessToken, String authCode, int socialAccountType) {
        HttpRequestor requestor = new HttpRequestor();
        Map<String, Object> params = buildBaseParams();
        params.put("access_token", accessToken);
        params.put("auth_code", authCode);
        params.put("social_account_type", socialAccountType);
        Logger.debug(params.toString());
        String response = null;
        try {
            response = requestor.post("/social/unbind", params).getResponse();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommonResponse.parse(response);
    }

    /**
     * GET request whose reply is parsed as a JSON array response instead of a CommonResponse.
     */
    public static JsonArrayResponse fetchSocialBindList(String accessToken) {
        HttpRequestor requestor = new HttpRequestor();
        Map<String, Object> params = buildBaseParams();
        params.put("access_token", accessToken);
        Logger.debug(params.toString());
        String response = null;
        try {
            response = requestor.get("/social/bind/list", params).getResponse();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return JsonArrayResponse.parse(response);
    }

    /**
     * Fetches raw bytes instead of a JSON string, asking for the given width and height. When
     * getForBytes throws, data stays null and ImageCodeResponse.parse receives null.
     */
    public static ImageCodeResponse fetchImageCode2(int width, int heigth) {
        SecureHttpClient secureHttpClient = new SecureHttpClient(requestParams, clientId, clientSecret, clientId);
        Logger.debug("fetchImageCode()");
        Map<String, Object> params = buildCommonParams();
        params.put("height", heigth);
        params.put("width", width);
        byte[] data = null;
        try {
            data = secureHttpClient.getForBytes("/captcha/fetch_code.zte", params, null);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SecureClientException e) {
            e.printStackTrace();
        }
        return ImageCodeResponse.parse(data);
    }

    /**
     * Posts the captcha text with the common parameters; same error handling as the other
     * SecureHttpClient calls.
     */
    public static CommonResponse checkCaptcha(String captcha) {
        SecureHttpClient secureHttpClient = new SecureHttpClient(requestParams, clientId, clientSecret, clientId);
        Map<String, Object> params = buildCommonParams();
        params.put("captcha", captcha);
        String jsonStr = null;
        try {
            jsonStr = secureHttpClient.postWithParams("/captcha/check_code.zte", params);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SecureClientException e) {
            e.printStackTrace();
        }
        return CommonResponse.parse(jsonStr);
    }

    /**
     * Secure-path counterpart of updateProfile, authenticated by token_id rather than
     * access_token; type is a String here.
     */
    public static CommonResponse updateBasicProfile(String tokenId, String content, String type) {
        SecureHttpClient secureHttpClient = new SecureHttpClient(requestParams, clientId, clientSecret, clientId);
        Map<String, Object> params = buildCommonParams();
        params.put("token_id", tokenId);
        params.put("content", content);
        params.put("type", type);
        Logger.debug(params.toString());
        String jsonStr = null;
        try {
            jsonStr = secureHttpClient.postWithParams("/profile/user/basic_update.zte", params);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SecureClientException e) {
            e.printStackTrace();
        }
        return CommonResponse.parse(jsonStr);
    }

    /**
     * Logs in through a third-party account. The union id is sent with a timestamp and a hash over
     * the union id, nickname, device unique_id and that timestamp, so the server can recompute it.
     * A third_account_type of 2 additionally requires wxOpenId.
     */
    public static CommonResponse loginWithThirdAccount(String nickName, String figure, String unionId, String wxOpenId, String wxAccessToken, int third_account_type) {
        // Normalising the nickname before hashing keeps the hash input and the nickname parameter
        // identical; a null nickname would otherwise be appended to the hash input as the text
        // "null".
        nickName = TextUtils.isEmpty(nickName) ? "" : nickName;
        SecureHttpClient secureHttpClient = new SecureHttpClient(requestParams, clientId, clientSecret, clientId);
        Map<String, Object> params = buildCommonParams();
        // Seconds since the epoch narrowed to int. The same value goes into union_id_time and into
        // buildUnionIdSign, so the sent time matches the hashed one.
        int time = (int) (System.currentTimeMillis() / 1000);
        params.put("union_id", unionId);
        params.put("union_id_time", time);
        params.put("union_id_key", buildUnionIdSign(unionId, nickName, time));
        params.put("third_account_type", third_account_type);
        params.put("access_token", wxAccessToken);

        // For type 2 an open id is mandatory; for every other type open_id is still sent, as an
        // empty string.
        if (third_account_type == 2) {
            if (TextUtils.isEmpty(wxOpenId)) {
                // Unlike network errors, this exception is not caught, so the caller receives an
                // IllegalArgumentException and no request is sent.
                throw new IllegalArgumentException("wxOpenId can not be null!");
            }

            params.put("open_id", wxOpenId);
        } else {
            params.put("open_id", "");
        }

        params.put("nickname", nickName);
        params.put("figure", figure);

        String jsonStr = null;
        try {
            jsonStr = secureHttpClient.postWithParams("/third_account/login.zte", params);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SecureClientException e) {
            e.printStackTrace();
        }
        return CommonResponse.parse(jsonStr);
    }

    /**
     * Posts only the username with the common parameters.
     */
    public static CommonResponse checkUsernameExists(String username) {
        SecureHttpClient secureHttpClient = new SecureHttpClient(requestParams, clientId, clientSecret, clientId);
        Map<String, Object> params = buildCommonParams();
        params.put("username", username);
        String jsonStr = null;
        try {
            jsonStr = secureHttpClient.postWithParams("/profile/is_exist.zte", params);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SecureClientException e) {
            e.printStackTrace();
        }
        return CommonResponse.parse(jsonStr);
    }

    /**
     * The password is sent exactly as given, without the Md5Util hashing used on the HttpRequestor
     * paths, and login_tag is fixed at 1.
     */
    public static CommonResponse checkZtePassword(String username, String password) {
        SecureHttpClient secureHttpClient = new SecureHttpClient(requestParams, clientId, clientSecret, clientId);
        Map<String, Object> params = buildCommonParams();
        params.put("username", username);
        params.put("password", password);
        params.put("login_tag", 1);
        String jsonStr = null;
        try {
            jsonStr = secureHttpClient.postWithParams("/profile/check_password.zte", params);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SecureClientException e) {
            e.printStackTrace();
        }
        return CommonResponse.parse(jsonStr);
    }

    /**
     * Both passwords are sent as given, with no hashing, unlike updatePassword on the
     * HttpRequestor path.
     */
    public static CommonResponse changePassword(String tokenId, String oldPassword, String newPassword) {
        SecureHttpClient secureHttpClient = new SecureHttpClient(requestParams, clientId, clientSecret, clientId);
        Map<String, Object> params = buildCommonParams();
        params.put("token_id", tokenId);
        params.put("old_password", oldPassword);
        params.put("new_password", newPassword);
        String jsonStr = null;
        try {
            jsonStr = secureHttpClient.postWithParams("/profile/change_password.zte", params);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SecureClientException e) {
            e.printStackTrace();
        }
        return CommonResponse.parse(jsonStr);
    }

    /**
     * Posts only the token with the common parameters.
     */
    public static CommonResponse fetchRealIdentity(String tokenId) {
        SecureHttpClient secureHttpClient = new SecureHttpClient(requestParams, clientId, clientSecret, clientId);
        Map<String, Object> params = buildCommonParams();
        params.put("token_id", tokenId);
        String jsonStr = null;
        try {
            jsonStr = secureHttpClient.postWithParams("/profile/get_real_identity.zte", params);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SecureClientException e) {
            e.printStackTrace();
        }
        return CommonResponse.parse(jsonStr);
    }

    /**
     * gameAppId is optional: when it is null the game_app_id key is left out of the map entirely,
     * instead of being sent empty.
     */
    public static CommonResponse changeRealIdentity(String tokenId, String realName, String identityNumber, int identityType, String gameAppId) {
        SecureHttpClient secureHttpClient = new SecureHttpClient(requestParams, clientId, clientSecret, clientId);
        Map<String, Object> params = buildCommonParams();
        params.put("token_id", tokenId);
        params.put("real_name", realName);
        params.put("identity_number", identityNumber);
        params.put("identity_type", identityType);
        if (gameAppId != null) {
            params.put("game_app_id", gameAppId);
        }
        String jsonStr = null;
        try {
            jsonStr = secureHttpClient.postWithParams("/profile/change_real_identity.zte", params);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SecureClientException e) {
            e.printStackTrace();
        }
        return CommonResponse.parse(jsonStr);
    }

    /**
     * Multipart upload through postForm, with the file under the field name avatar; the fourth
     * postForm argument is null.
     */
    public static CommonResponse changeAvatar(String tokenId, File file) {
        SecureHttpClient secureHttpClient = new SecureHttpClient(requestParams, clientId, clientSecret, clientId);
        Map<String, Object> params = buildCommonParams();
        params.put("token_id", tokenId);
        Map<String, File> files = new HashMap<>();
        files.put("avatar", file);
        String jsonStr = null;
        try {
            jsonStr = secureHttpClient.postForm("/profile/change_avatar.zte", params, files, null);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SecureClientException e) {
            e.printStackTrace();
        }
        return CommonResponse.parse(jsonStr);
    }

    /**
     * Uses SecureHttpClient.post with a null third argument instead of postWithParams, which every
     * neighbouring secure call uses.
     */
    public static CommonResponse fetchUniqueCode(String tokenId) {
        SecureHttpClient secureHttpClient = new SecureHttpClient(requestParams, clientId, clientSecret, clientId);
        Map<String, Object> params = buildCommonParams();
        params.put("token_id", tokenId);
        String jsonStr = null;
        try {
            jsonStr = secureHttpClient.post("/profile/fetch_unique_code.zte", params, null);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SecureClientException e) {
            e.printStackTrace();
        }
        return CommonResponse.parse(jsonStr);
    }

    /**
     * Same union-id signing and type-2 open-id rule as loginWithThirdAccount, plus token_id, which
     * carries the existing session token (oldToken) so the third-party account is attached to it.
     * Note the argument order here puts wxAccessToken before wxOpenId.
     */
    public static CommonResponse bindThirdAccount(String nickName, String figure, String unionId, String wxAccessToken, String wxOpenId, String oldToken, int third_account_type) {
        nickName = TextUtils.isEmpty(nickName) ? "" : nickName;
        SecureHttpClient secureHttpClient = new SecureHttpClient(requestParams, clientId, clientSecret, clientId);
        Map<String, Object> params = buildCommonParams();
        int time = (int) (System.currentTimeMillis() / 1000);
        params.put("union_id", unionId);
        params.put("union_id_time", time);
        params.put("union_id_key", buildUnionIdSign(unionId, nickName, time));
        params.put("third_account_type", third_account_type);
        params.put("access_token", wxAccessToken);

        if (third_account_type == 2) {
            if (TextUtils.isEmpty(wxOpenId)) {
                throw new IllegalArgumentException("wxOpenId can not be null!");
            }

            params.put("open_id", wxOpenId);
        } else {
            params.put("open_id", "");
        }

        params.put("nickname", nickName);
        params.put("figure", figure);
        // The only difference in the request body from loginWithThirdAccount, apart from the path.
        params.put("token_id", oldToken);

        String jsonStr = null;
        try {
            jsonStr = secureHttpClient.postWithParams("/third_account/bind_third_account.zte", params);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SecureClientException e) {
            e.printStackTrace();
        }
        return CommonResponse.parse(jsonStr);
    }

    /**
     * Needs only the session token and the account type; no union-id signature is built.
     */
    public static CommonResponse unbindThirdAccount(String oldToken, int third_account_type) {
        SecureHttpClient secureHttpClient = new SecureHttpClient(requestParams, clientId, clientSecret, clientId);
        Map<String, Object> params = buildCommonParams();
        params.put("third_account_type", third_account_type);
        params.put("token_id", oldToken);

        String jsonStr = null;
        try {
            jsonStr = secureHttpClient.postWithParams("/third_account/unbind_third_account.zte", params);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SecureClientException e) {
            e.printStackTrace();
        }
        return CommonResponse.parse(jsonStr);
    }

    /**
     * Posts the session token alone with the common parameters.
     */
    public static CommonResponse fetchThirdBindRelation(String token) {
        SecureHttpClient secureHttpClient = new SecureHttpClient(requestParams, clientId, clientSecret, clientId);
        Map<String, Object> params = buildCommonParams();
        params.put("token_id", token);
        String jsonStr = null;
        try {
            jsonStr = secureHttpClient.postWithParams("/third_account/fetch_bind_relation.zte", params);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SecureClientException e) {
            e.printStackTrace();
        }
        return CommonResponse.parse(jsonStr);
    }

    /**
     * First send of the supplement email, with again 0 and the caller's captcha.
     */
    public static CommonResponse fetchSupplementEmail(String token, String email, String captcha) {
        return fetchSupplementEmailRequest(token, email, captcha, 0);
    }

    /**
     * Shared body of fetchBindEmailFirst (again 0, with password and captcha) and
     * fetchBindEmailAgain (again 1, both empty). It signs the union id exactly like
     * loginWithThirdAccount and then adds the email fields. The type-2 open-id check can throw
     * IllegalArgumentException before any request is sent.
     */
    private static CommonResponse fetchBindEmailRequest(String email, String figure, String password, String captcha,
                                                        String nickName, String unionId, String wxOpenId,
                                                        String wxAccessToken, int thirdAccountType, int again) {
        nickName = TextUtils.isEmpty(nickName) ? "" : nickName;
        SecureHttpClient secureHttpClient = new SecureHttpClient(requestParams, clientId, clientSecret, clientId);
        Map<String, Object> params = buildCommonParams();
        int time = (int) (System.currentTimeMillis() / 1000);
        params.put("union_id", unionId);
        params.put("union_id_time", time);
        params.put("union_id_key", buildUnionIdSign(unionId, nickName, time));
        params.put("third_account_type", thirdAccountType);
        params.put("access_token", wxAccessToken);

        if (thirdAccountType == 2) {
            if (TextUtils.isEmpty(wxOpenId)) {
                throw new IllegalArgumentException("wxOpenId can not be null!");
            }

            params.put("open_id", wxOpenId);
        } else {
            params.put("open_id", "");
        }

        params.put("nickname", nickName);
        params.put("figure", figure);
        params.put("email", email);
        params.put("captcha", captcha);
        params.put("password", password);
        params.put("again", again);

        String jsonStr = null;
        try {
            jsonStr = secureHttpClient.postWithParams("/third_account/fetch_bind_email.zte", params);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SecureClientException e) {
            e.printStackTrace();
        }
        return CommonResponse.parse(jsonStr);
    }

    /**
     * Passes the caller's password and captcha with again 0; nickName is normalised here and again
     * inside fetchBindEmailRequest, with the same result.
     */
    public static CommonResponse fetchBindEmailFirst(String email, String figure, String password, String captcha,
                                                     String nickName, String unionId, String wxOpenId,
                                                     String wxAccessToken, int thirdAccountType) {
        return fetchBindEmailRequest(email, figure, password, captcha, TextUtils.isEmpty(nickName) ? "" : nickName, unionId, wxOpenId, wxAccessToken, thirdAccountType, 0);
    }

    /**
     * Resend variant: password and captcha are sent as empty strings and again is 1.
     */
    public static CommonResponse fetchBindEmailAgain(String email, String figure, String nickName,
                                                     String unionId, String wxOpenId,
                                                     String wxAccessToken, int thirdAccountType) {
        return fetchBindEmailRequest(email, figure, "", "", TextUtils.isEmpty(nickName) ? "" : nickName, unionId, wxOpenId, wxAccessToken, thirdAccountType, 1);
    }

    /**
     * Links a third-party identity to an existing account by username and password; the password
     * is sent as given. The union-id signing and the type-2 open-id rule are the same as in
     * loginWithThirdAccount.
     */
    public static CommonResponse bindExistingAccount(String nickName, String figure, String unionId, String wxAccessToken, String wxOpenId,
                                                     String username, String password, int third_account_type) {
        nickName = TextUtils.isEmpty(nickName) ? "" : nickName;
        SecureHttpClient secureHttpClient = new SecureHttpClient(requestParams, clientId, clientSecret, clientId);
        Map<String, Object> params = buildCommonParams();
        int time = (int) (System.currentTimeMillis() / 1000);
        params.put("union_id", unionId);
        params.put("union_id_time", time);
        params.put("union_id_key", buildUnionIdSign(unionId, nickName, time));
        params.put("third_account_type", third_account_type);
        params.put("access_token", wxAccessToken);

        if (third_account_type == 2) {
            if (TextUtils.isEmpty(wxOpenId)) {
                throw new IllegalArgumentException("wxOpenId can not be null!");
            }

            params.put("open_id", wxOpenId);
        } else {
            params.put("open_id", "");
        }

        params.put("nickname", nickName);
        params.put("figure", figure);
        params.put("username", username);
        params.put("password", password);

        String jsonStr = null;
        try {
            jsonStr = secureHttpClient.postWithParams("/third_account/bind_exist_account.zte", params);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SecureClientException e) {
            e.printStackTrace();
        }
        return CommonResponse.parse(jsonStr);
    }

    /**
     * The username argument is sent under the key email, and the password unchanged.
     */
    public static CommonResponse checkThirdBindEmail(String username, String password) {
        SecureHttpClient secureHttpClient = new SecureHttpClient(requestParams, clientId, clientSecret, clientId);
        Map<String, Object> params = buildCommonParams();
        params.put("email", username);
        params.put("password", password);
        String jsonStr = null;
        try {
            jsonStr = secureHttpClient.postWithParams("/third_account/check_bind_email.zte", params);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SecureClientException e) {
            e.printStackTrace();
        }
        return CommonResponse.parse(jsonStr);
    }

    /**
     * Posts the email and the session token with the common parameters.
     */
    public static CommonResponse checkSupplementEmail(String email, String token) {
        SecureHttpClient secureHttpClient = new SecureHttpClient(requestParams, clientId, clientSecret, clientId);
        Map<String, Object> params = buildCommonParams();
        params.put("email", email);
        params.put("token_id", token);
        String jsonStr = null;
        try {
            jsonStr = secureHttpClient.postWithParams("/third_account/check_supplement_email.zte", params);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SecureClientException e) {
            e.printStackTrace();
        }
        return CommonResponse.parse(jsonStr);
    }

    /**
     * Sends the token, the mobile number and the SMS active code together in one request.
     */
    public static CommonResponse supplementMobile(String token, String mobile, String activeCode) {
        SecureHttpClient secureHttpClient = new SecureHttpClient(requestParams, clientId, clientSecret, clientId);
        Map<String, Object> params = buildCommonParams();
        params.put("token_id", token);
        params.put("mobile", mobile);
        params.put("active_code", activeCode);

        String jsonStr = null;
        try {
            jsonStr = secureHttpClient.postWithParams("/third_account/supplement_mobile.zte", params);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SecureClientException e) {
            e.printStackTrace();
        }
        return CommonResponse.parse(jsonStr);
    }

    /**
     * Creates a binding with a new mobile number for a third-party identity: union-id signing and
     * the open-id rule as in loginWithThirdAccount, plus mobile, active_code and an unhashed
     * password.
     */
    public static CommonResponse bindNewMobileToThirdAccount(String mobile, String password, String nickName, String figure, String unionId, String wxOpenId, String wxAccessToken,
                                                             int third_account_type, String activeCode) {
        nickName = TextUtils.isEmpty(nickName) ? "" : nickName;
        SecureHttpClient secureHttpClient = new SecureHttpClient(requestParams, clientId, clientSecret, clientId);
        Map<String, Object> params = buildCommonParams();
        int time = (int) (System.currentTimeMillis() / 1000);
        params.put("union_id", unionId);
        params.put("union_id_time", time);
        params.put("union_id_key", buildUnionIdSign(unionId, nickName, time));
        params.put("third_account_type", third_account_type);
        params.put("access_token", wxAccessToken);

        if (third_account_type == 2) {
            if (TextUtils.isEmpty(wxOpenId)) {
                throw new IllegalArgumentException("wxOpenId can not be null!");
            }

            params.put("open_id", wxOpenId);
        } else {
            params.put("open_id", "");
        }

        params.put("nickname", nickName);
        params.put("figure", figure);
        params.put("mobile", mobile);
        params.put("active_code", activeCode);
        params.put("password", password);

        String jsonStr = null;
        try {
            jsonStr = secureHttpClient.postWithParams("/third_account/bind_new_mobile.zte", params);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SecureClientException e) {
            e.printStackTrace();
        }
        return CommonResponse.parse(jsonStr);
    }

    /**
     * Requests a code for changing the mobile number, proven by verify_code; modifyMobile then
     * sends that code as active_code.
     */
    public static CommonResponse fetchSmsModifyCode(String tokenId, String mobile, String verifyCode) {
        SecureHttpClient secureHttpClient = new SecureHttpClient(requestParams, clientId, clientSecret, clientId);
        Map<String, Object> params = buildCommonParams();
        params.put("mobile", mobile);
        params.put("token_id", tokenId);
        params.put("verify_code", verifyCode);
        String jsonStr = null;
        try {
            jsonStr = secureHttpClient.postWithParams("/sms/fetch_modify_code.zte", params);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SecureClientException e) {
            e.printStackTrace();
        }
        return CommonResponse.parse(jsonStr);
    }

    /**
     * Resend of the supplement email: again is 1 and the captcha is sent empty.
     */
    public static CommonResponse fetchSupplementEmailAgain(String token, String email) {
        return fetchSupplementEmailRequest(token, email, "", 1);
    }

    /**
     * Carries both verify_code and active_code, the latter typically obtained through
     * fetchSmsModifyCode.
     */
    public static CommonResponse modifyMobile(String token, String mobile, String verifyCode, String activeCode) {
        SecureHttpClient secureHttpClient = new SecureHttpClient(requestParams, clientId, clientSecret, clientId);
        Map<String, Object> params = buildCommonParams();
        params.put("mobile", mobile);
        params.put("token_id", token);
        params.put("verify_code", verifyCode);
        params.put("active_code", activeCode);
        String jsonStr = null;
        try {
            jsonStr = secureHttpClient.postWithParams("/sms/modify_mobile.zte", params);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SecureClientException e) {
            e.printStackTrace();
        }
        return CommonResponse.parse(jsonStr);
    }

    /**
     * Shared body of the four public user-verify calls; again is 0 for a first request and 1 for a
     * retry, and verify_type is passed through unchanged.
     */
    private static CommonResponse verifyUserRequest(String token, int verifyType, int again) {
        SecureHttpClient secureHttpClient = new SecureHttpClient(requestParams, clientId, clientSecret, clientId);
        Map<String, Object> params = buildCommonParams();
        params.put("token_id", token);
        params.put("verify_type", verifyType);
        params.put("again", again);
        String jsonStr = null;
        try {
            jsonStr = secureHttpClient.postWithParams("/profile/user_verify.zte", params);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SecureClientException e) {
            e.printStackTrace();
        }
        return CommonResponse.parse(jsonStr);
    }

    /**
     * Sends again 0; startUserVerifyOnce below builds the identical request.
     */
    public static CommonResponse startUserVerify(String token, int verifyType) {
        return verifyUserRequest(token, verifyType, 0);
    }

    /**
     * Sends again 1; retryUserVerifyOnce below builds the identical request.
     */
    public static CommonResponse retryUserVerify(String token, int verifyType) {
        return verifyUserRequest(token, verifyType, 1);
    }

    /**
     * Builds exactly the same request as startUserVerify (again 0).
     */
    public static CommonResponse startUserVerifyOnce(String token, int verifyType) {
        return verifyUserRequest(token, verifyType, 0);
    }

    /**
     * Builds exactly the same request as retryUserVerify (again 1).
     */
    public static CommonResponse retryUserVerifyOnce(String token, int verifyType) {
        return verifyUserRequest(token, verifyType, 1);
    }

    /**
     * The verification code is sent under the key active_code, alongside the token.
     */
    public static CommonResponse checkSmsUserVerify(String token, String verifyCode) {
        SecureHttpClient secureHttpClient = new SecureHttpClient(requestParams, clientId, clientSecret, clientId);
        Map<String, Object> params = buildCommonParams();
        params.put("token_id", token);
        params.put("active_code", verifyCode);
        String jsonStr = null;
        try {
            jsonStr = secureHttpClient.postWithParams("/sms/user_verify_check.zte", params);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SecureClientException e) {
            e.printStackTrace();
        }
        return CommonResponse.parse(jsonStr);
    }

    /**
     * Shared SMS-code request; the public wrappers fix type to 0, 1, 2, 10, 14 or 18, and this
     * method passes the number through unchanged.
     */
    private static CommonResponse fetchSmsCodeRequest(String mobile, int type) {
        SecureHttpClient secureHttpClient = new SecureHttpClient(requestParams, clientId, clientSecret, clientId);
        Map<String, Object> params = buildCommonParams();
        params.put("mobile", mobile);
        params.put("type", type);
        String jsonStr = null;
        try {
            jsonStr = secureHttpClient.postWithParams("/sms/fetch_code.zte", params);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SecureClientException e) {
            e.printStackTrace();
        }
        return CommonResponse.parse(jsonStr);
    }

    /**
     * Check counterpart of fetchSmsCodeType2, delegating to the public checkSmsCode with type 2.
     */
    public static CommonResponse checkSmsCodeType2(String mobile, String smsCode) {
        return checkSmsCode(mobile, smsCode, 2);
    }

    public static CommonResponse fetchSmsCodeType2(String mobile) {
        return fetchSmsCodeRequest(mobile, 2);
    }

    /**
     * Type 0 request; checkSmsCodeType0 and setSmsInfoType0 use the same type for the following
     * steps.
     */
    public static CommonResponse fetchSmsCodeType0(String mobile) {
        return fetchSmsCodeRequest(mobile, 0);
    }

    public static CommonResponse checkSmsCodeType0(String mobile, String smsCode) {
        return checkSmsCode(mobile, smsCode, 0);
    }

    /**
     * Sends the password unhashed, as setSmsInfo does for every type.
     */
    public static CommonResponse setSmsInfoType0(String mobile, String password, String activeCode) {
        return setSmsInfo(mobile, password, activeCode, 0);
    }

    /**
     * Checks the code sent by fetchEmailType4, using the same type 4; the code goes out under the
     * key password.
     */
    public static CommonResponse checkActiveEmailType4(String email, String activeCode) {
        return checkActiveEmail(email, activeCode, 4);
    }

    public static CommonResponse fetchSmsCodeType10(String mobile) {
        return fetchSmsCodeRequest(mobile, 10);
    }

    public static CommonResponse fetchSmsCodeType14(String mobile) {
        return fetchSmsCodeRequest(mobile, 14);
    }

    /**
     * Type 1 request; checkSmsCodeType1 and setSmsInfoType1 continue the flow with type 1.
     */
    public static CommonResponse fetchSmsCodeType1(String mobile) {
        return fetchSmsCodeRequest(mobile, 1);
    }

    public static CommonResponse checkSmsCodeType1(String mobile, String smsCode) {
        return checkSmsCode(mobile, smsCode, 1);
    }

    public static CommonResponse setSmsInfoType1(String mobile, String password, String activeCode) {
        return setSmsInfo(mobile, password, activeCode, 1);
    }

    public static CommonResponse fetchSmsCodeType18(String mobile) {
        return fetchSmsCodeRequest(mobile, 18);
    }

    /**
     * Posts the token and the given URL; the reply is parsed like every other secure call.
     */
    public static CommonResponse synWebLogin(String token, String url) {
        SecureHttpClient secureHttpClient = new SecureHttpClient(requestParams, clientId, clientSecret, clientId);
        Map<String, Object> params = buildCommonParams();
        params.put("token_id", token);
        params.put("url", url);
        Logger.debug(params.toString());
        String jsonStr = null;
        try {
            jsonStr = secureHttpClient.postWithParams("/profile/app_web_synlogin.zte", params);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SecureClientException e) {
            e.printStackTrace();
        }
        return CommonResponse.parse(jsonStr);
    }

    // hash of union id, nickname, device unique id and timestamp
    private static String buildUnionIdSign(String unionId, String nickName, int time) {
        // Concatenates the parts with no separator, for example unionId "u1", nickname "",
        // unique_id "d9" and time 12345 give "u1d912345". A null unionId or a missing unique_id is
        // appended as the text "null".
        StringBuilder strToSign = new StringBuilder()
                .append(unionId)
                .append(nickName)
                .append(deviceInfo.get("unique_id"))
                .append(time);
        try {
            return Md5Hasher.hash(strToSign.toString());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when the hash algorithm is unavailable. The caller then puts null under
        // union_id_key and still sends the request.
        return null;
    }

    /**
     * Signed /openapi/app login: the fields go into a TreeMap, are joined in key order, signed
     * with appSecret, and then the sign is added. The reply is parsed as a DataResponse, not a
     * CommonResponse.
     */
    public static DataResponse loginByAccountZte(String username, String password) {
        SecureHttpClient secureHttpClient = new SecureHttpClient(requestParams, clientId, clientSecret, clientId);
        // A TreeMap keeps keys in alphabetical order, so joinParams yields a fixed string such as
        // "appid=A&pwd=H&pwdenc=md5&timestamp=T&username=U" that the server can rebuild in the
        // same order.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("appid", appId);
        params.put("pwd", Md5Util.md5(password));
        params.put("pwdenc", "md5");
        // Milliseconds here, whereas union_id_time in the third-account calls uses seconds.
        params.put("timestamp", System.currentTimeMillis());
        params.put("username", username);
        // The sign key is added only after signing, so the signed string never includes it;
        // putting sign earlier would change the joined text.
        String strToSign = joinParams(params);
        String sign = computeZteSign(strToSign, appSecret);
        // The signing helper returns "" on failure; the isEmpty check also maps a null result to
        // "" before sending.
        params.put("sign", TextUtils.isEmpty(sign) ? "" : sign);
        String jsonStr = null;
        try {
            jsonStr = secureHttpClient.upload("/openapi/app/login", params, null, null);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SecureClientException e) {
            e.printStackTrace();
        }

        Logger.debug("loginOrCheckAccountZte result：" + jsonStr);
        return DataResponse.parse(jsonStr);
    }

    /**
     * Signed request for a login SMS code. With appid A, phone P and timestamp T, the signed
     * string is "appid=A&phone=P&timestamp=T&type=login", because TreeMap sorts type after
     * timestamp.
     */
    public static DataResponse fetchAppSmsCode(String phone) {
        SecureHttpClient secureHttpClient = new SecureHttpClient(requestParams, clientId, clientSecret, clientId);
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("appid", appId);
        params.put("phone", phone);
        params.put("timestamp", System.currentTimeMillis());
        params.put("type", "login");
        String strToSign = joinParams(params);
        String sign = computeZteSign(strToSign, appSecret);
        params.put("sign", TextUtils.isEmpty(sign) ? "" : sign);
        String jsonStr = null;
        try {
            jsonStr = secureHttpClient.upload("/openapi/app/smscode", params, null, null);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SecureClientException e) {
            e.printStackTrace();
        }
        return DataResponse.parse(jsonStr);
    }

    /**
     * Signed SMS login. The keys sort as appid, phone, smscode, timestamp, so the signed string is
     * "appid=A&phone=P&smscode=C&timestamp=T".
     */
    public static DataResponse smsLogin(String phone, String code) {
        SecureHttpClient secureHttpClient = new SecureHttpClient(requestParams, clientId, clientSecret, clientId);
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("appid", appId);
        params.put("phone", phone);
        params.put("smscode", code);
        params.put("timestamp", System.currentTimeMillis());
        String strToSign = joinParams(params);
        String sign = computeZteSign(strToSign, appSecret);
        params.put("sign", TextUtils.isEmpty(sign) ? "" : sign);
        String jsonStr = null;
        try {
            jsonStr = secureHttpClient.upload("/openapi/app/smslogin", params, null, null);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SecureClientException e) {
            e.printStackTrace();
        }
        return DataResponse.parse(jsonStr);
    }

    /**
     * Joins entries in the map's own iteration order, which is sorted only because the callers
     * pass a TreeMap. Two entries a=1 and b=2 give "a=1&b=2"; an empty map gives "".
     */
    private static String joinParams(Map<String, Object> params) {
        StringBuilder builder = new StringBuilder();
        int size = params.size();
        int idx = 0;
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            builder.append(entry.getKey());
            builder.append("=");
            // Values are appended as their string form with no URL encoding; a null value becomes
            // the text "null".
            builder.append(entry.getValue());
            // Appends & only between entries, so the result has no trailing separator.
            if (idx < size - 1) {
                builder.append("&");
            }
            idx += 1;
        }
        return builder.toString();
    }

    // HMAC-SHA256 signature, Base64 encoded and then URL encoded
    private static String computeZteSign(String strToSign, String secret) {
        // Every step is inside one try, so any failure, such as a null secret throwing
        // NullPointerException on getBytes, ends in the catch and yields an empty sign.
        try {
            Logger.debug("creaZteSign strToSign：" + strToSign);
            Mac mac = Mac.getInstance("HmacSHA256");
            SecretKeySpec secretKey = new SecretKeySpec(secret.getBytes("UTF-8"), 0, secret.length(), "HmacSHA256");
            mac.init(secretKey);
            byte[] text = strToSign.getBytes("UTF-8");
            // An HMAC-SHA256 digest is always 32 bytes.
            byte[] digest = mac.doFinal(text);
            // NO_WRAP keeps the Base64 text on one line; 32 digest bytes encode to 44 characters
            // ending in a single =.
            String signStr = Base64.encodeToString(digest, Base64.NO_WRAP);
            Logger.debug("creaZteSign signStr：" + signStr + ",end。");
            // URL encoding turns +, / and = into %2B, %2F and %3D, so the trailing = alone makes
            // the 44-character Base64 text 46 characters long.
            signStr = URLEncoder.encode(signStr, "utf-8");
            Logger.debug("creaZteSign signStr2：" + signStr + ",end。");
            return signStr;
        } catch (Exception e) {
            e.printStackTrace();
            // The empty string is what the three signed callers send as sign when signing fails.
            return "";
        }
    }

    /**
     * As members of an interface these int fields are implicitly public, static and final, so
     * callers read them as AccountApi2.IntFlags constants.
     */
    public interface IntFlags {

        int FLAG_FIRST = 0;
        int FLAG_SECOND = 1;
        int FLAG_THIRD = 2;

    }

    /**
     * String values for customMade; the first one is the default held in the customMade field
     * until a configure method replaces it.
     */
    public interface AppIds {

        String NUBIA_APP = "nubia";
        String PPTV_APP = "pptv";

    }

}
