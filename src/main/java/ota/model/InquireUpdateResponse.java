/*
 * Response extending j_2 whose int canUpdateFlag is fixed in the constructor. Its toString prints
 * only that flag and nothing inherited.
 */
package ota.model;

import com.jieli.jl_bt_ota.model.base.j_2;

public class InquireUpdateResponse extends j_2 {
    private int canUpdateFlag;

    public int getCanUpdateFlag() {
        return canUpdateFlag;
    }

    public InquireUpdateResponse(int canUpdateFlag) {
        this.canUpdateFlag = canUpdateFlag;
    }

    @Override
    public String toString() {
        return "InquireUpdateResponse{" +
                "canUpdateFlag=" + canUpdateFlag +
                '}';
    }
}
