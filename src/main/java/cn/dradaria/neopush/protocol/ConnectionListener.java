package cn.dradaria.neopush.protocol;

import android.content.Context;

import cn.dradaria.neopush.protocol.model.BaseMessage;

/**
 * Events of one push socket connection, delivered to its owner (NeoPushSocketManager).
 */
public interface ConnectionListener {

    /** The server accepted the connect request. */
    void onOpen();

    /** The very first connect attempt failed; the owner asks the service to reconnect. */
    void onReconnect();

    void onMessage(BaseMessage message);

    /** The connection closed or changed state; the code tells why (7: a reconnect is scheduled). */
    void onClose(int code);

    /** The wake-lock window of a screen-off connect ran out. */
    void onScreenOff();

    Context getContext();
}
