/*
 * Loads the game echo map as a cacheable, persistent config fetched from "configs/gameEchoMap".
 * Any response that loads is accepted. Each non-null payload is also written into the given
 * ConfigStore. Callers read the latest bytes through getEchoMap.
 */
package accel.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import accel.sdk.common.store.ConfigStore;

public class GameEchoMapRequest extends ConfigRequest {

    /**
     * Store key the echo map bytes are saved under, with the numeric first argument 0.
     */
    private static final String KEY_DATA = "key_game_echo_map";

    private final ConfigStore configStore;

    /**
     * 构造器
     *
     * @param builder   {@link ConfigRequest.Builder}实例
     * @param config    {@link ConfigStore}实例，用于保存响应数据
     */
    protected GameEchoMapRequest(@NonNull ConfigRequest.Builder builder, @NonNull ConfigStore config) {
        super(builder);
        this.configStore = config;
    }

    public static GameEchoMapRequest fetch(@NonNull ConfigRequest.Builder builder, @NonNull ConfigStore config) {
        GameEchoMapRequest request = new GameEchoMapRequest(builder, config);
        // Starts loading with a null argument and returns the request at once, so later getEchoMap
        // calls may return null.
        request.load(null);
        return request;
    }

    @Override
    @NonNull
    protected String getConfigName() {
        return "gameEchoMap-config";
    }

    @Override
    @NonNull
    protected String getConfigPath() {
        return "configs/gameEchoMap";
    }

    @Override
    public boolean isCacheable() {
        return true;
    }

    @Override
    public boolean isPersistent() {
        return true;
    }

    public byte[] getEchoMap() {
        // Returns null until a response is available, then that response's raw bytes.
        ConfigResponse resp = getResponse();
        if (resp == null) {
            return null;
        }
        return resp.getBytes();
    }

    @Override
    protected boolean isValid(@NonNull ConfigResponse resp) {
        // Both checks accept any response, so no version or content filter applies to this config.
        return true;
    }

    @Override
    protected boolean isValidResponse(@NonNull ConfigResponse response) {
        return true;
    }

    @NonNull
    @Override
    protected String getVersion() {
        return "v6";
    }

    @Override
    protected void onLoaded(@Nullable ConfigResponse response) {
        // The superclass runs first, then a non-null payload is copied into the store.
        super.onLoaded(response);

        if (response != null && response.data != null) {
            configStore.putData(0, KEY_DATA, response.data);
        }
    }
}
