// Stand-in for the Qualcomm GAIA client core (not served; absent from the tree): the handset service publisher (obfuscated name n2_2): publishes to the subscribers held by the publication manager.
package com.qualcomm.qti.gaiaclient.core.publications.qtil.publishers;

import com.qualcomm.qti.gaiaclient.core.publications.c_2;

public class n2_2 {
    protected final c_2 publicationManager;

    public n2_2(c_2 publicationManager) {
        this.publicationManager = publicationManager;
    }
}
