/*
 * Response extending j_2 with one int result fixed at construction. toString lists the length of
 * a() (0 when null), then c() and result.
 */
package ota.model;

import com.jieli.jl_bt_ota.model.base.j_2;

public class FirmwareUpdateStatusResponse extends j_2 {
    private int result;

    public FirmwareUpdateStatusResponse(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "FirmwareUpdateStatusResponse{" +
                "rawData size =" + (a() == null ? 0 : a().length) +
                "\nxmOpCode=" + c() +
                "\nresult=" + result +
                '}';
    }
}
