package cn.dradaria.device.bluetooth.jacket.ota3.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** A jacket in OTA mode shows up under the next MAC address; the app maps between the two. */
public class OtaAddressUtilTest {

    private final OtaAddressUtil util = OtaAddressUtil.INSTANCE;

    @Test
    public void otaModeAddressIsTheNextOne() {
        assertEquals("AA:BB:CC:DD:EE:10", util.getNextAddress("AA:BB:CC:DD:EE:0F"));
        assertEquals("AA:BB:CC:DD:EE:10", util.getNewAddress("aa:bb:cc:dd:ee:0f"));
    }

    @Test
    public void lastByteCarriesIntoTheByteBefore() {
        assertEquals("AA:BB:CC:DD:EF:00", util.getNextAddress("AA:BB:CC:DD:EE:FF"));
        assertEquals("AA:BB:CC:DD:EE:FF", util.getOriginAddress("AA:BB:CC:DD:EF:00"));
    }

    @Test
    public void originAndOtaAddressUndoTheNextAddress() {
        String app = "12:34:56:78:9A:BC";
        String ota = util.getNextAddress(app);
        assertEquals(app, util.getOriginAddress(ota));
        assertEquals(app, util.getOtaAddress(ota));
        assertEquals(app, util.toOtaAddress(ota));
    }

    @Test
    public void anythingButAMacAddressGivesNull() {
        assertNull(util.getNextAddress(null));
        assertNull(util.getNextAddress("fake_device_address"));
        assertNull(util.getOriginAddress("AA:BB:CC:DD:EE"));
        assertNull(util.getOtaAddress("AA:BB:CC:DD:EE:GG"));
    }
}
