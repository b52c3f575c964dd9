// Stand-in for the JieLi jl_bt_ota library's command with a parameter and no response (obfuscated name g_2).
package com.jieli.jl_bt_ota.model.base;

public class g_2<P extends d_2> extends CommandBase<P, j_2> {
    public g_2(int opCode, String name, P param) {
        super(opCode, name, param);
    }
}
