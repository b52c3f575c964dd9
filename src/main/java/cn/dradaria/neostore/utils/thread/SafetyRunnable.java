/*
 * Wraps a task so that any Exception it throws is caught and logged with its message, rather than
 * ending the thread.
 */
package cn.dradaria.neostore.utils.thread;

import cn.dradaria.neostore.utils.NeoLog;

class SafetyRunnable implements Runnable {
    Runnable target;

    public SafetyRunnable(Runnable target) {
        this.target = target;
    }

    @Override
    public void run() {
        try {
            target.run();
        } catch (Exception e) {
            NeoLog.error("BackgroundThread SafetyRunnable error " + e.getMessage());
        }
    }


}
