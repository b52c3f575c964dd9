package com.dalvolin.common.intf;

import androidx.annotation.Nullable;

/**
 * 请求购买的返回结果回调
 */
public interface RequestBuyCallback {

    /**
     * 请求购买的返回结果回调
     * @param code      状态码
     * @param dataInfo  返回值
     */
    void onRequestBuyResult(int code, @Nullable RequestBuyResult dataInfo);
}
