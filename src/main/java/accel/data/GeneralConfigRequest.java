/*
 * Fetches the "general" key/value config and writes each non-empty key into the given ConfigStore.
 * Responses are accepted only when tagged version "v6".
 */
package accel.data;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import accel.sdk.common.store.ConfigStore;

public class GeneralConfigRequest extends KeyValueConfigRequest {

    @NonNull
    private final ConfigStore configStore;

    /**
     * 构造器
     *
     * @param builder   {@link ConfigRequest.Builder}实例
     * @param config    {@link ConfigStore}实例，用于保存配置项
     */
    protected GeneralConfigRequest(ConfigRequest.Builder builder, @NonNull ConfigStore config) {
        super(builder);
        this.configStore = config;
    }

    public static void fetch(ConfigRequest.Builder builder, @NonNull ConfigStore config) {
        // KeyValueConfigRequest.fetch applies any usable cached response now and then finishes the
        // request.
        KeyValueConfigRequest.fetch(new GeneralConfigRequest(builder, config));
    }

    @Override
    @NonNull
    protected String getConfigName() {
        return "general";
    }

    @Override
    @NonNull
    protected String getConfigPath() {
        return "configs/general";
    }

    @Override
    public boolean isCacheable() {
        return true;
    }

    @Override
    public boolean isPersistent() {
        return true;
    }

    @Override
    protected void applyEntry(@NonNull String key, String value) {
        // Entries with an empty key are dropped; the value is stored even if null.
        if (!TextUtils.isEmpty(key)) {
            configStore.put(key, value);
        }
    }

    @Override
    protected boolean isValid(@NonNull ConfigResponse resp) {
        // Cached and network responses must both report "v6", the same string getVersion sends.
        return "v6".equals(resp.getVersion());
    }

    @Override
    protected boolean isValidResponse(@NonNull ConfigResponse response) {
        return "v6".equals(response.getVersion());
    }

    @NonNull
    @Override
    protected String getVersion() {
        return "v6";
    }
}
