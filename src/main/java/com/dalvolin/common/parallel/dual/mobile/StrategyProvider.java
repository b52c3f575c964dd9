/*
 * Holds the single active Strategy in a static field; both accessors synchronize on the class, so
 * a value set from an init callback is seen by setSwitchOn on other threads. Null means none is
 * active.
 */
package com.dalvolin.common.parallel.dual.mobile;

import app.util2.Logger;
import app.util2.ServiceNames;

class StrategyProvider {

    private static Strategy strategy = null;

    public synchronized static Strategy getStrategy() {
        Logger.debug(ServiceNames.PARALLEL,String.format("%s Provider getStrategy %s","[DSDA]", strategy));
        return strategy;
    }

    public synchronized static void setStrategy(Strategy strategy1) {
        Logger.debug(ServiceNames.PARALLEL,String.format("%s Provider setStrategy %s","[DSDA]", strategy1));
        strategy = strategy1;
    }
}
