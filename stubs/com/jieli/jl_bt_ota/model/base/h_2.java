// Stand-in for the JieLi jl_bt_ota library's command with a parameter and a response (obfuscated name h_2).
package com.jieli.jl_bt_ota.model.base;

public class h_2<P extends d_2, R extends j_2> extends CommandBase<P, R> {
    public h_2(int opCode, String name, P param) {
        super(opCode, name, param);
    }
}
