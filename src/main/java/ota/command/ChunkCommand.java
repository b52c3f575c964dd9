/*
 * Passes 231 and its class name with a RebootDeviceParam to h_2; renaming the class changes that
 * name string.
 */
package ota.command;

import com.jieli.jl_bt_ota.model.base.h_2;

import jieli.ota.param.RebootDeviceParam;
import ota.model.RebootDeviceResponse;

public class ChunkCommand extends h_2<RebootDeviceParam, RebootDeviceResponse> {
    public ChunkCommand(RebootDeviceParam param) {
        super(231, ChunkCommand.class.getSimpleName(), param);
    }
}
