/*
 * Names of the code and token fields in an OAuth response.
 */
package oauth;

public class OAuthResponseKeys {

	public static final String CODE = "code";
	public static final String TOKEN = "token";

}
