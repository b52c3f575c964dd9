// Stand-in for the JieLi jl_bt_ota library's command base (not served): op code, name, parameter
// and the response handed back once the device answers. Base of h_2, i_2, f_2 and g_2.
package com.jieli.jl_bt_ota.model.base;

public class CommandBase<P extends d_2, R extends j_2> {
    private final int opCode;
    private final String name;
    private P param;
    private R response;

    protected CommandBase(int opCode, String name, P param) {
        this.opCode = opCode;
        this.name = name;
        this.param = param;
    }

    public int getOpCode() {
        return opCode;
    }

    public String getName() {
        return name;
    }

    public P getParam() {
        return param;
    }

    /** Sets the parameter (the library's obfuscated setter). */
    public void j(P param) {
        this.param = param;
    }

    public R getResponse() {
        return response;
    }

    public void setResponse(R response) {
        this.response = response;
    }
}
