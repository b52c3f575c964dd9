/*
 * Fetches account data from the AuthService as a JSON string from getToken plus an avatar Bitmap.
 * It copies the known fields into an AccountDetails and hands that, wrapped in a
 * SystemAccountInfoFuse, to the callback. A null getToken result makes the callback receive null
 * instead, and fields absent from the JSON stay empty strings.
 */
package cn.dradaria.accountsdk.service;

import android.graphics.Bitmap;

import org.json.JSONObject;
import org.brimeza.AuthComp.AuthService;

import cn.dradaria.accountsdk.common.Logger;
import cn.dradaria.accountsdk.fullclient.AccountDetails;
import cn.dradaria.accountsdk.fullclient.AccountInfoCallback;
import cn.dradaria.accountsdk.fullclient.SystemAccountInfoFuse;

/**
 * 调用AuthComp的getToken方法获取帐号信息
 */
public class ZteUserInfoTask extends AuthCompTask {

    private final AccountInfoCallback callback;

    public ZteUserInfoTask(AccountInfoCallback mCallback) {
        callback = mCallback;
    }

    @Override
    public void runRequest(AuthService service) {
    	try{
    		Logger.debug("zte getUser start:");
    		String result = service.getToken();
    		Logger.debug("zte result:"+(result == null ? "null" : "received"));
    		// On a null result the callback, if present, gets onComplete(null) and getAvatar is
    		// never called.
    		if(result==null){
    			if(callback!=null){
    				callback.onComplete(null);
    			}
                return ;
    		}
    		String email="";
    		String mobile="";
    		String nickname="";
    		String extension="";
    		String username="";
            String uid="";
            String token="";
            // Parsing stops at the first error and the exception is dropped. Fields read before it
            // keep their values and the rest stay empty: {"uid":"42","mobile":"x"} gives uid "42",
            // mobile "x" and empty others. Non-JSON input fails in the constructor, so every field
            // stays empty, yet the callback still gets an object.
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.has("uid")) {
                    uid =  jsonObject.getString("uid");
                }
                if (jsonObject.has("email")) {
                    email =  jsonObject.getString("email");
                    Logger.debug("zte result email:"+email);

                }
                if (jsonObject.has("mobile")) {
                    mobile = jsonObject.getString("mobile");
                }
                if (jsonObject.has("nickname")) {
                    nickname = jsonObject.getString("nickname");
                }
                // The JSON key is exten, stored in the extension field.
                if (jsonObject.has("exten")) {
                    extension = jsonObject.getString("exten");
                }
                if (jsonObject.has("username")) {
                    username = jsonObject.getString("username");
                }
                if (jsonObject.has("token")) {
                    token = jsonObject.getString("token");
                }
            }catch (Exception e) {
            }

            Logger.debug("zte token:" + (token.isEmpty() ? "empty" : "present"));
            Bitmap mAvatar = null;
            try {
                // getAvatar is a second remote call, made only after getToken returned a non-null
                // string.
                mAvatar = service.getAvatar();
            } catch (Exception e) {
                e.printStackTrace();
            }
            SystemAccountInfoFuse systemAccountInfoFuse = new SystemAccountInfoFuse();
            AccountDetails zteInfo = new AccountDetails();
            zteInfo.nickname = nickname;
            zteInfo.uid=uid;
            zteInfo.email=email;
            zteInfo.mobile=mobile;
            zteInfo.extension = extension;
            zteInfo.token = token;
            zteInfo.username=username;
            zteInfo.headImage = mAvatar;
            systemAccountInfoFuse.zteInfo = zteInfo;
            // A failed getAvatar leaves the avatar null. An exception from the callback skips
            // onComplete, so the callback may get no call at all.
            if (callback!=null){
                callback.onComplete(systemAccountInfoFuse);
            }
    	}catch (Exception e){
            e.printStackTrace();
        }
    }
}
