/*
 * Shared constants for the account HTTP API: endpoint paths, parameter and field names, server
 * base addresses, and small groups of integer codes. Paths come in two styles: ones ending in .zte
 * and slash-separated ones without a suffix. Interface fields are implicitly public, static and
 * final, so these are compile-time constants inlined wherever they are used.
 */
package cn.dradaria.accountsdk.http;

public interface ApiConstants {
    /**
     * Paths start with a slash and carry no host.
     */
    String PROFILE_CHANGE_REAL_IDENTITY = "/profile/change_real_identity.zte";
    String PROFILE_CHECK_PASSWORD = "/profile/check_password.zte";


    String PROFILE_APP_WEB_SYNLOGIN = "/profile/app_web_synlogin.zte";
    String PROFILE_CHANGE_AVATAR = "/profile/change_avatar.zte";
    /**
     * Names without a leading slash are parameter or field names rather than paths.
     */
    String GRANT_TYPE = "grant_type";
    String AGAIN = "again";


    String USERNAME = "username";
    String PASSWORD = "password";
    String SCOPE = "scope";






    String AREA = "area";
    String DISPLAY_NAME = "display_name";
    String OLD_PASSWORD = "old_password";
    String NEW_PASSWORD = "new_password";
    String PROFILE_FETCH_UNIQUE_CODE = "/profile/fetch_unique_code.zte";
    String PROFILE_GET_REAL_IDENTITY = "/profile/get_real_identity.zte";

    String PROFILE_CHANGE_PASSWORD = "/profile/change_password.zte";


    /**
     * User and social endpoints use the suffix-free style.
     */
    String USER_PASSWORD_EMPTY_CHECK = "/user/password/empty/check";
    String USER_PASSWORD_SET = "/user/password/set";
    String USER_PASSWORD_CHECK = "/user/password/check";
    String USER_PASSWORD_UPDATE = "/user/password/update";
    String USER_AVATAR_UPDATE = "/user/avatar/update";
    String USER_PROFILE_UPDATE = "/user/profile/update";
    String USER_SIGNOUT = "/user/signout";

    String SOCIAL_BIND_LIST = "/social/bind/list";
    String SOCIAL_BIND = "/social/bind";
    String SOCIAL_UNBIND = "/social/unbind";
    /**
     * Holds the same text as SOCIAL_TOKEN_PARAM, so both names yield an identical string.
     */
    String SOCIAL_ACCESS_TOKEN_PARAM = "social_access_token";


    /**
     * OAuth2 endpoints; the social variants further down share this prefix.
     */
    String OAUTH_SIGNUP = "/oauth2/signup";
    String OAUTH_SIGNIN = "/oauth2/signin";
    String OAUTH_TOKEN = "/oauth2/token";
    String OAUTH_BIND_CHANNEL = "/oauth2/bindchannel";
    String OAUTH_BIND_PROFILE = "/oauth2/bindprofile";
    String OAUTH_BIND_SIGNIN = "/oauth2/bindsignin";

    String OPENAPI_APP_LOGIN = "/openapi/app/login";
    String OPENAPI_APP_SMSLOGIN = "/openapi/app/smslogin";
    String OPENAPI_APP_SMSCODE = "/openapi/app/smscode";
    /**
     * Each _ALT constant holds exactly the same path as its unsuffixed counterpart, so the two
     * names are interchangeable.
     */
    String OPENAPI_APP_SMSCODE_ALT = "/openapi/app/smscode";


    String OPENAPI_APP_LOGIN_ALT = "/openapi/app/login";
    String OPENAPI_APP_SMSLOGIN_ALT = "/openapi/app/smslogin";

    String USERNO = "userno";
    String PROFILE_BASIC_UPDATE = "/profile/user/basic_update.zte";


    /**
     * Base addresses include the scheme and end without a slash, so a path constant can be
     * appended directly.
     */
    String ACC_TEST_HOST = "https://acc-test.partner.example";
    String DC_HOST = "https://dc.partner.example";
    String UNION_ID = "union_id";
    String UNION_ID_KEY = "union_id_key";
    String UNION_ID_TIME = "union_id_time";
    String MOBILE = "mobile";
    String EMAIL_FETCH = "/email/fetch_email.zte";
    String USER_PROFILE_MORE = "/user/profile/more";

    String EMAIL_CHECK_ACTIVE = "/email/check_active.zte";
    String EMAIL_FETCH_MODIFY = "/email/fetch_modify_email.zte";
    String EMAIL_MODIFY_CHECK = "/email/modify_email_check.zte";
    String SMS_CHECK_CODE = "/sms/check_code.zte";
    String SMS_FETCH_CODE = "/sms/fetch_code.zte";
    String SMS_FETCH_MODIFY_CODE = "/sms/fetch_modify_code.zte";
    String SMS_MODIFY_MOBILE = "/sms/modify_mobile.zte";
    String SMS_SET_INFO = "/sms/set_info.zte";
    String SMS_USER_VERIFY_CHECK = "/sms/user_verify_check.zte";
    /**
     * Versioned SMS paths, separate from the .zte SMS paths above them.
     */
    String SMS_CODE_SEND_V1 = "/v1/sms/code/send";
    String SMS_CODE_CHECK_V1 = "/v1/sms/code/check";
    String OAUTH_SOCIAL_BIND_CREATE = "/oauth2/social/bind/create";
    String OAUTH_SOCIAL_BIND_UPDATE = "/oauth2/social/bind/update";
    String OAUTH_SOCIAL_SIGNIN = "/oauth2/social/signin";
    String OAUTH_SOCIAL_BIND = "/oauth2/social/bind";
    String OAUTH_PASSWORD_RESET = "/oauth2/password/reset";
    /**
     * Every third-party account path here uses the .zte style.
     */
    String THIRD_ACCOUNT_CHECK_SUPPLEMENT_EMAIL = "/third_account/check_supplement_email.zte";
    String THIRD_ACCOUNT_BIND_EXIST = "/third_account/bind_exist_account.zte";
    String THIRD_ACCOUNT_BIND_NEW_MOBILE = "/third_account/bind_new_mobile.zte";
    String THIRD_ACCOUNT_BIND_THIRD = "/third_account/bind_third_account.zte";
    String THIRD_ACCOUNT_FETCH_BIND_EMAIL = "/third_account/fetch_bind_email.zte";
    String THIRD_ACCOUNT_CHECK_BIND_EMAIL = "/third_account/check_bind_email.zte";
    String THIRD_ACCOUNT_UNBIND_THIRD = "/third_account/unbind_third_account.zte";
    String THIRD_ACCOUNT_FETCH_SUPPLEMENT_EMAIL = "/third_account/fetch_supplement_email.zte";
    String THIRD_ACCOUNT_SUPPLEMENT_MOBILE = "/third_account/supplement_mobile.zte";
    String THIRD_ACCOUNT_LOGIN = "/third_account/login.zte";
    String THIRD_ACCOUNT_FETCH_BIND_RELATION = "/third_account/fetch_bind_relation.zte";
    String EMAIL_USER_VERIFY_CHECK = "/email/user_verify_check.zte";

    /**
     * USER_INFO and SINGLE_SIGN_OUT are field names placed among path constants, told apart only
     * by the missing slash.
     */
    String USER_INFO = "user_info";

    String PROFILE_USER_VERIFY = "/profile/user_verify.zte";

    String PROFILE_IS_EXIST = "/profile/is_exist.zte";

    String SINGLE_SIGN_OUT = "single_sign_out";

    String GAME_APP_ID = "game_app_id";
    String LOGIN_TAG = "login_tag";



    String FIGURE = "figure";

    String URL = "url";

    String EMAIL = "email";
    String PHONE = "phone";

    String UID = "uid";

    String NICKNAME = "nickname";
    String AVATAR = "avatar";
    String SIGN = "sign";



    /**
     * ACCESS_TOKEN, CLIENT_ID and CLIENT_SECRET follow OAuth parameter spelling, as do
     * REDIRECT_URI, CODE and GRANT_TYPE.
     */
    String ACCESS_TOKEN = "access_token";


    String AUTH_CODE = "auth_code";

    String CLIENT_ID = "client_id";
    String CLIENT_SECRET = "client_secret";

    String SOCIAL_ACCOUNT_TYPE = "social_account_type";

    String THIRD_ACCOUNT_TYPE = "third_account_type";

    String SOCIAL_NICKNAME = "social_nickname";

    String SOCIAL_AVATAR = "social_avatar";

    String LANG = "lang";
    String REDIRECT_URI = "redirect_uri";
    String CODE = "code";

    String STATUS = "status";
    String CAPTCHA = "captcha";
    String RESULT = "result";




    String TYPE = "type";

    String REAL_NAME = "real_name";
    String IDENTITY_TYPE = "identity_type";
    String IDENTITY_NUMBER = "identity_number";
    String EXPIRES_IN = "expires_in";

    /**
     * These are the keys AccountInfoResponseListener reads from the bind-profile response, though
     * it spells them as literals rather than using these names.
     */
    String TOKEN_KEY = "token_key";
    String TOKEN_ID = "token_id";

    String CAPTCHA_FETCH_CODE = "/captcha/fetch_code.zte";
    String CAPTCHA_CHECK_CODE = "/captcha/check_code.zte";
    String MESSAGE = "message";
    String RESPONSE = "response";

    String OPEN_ID = "open_id";
    String SOCIAL_OPEN_ID = "social_open_id";
    String ACTIVE_CODE = "active_code";
    String SOCIAL_TOKEN_PARAM = "social_access_token";

    String VERIFY_TYPE = "verify_type";
    String VERIFY_CODE = "verify_code";
    String CONTENT = "content";
    String WIDTH = "width";
    String HEIGHT = "height";
    /**
     * Test, production and development base addresses, differing only in the host name.
     */
    String TEST_HOST = "https://sdk-account-test.accounts.example";

    String PRODUCTION_HOST = "https://sdk-account.accounts.example";

    String DEV_HOST = "https://sdk-account-dev.accounts.example";

    /**
     * Nested interfaces are implicitly public and static. Their codes overlap across groups, with
     * 0 appearing in five of them, so a bare int does not say which group it came from.
     */
    interface SourceType {
        int SOURCE_ZTE = 0;
        int SOURCE_SOCIAL = 1;
        int SOURCE_THIRD_PARTY = 2;
    }

    /**
     * The codes are sparse, jumping from 2 to 10, 14 and 18, so they cannot serve as array indexes
     * or a dense range.
     */
    interface ResultCode {
        int CODE_OK = 0;
        int CODE_PENDING = 1;
        int CODE_RETRY = 2;
        int CODE_SOCIAL_LINK = 10;
        int CODE_CANCEL = 14;
        int CODE_UNBIND = 18;
    }

    /**
     * Neither kind value appears in ResultCode.
     */
    interface NotifyKind {
        int KIND_WARNING = 3;
        int KIND_ERROR = 4;
    }

    /**
     * SwitchState, ToggleState and FlagState all map off or no to 0 and on or yes to 1, so their
     * values compare equal across groups.
     */
    interface SwitchState {
        int SWITCH_OFF = 0;
        int SWITCH_ON = 1;
    }

    interface ToggleState {
        int STATE_OFF = 0;
        int STATE_ON = 1;
    }

    interface FlagState {
        int FLAG_NO = 0;
        int FLAG_YES = 1;
    }

    /**
     * Modes start at 1, so 0 matches no login mode.
     */
    interface LoginMode {
        int MODE_SMS = 1;
        int MODE_PASSWORD = 2;
        int MODE_EMAIL = 3;
        int MODE_THIRD_PARTY = 4;
    }
}
