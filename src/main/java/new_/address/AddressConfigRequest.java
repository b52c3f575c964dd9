/*
 * Downloads the region-to-ISO2 address configuration, loads it into the shared AddressIso2Map
 * table, and reports the outcome through an optional error callback. send builds the request,
 * attaches the listener and executes it. onResponse takes the body, parses it with
 * AddressIso2Map.parseAddressMap and replaces the table through setData. A missing or empty body
 * clears the table and reports 1008; any non-empty body reports 0, whatever the parse yields.
 */
package new_.address;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.Map;

import accel.data.ConfigRequest;
import accel.data.ConfigResponse;
import com.dalvolin.common.intf.ErrorCallback;

public class AddressConfigRequest extends ConfigRequest {

    /**
     * Set only by send, after construction and before execute; while it is null, outcomes are not
     * reported.
     */
    private ErrorCallback listener;

    protected AddressConfigRequest(Builder builder) {
        super(builder);
    }

    @Override
    @NonNull
    protected String getName() {
        return "Address"; // ignore_hardcode_string
    }

    @Override
    protected int getRequestType() {
        return 1;
    }

    @Override
    @NonNull
    protected String getPath() {
        return "configs/address"; // ignore_hardcode_string
    }

    @Override
    public boolean isCacheable() {
        return true;
    }

    @Override
    public boolean isRetryable() {
        return true;
    }

    @Override
    protected boolean isResponseValid(@NonNull ConfigResponse response) {
        return true;
    }

    @Override
    protected boolean isResponseAcceptable(@NonNull ConfigResponse response) {
        return true;
    }

    private void notifyListener(int errorCode) {
        if (listener == null) {
            // 回调不存在时, 不用通知
            return;
        }
        listener.onError(errorCode);
    }

    /**
     * Returns null for a null response and for a null or zero-length body, so onResponse handles
     * both as one failure case.
     */
    private byte[] extractData(@Nullable ConfigResponse response) {
        if  (response == null){
            return null;
        }
        byte[] data = response.data;
        if (data == null || data.length == 0) {
            return null;
        }
        return data;
    }

    @Override
    @NonNull
    protected String getApiVersion() {
        return "v6";
    }

    @Override
    protected void onResponse(@Nullable ConfigResponse response) {
        byte[] data = extractData(response);
        if (data == null) {
            // The table is cleared before the listener is told, so a callback never sees the
            // previous map.
            AddressIso2Map.setData(null);
            notifyListener(1008);
            return;
        }

        Map<String, List<String>> map = AddressIso2Map.parseAddressMap(data);
        AddressIso2Map.setData(map);
        notifyListener(0);
    }

    public static void send(@NonNull Builder builder, @Nullable ErrorCallback listener) {
        AddressConfigRequest request = new AddressConfigRequest(builder);
        request.listener = listener;
        request.execute(null, true);
    }
}
