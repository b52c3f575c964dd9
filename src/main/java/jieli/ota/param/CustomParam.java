package jieli.ota.param;

import com.jieli.jl_bt_ota.model.base.d_2;
import com.jieli.jl_bt_ota.util.b_2;

/**
 * 自定义类型发送命令参数
 */
public class CustomParam extends d_2 {
    /**
     * This constructor keeps a null array, so getData can still return null.
     */
    public CustomParam(byte[] data) {
        this.data = data;
    }

    public CustomParam(){}

    private byte[] data; // 数据

    @Override
    public byte[] a() {
        // Null is sent as an empty array, never as null.
        return (data == null) ? new byte[0] : data;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        // The setter replaces null with an empty array, unlike the constructor.
        this.data = (data == null) ? new byte[0] : data;
    }

    @Override
    public String toString() {
        return "CustomParam{" +
                "data=" + b_2.b(data) +
                '}';
    }
}
