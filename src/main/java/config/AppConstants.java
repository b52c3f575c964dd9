/*
 * Groups compile-time constants in one static holder: String identifiers and secrets for
 * registration, password-reset and order verification, session identifiers, app and share
 * credentials and an ad-system secret, plus three int codes for the app update download mode.
 */
package config;

/**
 * Declares only static final fields and no constructor, so nothing needs an instance.
 */
public class AppConstants {

    //注册验证码IV
    public static final String CREDENTIAL_A = "PLACEHOLDER_CREDENTIAL_A";
    //注册验证码Key
    public static final String CREDENTIAL_B = "PLACEHOLDER_CREDENTIAL_B";
    //忘记密码验证码IV
    public static final String CREDENTIAL_C = "PLACEHOLDER_CREDENTIAL_C";
    //忘记密码验证码Key
    public static final String CREDENTIAL_D = "PLACEHOLDER_CREDENTIAL_D";

    /**
     * As static final Strings set from literals, these are inlined into every class that reads
     * them, so a changed value takes effect only after those classes are recompiled.
     */
    public static final String SESSION_ID_A = "PLACEHOLDER_SESSION_ID_A";

    public static final String SESSION_ID_B = "PLACEHOLDER_SESSION_ID_A";

    public static final String SESSION_ID_C = "PLACEHOLDER_SESSION_ID_C";
    //订单验证码IV
    public static final String CREDENTIAL_E = "PLACEHOLDER_CREDENTIAL_E";
    //订单验证码Key
    public static final String CREDENTIAL_F = "PLACEHOLDER_CREDENTIAL_E";
    //app更新验证码key
    public static final String CREDENTIAL_G = "PLACEHOLDER_CREDENTIAL_G";

    //app更新下载模式
    //全量更新
    public static final int MODE_NONE = 0;
    //静默升级
    public static final int MODE_ONE = 1;
    //分区块下载
    public static final int MODE_TWO = 2;

    //内存加速添加锁屏清理，APPID
    public static final String APP_ID_A = "PLACEHOLDER_APP_ID_A";

    //内存加速添加锁屏清理，SECRET
    public static final String SECRET_A = "PLACEHOLDER_SECRET_A";

    //分享
    public static final String SECRET_B = "PLACEHOLDER_SECRET_B";

    //分享SHARE_APP_ID
    public static final String APP_ID_B = "PLACEHOLDER_APP_ID_B";

    //分享SHARE SECRET
    public static final String SECRET_C = "PLACEHOLDER_SECRET_C";

    //友盟分享SECRET
    public static final String SECRET_D = "PLACEHOLDER_SECRET_D";

    //APPID
    public static final String APP_ID_C = "PLACEHOLDER_APP_ID_C";

    //广告系统使用SCERET
    public static final String SECRET_E = "PLACEHOLDER_SECRET_E";

    public static final String APP_ID_D = "PLACEHOLDER_APP_ID_D";

    public static final String TOKEN = "PLACEHOLDER_TOKEN";

}
