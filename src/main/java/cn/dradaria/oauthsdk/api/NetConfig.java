/*
 * Holds the endpoint paths and selects the base host from a process-wide environment setting.
 * HttpClient prefixes every path with getBaseUrl, so a change made through setEnvironment affects
 * all requests built afterwards.
 */
package cn.dradaria.oauthsdk.api;

public class NetConfig {

    public static final String DEV_HOST = "https://sdk-account-dev.accounts.example";

    public static final String TEST_HOST = "https://sdk-account-test.accounts.example";

    public static final String RELEASE_HOST = "https://sdk-account.accounts.example";

    public static final String VERSION = "1.0.3";

    /**
     * Shared static state that defaults to RELEASE. It is read each time a request URL is built.
     */
    private static Environment environment = Environment.RELEASE;

    public static final String USER_INFO_PATH = "/user/user_info";

    public static final String AUTHORIZE_PATH = "/oauth2/authorize";

    public static final String AUTHORIZE_ZTE_PATH = "/oauth2/authorize.zte";

    public static final String CODE_PATH = "/oauth2/code";


    public static final String OPEN_INFO_PATH = "/user/open_info";

    public static final String BIND_SIGNIN_PATH="/oauth2/bindsignin";

    public final static String PROFILE_PATH="/user/profile";


    /**
     * Maps the current environment to a host, so TEST plus USER_INFO_PATH gives TEST_HOST followed
     * by "/user/user_info". The final branch falls back to the release host.
     */
    public static String getBaseUrl() {
        if (Environment.RELEASE == environment)
            return RELEASE_HOST;
        else if (Environment.TEST==environment){
            return TEST_HOST;
        }
        else if(Environment.DEBUG==environment){
            return DEV_HOST;
        }else{
            return RELEASE_HOST;
        }
    }

    /**
     * 设置环境变量
     * @param env
     */
    public static void setEnvironment(Environment env) {
        // Takes effect from the next request URL built. Requests already sent keep the host they
        // used.
        environment = env;
    }



    public enum Environment {
        RELEASE, /*外网上线环境*/
        TEST, /*内网测试环境*/
        DEBUG; /*内网开发地址*/
    }
}
