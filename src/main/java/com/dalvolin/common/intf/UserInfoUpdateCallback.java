/*
 * Callback reporting an updated UserInfo with private data, an error code, a type and a message.
 */
package com.dalvolin.common.intf;

/**
 * 用户信息更新回调
 */
public interface UserInfoUpdateCallback {
    void onUserInfoUpdate(UserInfo info, Object privateData, int errorCode, int type, String message);
}
