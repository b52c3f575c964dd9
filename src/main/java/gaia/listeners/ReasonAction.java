/*
 * Pairs an optional Runnable with an optional ReasonListener, both fixed at construction.
 * dispatchReason forwards a Reason to the listener and runAction runs the action; each does
 * nothing when its part is null.
 */
package gaia.listeners;

import com.qualcomm.qti.gaiaclient.core.data.Reason;

public class ReasonAction {

    private final ReasonAction.ReasonListener listener;

    private final Runnable action;

    public ReasonAction(Runnable action, ReasonAction.ReasonListener listener) {
        this.action = action;
        this.listener = listener;
    }

    public final void dispatchReason(Reason reason) {
        if (this.listener != null) {
            this.listener.onReason(reason);
        }
    }

    public final void runAction() {
        if (this.action != null) {
            this.action.run();
        }
    }

    public interface ReasonListener {
        void onReason(Reason reason);
    }
}
