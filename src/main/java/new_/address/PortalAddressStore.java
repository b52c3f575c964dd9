/*
 * Saves the portal endpoint as its string form in its own preference store and reads it back.
 * loadAddress falls back to an https endpoint on the global portal host when nothing is stored or
 * the stored text does not parse. Callers therefore always get an endpoint.
 */
package new_.address;

import android.content.Context;

import androidx.annotation.NonNull;

import accel.data.Endpoint;
import accel.sdk.core.util.CodecUtils;
import accel.sdk.core.util.PreferenceStore;

public class PortalAddressStore {
    private final PreferenceStore store;

    public PortalAddressStore(@NonNull Context ctx) {
        store = new PreferenceStore(ctx, "portal_address_download_file");
    }

    @NonNull
    private Endpoint createDefaultAddress() {
        String host = new HostConfig.GlobalHostConfig().getPortalHost();
        return new Endpoint("https", host, -1);
    }

    public void saveAddress(@NonNull Endpoint endpoint) {
        store.putString("address_portal_download", endpoint.toString());
    }

    @NonNull
    public Endpoint loadAddress() {
        String s = store.getString("address_portal_download", "");
        if (CodecUtils.isEmpty(s)) {
            return createDefaultAddress();
        }
        Endpoint endpoint = Endpoint.parse(s);
        if (endpoint == null) {
            return createDefaultAddress();
        } else {
            return endpoint;
        }
    }
}
