/*
 * Sends a portal info request with a single attempt. The HTTP outcome is reported to an optional
 * MessageCallback as a result code and message. A 202 counts as success; for other statuses the
 * message pairs the HTTP status with a resultCode read from the JSON body.
 */
package accel.data;

import android.annotation.SuppressLint;
import android.util.JsonReader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util2.Utils2;
import com.dalvolin.common.intf.MessageCallback;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

public class PortalInfoRequest extends ConfigRequestBase {

    @Nullable
    private MessageCallback listener;

    /**
     * 构造器
     *
     * @param server   服务器配置
     * @param credentials 凭证对象
     * @param listener 信息回调函数的实现者
     */
    public PortalInfoRequest(@NonNull BaseRequest.ServerConfig server,
                             @NonNull BaseRequest.Credentials credentials,
                             @NonNull String key,
                             @Nullable MessageCallback listener) {
        super(server, credentials, key);
        this.listener = listener;
    }

    /**
     * Scans top-level fields for "resultCode" and stops at the first one, skipping any others. It
     * returns -1 when the body has 2 bytes or fewer, lacks that field, or fails to parse as JSON.
     */
    private static int parseResultCode(byte[] data) {
        int resultCode = -1;
        if (data != null && data.length > 2) {
            JsonReader reader = new JsonReader(
                    new InputStreamReader(new ByteArrayInputStream(data)));
            try {
                reader.beginObject();
                while (reader.hasNext()) {
                    String name = reader.nextName();
                    if ("resultCode".equals(name)) {
                        resultCode = reader.nextInt();
                        break;
                    } else {
                        reader.skipValue();
                    }
                }
            } catch (IOException ignored) {
            } finally {
                Utils2.closeQuietly(reader);
            }
        }
        return resultCode;
    }

    private void notifyListener(int resultCode, @Nullable String message) {
        // The listener may be null, in which case the outcome is dropped.
        if (this.listener != null) {
            this.listener.onMessage(resultCode, message);
        }
    }

    @Override
    @SuppressLint("DefaultLocale")
    protected void onResponse(@Nullable BaseRequest.HttpResponse2 response) {
        super.onResponse(response);
        // No response gives 1006, 202 Accepted gives 0, and any other status gives 1008 with a
        // message.
        if (response == null || response.response == null) {
            notifyListener(1006, null);
        } else if (HttpURLConnection.HTTP_ACCEPTED == response.response.code) {
            notifyListener(0, null);
        } else {
            // For example, status 400 with body {"resultCode":12} gives "400.12", and an
            // unparseable body gives "400.-1".
            String message = String.format(AppConstants.defaultLocale, "%d.%d", response.response.code, parseResultCode(response.response.body));
            notifyListener(1008, message);
        }
    }

    @Override
    protected int getRetryCount() {
        // Zero retries, so the first response, even a 500, goes straight to onResponse.
        return 0;
    }
}
