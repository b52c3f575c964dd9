/*
 * Requests an official configuration for a game package from a server and delivers the parsed
 * result through a DEResponse. fetchOfficialConfig builds a form of fixed fields, client details
 * and an optional connection flag for one device model. It then posts the form with FileDownloader
 * to PadServerUrls.getConfig() and parses the response text with Gson into
 * OfficialConfigurationCallback. Client details travel as one pipe-separated string from
 * buildClientParams.
 */
package com.zenverex.gtouch.ui.configManager;

import android.content.Context;
import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zenverex.gtouch.device.bluetooth.model.DeviceStatusInfo;
import com.zenverex.gtouch.device.bluetooth.util.HandleStateInfoUtil;
import com.zenverex.gtouch.device.utils.AppInfoUtil;
import com.zenverex.gtouch.sdk.GTouchDeviceManager;
import com.zenverex.gtouch.sdk.abs.gamepad.DEResponse;
import com.zenverex.gtouch.sdk.entity.DeviceInfo;
import com.zenverex.gtouch.ui.entity.OfficialConfigurationCallback;
import app.report.DeviceInfo2;
import cn.dradaria.CommonUtils2;

import java.util.HashMap;
import java.util.Map;

import com.zenverex.gtouch.sdk.http.FileDownloader;
import com.zenverex.gtouch.sdk.http.PadServerUrls;

public class OfficialConfigManager implements OfficialConfigApi {
    // 单例模式
    private static OfficialConfigManager instance;
    private static final String TAG = "a" ;

    private OfficialConfigManager() {
    }

    public static OfficialConfigManager getInstance() {
        // Created on the first call and reused on every later call.
        if (instance == null) {
            instance = new OfficialConfigManager();
        }
        return instance;
    }

    @Override
    public void fetchOfficialConfig(Context context, String gamepkg, int configtype, DEResponse<OfficialConfigurationCallback, Exception> deResponse) {
        Map<String, String> form = new HashMap<>();
        form.put("model", "evvevel");
        form.put("action", "getofficial");
        // A single pipe-joined string; see buildClientParams for the field order.
        form.put("clientparams", buildClientParams(context));
        form.put("content_type", String.valueOf(1));
        form.put("package", gamepkg);
        // configtype is sent as its decimal string form; for example, 2 becomes "2".
        form.put("configtype", String.valueOf(configtype));

        // 仅对特定设备上报从机是否断开
        DeviceInfo deviceInfo = GTouchDeviceManager.getInstance().getConnectedDeviceInfo();
        // slave_disconnected is sent only if a device is connected, its name matches that model
        // case-insensitively and status info is available. It is "0" while isBilateralDeviceState
        // is true and "1" otherwise; in every other case the field is left out.
        if (deviceInfo != null) {
            if ("Peldetra-PA3132".equalsIgnoreCase(deviceInfo.getDeviceName())) {
                DeviceStatusInfo deviceStatusInfo = GTouchDeviceManager.getInstance().getDeviceStatusInfo();
                if (deviceStatusInfo != null) {
                    if (deviceStatusInfo.isBilateralDeviceState()) {
                        form.put("slave_disconnected", "0");
                    } else {
                        form.put("slave_disconnected", "1");
                    }
                }
            }
        }

        // Every outcome reaches deResponse when it is non-null: parsed responses go to
        // onSuccessful and transport or JSON-syntax errors go to onFailed.
        FileDownloader.postForm(PadServerUrls.getConfig(), form, new FileDownloader.Callback() {
            @Override
            public void onSuccess(String resultString) {
                try {
                    // Gson returns null for an empty body, so onSuccessful can receive null.
                    OfficialConfigurationCallback kb = new Gson().fromJson(resultString, OfficialConfigurationCallback.class);

                    if (deResponse != null) {
                        deResponse.onSuccessful(kb);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    if (deResponse != null) {
                        deResponse.onFailed(e);
                    }
                }
            }

            @Override
            public void onFailed(Exception e) {
                if (deResponse != null) {
                    deResponse.onFailed(e);
                }
            }
        });
    }

    /**
     * Joins 13 fields with "|" in fixed order and then appends "||||", giving 17 fields in total,
     * of which the last four are empty. The empty placeholders, such as userAccount, show up as
     * adjacent separators.
     */
    public String buildClientParams(Context context) {
        String appVersion = AppInfoUtil.getAppVersion(context, context.getPackageName());
        int sdkVersion = Build.VERSION.SDK_INT;
        // Maps the locale language to "zh" or "ja" when it ends with that code and to "en"
        // otherwise; for example, "fr" gives "en".
        String lang = "en";
        String langTmp = context.getResources().getConfiguration().locale.getLanguage();
        if (langTmp.endsWith("zh")) {
            lang = "zh";
        } else if (langTmp.endsWith("ja")) {
            lang = "ja";
        }
        String deviceName = CommonUtils2.getDeviceModel();
        String romVersion = DeviceInfo2.getRomVersion();
        String gamePadName = "EvveVelSDKPeldeTra";
        String searchKeyword = "A001";
        String userAccount = "";
        String latAndLngMix = "";
        String ipAddress = "";
        String gender = "";
        String birthday = "";
        String currentActiveDeviceName = HandleStateInfoUtil.getActiveDeviceName();
        return appVersion + "|" + sdkVersion + "|" + lang + "|" + deviceName + "|" + romVersion + "|" + gamePadName
                + "|" + searchKeyword + "|" + userAccount + "|" + latAndLngMix + "|" + ipAddress + "|" + gender + "|"
                + birthday + "|" + currentActiveDeviceName + "||||";
    }
}
