/*
 * Callbacks reporting whether sending an SMS verification code succeeded or failed with an error
 * code.
 */
package cn.dradaria.my.ui.bindphone;

import cn.dradaria.baseres.base.BaseMarker;

public interface BindPhoneView extends BaseMarker {
    void onSendSmsCodeFailed(int errorCode);

    void onSendSmsCodeSuccess();
}
