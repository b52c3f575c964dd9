/*
 * Passes 225 and its simple class name to i_2, with no parameter object.
 */
package ota.command;

import com.jieli.jl_bt_ota.model.base.i_2;

import ota.model.UpdateFileOffsetResponse;

public class ResultCommand extends i_2<UpdateFileOffsetResponse> {
    public ResultCommand() {
        super(225, ResultCommand.class.getSimpleName());
    }
}
