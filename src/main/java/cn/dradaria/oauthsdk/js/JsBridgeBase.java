package cn.dradaria.oauthsdk.js;

import android.content.Context;
import android.webkit.JavascriptInterface;

/**
 * JS和natvie交互的业务逻辑基类
 * 
 */
public abstract class JsBridgeBase implements JsCallback {
	/**
	 * 上下文
	 */
	public Context context;
	/**
	 * 回调接口实例
	 */
	public JsCallback callback;

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文
	 * @param callback
	 *            回调接口实例
	 */
	public JsBridgeBase(Context context, JsCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	/**
	 * 子类实现的业务方法在这里实现
	 * 
	 * @param callbackName
	 *            回调Js方法名称
	 * @param info
	 *            json格式的输入参数
	 */
	@JavascriptInterface
	public abstract void getCode(String callbackName, String info);
}
