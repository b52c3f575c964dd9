package cn.dradaria.device.bluetooth.ble.handle;

import static org.junit.Assert.assertEquals;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import cn.dradaria.device.bluetooth.handle.BleHandle;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothGatt;

/** A handle's battery level (Battery Service 2a19) reaches the handle manager's battery callback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HandleBleClientTest {

    @Test
    public void batteryLevelReachesTheCallbackAndOtherValuesDoNot() {
        HandleBleClient.HandleBatteryProcessor processor = new HandleBleClient.HandleBatteryProcessor();
        List<Integer> levels = new ArrayList<>();
        processor.setCallback(new BleHandle() {
            @Override
            public void onBooleanDataChanged(String name, boolean value) {
            }

            @Override
            public void onIntDataChanged(String name, int value) {
                levels.add(value);
            }

            @Override
            public void onRawDataReceived(String name, byte[] data) {
            }
        });
        BluetoothGatt gatt = ShadowBluetoothGatt.newInstance(
                BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"));

        BluetoothGattCharacteristic level = new BluetoothGattCharacteristic(
                UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb"),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        level.setValue(new byte[]{(byte) 200});
        processor.onCharacteristicChanged(gatt, level);

        BluetoothGattCharacteristic other = new BluetoothGattCharacteristic(
                UUID.fromString("00002a28-0000-1000-8000-00805f9b34fb"),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        other.setValue(new byte[]{5});
        processor.onCharacteristicChanged(gatt, other);

        assertEquals(List.of(200), levels);
    }
}
