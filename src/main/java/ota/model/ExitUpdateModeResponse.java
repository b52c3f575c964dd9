/*
 * Response extending j_2 with a single int result fixed at construction. toString reports the
 * length of a() (0 when null), then c() and result.
 */
package ota.model;

import com.jieli.jl_bt_ota.model.base.j_2;

public class ExitUpdateModeResponse extends j_2 {
    private int result;

    public int getResult() {
        return result;
    }

    public ExitUpdateModeResponse(int result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "ExitUpdateModeResponse{" +
                "rawData size =" + (a() == null ? 0 : a().length) +
                "\nxmOpCode=" + c() +
                "\nresult=" + result +
                '}';
    }
}
