package jieli.ota.param;

import com.jieli.jl_bt_ota.model.base.d_2;

import java.util.Arrays;

/**
 * 询问固件更新参数--文件校验信息
 */
public class InquireUpdateParam extends d_2 {
    private byte[] updateFileFlagData;

    public InquireUpdateParam(byte[] updateFileFlagData) {
        this.setUpdateFileFlagData(updateFileFlagData);
    }

    public InquireUpdateParam() {
    }

    public byte[] getUpdateFileFlagData() {
        return updateFileFlagData;
    }

    public void setUpdateFileFlagData(byte[] updateFileFlagData) {
        this.updateFileFlagData = updateFileFlagData;
    }

    @Override
    public byte[] a() {
        // Returns the array itself. It is null when the no-arg constructor is used and the setter
        // is never called.
        return updateFileFlagData;
    }

    @Override
    public String toString() {
        return "InquireUpdateParam{" +
                "updateFileFlagData=" + Arrays.toString(updateFileFlagData) +
                '}';
    }
}
