/*
 * Command that passes the value 196, its simple class name and a DataParam to its base h_2.
 */
package ota.command2;

import com.jieli.jl_bt_ota.model.base.h_2;
import com.jieli.jl_bt_ota.model.base.j_2;

import ota.param.DataParam;

public class DataCommand extends
        h_2<DataParam, j_2> {

    public DataCommand(DataParam requestData) {
        super(196, DataCommand.class.getSimpleName(), requestData);
    }

}
