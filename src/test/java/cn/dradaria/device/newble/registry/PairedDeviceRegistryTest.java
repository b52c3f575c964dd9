package cn.dradaria.device.newble.registry;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.dradaria.device.bluetooth.Device;
import cn.dradaria.device.entity.MatchedDevice;

@RunWith(RobolectricTestRunner.class)
public class PairedDeviceRegistryTest {

    /** Devices are saved one after another from worker threads: one added while the saved set is read doesn't break the read. */
    @Test
    public void aDeviceAddedWhileTheSetIsReadIsKept() {
        PairedDeviceRegistry registry = PairedDeviceRegistry.INSTANCE;
        registry.addMatchedDevice(new MatchedDevice(0, Device.JACKET, "AA:BB:CC:DD:EE:01", 1L, false, 1, 0, false));
        registry.addMatchedDevice(new MatchedDevice(0, Device.TWS_HEADSET, "AA:BB:CC:DD:EE:02", 2L, false, 1, 0, false));
        MatchedDevice next = new MatchedDevice(0, Device.TWS_HEADSET, "AA:BB:CC:DD:EE:03", 3L, false, 1, 0, false);
        try {
            registry.anyMatch(d -> {
                registry.addMatchedDevice(next);
                return false;
            });
            assertTrue(registry.containsAddress("AA:BB:CC:DD:EE:03"));
        } finally {
            registry.removeMatchedDevices(d -> d.getAddress().startsWith("AA:BB:CC:DD:EE:"));
        }
    }
}
