/*
 * Passes 229, its simple class name and a FirmwareUpdateBlockParam to h_2, typed to yield
 * FirmwareUpdateBlockResponse.
 */
package ota.command;

import com.jieli.jl_bt_ota.model.base.h_2;

import jieli.ota.param.FirmwareUpdateBlockParam;
import ota.model.FirmwareUpdateBlockResponse;

public class DataCommandC extends h_2<FirmwareUpdateBlockParam, FirmwareUpdateBlockResponse> {
    public DataCommandC(FirmwareUpdateBlockParam param) {
        super(229, DataCommandC.class.getSimpleName(), param);
    }
}
