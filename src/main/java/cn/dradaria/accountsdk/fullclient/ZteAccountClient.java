/*
 * Process-wide entry point for account operations. It holds one auth service connection, a network
 * dispatcher, and the token id/key cache that FilteringAccountCallback reads and updates. Each
 * public operation wraps its work in a service task. getAccountInfo adds a filter that reuses the
 * cached id/key while the token is unchanged, whereas fetchAccountInfo hands the caller's callback
 * straight to the task.
 */
package cn.dradaria.accountsdk.fullclient;

import android.app.Activity;
import android.content.Context;
import android.os.RemoteException;

import cn.dradaria.accountsdk.common.Logger;
import cn.dradaria.accountsdk.http.RequestDispatcher;
import cn.dradaria.accountsdk.service.AuthCompServiceConnection;
import cn.dradaria.accountsdk.service.StartActivityForResultTask;
import cn.dradaria.accountsdk.service.StartActivityTask;
import cn.dradaria.accountsdk.service.ZteUserInfoTask;

public class ZteAccountClient {

	/** The single globally shared instance of this client. */
	private static volatile ZteAccountClient instance;
	private static final Object instanceLock = new Object();

	final RequestDispatcher httpClient;
	private final AuthCompServiceConnection service;

	private final Context context;
	/**
	 * Together with tokenId, this decides whether the next lookup needs a network bind: an empty
	 * value or a different token forces one.
	 */
	public String lastToken = "";
	String tokenId = "";
	String tokenKey = "";

	private ZteAccountClient(Context context) {
		this.context = context;
		this.service = new AuthCompServiceConnection(context);
		/* Create Http client */
		this.httpClient = new RequestDispatcher(context);
	}

	/**
	 * @param context
	 *            the Activity or Application context (application recommended).
	 * @return the client instance.
	 */
	public static ZteAccountClient getInstance(Context context) {
		if (context == null) {
			throw new NullPointerException("Error:Context can not be null!");
		}
		if (instance == null) {
			synchronized (instanceLock) {
				if (instance == null) {
					// Keeps the application context, not an Activity; the context argument of
					// later calls is ignored.
					instance = new ZteAccountClient(context.getApplicationContext());
				}
			}
		}
		return instance;
	}

	public static void releaseInstance() {
		if (instance != null) {
			// Later getInstance calls build a new client with empty token caches and a new service
			// connection.
			instance = null;
		}
	}

	private void throwParamError() {
		throw new IllegalArgumentException("Params error,please check it!");
	}

	public void onActivityPause(Activity activity) {
	}

	public void getAccountInfo(AccountInfoCallback callbcak) throws RemoteException {
		if (callbcak == null) {
			throwParamError();
		}
		try {
			Logger.debug("zte " + "GetZteAccountInfoAsyncRequest:");
			// Exceptions thrown while queuing the task are printed and not rethrown, so no
			// callback runs for them.
			this.service.execute(new ZteUserInfoTask(new FilteringAccountCallback(this, callbcak)));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void fetchAccountInfo(AccountInfoCallback callbcak) throws RemoteException {
		if (callbcak == null) {
			throwParamError();
		}
		try {
			this.service.execute(new ZteUserInfoTask(callbcak));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void checkLogin(Context context) {
		try {
			this.service.execute(new StartActivityTask(context));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void launchLogin(Activity activity) {
		try {
			this.service.execute(new StartActivityForResultTask(activity));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
