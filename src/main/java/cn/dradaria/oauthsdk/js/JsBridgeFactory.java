package cn.dradaria.oauthsdk.js;

import android.content.Context;

/**
 * js适配器生成工厂类
 * 
 */
public class JsBridgeFactory {
	/**
	 * java接口名称,也就是java对象在js中的名称
	 */
	public static final String INTERFACE_NAME = "oauthJSBridge";

	/**
	 * 创建Js适配器。
	 * 
	 * @param context
	 *            上下文
	 * @param callback
	 *            业务逻辑执行不同阶段的回调接口
	 * @return JS适配器
	 */
	public static JsBridgeBase create(Context context, JsCallback callback) {
		return new SsoWebOAuthAdapter(context, callback);
	}

}
