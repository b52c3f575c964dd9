/*
 * Response extending j_2 that holds a byte array of block data. Its setter returns this, so
 * creation and assignment can be chained in one expression.
 */
package ota.model;

import com.jieli.jl_bt_ota.model.base.j_2;

import java.util.Arrays;

public class FirmwareUpdateBlockResponse extends j_2 {
    private byte[] firmwareUpdateBlockData;

    public byte[] getFirmwareUpdateBlockData() {
        return firmwareUpdateBlockData;
    }

    public FirmwareUpdateBlockResponse setFirmwareUpdateBlockData(byte[] firmwareUpdateBlockData) {
        this.firmwareUpdateBlockData = firmwareUpdateBlockData;
        return this;
    }

    @Override
    public String toString() {
        // Arrays.toString renders an unset, null array as "null" rather than throwing.
        return "FirmwareUpdateBlockResponse{" +
                "firmwareUpdateBlockData=" + Arrays.toString(firmwareUpdateBlockData) +
                '}';
    }
}
