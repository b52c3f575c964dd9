/*
 * Runs the wrapped task and logs any Exception it throws at debug level, so the exception does not
 * end the thread. Errors still propagate.
 */
package cn.dradaria.downloadlib.utils.thread;

import cn.dradaria.downloadlib.utils.Logger;

class SafeRunnable implements Runnable {

    Runnable run;

    public SafeRunnable(Runnable run) {
        this.run = run;
    }

    @Override
    public void run() {
        try {
            run.run();
        } catch (Exception e) {
            Logger.logDebug("BackgroundThread SafetyRunnable error " + e.getMessage());
        }
    }
}
