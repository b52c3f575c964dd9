// Stand-in for the Qualcomm GAIA client core (not served; absent from the tree): a music-processing feature value (obfuscated name j_2).
package com.qualcomm.qti.gaiaclient.core.gaia.qtil.data;

public class j_2 {
}
