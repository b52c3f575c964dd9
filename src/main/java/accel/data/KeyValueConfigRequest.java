/*
 * Turns a flat JSON object payload into applyEntry calls, one per top-level pair in document
 * order.
 */
package accel.data;

import android.util.JsonReader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import accel.sdk.common.json.JsonUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 该类实现读取{"key":"value",...}形式的配置文件
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public abstract class KeyValueConfigRequest extends ConfigRequest {

    /**
     * 构造器
     *
     * @param builder  {@link ConfigRequest.Builder}实例
     */
    protected KeyValueConfigRequest(ConfigRequest.Builder builder) {
        super(builder);
    }

    public static void fetch(KeyValueConfigRequest request) {
        // Waits for the network, so a usable cached response is applied before finishing.
        fetchAndApply(request, true);
    }

    /**
     * 应用已缓存的配置数据，然后结束请求
     *
     * @param request     请求对象
     * @param waitNetwork 为 false 时不应用已缓存的数据
     */
    public static void fetchAndApply(KeyValueConfigRequest request, boolean waitNetwork) {
        ConfigResponse resp = request.getResponse();
        // The cache is applied only when a response exists, passes isUsable and waitNetwork is
        // true; finish(null, true) runs in every case.
        if (resp != null && request.isUsable(resp) && waitNetwork) {
            request.applyConfig(resp);
        }
        request.finish(null, true);
    }

    @SuppressWarnings("WeakerAccess")
    protected void onDone(boolean updated) {
    }

    protected void applyConfig(ConfigResponse response) {
        try {
            boolean enableLog = isDebugLogEnabled();
            // A payload of 2 bytes or fewer, such as "{}", is treated as empty and nothing is
            // parsed.
            if (response != null && response.getLength() > 2) {
                JsonReader reader = new JsonReader(
                        new InputStreamReader(new ByteArrayInputStream(response.data)));
                try {
                    reader.beginObject();
                    while (reader.hasNext()) {
                        String name = reader.nextName();
                        String value = JsonUtils.readValue(reader);
                        if (enableLog) {
                            log(String.format("process \"%s\":\"%s\"", name, value));
                        }
                        applyEntry(name, value);
                    }
                    reader.endObject();
                } catch (IOException | RuntimeException | AssertionError e) {
                    e.printStackTrace();
                }
            } else {
                if (enableLog) {
                    log("config is null");
                }
            }
        } finally {
            onDone(response != null && response.updated);
        }
    }

    @Override
    protected void onLoaded(ConfigResponse response) {
        super.onLoaded(response);
        // Only updated responses are applied here; unchanged ones are left to fetchAndApply.
        if (response != null && response.updated) {
            applyConfig(response);
        }
    }

    /**
     * 应用配置项
     *
     * @param key   键名
     * @param value 值
     */
    @SuppressWarnings("WeakerAccess")
    protected abstract void applyEntry(@NonNull String key, @Nullable String value);

}
