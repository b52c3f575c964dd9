// Stand-in for the JieLi jl_bt_ota library's command response base class (obfuscated name j_2; library
// not served). Holds the raw reply bytes and the op code of the command answered.
package com.jieli.jl_bt_ota.model.base;

public class j_2 {
    private byte[] rawData;
    private int xmOpCode;

    /** Raw reply bytes; null until a reply is set. */
    public byte[] a() {
        return rawData;
    }

    public void b(byte[] rawData) {
        this.rawData = rawData;
    }

    /** Op code of the command this reply answers. */
    public int c() {
        return xmOpCode;
    }

    public void d(int xmOpCode) {
        this.xmOpCode = xmOpCode;
    }
}
