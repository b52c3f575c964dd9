// Stand-in for the Qualcomm GAIA client core (not served; absent from the tree): the GAIA manager (obfuscated name a_2): receives the framed packets of the link.
package com.qualcomm.qti.gaiaclient.core.gaia;

import gaia.stream.AnalyserCallback;

public interface a_2 {
    AnalyserCallback getAnalyserCallback();
}
