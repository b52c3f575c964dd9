/*
 * Sends outgoing command byte arrays one at a time on this looper thread, spacing the sends 150 ms
 * apart. enqueueCommand adds a command to a shared list and posts MSG_SEND. handleMessage sends
 * the head of the list through the callback only while isReadyToSend() holds, puts a failed
 * command back at the tail, and reschedules itself while work remains. requestCheck posts
 * MSG_CHECK, which calls onCheckTick and restarts sending once the callback is ready. The handler
 * exists only after the looper is prepared, so start() must run before anything can be scheduled.
 */
package cn.dradaria.device.bluetooth.ble.handle;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import cn.dradaria.baseres.utils.NeoLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CommandSendThread
    extends HandlerThread
    implements Handler.Callback {

    private static final String TAG = "SendThread";

    private static final int MSG_CHECK = 2;

    private static final int MSG_SEND = 3;

    private static final long SEND_DELAY_MS = 150;

    private Handler handler;

    private final CommandSendCallback callback;

    /**
     * Guarded by synchronizing on the list itself, because callers and the looper thread both
     * touch it.
     */
    private List<Command> pendingCommands;

    public CommandSendThread(CommandSendCallback callback) {
        super("SendThread");

        pendingCommands = new ArrayList<Command>();

        this.callback = callback;
    }

    public void clearCommands() {
        synchronized (pendingCommands) {
            pendingCommands.clear();
        }
    }

    private boolean hasPendingCommands() {
        synchronized (pendingCommands) {
            return !pendingCommands.isEmpty();
        }
    }

    public void enqueueCommand(byte[] commandBytes) {
        Command cmd = new Command(commandBytes);
        synchronized (pendingCommands) {
            // Duplicates are matched by byte content, so enqueueing A, B and then A again leaves
            // [A, B].
            if (!pendingCommands.contains(cmd)) {
                pendingCommands.add(cmd);
            }
        }
        // hasMessages also counts a delayed MSG_SEND, so a new enqueue does not hurry a send that
        // is already waiting out its 150 ms.
        if (handler != null && !handler.hasMessages(MSG_SEND)) {
            handler.sendEmptyMessage(MSG_SEND);
        }
    }

    public void requestCheck() {
        if (handler != null) {
            handler.sendEmptyMessage(MSG_CHECK);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (this.callback == null) {
            return true;
        }
        switch (msg.what) {
            case MSG_SEND:
                // When the callback is not ready, nothing reschedules; sending resumes only on the
                // next enqueue or MSG_CHECK.
                if (this.callback.isReadyToSend() && hasPendingCommands()) {
                    Command cmd;
                    synchronized (pendingCommands) {
                        // Rechecked under the lock because clearCommands may empty the list after
                        // hasPendingCommands returned. This break leaves the switch.
                        if (pendingCommands.isEmpty()) {
                            break;
                        }
                        cmd = pendingCommands.remove(0);
                    }
                    if (this.callback.sendCommand(Command.getData(cmd))) {
                        NeoLog.info(TAG, "sendCommand success.");
                    } else {
                        NeoLog.info(TAG, "sendCommand failed.");
                        // failed commands go back to the end of the queue for a retry
                        synchronized (pendingCommands) {
                            pendingCommands.add(cmd);
                        }
                    }
                    // Example: A fails while [B] is queued, giving [B, A]; B is sent 150 ms later,
                    // then A.
                    if (hasPendingCommands()) {
                        handler.sendEmptyMessageDelayed(MSG_SEND, SEND_DELAY_MS);
                    }
                }
                break;
            case MSG_CHECK:
                if (this.callback.isReadyToSend()) {
                    this.callback.onCheckTick();
                    handler.sendEmptyMessageDelayed(MSG_SEND, SEND_DELAY_MS);
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override // android.os.HandlerThread
    protected void onLooperPrepared() {
        super.onLooperPrepared();
        this.handler = new Handler(getLooper(), this);
    }

    /**
     * Wraps the caller's array without copying it. Equality and hash use the array's contents, so
     * changing the array after enqueueing changes duplicate matching.
     */
    static class Command {
        private byte[] data;

        public Command(byte[] data) {
            this.data = data;
        }

        @Override // java.lang.Object
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Command)) {
                return false;
            }
            return Arrays.equals(this.data, ((Command) other).data);
        }

        @Override // java.lang.Object
        public int hashCode() {
            return Arrays.hashCode(this.data);
        }

        static byte[] getData(Command command) {
            return command.data;
        }
    }

}
