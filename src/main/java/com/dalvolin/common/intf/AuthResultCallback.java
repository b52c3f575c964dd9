package com.dalvolin.common.intf;

/**
 * 授权返回结果的回调接口
 */
public interface AuthResultCallback {

    /**
     * 授权返回结果的回调
     */
    void onAuthResult(int type, boolean status, String message);
}
