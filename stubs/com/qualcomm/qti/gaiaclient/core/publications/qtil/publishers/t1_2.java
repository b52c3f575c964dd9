// Stand-in for the Qualcomm GAIA client core (not served; absent from the tree): the feature publisher (obfuscated name t1_2): publishes to the subscribers held by the publication manager.
package com.qualcomm.qti.gaiaclient.core.publications.qtil.publishers;

import com.qualcomm.qti.gaiaclient.core.publications.c_2;

public class t1_2 {
    protected final c_2 publicationManager;

    public t1_2(c_2 publicationManager) {
        this.publicationManager = publicationManager;
    }
}
