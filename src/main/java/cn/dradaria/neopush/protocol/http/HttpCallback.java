/*
 * Callback for an asynchronous HTTP post: start, success with the body, or error code.
 */
package cn.dradaria.neopush.protocol.http;

public interface HttpCallback {
	void onStart();
	void onSuccess(String result);
	void onError(int errorCode);
}
