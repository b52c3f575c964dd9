/*
 * Passes 2 and its simple class name to i_2, with no parameter object.
 */
package ota.command;

import com.jieli.jl_bt_ota.model.base.i_2;

import ota.model.GetTargetFeatureMapResponse;

public class DeviceCommand extends i_2<GetTargetFeatureMapResponse> {
    public DeviceCommand() {
        super(2, DeviceCommand.class.getSimpleName());
    }
}
