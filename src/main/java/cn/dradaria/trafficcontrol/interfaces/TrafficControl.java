package cn.dradaria.trafficcontrol.interfaces;

import android.content.Context;

/**
 * 系统流量统计公共接口
 */
public interface TrafficControl {

    /**
     * Callers can check this before start3. The interface itself enforces no order.
     */
    boolean isEnabled();

    void start3(Context context);

}
