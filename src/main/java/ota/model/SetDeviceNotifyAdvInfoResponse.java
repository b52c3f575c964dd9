/*
 * Response extending j_2 whose int result is set by the constructor or by a setter that returns
 * this for chaining. toString appends the superclass's toString output.
 */
package ota.model;

import com.jieli.jl_bt_ota.model.base.j_2;

public class SetDeviceNotifyAdvInfoResponse extends j_2 {
    private int result;

    public SetDeviceNotifyAdvInfoResponse(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }

    public SetDeviceNotifyAdvInfoResponse setResult(int result) {
        this.result = result;
        return this;
    }

    @Override
    public String toString() {
        return "SetDeviceNotifyAdvInfoResponse{" +
                "result=" + result +
                "} " + super.toString();
    }
}
