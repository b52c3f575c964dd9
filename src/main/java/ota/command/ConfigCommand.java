/*
 * Passes 209, its simple class name and a SingleIntParam to h_2, typed to yield SetValueResponse.
 */
package ota.command;

import com.jieli.jl_bt_ota.model.base.h_2;

import jieli.ota.param.SingleIntParam;
import ota.model.SetValueResponse;

public class ConfigCommand extends h_2<SingleIntParam, SetValueResponse> {
    public ConfigCommand(SingleIntParam param) {
        super(209, ConfigCommand.class.getSimpleName(), param);
    }
}
