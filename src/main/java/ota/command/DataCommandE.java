/*
 * Passes 212 and its simple class name to i_2, with no parameter.
 */
package ota.command;

import com.jieli.jl_bt_ota.model.base.i_2;

import ota.model.GetDevMD5Response;

public class DataCommandE extends i_2<GetDevMD5Response> {
    public DataCommandE() {
        super(212, DataCommandE.class.getSimpleName());
    }
}
