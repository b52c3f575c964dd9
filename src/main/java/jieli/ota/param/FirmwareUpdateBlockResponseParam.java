package jieli.ota.param;

import com.jieli.jl_bt_ota.util.b_2;

public class FirmwareUpdateBlockResponseParam extends FirmwareUpdateBlockParam {
    private byte[] blockData;

    /**
     * The inherited offset and length stay 0 and are not sent.
     */
    public FirmwareUpdateBlockResponseParam(byte[] blockData) {
        this.blockData = blockData;
    }

    @Override
    public byte[] a() {
        // Sends only the block bytes, returned as the same array and possibly null.
        return blockData;
    }

    public byte[] getBlockData() {
        return blockData;
    }

    public void setBlockData(byte[] blockData) {
        this.blockData = blockData;
    }

    @Override
    public String toString() {
        return "FirmwareUpdateBlockResponseParam{" +
                "blockData=" + b_2.b(blockData) +
                '}';
    }
}
