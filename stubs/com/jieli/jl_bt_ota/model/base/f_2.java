// Stand-in for the JieLi jl_bt_ota library's typed data command (obfuscated name f_2): a command whose
// payload is marked with a type; the parameter is set afterwards through j().
package com.jieli.jl_bt_ota.model.base;

public class f_2<P extends d_2, R extends j_2> extends CommandBase<P, R> {
    private final int type;

    public f_2(int opCode, String name, int type) {
        super(opCode, name, null);
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
