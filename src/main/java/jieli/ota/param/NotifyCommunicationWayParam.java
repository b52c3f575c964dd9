package jieli.ota.param;

import com.jieli.jl_bt_ota.model.base.d_2;

/**
 * 通知通讯方式参数
 */
public class NotifyCommunicationWayParam extends d_2 {
    private int way; // 方式代码
    private int reconnect; // 是否回连

    public NotifyCommunicationWayParam(int way, int reconnect) {
        this.way = way;
        this.reconnect = reconnect;
    }

    public int getReconnect() {
        return reconnect;
    }

    public int getWay() {
        return way;
    }

    @Override
    public byte[] a() {
        // Each cast keeps only the low eight bits. For example, way 257 is sent as 1.
        return new byte[]{(byte) way, (byte) reconnect};
    }

    @Override
    public String toString() {
        return "NotifyCommunicationWayParam{" +
                "way=" + way + "reconnect=" + reconnect +
                '}';
    }
}
