/*
 * A process-wide holder that builds the Gaia client managers around one shared publicationManager
 * and hands them out through static getters. prepare must run before any getter, or that getter
 * throws RuntimeException, and repeated prepare calls keep the first instance. The constructor
 * registers a receiver for Bluetooth adapter state changes. release unregisters that receiver,
 * shuts each manager down and clears the instance, after which prepare builds a fresh set. The
 * static field has no locking, so prepare, release and the getters are expected on the main
 * thread, as the annotations mark.
 */
package gaia.service;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.qualcomm.qti.gaiaclient.core.bluetooth.BluetoothStateReceiver;
import com.qualcomm.qti.gaiaclient.core.bluetooth.e_2;
import com.qualcomm.qti.gaiaclient.core.bluetooth.g_2;
import com.qualcomm.qti.gaiaclient.core.publications.c_2;
import com.qualcomm.qti.gaiaclient.core.requests.d_2;
import com.qualcomm.qti.gaiaclient.core.tasks.f_2;
import com.qualcomm.qti.gaiaclient.core.tasks.h_2;

public final class GaiaClientService {
    /**
     * Null before prepare and again after release; every getter checks it before reading a
     * manager.
     */
    private static GaiaClientService instance;

    @NonNull
    public static com.qualcomm.qti.gaiaclient.core.gaia.a_2 getGaiaManager() {
        if (instance == null) {
            throw new RuntimeException("GaiaClientService.getGaiaManager: must call GaiaClientService.prepare() first");
        }
        return instance.gaiaManager;
    }

    @NonNull
    public static com.qualcomm.qti.gaiaclient.core.publications.a_2 getPublicationManager() {
        if (instance == null) {
            throw new RuntimeException("GaiaClientService.getPublicationManager: must call GaiaClientService.prepare() first");
        }
        return instance.publicationManager;
    }

    @NonNull
    public static com.qualcomm.qti.gaiaclient.core.gaia.qtil.a_2 getQtilManager() {
        if (instance == null) {
            throw new RuntimeException("GaiaClientService.getQtilManager: must call GaiaClientService.prepare() first");
        }
        return instance.qtilManager;
    }

    @NonNull
    public static com.qualcomm.qti.gaiaclient.core.bluetooth.reconnection.g_2 getReconnectionObserver() {
        if (instance == null) {
            throw new RuntimeException("GaiaClientService.getReconnectionObserver: must call GaiaClientService.prepare() first");
        }
        return instance.reconnectionManager;
    }

    @NonNull
    public static com.qualcomm.qti.gaiaclient.core.requests.a_2 getRequestManager() {
        if (instance == null) {
            throw new RuntimeException("GaiaClientService.getRequestManager: must call GaiaClientService.prepare() first");
        }
        return instance.requestManager;
    }

    @NonNull
    public static f_2 getTaskManager() {
        if (instance == null) {
            throw new RuntimeException("GaiaClientService.getTaskManager: must call GaiaClientService.prepare() first");
        }
        return instance.taskManager;
    }

    @NonNull
    public static e_2 getTransportManager() {
        if (instance == null) {
            throw new RuntimeException("GaiaClientService.getTransportManager: must call GaiaClientService.prepare() first");
        }
        return instance.transportManager;
    }


    @MainThread
    public static void prepare(@NonNull Context context) {
        // A second prepare, even with another Context, is ignored, and the receiver stays
        // registered on the first Context.
        if (instance == null) {
            instance = new GaiaClientService(context);
        }
    }

    @MainThread
    public static void release(@NonNull Context context) {
        // Calling release before prepare, or calling it twice, does nothing.
        if (instance != null) {
            instance.unregisterComponents(context);
            // Once cleared, every getter throws until prepare runs again.
            instance = null;
        }
    }


    /**
     * Field initializers run before the constructor body, so these three managers already exist
     * when the constructor passes them on.
     */
    private final h_2 taskManager = new h_2();
    private final com.qualcomm.qti.gaiaclient.core.requests.a_2 requestManager = new d_2();

    private final c_2 publicationManager = new c_2();

    private final com.qualcomm.qti.gaiaclient.core.gaia.d_2 gaiaManager;
    private final com.qualcomm.qti.gaiaclient.core.gaia.qtil.c_2 qtilManager;
    private final g_2 transportManager;
    private final BluetoothStateReceiver bluetoothStateReceiver;
    private final com.qualcomm.qti.gaiaclient.core.bluetooth.reconnection.d_2 reconnectionManager;

    private GaiaClientService(@NonNull Context context) {
        final BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        gaiaManager = new com.qualcomm.qti.gaiaclient.core.gaia.d_2(publicationManager);
        // qtilManager takes gaiaManager as an argument, so gaiaManager must be built on the line
        // before it.
        qtilManager = new com.qualcomm.qti.gaiaclient.core.gaia.qtil.c_2(gaiaManager, publicationManager);
        transportManager = new g_2(publicationManager);
        bluetoothStateReceiver = new BluetoothStateReceiver(publicationManager);
        IntentFilter intentFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        // The flagged three-argument overload is only called from API 26 up; older releases
        // register the same filter with the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.registerReceiver(bluetoothStateReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(bluetoothStateReceiver, intentFilter);
        }
        // Built last because it needs the task, publication and transport managers plus the
        // adapter found at the start.
        reconnectionManager = new com.qualcomm.qti.gaiaclient.core.bluetooth.reconnection.d_2(taskManager, publicationManager, transportManager, adapter);
    }


    /**
     * The receiver was registered on the Context given to prepare. Android throws
     * IllegalArgumentException when unregisterReceiver is called on a Context that never
     * registered it, so release should get that same Context.
     */
    private void unregisterComponents(@NonNull Context context) {
        context.unregisterReceiver(bluetoothStateReceiver);
        reconnectionManager.O();
        publicationManager.e();
        gaiaManager.d();
        transportManager.h();
        taskManager.f();
        qtilManager.a();
    }
}
