// Stand-in for the Qualcomm GAIA client core (not served; absent from the tree): a music-processing feature value (obfuscated name j_2); built with a number, the equaliser preset set of that index.
package com.qualcomm.qti.gaiaclient.core.gaia.qtil.data;

public class j_2 {
    private final int set;

    public j_2() {
        this(0);
    }

    public j_2(int set) {
        this.set = set;
    }

    /** The preset set's index. */
    public int b() {
        return set;
    }
}
