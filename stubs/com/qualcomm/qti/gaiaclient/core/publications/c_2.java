// Stand-in for the Qualcomm GAIA client core (not served; absent from the tree): the publication manager implementation (obfuscated name c_2): publishers hand each event to the subscribers of the matching type.
package com.qualcomm.qti.gaiaclient.core.publications;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class c_2 implements a_2 {
    private final List<Object> subscribers = new CopyOnWriteArrayList<>();

    @Override
    public void subscribe(Object subscriber) {
        if (subscriber != null && !subscribers.contains(subscriber)) subscribers.add(subscriber);
    }

    @Override
    public void unsubscribe(Object subscriber) {
        subscribers.remove(subscriber);
    }

    /** Calls event on every subscriber of type. */
    public <T> void publish(Class<T> type, Consumer<T> event) {
        for (Object s : subscribers) {
            if (type.isInstance(s)) event.accept(type.cast(s));
        }
    }

    /** Release: drops every subscriber. */
    public void e() {
        subscribers.clear();
    }
}
