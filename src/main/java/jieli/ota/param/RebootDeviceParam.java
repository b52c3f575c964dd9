package jieli.ota.param;

import com.jieli.jl_bt_ota.model.base.d_2;

/**
 * 重启设备参数
 */
public class RebootDeviceParam extends d_2 {
    private int param;

    public RebootDeviceParam(int param) {
        this.param = param;
    }

    @Override
    public byte[] a() {
        // Only the low eight bits are sent, so 256 goes out as 0.
        return new byte[]{(byte) param};
    }

    @Override
    public String toString() {
        return "RebootDeviceParam{" + "param=" + param + '}';
    }
}
