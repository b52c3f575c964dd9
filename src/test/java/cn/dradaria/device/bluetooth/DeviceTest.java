package cn.dradaria.device.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** Saved devices and deep links name a device by its code; every code leads back to its device. */
public class DeviceTest {

    @Test
    public void everyCodeFindsItsDevice() {
        for (Device d : Device.values()) {
            assertEquals(d, Device.Companion.findByCode(d.getCode()));
        }
    }

    @Test
    public void unknownOrDifferentlyCasedCodeFindsNothing() {
        assertNull(Device.Companion.findByCode(""));
        assertNull(Device.Companion.findByCode("PELDETRA_CLIP"));
        assertNull(Device.Companion.findByCode("g8"));
    }
}
