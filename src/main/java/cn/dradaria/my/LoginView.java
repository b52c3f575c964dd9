/*
 * Receives login results: user info, which may be null, on success, or an integer error code on
 * failure.
 */
package cn.dradaria.my;

import cn.dradaria.baseres.base.BaseMarker;
import cn.dradaria.my.account.UserInfo2;

import org.jetbrains.annotations.Nullable;

public interface LoginView extends BaseMarker {
    void onLoginSuccess(@Nullable UserInfo2 userInfo);

    void onLoginError(int errorCode);
}
