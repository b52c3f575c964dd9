/*
 * Callback delivering a UserInfo, opaque private data, an error code, a type and a description.
 */
package com.dalvolin.common.intf;

public interface UserInfoResultCallback {
    void onUserInfoResult(UserInfo info, Object privateData, int errorCode, int type, String description);
}
