/*
 * Passes 194, its simple class name and a StatusParam to its base g_2.
 */
package ota.command2;

import com.jieli.jl_bt_ota.model.base.g_2;

import ota.param.StatusParam;

public class StatusCommand extends
        g_2<StatusParam> {

    public StatusCommand(StatusParam requestData) {
        super(194, StatusCommand.class.getSimpleName(), requestData);
    }

}
