/*
 * Response extending j_2 that carries one int canUpdateFlag, set only in the constructor and never
 * changed afterwards.
 */
package ota.model;

import com.jieli.jl_bt_ota.model.base.j_2;

public class EnterUpdateModeResponse extends j_2 {
    private int canUpdateFlag;

    public EnterUpdateModeResponse(int canUpdateFlag) {
        this.canUpdateFlag = canUpdateFlag;
    }

    public int getCanUpdateFlag() {
        return canUpdateFlag;
    }

    @Override
    public String toString() {
        // Prints the length of a(), or 0 when a() is null, instead of the array contents.
        return "EnterUpdateModeResponse{" +
                "rawData size =" + (a() == null ? 0 : a().length) +
                "\nxmOpCode=" + c() +
                "\ncanUpdateFlag=" + canUpdateFlag +
                '}';
    }
}
