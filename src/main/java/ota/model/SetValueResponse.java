/*
 * Response extending j_2 with one int value, whose setter returns this so updates can be chained.
 */
package ota.model;

import com.jieli.jl_bt_ota.model.base.j_2;

public class SetValueResponse extends j_2 {
    private int value;

    public SetValueResponse(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public SetValueResponse setValue(int value) {
        this.value = value;
        return this;
    }
}
