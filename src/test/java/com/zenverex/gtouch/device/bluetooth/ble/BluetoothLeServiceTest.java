package com.zenverex.gtouch.device.bluetooth.ble;

import static org.junit.Assert.assertEquals;

import android.bluetooth.BluetoothGattCharacteristic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class BluetoothLeServiceTest {

    /** A 0xC5 gamepad frame with A (bit 0 of byte 9) down puts A down in the dispatched button states. */
    @Test
    public void aC5FramePressesItsButtons() throws Exception {
        BluetoothLeService service = BluetoothLeService.getInstance(RuntimeEnvironment.getApplication());
        BluetoothLeService.CharacteristicPacket packet =
                service.new CharacteristicPacket(new BluetoothGattCharacteristic(UUID.randomUUID(), 0, 0));
        int[] data = new int[16];
        data[0] = 0xA1;
        data[1] = 0xC5;
        data[9] = 0x01;
        packet.setPayload(data);
        Method parse = BluetoothLeService.class.getDeclaredMethod("parseKeyPacket", BluetoothLeService.CharacteristicPacket.class);
        parse.setAccessible(true);
        parse.invoke(service, packet);
        assertEquals(1, service.buttonStates[0]);
        // A let go again, so the shared pad state holds no key down for the tests after this one.
        int[] up = data.clone();
        up[9] = 0;
        packet.setPayload(up);
        parse.invoke(service, packet);
        assertEquals(0, service.buttonStates[0]);
    }
}
