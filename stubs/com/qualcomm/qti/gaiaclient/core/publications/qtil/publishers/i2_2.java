// Stand-in for the Qualcomm GAIA client core (not served; absent from the tree): the gesture publisher (obfuscated name i2_2): publishes to the subscribers held by the publication manager.
package com.qualcomm.qti.gaiaclient.core.publications.qtil.publishers;

import com.qualcomm.qti.gaiaclient.core.publications.c_2;

public class i2_2 {
    protected final c_2 publicationManager;

    public i2_2(c_2 publicationManager) {
        this.publicationManager = publicationManager;
    }
}
