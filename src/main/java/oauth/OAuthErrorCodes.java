/*
 * String constants pairing numeric OAuth error codes with their message texts; each code constant
 * sits directly above the messages that go with it.
 */
package oauth;

public class OAuthErrorCodes {

	/**
	 * Code 3000 has two messages, one for a malformed client_id and one for a client that does not
	 * exist or has no account service enabled.
	 */
	public static final String ERROR_3000 = "3000";
	public static final String CLIENT_ID_ERROR = "client_id有误";
	public static final String CLIENT_NOT_EXIST = "client不存在, 或者没有开启帐号服务";

	public static final String ERROR_3002 = "3002";
	public static final String CALLBACK_URL_ERROR = "回调地址有误";

	public static final String ERROR_3006 = "3006";
	public static final String ACCESS_TOKEN_INVALID = "access_token无效或过期";

	public static final String ERROR_3008 = "3008";
	public static final String EXCEPTION = "exception";

	public static final String ERROR_3010 = "3010";
	public static final String LOGIN_CANCEL = "login_cancel";

	public static final String ERROR_3015 = "3015";
	public static final String APP_NOT_SUPPORTED = "app no support";

	public static final String ERROR_2000 = "2000";
	public static final String NO_AVAILABLE_NETWORK = "no available network";

	public static final String ERROR_2001 = "2001";
	public static final String NETWORK_ERROR = "network_error";

	/**
	 * These two cancel strings have no numeric code beside them.
	 */
	public static final String ERROR_CANCEL = "error_cancel";

	public static final String CANCEL = "cancel";

}
