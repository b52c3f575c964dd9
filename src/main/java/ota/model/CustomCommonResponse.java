/*
 * Response extending j_2 that adds a mutable int jlOpCode. Its toString joins the inherited a()
 * and c() values with that field, and Arrays.toString prints a null array as "null".
 */
package ota.model;

import com.jieli.jl_bt_ota.model.base.j_2;

import java.util.Arrays;

public class CustomCommonResponse extends j_2 {
    private int jlOpCode;

    public int getJlOpCode() {
        return jlOpCode;
    }

    public void setJlOpCode(int jlOpCode) {
        this.jlOpCode = jlOpCode;
    }

    @Override
    public String toString() {
        return "CustomCommonResponse{" +
                "rawData=" + Arrays.toString(a()) +
                "\nxmOpCode=" + c() +
                "\njlOpCode=" + jlOpCode +
                '}';
    }
}
