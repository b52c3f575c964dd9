/*
 * Mutable byte-array holder extending j_2. The data is set through the constructor or the setter;
 * the no-arg constructor leaves it null. toString formats the data with b_2.b.
 */
package ota.model;

import com.jieli.jl_bt_ota.model.base.j_2;
import com.jieli.jl_bt_ota.util.b_2;

public class CustomParam extends j_2 {

    public CustomParam(byte[] data) {
        this.data = data;
    }

    public CustomParam() {
    }

    private byte[] data;

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "CustomParam{" +
                "data=" + b_2.b(data) +
                '}';
    }
}
