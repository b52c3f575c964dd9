// Stand-in for the Qualcomm GAIA client core (not served; absent from the tree): the task manager (obfuscated name f_2): runs work in the background or on the main thread.
package com.qualcomm.qti.gaiaclient.core.tasks;

public interface f_2 {
    void runInBackground(Runnable runnable);

    void runOnMain(Runnable runnable);
}
