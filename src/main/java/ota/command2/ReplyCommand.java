/*
 * Passes 195, its simple class name and a ReplyParam to h_2, with SetDeviceNotifyAdvInfoResponse
 * as the second type argument.
 */
package ota.command2;

import com.jieli.jl_bt_ota.model.base.h_2;

import ota.model.SetDeviceNotifyAdvInfoResponse;
import ota.param.ReplyParam;

public class ReplyCommand extends
        h_2<ReplyParam, SetDeviceNotifyAdvInfoResponse> {

    public ReplyCommand(ReplyParam requestData) {
        super(195, ReplyCommand.class.getSimpleName(), requestData);
    }

}
