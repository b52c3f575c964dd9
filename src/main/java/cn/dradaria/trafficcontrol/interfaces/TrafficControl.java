package cn.dradaria.trafficcontrol.interfaces;

import android.content.Context;

/**
 * 系统流量统计公共接口
 */
public interface TrafficControl {

    /**
     * Callers can check this before disconnect. The interface itself enforces no order.
     */
    boolean isEnabled();

    void disconnect(Context context);

}
