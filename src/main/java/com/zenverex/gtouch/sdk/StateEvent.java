/*
 * Holds one device state change: a state code from the constants below and the ConnectData it
 * concerns, with toString for logging.
 */
package com.zenverex.gtouch.sdk;

import com.zenverex.gtouch.sdk.entity.ConnectData;

public class StateEvent {
    public static final int STATE_GTOUCH_ATTACHED = 1;
    public static final int STATE_GTOUCH_DETACHED = 2;
    public static final int STATE_GCM_CONNECTED = 3;
    public static final int STATE_GCM_DISCONNECTED = 4;
    public static final int STATE_GTOUCH_NO_SUPPORT = 5;

    /**
     * Defaults to 0, which matches none of the STATE_ constants until setState is called.
     */
    private int state;
    private ConnectData connectData;

    public ConnectData getConnectData() {
        return connectData;
    }

    public int getState() {
        return state;
    }

    public void setConnectData(ConnectData connectData) {
        this.connectData = connectData;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "StateEvent{" +
                "state=" + state +
                ", connectData=" + connectData +
                '}';
    }
}
