/*
 * Passes 11, its simple class name and a NotifyCommunicationWayParam to h_2, typed to yield
 * OpCodeResponse.
 */
package ota.command;

import com.jieli.jl_bt_ota.model.base.h_2;

import jieli.ota.param.NotifyCommunicationWayParam;
import ota.model.OpCodeResponse;

public class ErrorCommand extends h_2<NotifyCommunicationWayParam, OpCodeResponse> {
    public ErrorCommand(NotifyCommunicationWayParam param) {
        super(11, ErrorCommand.class.getSimpleName(), param);
    }
}
