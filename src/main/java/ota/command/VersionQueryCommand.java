/*
 * Passes 6 and its simple class name to i_2, with no parameter object.
 */
package ota.command;

import com.jieli.jl_bt_ota.model.base.i_2;
import com.jieli.jl_bt_ota.model.base.j_2;

public class VersionQueryCommand extends i_2<j_2> {
    public VersionQueryCommand() {
        super(6, VersionQueryCommand.class.getSimpleName());
    }
}
