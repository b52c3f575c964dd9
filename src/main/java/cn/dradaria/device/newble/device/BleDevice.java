/*
 * Contract for a BLE device session: connect to a BluetoothDevice and send Commands, each
 * reporting success as a boolean. SessionState can be observed through a StateFlow,
 * CharacteristicChangeCallback listeners can be added or removed, and disconnect and release end
 * the session.
 */
package cn.dradaria.device.newble.device;

import android.bluetooth.BluetoothDevice;

import cn.dradaria.device.newble.session.SessionState;

import app.command.Command;

import kotlinx.coroutines.flow.StateFlow;

import org.jetbrains.annotations.NotNull;

public interface BleDevice {

    @NotNull
    StateFlow<SessionState> getStateFlow();

    void addCallback(@NotNull CharacteristicChangeCallback callback);

    boolean connect(@NotNull BluetoothDevice device);

    void disconnect();

    void removeCallback(@NotNull CharacteristicChangeCallback callback);

    boolean send(@NotNull Command command);

    boolean isConnected();

    void release();

}
