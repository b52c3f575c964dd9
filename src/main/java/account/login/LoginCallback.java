/*
 * Callback contract for a login flow: completion of logout, success with possibly null user info,
 * or failure as an int error code.
 */
package account.login;

import cn.dradaria.baseres.base.BaseMarker;
import cn.dradaria.my.account.UserInfo2;

import org.jetbrains.annotations.Nullable;

/**
 * 登录callback
 */
public interface LoginCallback extends BaseMarker {

    public void onLogoutFinished();

    public void onLoginSuccess(@Nullable UserInfo2 userInfo);

    public void onLoginError(int errorCode);
}
