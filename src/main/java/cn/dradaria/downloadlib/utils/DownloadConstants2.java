/*
 * Holds the string keys, string codes, integer states and broadcast action names that the download
 * library shares. Every member is static, so callers read them through the class without an
 * instance. The final fields are compile-time constants, but appVersion, the code strings and
 * maxRetryCount are not final: assigning any of them changes the value for every later reader in
 * the process.
 */
package cn.dradaria.downloadlib.utils;

/**
 * 下载库共用的键名、错误码和广播动作
 */
public class DownloadConstants2 {

    /**
     * Changing one of these literals changes the name under which a value is stored and looked up,
     * so anything written under the old name is no longer found.
     */
    public static final String oldUrlKey = "aw_oldUrl";
    public static final String newUrlKey = "aw_newUrl";
    public static final String urlKey = "aw_url";
    public static final String adUrlTypeKey = "adUrlType";
    public static final String adWashVersionCodeKey = "aw_adWashVersionCode";

    public static final String requestSuccessKey = "requestSuccess";
    public static final String requestFailKey = "requestFail";

    public static final String errorCodeKey = "neo_error_code";
    public static final String errorMsgKey = "neo_error_msg";
    public static final String requestKey = "request";

    public static final String packageNameKey = "packageName";
    public static final String softIdKey = "softId";

    public static String appVersion = "1.0.2";

    /**
     * The codes are decimal strings from 1 to 16, so they must be compared as text with equals,
     * not by reference or as numbers.
     */
    public static String codeOne = "1";
    public static String codeTwo = "2";
    public static String codeThree = "3";
    public static String codeFour = "4";
    public static String codeFive = "5";
    public static String codeSix = "6";
    public static String codeSeven = "7";
    public static String codeEight = "8";
    public static String codeNine = "9";
    public static String codeTen = "10";
    public static String codeEleven = "11";
    public static String codeTwelve = "12";
    public static String codeThirteen = "13";
    public static String codeFourteen = "14";
    public static String codeFifteen = "15";
    public static String codeSixteen = "16";

    public static int maxRetryCount = 15;


    public static final String downloadStateChangedAction = "download_state_changed";
    public static final String appInstallUpdateAction = "app_install_update";

    public static final int stateOne = 1;
    public static final int stateTwo = 2;
    public static final int stateThree = 3;
    public static final int stateFour = 4;
    public static final int stateFive = 5;
    public static final int stateSix = 6;


}
