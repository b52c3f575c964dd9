/*
 * Key, action and package names shared by the OAuth exchange: request parameter keys, response
 * keys, intent extras and the account app's certification activity.
 */
package oauth;

public interface OAuthKeys {

	String CLIENT_ID = "client_id";
	String REDIRECT_URI = "redirect_uri";
	String STATE = "state";
	String RESPONSE_TYPE = "response_type";
	String SCOPE = "scope";
	String SKIP_CONFIRM = "skip_confirm";

	String ACCESS_TOKEN = "access_token";
	String EXPIRES_IN = "expires_in";
	String CLIENT_KEY = "client_key";
	String PASS_TICKET = "pass_ticket";

	String OAUTH_RESPONSE = "oauth_response";
	String OAUTH_INFO = "oauthinfo";
	String PACKAGE_NAME = "packagename";
	String OAUTH_ACTION = "cn.dradaria.account.OAUTH_ACTION";
	String SDK_VERSION = "SDK_VERSION";
	String WEB_URL = "web_url";
	String SYN_URL = "syn_url";
	String ERROR = "error";

	/**
	 * Same value as AccountPackageUtils.ACCOUNTS_PACKAGE, so the two must change together.
	 */
	String ACCOUNTS_PACKAGE = "cn.dradaria.accounts";
	/**
	 * Resolves to "cn.dradaria.accounts.details.certification.CertificationActivity".
	 */
	String CERTIFICATION_ACTIVITY = ACCOUNTS_PACKAGE + ".details.certification.CertificationActivity";
	String CERTIFICATION_ACTION = "cn.dradaria.account.CERTIFICATION_ACTION";
	/**
	 * Request code for the certification activity's result; it must not clash with other request
	 * codes handled by the same activity.
	 */
	int CERTIFICATION_REQUEST_CODE = 10001;

}
