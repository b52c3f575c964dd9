/*
 * Declares the operations of a push connection: connecting a package with its secret, app info and
 * registration message, subscribing and unsubscribing packets, sending, disconnecting and checking
 * connection state.
 */
package cn.dradaria.neopush.protocol;

import cn.dradaria.neopush.protocol.model.Packet;
import cn.dradaria.neopush.protocol.model.AppInfo2;
import cn.dradaria.neopush.protocol.model.message.RegisterMessage;

public interface PushConnection {

    void connect2(String packageName, String secret, AppInfo2 appInfo,
                  RegisterMessage registerMessage, final ConnectionListener connectionListener,
                  ConnectionConfig config) throws NeoPushException;

    void subscribe(Packet packet) throws NeoPushException;

    void unsubscribe(Packet packet) throws NeoPushException;

    void send(String fromPackageName, String token,
              AppInfo2 appInfo, RegisterMessage msg,
              ConnectionListener connectionListener) throws NeoPushException;

    void disconnect();

    boolean isConnected();

}
