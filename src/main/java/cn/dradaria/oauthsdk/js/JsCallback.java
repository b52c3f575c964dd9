package cn.dradaria.oauthsdk.js;

/**
 * 在Js业务逻辑执行的不同阶段的回调接口
 * 
 */
public interface JsCallback {
	/**
	 * JS执行开始
	 */
	void onStart();

	/**
	 * JS执行结束
	 * 
	 * @param isSuccess
	 *            是否成功
	 */
	void onFinished(boolean isSuccess);

	/**
	 * 加载指定的url
	 * 
	 * @param url
	 */
	void loadUrl(String url);
}
