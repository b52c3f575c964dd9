// Stand-in for the Qualcomm GAIA client core (not served; absent from the tree): a request the request manager runs (obfuscated name d_2).
package com.qualcomm.qti.gaiaclient.core.requests.core;

import android.content.Context;

public abstract class d_2<R, P, E> {
    private boolean cancelled;

    /** Runs the request; the result comes back through the request's listener. */
    public abstract void execute(Context context);

    public final void cancel() {
        cancelled = true;
        onCancel();
    }

    public final boolean isCancelled() {
        return cancelled;
    }

    protected abstract void onCancel();
}
