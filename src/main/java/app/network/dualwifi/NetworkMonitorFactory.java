/*
 * Contract shared by the connectivity and fallback factories: a name, a support flag and creation
 * of a monitor for a context.
 */
package app.network.dualwifi;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

interface NetworkMonitorFactory {
    @Nullable String getName();

    boolean isSupported();

    @NonNull NetworkMonitor createNetworkMonitor(@NonNull Context context);

}
