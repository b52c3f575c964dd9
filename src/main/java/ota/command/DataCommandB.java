/*
 * Passes 228 and its simple class name to i_2, with no parameter object.
 */
package ota.command;

import com.jieli.jl_bt_ota.model.base.i_2;

import ota.model.ExitUpdateModeResponse;

public class DataCommandB extends i_2<ExitUpdateModeResponse> {
    public DataCommandB() {
        super(228, DataCommandB.class.getSimpleName());
    }
}
