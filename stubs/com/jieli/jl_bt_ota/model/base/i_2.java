// Stand-in for the JieLi jl_bt_ota library's command with a response and no parameter (obfuscated name i_2).
package com.jieli.jl_bt_ota.model.base;

public class i_2<R extends j_2> extends CommandBase<d_2, R> {
    public i_2(int opCode, String name) {
        super(opCode, name, null);
    }
}
