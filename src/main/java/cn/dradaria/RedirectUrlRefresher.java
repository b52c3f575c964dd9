/*
 * Asks the redirect server for a fresh download URL for an installation package and delivers the
 * parsed reply through RefreshCallback. requestRefresh collects the package's fields into
 * DeviceParams and signs them with ParamSigner over the sorted parameters. It then posts them as a
 * form to REFRESH_URL and lets OkHttp run the call asynchronously. getSupportArch supplies the
 * architecture field after first selecting the AppStoreRepo environment from FeatureSwitch. Each
 * instance owns its own OkHttpClient and Gson.
 */
package cn.dradaria;

import cn.dradaria.downloadlib.model.InstallationPackage;
import cn.dradaria.neostore.utils.FeatureSwitch;
import cn.dradaria.neostore.controler.DeviceParams;
import cn.dradaria.neostore.utils.CommonUtils3;
import cn.dradaria.neostore.utils.ParamSigner;
import cn.dradaria.ns_lib.app_query.network.AppStoreRepo;

import com.google.gson.Gson;

import java.io.IOException;

import json.ServerUrls;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RedirectUrlRefresher {
    /**
     * Built once when the class loads, from the redirect base URL in ServerUrls.
     */
    private static final String REFRESH_URL = ServerUrls.INSTANCE.getRedirectAppstoreUrl() + "redirect/v2/refreshUrlVo";
    private OkHttpClient client;
    private Gson gson;

    public RedirectUrlRefresher() {
        this.client = new OkHttpClient();
        this.gson = new Gson();
    }

    /**
     * Both methods are called on OkHttp's background thread, not the caller's. If onSuccess
     * throws, the exception is caught and onFailure follows it.
     */
    public interface RefreshCallback {
        void onFailure(String errorMsg);
        void onSuccess(RefreshResponse response);
    }

    public void requestRefresh(InstallationPackage pkg, final RefreshCallback callback) {
        // 固定示例参数，构建结果未使用
        new FormBody.Builder()
                .add("itemId", "1689231")
                .add("replaceSrc", "0")
                .add("oldUrl", "http%3A%2F%2Fredirect.store.example%2Fredirect%2Furl%3FoldUrl%3Dhttp%253A%252F%252Fimtt.dd.qq.com%252Fsjy.20003%252Fsjy.00004%252F70F9FEB84B66FE6D%252F16891%252Fapk%252FAC80D8B1E98B53AA288C37911C3882A5.apk%253Ffsname%253Dcom.ss.android.ugc.aweme.lite_33.2.0.apk%2526csr%253D03a5%26packageName%3Dcom.ss.android.ugc.aweme.lite%26versionCode%3D330201%26itemSrc%3D5%26fileSize%3D156098129%26biteType%3D1%26Time%3D1739824279%26Sign%3D036fca734b4abb9fd9c98bd70bce0a5f")
                .add("itemSrc", "5")
                .add("fileSize", "156098129")
                .add("replaceType", "1")
                .add("supportArch", "3")
                .add("Time", "1739861955")
                .add("Sign", "e8c22ae32db22262714a08d1b099f442")
                .add("packageName", "com.ss.android.ugc.aweme.lite")
                .add("versionCode", "330201")
                .build();

        final DeviceParams requestParams = new DeviceParams();
        requestParams.with("itemId", pkg.getSoftId() + "");
        requestParams.with("replaceSrc", pkg.getAdInfo().getReplaceSrc() + "");
        requestParams.with("oldUrl", pkg.getFileUrl());
        requestParams.with("itemSrc", pkg.getClientType() + "");
        requestParams.with("fileSize", pkg.getTotalSize() + "");
        requestParams.with("replaceType", 1 + "");
        requestParams.with("supportArch", getSupportArch() + "");
        requestParams.with("Time", CommonUtils3.getCurrentTimeSeconds() + "");
        requestParams.with("packageName", pkg.getPackageName());
        requestParams.with("versionCode", pkg.getVersionCode() + "");
        // Sign has to be added last because it is computed from the sorted parameters present at
        // this point. A field added afterwards would be sent without being covered by the
        // signature.
        requestParams.with("Sign", ParamSigner.sign(CommonUtils3.buildSortedParams(requestParams)));

        FormBody.Builder builder = new FormBody.Builder();
        // Every key of requestParams, Sign included, becomes a form field. Appending "" turns each
        // value into a string.
        for (String k : requestParams.keySet()) {
            builder.add(k, requestParams.get(k) + "");
        }
        FormBody request2 = builder.build();

        Request okRequest = new Request.Builder()
                .url(REFRESH_URL)
                .post(request2)
                .build();

        client.newCall(okRequest).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    try {
                        // string() reads the whole body and closes it. A parse error, or an
                        // exception from onSuccess itself, ends in onFailure with the exception
                        // message.
                        String json = response.body().string();
                        RefreshResponse result = gson.fromJson(json, RefreshResponse.class);
                        callback.onSuccess(result);
                    } catch (Exception e) {
                        callback.onFailure("解析失败: " + e.getMessage());
                    }
                } else {
                    response.close();
                    callback.onFailure("请求失败，状态码: " + response.code());
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // Connection errors, timeouts and cancellation arrive here, with no response to
                // close.
                callback.onFailure("请求失败: " + e.getMessage());
            }
        });
    }

    public int getSupportArch() {
        int arch = 0;
        // The environment is selected before the supported architecture is read. The switch value
        // is negated, so an enabled FeatureSwitch selects with false.
        AppStoreRepo.getInstance().selectEnvironment(!FeatureSwitch.isEnabled());
        arch = AppStoreRepo.getInstance().getSupportedArch();
        return arch;
    }
}
