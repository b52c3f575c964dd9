package com.zenverex.module.operations.manager;

import com.zenverex.module.operations.operator.EventInjectOperator;

/**
 * Holds the one injector that turns pad events into screen touches. init, from an "injecttype"
 * command, releases every touch and starts a fresh injector; one injector serves every type.
 */
public class EventInjectManager {

    private static EventInjectOperator operator = new EventInjectOperator();

    private EventInjectManager() {
    }

    public static synchronized void init(int type) {
        operator.clear();
        operator = new EventInjectOperator();
    }

    public static synchronized EventInjectOperator get() {
        return operator;
    }
}
