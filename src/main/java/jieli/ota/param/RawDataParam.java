package jieli.ota.param;

import com.jieli.jl_bt_ota.model.base.d_2;

public class RawDataParam extends d_2 {
    private final byte[] data;

    public RawDataParam(byte[] data) {
        this.data = data;
    }

    @Override
    public byte[] a() {
        // Returns the caller's array itself, null included. Later changes to that array alter what
        // is sent.
        return data;
    }

    public byte[] getData() {
        return data;
    }
}
