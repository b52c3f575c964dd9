/*
 * Response extending j_2 with one mutable int value and no toString override.
 */
package ota.model;

import com.jieli.jl_bt_ota.model.base.j_2;

public class OpCodeResponse extends j_2 {
    private int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
