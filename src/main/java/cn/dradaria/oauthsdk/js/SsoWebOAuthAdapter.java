/*
 * Serves the JavaScript bridge method getCode. It parses a JSON string from the page into an
 * OAuthInfo, starts authorization with OAuthServiceImpl, and answers the page by running a named
 * JavaScript function with a JSON result. The JsCallback methods forward to the wrapped callback
 * when it is non-null. loadUrl is posted to the main looper, so the page call runs on the main
 * thread whatever thread invoked the bridge. onStart is reported first, and onFinished follows
 * each reply sent to the page.
 */
package cn.dradaria.oauthsdk.js;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import cn.dradaria.nbaccount.SdkLogger;
import cn.dradaria.oauthsdk.OAuthError;
import cn.dradaria.oauthsdk.OAuthInfo;
import cn.dradaria.oauthsdk.OAuthServiceImpl;
import cn.dradaria.oauthsdk.OAuthToken;
import cn.dradaria.oauthsdk.response.UserInfoCallbackAdapter;

import org.json.JSONObject;

/**
 * 单点登录oauth授权js调用的适配器
 * 
 */
public class SsoWebOAuthAdapter extends JsBridgeBase {
	/**
	 * Bound to the main looper, so work posted from the bridge's calling thread runs on the UI
	 * thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	public SsoWebOAuthAdapter(Context context, JsCallback callback) {
		super(context, callback);
	}

	@Override
	public void loadUrl(final String url) {
		if (callback != null) {
			// 由于在getCode方法为异步执行，该接口方法最终会在主线程中加载网页，因此此处线转回主线程，再加载网页
			handler.post(new Runnable() {

				@Override
				public void run() {
					callback.loadUrl(url);
				}
			});
		}
	}

	@Override
	public void onFinished(boolean isSuccess) {
		if (callback != null) {
			callback.onFinished(isSuccess);
		}

	}

	@Override
	public void onStart() {
		if (callback != null) {
			callback.onStart();
		}
	}

	/**
	 * Builds a javascript: URL that calls methodName with json as its literal argument. For
	 * example, cb with {"code":0,"data":"abc"} gives javascript:cb({"code":0,"data":"abc"}). The
	 * json is inserted unquoted, so it must be a valid JavaScript expression.
	 */
	public void callJs(String methodName, String json) {
		String loadMethod = "javascript:" + methodName + "(" + json + ")";

		SdkLogger.debugWithTag("SsoWebOAuthAdapter", "loadMethod=" + loadMethod);

		loadUrl(loadMethod);
	}

	/**
	 * Returns an OAuthInfo holding the builder's defaults, with each key present in info copied
	 * over. Absent keys keep their defaults, and a null or empty info returns the defaults
	 * unchanged. Malformed JSON, or a value of the wrong type, becomes an
	 * IllegalArgumentException, which getCode turns into an invalid info reply.
	 */
	public OAuthInfo parseOAuthInfo(String info) {
		// info中含clientKey，不打印原文
		SdkLogger.debugWithTag("SsoWebOAuthAdapter", "info length=" + (info == null ? 0 : info.length()));
		// info format
		// "{'clientId':'<client-id>','redirectUri':'<redirect-uri>','scope':'<scope>','clientKey':'<client-key>','skipConfirm':true}";
		OAuthInfo.Builder builder = new OAuthInfo.Builder();
		OAuthInfo au = builder.build();
		try {
			if (!TextUtils.isEmpty(info)) {
				JSONObject json = new JSONObject(info);
				JSONObject js = json;
				builder = new OAuthInfo.Builder();
				String cid = "";
				if (js.has("clientId")) {
					cid = js.getString("clientId");
					au.setClientId(cid);
				}
				String ruri = "";
				if (js.has("redirectUri")) {
					ruri = js.getString("redirectUri");
					au.setRedirectUri(ruri);
				}
				String scope = "";
				if (js.has("scope")) {
					scope = js.getString("scope");
					au.setScope(scope);
				}
				String ckey = "";
				if (js.has("clientKey")) {
					ckey = js.getString("clientKey");
					au.setClientKey(ckey);
				}
				boolean skipConfirm = false;
				if (js.has("skipConfirm")) {
					skipConfirm = js.getBoolean("skipConfirm");
					au.setSkipConfirm(skipConfirm);
				}
			}
		} catch (Exception exp) {
			exp.printStackTrace();
			throw new IllegalArgumentException("invalid oauth info", exp);
		}
		return au;
	}

	@Override
	@JavascriptInterface
	public void getCode(final String callbackName, String info) {
		try {
			// The start is reported before parsing, so a parse failure still pairs it with
			// onFinished(false) in the catch below.
			onStart();
			OAuthInfo oAuthInfo = parseOAuthInfo(info);
			OAuthServiceImpl oAuthServiceImpl = new OAuthServiceImpl(oAuthInfo);
			oAuthServiceImpl.authorize(new UserInfoCallbackAdapter() {
				@Override
				public void onError(OAuthError error) {
					try {
						// Errors reply with code 1 and the error's message, or with a fixed text
						// when error is null.
						String errorMessage = error != null ? error.getErrorMessage() : "error is null";
						JSONObject json = new JSONObject();
						json.put("code", 1);
						json.put("msg", errorMessage);
						callJs(callbackName, json.toString());
						onFinished(false);
					} catch (Exception e) {
						e.printStackTrace();
						SdkLogger.errorWithTag("SsoWebOAuthAdapter", "onError exception");
					}
				}

				@Override
				public void onSuccess(OAuthToken token) {
					try {
						String code = null;
						if (token != null) {
							code = token.getCode();
						}
						JSONObject json = new JSONObject();
						// Only a non-empty code counts as success and replies with code 0 and the
						// code as data; anything else replies with code 1. The same test picks the
						// flag passed to onFinished.
						if (!TextUtils.isEmpty(code)) {
							json.put("code", 0);
							json.put("data", code);
						} else {
							json.put("code", 1);
							json.put("msg", "code is null");
						}
						callJs(callbackName, json.toString());
						onFinished(!TextUtils.isEmpty(code));
					} catch (Exception e) {
						// A failure while building or sending this reply is only logged, so
						// neither the page nor onFinished hears of it.
						e.printStackTrace();
						SdkLogger.errorWithTag("SsoWebOAuthAdapter", "onSuccess exception");
					}
				}

			}, context);
		} catch (Exception e) {
			e.printStackTrace();
			SdkLogger.errorWithTag("SsoWebOAuthAdapter", "onSuccess exception");
			// Any exception while parsing info or starting authorization sends this fixed code 1
			// reply, then reports failure.
			callJs(callbackName, "{\"code\":1,\"msg\":\"invalid info\"}");
			onFinished(false);
		}
	}
}
