/*
 * Declares the native operations a host supplies for a web page: device and account details,
 * vibration, clipboard copy, app update, login, resource status and generic native operations.
 */
package cn.dradaria.promotion;

public interface IPromotionInterface {
    public abstract void vibrate(int timeout);
    public abstract void nativeCopy(String code);
    public abstract String getDeviceId();
    public abstract String getNubiaBrand();
    public abstract String getModelType();
    public abstract String getToken();
    public abstract int getResourceStatus(String resId);
    public abstract boolean updateApp();
    public abstract boolean pullQQChat(String num);
    public abstract void login();
    public abstract String getUserInfo();
    public abstract boolean startNativeOperation(String type, String data);
    public abstract int getCountDown();
}
