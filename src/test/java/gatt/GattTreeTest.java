package gatt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.UUID;

/** The GATT tree the jacket and new-BLE sessions look characteristics up in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GattTreeTest {

    private static final UUID SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    private static final UUID CHARACTERISTIC = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");

    @Test
    public void treeMirrorsTheServicesAndFindsByUuidIgnoringCase() {
        BluetoothGatt gatt = ShadowBluetoothGatt.newInstance(
                android.bluetooth.BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"));
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(CHARACTERISTIC,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        service.addCharacteristic(characteristic);
        ((ShadowBluetoothGatt) org.robolectric.shadow.api.Shadow.extract(gatt)).addDiscoverableService(service);
        gatt.discoverServices();

        GattNode node = GattTreeBuilderKtKt.buildGattTree("00:11:22:33:44:55", gatt);

        assertEquals("00:11:22:33:44:55", node.getAddress());
        assertSame(characteristic, node.findCharacteristic(SERVICE.toString().toUpperCase(), CHARACTERISTIC.toString()));
        GattServiceNode serviceNode = node.findServiceNode(SERVICE.toString());
        assertSame(service, serviceNode.getService());
        assertSame(serviceNode, serviceNode.findCharacteristicNode(CHARACTERISTIC.toString()).getParent());
        assertNull(node.findCharacteristic(SERVICE.toString(), SERVICE.toString()));

        node.release();
        assertNull(node.findServiceNode(SERVICE.toString()));
    }
}
