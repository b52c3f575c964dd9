/*
 * Builds network monitors that pair a dual Wi-Fi strategy with a platform connectivity callback.
 * createNetworkMonitor gets the ConnectivityManager from the application context and wraps the
 * shared listener in a NetworkCallback that forwards each available and lost network. It then
 * hands the manager, strategy and callback to a ConnectivityNetworkMonitor. The factory reports
 * itself supported unconditionally and takes its name from the strategy.
 */
package app.network.dualwifi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import observer.NetworkEventListener;

public class ConnectivityNetworkMonitorFactory implements NetworkMonitorFactory {

    private final @NonNull DualWifiStrategy strategy;
    /**
     * Receives the availability and loss events of every monitor this factory creates, since each
     * callback forwards to this same listener.
     */
    private final NetworkEventListener<Network> listener;


    ConnectivityNetworkMonitorFactory(@NonNull DualWifiStrategy strategy, @NonNull NetworkEventListener<Network> listener) {
        this.strategy = strategy;
        this.listener = listener;
    }

    @Override
    public @Nullable String getName() {
        return strategy.getName();
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public @NonNull NetworkMonitor createNetworkMonitor(@NonNull Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService can return null; a no-op monitor keeps the non-null return contract
        // instead of failing.
        if (connectivityManager == null) {
            return new NullNetworkMonitor();
        }
        ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(@NonNull Network network) {
                super.onAvailable(network);
                listener.onNetworkAvailable(network);
            }

            @Override
            public void onLost(@NonNull Network network) {
                super.onLost(network);
                listener.onNetworkLost(network);
            }
        };
        return new ConnectivityNetworkMonitor(connectivityManager, strategy, callback);
    }
}
