// Stand-in for the JieLi jl_bt_ota library's command parameter base class (obfuscated name d_2; library
// not served, core absent from the tree). a() gives the parameter bytes that follow the op code.
package com.jieli.jl_bt_ota.model.base;

public class d_2 {
    /** The parameter's payload; subclasses encode their fields here. */
    public byte[] a() {
        return new byte[0];
    }
}
