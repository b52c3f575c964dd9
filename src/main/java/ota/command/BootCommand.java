/*
 * Passes 3, its simple class name and a GetTargetInfoParam to the h_2 base, typed to yield
 * BootResult.
 */
package ota.command;

import com.jieli.jl_bt_ota.model.base.h_2;

import jieli.ota.param.GetTargetInfoParam;
import ota.model.BootResult;

public class BootCommand extends h_2<GetTargetInfoParam, BootResult> {
    public BootCommand(GetTargetInfoParam param) {
        super(3, BootCommand.class.getSimpleName(), param);
    }
}
