/*
 * Fixed texts for OAuth argument validation failures, plus a default code of "0".
 */
package oauth;

public class OAuthMessages {

	public static final String DEFAULT_CODE = "0";
	
	public static final String OAUTHINFO_NULL = "oauthinfo is null";
	public static final String CLIENT_ID_NULL = "client_id is null";
	public static final String REDIRECT_URI_EMPTY = "redirect_uri is empty";
	/**
	 * The activity must be non-null and not finishing.
	 */
	public static final String ACTIVITY_NULL = "activity should not be null and should be running";
	public static final String JSON_EXCEPTION = "json exception";
	public static final String ACCESS_TOKEN_NULL = "accesstoken is null";
	public static final String SCOPE_NULL = "scope is null";
	public static final String CALLBACK_NULL = "callback is null";
}
