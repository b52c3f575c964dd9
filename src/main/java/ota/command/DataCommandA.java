/*
 * Passes 227 and its simple class name to i_2, with no parameter object.
 */
package ota.command;

import com.jieli.jl_bt_ota.model.base.i_2;

import ota.model.EnterUpdateModeResponse;

public class DataCommandA extends i_2<EnterUpdateModeResponse> {
    public DataCommandA() {
        super(227, DataCommandA.class.getSimpleName());
    }
}
