/*
 * Bridges JavaScript in a WebView to native code. The JavascriptInterface annotation marks each
 * public method here as callable from page script. Most calls forward to the IPromotionInterface
 * proxy given at construction. getDeviceType and getSdkVersion return fixed strings, and the two
 * version methods read this app's own package data from the Context.
 */
package cn.dradaria.promotion;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.webkit.JavascriptInterface;

public class PromotionImpl {
    private Context mContext;
    private IPromotionInterface mProxy;
    /**
     * A name constant for the bridge; nothing in this class uses it itself.
     */
    public static final String JS_NAME = "neoJSBridge";
    private PromotionImpl(IPromotionInterface proxy, Context context) {
        mContext = context;
        mProxy = proxy;
    }

    /**
     * Creates a new instance on every call, with nothing cached; callers must pass a non-null
     * proxy and context, since each bridge method dereferences them.
     */
    public static PromotionImpl obtainFunctionImpl(IPromotionInterface proxy, Context context) {
        return new PromotionImpl(proxy, context);
    }

    @JavascriptInterface
    public void vibrate(int duration){
        mProxy.vibrate(duration);
    }
    @JavascriptInterface
    public String getDeviceId(){
        return mProxy.getDeviceId();
    }
    @JavascriptInterface
    public String getNubiaBrand(){
        return mProxy.getNubiaBrand();
    }
    @JavascriptInterface
    public String getModelType(){
        return mProxy.getModelType();
    }
    @JavascriptInterface
    public String getDeviceType(){
        return "Android";
    }
    @JavascriptInterface
    public String getToken(){
        return mProxy.getToken();
    }
    @JavascriptInterface
    public int getResourceStatus(String resId){
        return mProxy.getResourceStatus(resId);
    }
    @JavascriptInterface
    public boolean updateApp(){
        return mProxy.updateApp();
    }
    @JavascriptInterface
    public boolean pullQQChat(String num){
        return mProxy.pullQQChat(num);
    }
    @JavascriptInterface
    public void login(){
        mProxy.login();
    }
    @JavascriptInterface
    public String getUserInfo(){
        return mProxy.getUserInfo();
    }
    @JavascriptInterface
    public boolean startNativeOperation(String type, String data){
        return mProxy.startNativeOperation(type, data);
    }
    @JavascriptInterface
    public void nativeCopy(String code){
        mProxy.nativeCopy(code);
    }
    @JavascriptInterface
    public int getCountDown(){
        return mProxy.getCountDown();
    }
    @JavascriptInterface
    public String getSdkVersion(){
        return "1.0.0";
    }
    @JavascriptInterface
    public String getAppVersionCode() {
        int code;
        PackageManager mPm = mContext.getPackageManager();
        PackageInfo mPInfo = null;
        try {
            mPInfo = mPm.getPackageInfo(mContext.getPackageName(), 0);
            code = mPInfo.versionCode;
            return code + "";
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
    @JavascriptInterface
    public String getAppVersionName() {
        PackageManager mPm = mContext.getPackageManager();
        PackageInfo mPInfo = null;
        try {
            mPInfo = mPm.getPackageInfo(mContext.getPackageName(), 0);
            return mPInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

}
