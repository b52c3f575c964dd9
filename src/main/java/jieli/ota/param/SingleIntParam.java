package jieli.ota.param;

import com.jieli.jl_bt_ota.model.base.d_2;
import com.jieli.jl_bt_ota.util.b_2;

/**
 * 单int值型参数
 */
public class SingleIntParam extends d_2 {
    private int value;

    public SingleIntParam(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    @Override
    public byte[] a() {
        // Uses the same encoding as the block length in FirmwareUpdateBlockParam, not the one used
        // for masks and sizes.
        return b_2.v(value);
    }
}
