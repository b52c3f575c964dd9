/*
 * Receives pushed messages through the IPushService binder interface and forwards each one to a
 * PushMessageHandler. The handler is held only through a WeakReference, so the stub does not keep
 * it alive.
 */
package cn.dradaria.neopush.sdk;

import android.os.RemoteException;

import cn.dradaria.neopush.service.aidl.IPushService;

import java.lang.ref.WeakReference;

class MessageHandlerStub extends IPushService.Stub {

	WeakReference<PushMessageHandler> handlerRef;

	public MessageHandlerStub(PushMessageHandler handler) {
		handlerRef = new WeakReference<>(handler);
	}

	@Override
	public void getMessage(long messageId, int num, int notifyId,
			String title, int flag, String description, String content)
			throws RemoteException {
		PushMessageHandler handler = handlerRef.get();
		// Once the handler has been garbage-collected, incoming messages are dropped without
		// error.
		if (handler == null) {
			return;
		}
		handler.receiveMessage(messageId, num , notifyId
				, title ,flag ,description ,content);
	}

	@Override
	public int getSdkVersion() throws RemoteException {
		// A fixed version number is reported to the remote side.
		return 218;
	}
}
