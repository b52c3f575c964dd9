/*
 * Carries the configuration handed over when the SDK is initialized: an Android Context, app
 * identifiers, a key, device identifiers, logging and environment switches, an optional JSON
 * parser and an api value. Instances come only from Builder.create(), which passes all builder
 * fields to the private constructor in one step. After that the object exposes getters only.
 * check() tells whether a configuration has the minimum required fields set.
 */
package com.dradaria.nucms.bean;

import android.content.Context;
import android.text.TextUtils;

import com.dradaria.nucms.network.frame.NuCmsJsonParser;

public class NuCmsParamSdkInit {
    private Context context;
    private String apkVersion;
    private String appid;
    private String secretKey;
    private String reyunid;
    /**
     * These empty-string initializers never survive construction. The constructor assigns every
     * field from the Builder, whose matching fields default to null, so an ssp value that was
     * never set reads as null rather than "".
     */
    private String sspVersion = "";
    private String sspDevice = "";
    private String sspCuid = "";
    private String sspClientId = "";
    private String sspDeviceId = "";
    private boolean enableLog = false;
    private NuCmsJsonParser jsonParser = null;
    private boolean isReleaseEnvir = false;
    private int api;
    private String deviceId;

    /**
     * Returns true only if the object exists, has a non-null Context, and has non-empty appid,
     * secretKey and apkVersion. For example, a configuration with everything set except an
     * apkVersion of "" fails. reyunid, the ssp fields, deviceId and the parser are not checked, so
     * any of them may still be null after a passing check.
     */
    public static boolean check(NuCmsParamSdkInit sdkinfo) {
        return sdkinfo != null
                && sdkinfo.getContext() != null
                && !TextUtils.isEmpty(sdkinfo.getAppid())
                && !TextUtils.isEmpty(sdkinfo.getSecretKey())
                && !TextUtils.isEmpty(sdkinfo.getApkVersion())
                ;
    }

    /**
     * Private, so the Builder is the only way to create an instance. Arguments are stored exactly
     * as given, with no validation; validation is left to check().
     */
    private NuCmsParamSdkInit(Context context,
                              String apkVersion,
                              String appid,
                              String secretKey,
                              String reyunid,
                              String sspVersion,
                              String sspDevice,
                              String sspCuid,
                              String sspClientId,
                              String sspDeviceId,
                              boolean enableLog,
                              boolean isReleaseEnvir,
                              NuCmsJsonParser jsonParser,
                              int api,
                              String deviceId) {
        this.context = context;
        this.apkVersion = apkVersion;
        this.appid = appid;
        this.secretKey = secretKey;
        this.reyunid = reyunid;
        this.sspVersion = sspVersion;
        this.sspDevice = sspDevice;
        this.sspCuid = sspCuid;
        this.sspClientId = sspClientId;
        this.sspDeviceId = sspDeviceId;
        this.enableLog = enableLog;
        this.isReleaseEnvir = isReleaseEnvir;
        this.jsonParser = jsonParser;
        this.api = api;
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }
    
    public String getSspDeviceId() {
        return sspDeviceId;
    }

    public String getSspClientId() {
        return sspClientId;
    }

    public boolean isEnableLog() {
        return enableLog;
    }

    public NuCmsJsonParser getJsonParser() {
        return jsonParser;
    }

    public String getSspVersion() {
        return sspVersion;
    }

    public String getSspDevice() {
        return sspDevice;
    }

    public String getSspCuid() {
        return sspCuid;
    }

    /**
     * Returns the value given to setApiSwitch, or -1 from the Builder's default if it was never
     * called.
     */
    public int getApiSwitch() {
        return api;
    }

    public boolean isReleaseEnvir() {
        return isReleaseEnvir;
    }

    public String getReyunid() {
        return reyunid;
    }

    public Context getContext() {
        return context;
    }

    public String getApkVersion() {
        return apkVersion;
    }

    public String getAppid() {
        return appid;
    }

    public String getSecretKey() {
        return secretKey;
    }

    /**
     * Collects values in package-private fields until create() runs. Booleans default to false,
     * references to null and api to -1. Each setter returns the Builder, so calls can be chained.
     */
    public static class Builder {
        Context context;
        String apkVersion;
        String appid;
        String secretKey;
        String reyunid;
        String sspVersion;
        String sspDevice;
        String sspCuid;
        String sspClientId;
        String sspDeviceId;
        boolean enableLog;
        boolean isReleaseEnvir;
        NuCmsJsonParser jsonParser;
        /**
         * This -1 is passed on whenever setApiSwitch is never called, and getApiSwitch then
         * reports it.
         */
        private int api = -1;
        String deviceId;

        private Builder() {
        }

        public static Builder build() {
            return new Builder();
        }

        /**
         * Arguments follow the constructor's parameter order, with isReleaseEnvir ahead of
         * jsonParser. Reordering either list requires the same change in the other, or values of
         * matching types could land in the wrong fields.
         */
        public NuCmsParamSdkInit create() {
            return new NuCmsParamSdkInit(
                    context,
                    apkVersion,
                    appid,
                    secretKey,
                    reyunid,
                    sspVersion,
                    sspDevice,
                    sspCuid,
                    sspClientId,
                    sspDeviceId,
                    enableLog,
                    isReleaseEnvir,
                    jsonParser,
                    api,
                    deviceId
            );
        }

        public Builder setApkVersion(String apkVersion) {
            this.apkVersion = apkVersion;
            return this;
        }

        public Builder setAppid(String appid) {
            this.appid = appid;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setSecretKey(String secretKey) {
            this.secretKey = secretKey;
            return this;
        }

        public Builder setReyunid(String reyunid) {
            this.reyunid = reyunid;
            return this;
        }

        public Builder setSspVersion(String sspVersion) {
            this.sspVersion = sspVersion;
            return this;
        }

        public Builder setSspDevice(String sspDevice) {
            this.sspDevice = sspDevice;
            return this;
        }

        public Builder setSspCuid(String sspCuid) {
            this.sspCuid = sspCuid;
            return this;
        }

        public Builder setSspClientId(String sspClientId) {
            this.sspClientId = sspClientId;
            return this;
        }

        public Builder setSspDeviceId(String sspDeviceId) {
            this.sspDeviceId = sspDeviceId;
            return this;
        }

        public Builder setEnableLog(boolean enableLog) {
            this.enableLog = enableLog;
            return this;
        }

        /**
         * Writes to isReleaseEnvir directly; the parameter has a different name, so no this.
         * qualifier is needed.
         */
        public Builder setReleaseEnvir(boolean releaseEnvir) {
            isReleaseEnvir = releaseEnvir;
            return this;
        }

        public Builder setJsonParser(NuCmsJsonParser jsonParser) {
            this.jsonParser = jsonParser;
            return this;
        }

        public Builder setApiSwitch(int api) {
            this.api = api;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }
    }
}
