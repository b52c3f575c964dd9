/*
 * Passes 255, its class name and a type to the f_2 base, then hands the CustomParam to j. The
 * one-argument constructor uses type 2.
 */
package ota.command;

import com.jieli.jl_bt_ota.model.base.f_2;

import jieli.ota.param.CustomParam;
import ota.model.CustomCommonResponse;

public class StatusCommand extends f_2<CustomParam, CustomCommonResponse> {
    public StatusCommand(CustomParam param) {
        this(2, param);
    }

    public StatusCommand(int type, CustomParam param) {
        super(255, StatusCommand.class.getSimpleName(), type);
        j(param);
    }
}
