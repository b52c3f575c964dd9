package com.dalvolin.common.intf;

/**
 * 游戏加速延迟信息回调接口
 */
public interface AccelDelayCallback {

    /**
     * @param info    {@link AccelDelayData}
     */
    void onAccelDelay(int retCode, AccelDelayData info);
}
