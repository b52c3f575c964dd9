// Stand-in for the Qualcomm GAIA client core (not served; absent from the tree): a feature-state value sent to the capability plugin (obfuscated name r_2).
package com.qualcomm.qti.gaiaclient.core.gaia.qtil.data;

public class r_2 {
}
