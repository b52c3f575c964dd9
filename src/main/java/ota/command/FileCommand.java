/*
 * Passes 1, its class name and a type to the f_2 base, then hands the RawDataParam to j. The
 * one-argument constructor uses type 1.
 */
package ota.command;

import com.jieli.jl_bt_ota.model.base.f_2;
import com.jieli.jl_bt_ota.model.base.j_2;

import jieli.ota.param.RawDataParam;

public class FileCommand extends f_2<RawDataParam, j_2> {
    public FileCommand(RawDataParam param) {
        this(1, param);
    }
    public FileCommand(int type, RawDataParam param) {
        super(1, FileCommand.class.getSimpleName(), type);
        j(param);
    }
}
