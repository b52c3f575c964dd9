/*
 * Two overloads build a form of device and app parameters and post it through FileDownloader to
 * the address from getFirmwareUrl. Both handle the reply the same way: on success the body is
 * logged and parsed with Gson, and any parse exception goes to onFailed instead of being thrown. A
 * transport failure is logged and forwarded. If response is null, results are only logged. The
 * first overload sends the raw name plus the phone model from CommonUtils2. The second URL-encodes
 * the name, adds new_version from isX2Fk, and sends no model.
 */
package com.zenverex.gtouch.sdk.ota;

import android.content.Context;
import android.net.Uri;

import com.google.gson.Gson;
import com.zenverex.gtouch.sdk.abs.gamepad.DEResponse;
import com.zenverex.gtouch.sdk.ota.entity.GameSirersionsState;
import cn.dradaria.CommonUtils2;
import com.zenverex.gwlibrary.log.LogUtil;

import java.util.HashMap;
import java.util.Map;

import com.zenverex.gtouch.sdk.http.FileDownloader;
import com.zenverex.gtouch.sdk.http.PadServerUrls;

/**
 * Posts device and version parameters to the firmware server and parses the JSON reply into
 * GameSirersionsState with Gson.
 */
public class FirmwareRequest {

    private static final String LOG_TAG = "FirmwareRequst";
    // The firmware server's address, a setting (PadServerUrls.KEY_FIRMWARE).
    public static String getFirmwareUrl() {
        return PadServerUrls.getFirmware();
    }

    public static void requestFirmware(Context context, String deviceName, String currentVersionName, boolean debugServer, DEResponse<GameSirersionsState, Exception> response) {
        Map<String, String> params = new HashMap<>();
        params.put("ver", currentVersionName);
        params.put("beta", debugServer ? "1" : "0");
        params.put("name", deviceName);
        params.put("appver", "1.5.9");
        // context must be non-null, since its Configuration.locale supplies the language code sent
        // to the server, for example "en".
        params.put("lang", context.getResources().getConfiguration().locale.getLanguage());
        params.put("agreement", "5");
        params.put("all_upgrade", "all");
        params.put("device", CommonUtils2.getDeviceModel());
        FileDownloader.post(getFirmwareUrl(), params, new FileDownloader.Callback() {
            @Override
            public void onSuccess(String result) {
                LogUtil.i(LOG_TAG, "Successfully obtained the latest firmware of the server,"
                +"data:"+result);
                try {
                    // Gson returns null for an empty body, so onSuccessful can receive a null
                    // state.
                    GameSirersionsState versionsState = new Gson().fromJson(result, GameSirersionsState.class);
                    if(null != response){
                        response.onSuccessful(versionsState);
                    }
                }catch (Exception e){
                    if(null != response){
                        response.onFailed(e);
                    }
                }
            }

            @Override
            public void onFailed(Exception exception) {
                LogUtil.w(LOG_TAG, "Failed to request firmware requst exception:"+exception.toString());
                if(null != response){
                    response.onFailed(exception);
                }
            }
        });
    }

    /**
     * 获取服务器最新固件
     */
    public static void requestFirmware(Context context, String name, String currentVersionName, int address, boolean debugServer, boolean isX2Fk, final DEResponse<GameSirersionsState, Exception> response) {
        LogUtil.i(LOG_TAG, "requestFirmware deviceName:"+name+", "+ Uri.encode(name));
        Map<String, String> params = new HashMap<>();
        params.put("ver", currentVersionName);
        params.put("beta", debugServer ? "1" : "0");
        // The name is percent-encoded with Uri.encode before it goes into the form. For example,
        // "GameSir-X2 Type-C" becomes "GameSir-X2%20Type-C", since the hyphen is left as is and
        // the space is encoded.
        params.put("name", Uri.encode(name));
        params.put("appver", "1.5.9");
        params.put("new_version", isX2Fk ? "1" : "0");
        params.put("lang", context.getResources().getConfiguration().locale.getLanguage());
        params.put("agreement", "5");
        params.put("all_upgrade", "all");

        FileDownloader.post(getFirmwareUrl(), params, new FileDownloader.Callback() {
            @Override
            public void onSuccess(String result) {
                LogUtil.i(LOG_TAG, "Successfully obtained the latest firmware of the server,"
                        +"data:"+result);
                try {
                    GameSirersionsState versionsState = new Gson().fromJson(result, GameSirersionsState.class);
                    if(null != response){
                        response.onSuccessful(versionsState);
                    }
                }catch (Exception e){
                    if(null != response){
                        response.onFailed(e);
                    }
                }
            }

            @Override
            public void onFailed(Exception exception) {
                LogUtil.w(LOG_TAG, "Failed to request firmware requst exception:"+exception.toString());
                if(null != response){
                    response.onFailed(exception);
                }
            }
        });
    }

}
