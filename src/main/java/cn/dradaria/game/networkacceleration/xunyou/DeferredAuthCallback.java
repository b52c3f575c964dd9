/*
 * Adapts a UserInfoResultCallback so its result arrives on the main thread: onUserInfoResult saves
 * the values in fields and posts this object through MainThread2, and run then hands errorCode and
 * userState to the subclass's onResult.
 */
package cn.dradaria.game.networkacceleration.xunyou;

import com.dalvolin.common.intf.UserInfo;
import com.dalvolin.common.intf.UserInfoResultCallback;

/// 用于把 Callback 的回调，切换到主线程
abstract class DeferredAuthCallback implements UserInfoResultCallback, Runnable {

    private int errorCode;
    private int userState;
    private String authToken;

    @Override
    public void onUserInfoResult(UserInfo userInfo, Object callbackInfo, int errorCode, int userState, String authToken) {
        this.errorCode = errorCode;
        this.userState = userState;
        this.authToken = authToken;
        MainThread2.post(this);
    }

    @Override
    public void run() {
        this.onResult(errorCode, userState);
    }

    /**
     * 转换之后的回调，在主线程被触发
     *
     * @param errorCode 错误码。零，表示认证正常
     * @param userState 用户状态
     */
    abstract void onResult(int errorCode, int userState);
}
