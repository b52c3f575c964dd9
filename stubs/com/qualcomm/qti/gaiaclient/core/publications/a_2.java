// Stand-in for the Qualcomm GAIA client core (not served; absent from the tree): the publication manager (obfuscated name a_2): holds subscribers.
package com.qualcomm.qti.gaiaclient.core.publications;

public interface a_2 {
    void subscribe(Object subscriber);

    void unsubscribe(Object subscriber);

    /** Same as subscribe. */
    default void d(Object subscriber) {
        subscribe(subscriber);
    }

    /** Same as unsubscribe. */
    default void b(Object subscriber) {
        unsubscribe(subscriber);
    }
}
