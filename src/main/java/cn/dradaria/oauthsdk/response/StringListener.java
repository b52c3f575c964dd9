/*
 * Receives a string value through onValue, or a message through onMessage.
 */
package cn.dradaria.oauthsdk.response;

public interface StringListener {
	void onValue (String value);
	void onMessage(String message);
}
