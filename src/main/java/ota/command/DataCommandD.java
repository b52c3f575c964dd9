/*
 * Passes 230 and its simple class name to i_2, with no parameter object.
 */
package ota.command;

import com.jieli.jl_bt_ota.model.base.i_2;

import ota.model.FirmwareUpdateStatusResponse;

public class DataCommandD extends i_2<FirmwareUpdateStatusResponse> {
    public DataCommandD() {
        super(230, DataCommandD.class.getSimpleName());
    }
}
