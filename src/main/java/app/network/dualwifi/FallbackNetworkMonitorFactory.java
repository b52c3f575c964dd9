/*
 * Used when no dual Wi-Fi strategy applies: it reports itself unsupported, has no name, and
 * creates only no-op NullNetworkMonitor instances.
 */
package app.network.dualwifi;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FallbackNetworkMonitorFactory implements NetworkMonitorFactory {


    public FallbackNetworkMonitorFactory() {
    }

    @Override
    public @Nullable String getName() {
        return null;
    }

    @Override
    public @NonNull NetworkMonitor createNetworkMonitor(@NonNull Context context) {
        return new NullNetworkMonitor();
    }

    @Override
    public boolean isSupported() {
        return false;
    }
}
