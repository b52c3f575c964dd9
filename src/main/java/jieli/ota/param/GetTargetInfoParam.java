package jieli.ota.param;

import com.jieli.jl_bt_ota.model.base.d_2;
import com.jieli.jl_bt_ota.util.b_2;

/**
 * 查询设备版本信息参数
 */
public class GetTargetInfoParam extends d_2 {
    private int mask; // 功能码
    private byte extraFlag;

    public GetTargetInfoParam(int mask) {
        this.mask = mask;
        this.setExtraFlag((byte) 0);
    }

    public int getMask() {
        return mask;
    }

    public byte getExtraFlag() {
        return extraFlag;
    }

    public GetTargetInfoParam setMask(int mask) {
        this.mask = mask;
        return this;
    }

    public GetTargetInfoParam setExtraFlag(byte extraFlag) {
        this.extraFlag = extraFlag;
        return this;
    }

    @Override
    public byte[] a() {
        // The mask encoding is copied to the front. It must fit in four bytes, because index 4
        // holds the flag, and more than five bytes makes arraycopy throw.
        byte[] data = new byte[5];
        byte[] temp = b_2.w(mask);
        System.arraycopy(temp, 0, data, 0, temp.length);
        // The constructor sets the flag to 0, so it is sent even when setExtraFlag is never
        // called.
        data[4] = extraFlag;
        return data;
    }

    @Override
    public String toString() {
        return "GetTargetInfoParam{" +
                "mask=" + mask +
                '}';
    }
}
