/*
 * Writes outgoing packets on the thread of the Looper it is built with: enqueue posts each packet
 * to this Handler, and handleMessage encodes it into one shared ByteBufferWriter and then writes
 * it to the channel, or through the SSL engine handler, until the buffer is drained. Failures are
 * reported to replyHandler as a MessageWrapper code via notifyDisconnected, which also clears the
 * manager's connected flag. For some failures the packet is handed back to NeoPushSocketManager to
 * be sent again.
 */
package cn.dradaria.neopush.protocol;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.dradaria.neostore.ContextHolder;
import cn.dradaria.neopush.commons.Logger;
import cn.dradaria.neopush.commons.NeoPushSocketManager;
import cn.dradaria.neopush.protocol.model.Packet;
import cn.dradaria.neopush.protocol.model.message.MessageWrapper;
import cn.dradaria.neopush.protocol.ssl.SslEngineHandler;

import java.io.IOException;
import java.net.SocketException;
import java.nio.channels.AsynchronousCloseException;
import java.nio.channels.SocketChannel;

public class NeoPushSocketWriter extends Handler {
    private static final String TAG = "cn.dradaria.neopush.protocol.g";
    private static final boolean DEBUG = true;

    private final Looper looper;
    private final Handler replyHandler;
    private final SocketChannel channel;
    private final ConnectionConfig config;
    /**
     * Created once and reused for every packet; only handleMessage uses it, so all writes happen
     * on the looper thread one at a time.
     */
    private final ByteBufferWriter outBuffer;
    private SslEngineHandler sslSocket;

    public NeoPushSocketWriter(Looper looper, Handler replyHandler,
                               SocketChannel channel, ConnectionConfig config) {
        super(looper);
        this.looper = looper;
        this.replyHandler = replyHandler;
        this.channel = channel;
        this.config = config;
        this.outBuffer = new ByteBufferWriter(config.getBufferSize(),
                config.getBufferSize());
    }

    public NeoPushSocketWriter(Looper looper, Handler replyHandler,
                               SocketChannel channel, SslEngineHandler sslSocket, ConnectionConfig config) {
        super(looper);
        this.looper = looper;
        this.replyHandler = replyHandler;
        this.channel = channel;
        this.config = config;
        this.outBuffer = new ByteBufferWriter(config.getBufferSize(),
                config.getBufferSize());
        this.sslSocket = sslSocket;
    }

    /**
     * Clears the shared connected flag before posting, so the flag already reads false by the time
     * replyHandler handles the message.
     */
    private void notifyDisconnected(Object obj) {
        NeoPushSocketManager.INSTANCE.bConnected = false;
        Message message = replyHandler.obtainMessage();
        message.obj = obj;
        replyHandler.sendMessage(message);
    }

    /**
     * Posts obj with a what code to replyHandler, leaving the connected flag unchanged.
     */
    private void sendReply(Object obj, int what) {
        Message message = replyHandler.obtainMessage();
        message.obj = obj;
        message.what = what;
        replyHandler.sendMessage(message);
    }

    private void validateAndEncode(Packet packet) throws IOException,
            NeoPushException {
        // A body longer than the configured buffer size is refused before anything is written to
        // outBuffer.
        if (packet.getHeader().getBodyLength() > config.getBufferSize()) {
            throw new NeoPushException("message exceeds limit");
        } else {
            packet.writeTo(outBuffer);
        }
    }

    /**
     * The message's what is the packet header type, which is what lets removeMessages target a
     * single type.
     */
    public void enqueue(Packet msg) {
        Message message = obtainMessage();
        message.obj = msg;
        message.what = msg.getHeader().getType();
        // Only the latest pending message of type 1 is kept
        if (message.what == 1) {
            removeMessages(1);
        }
        sendMessage(message);
    }

    /**
     * Looper.quit drops messages still queued, so packets not yet handled are never written.
     */
    public void quit() {
        if (looper != null) {
            looper.quit();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        Logger.logDebugWithTag("llxie", "NeoPushSocketWriter handleMessage " + msg.what);

        Packet packet = null;

        try {
            packet = (Packet) msg.obj;
            validateAndEncode(packet);
            // Loops until the buffer reports nothing remaining; a plain channel write that sends 0
            // bytes simply tries again.
            while (outBuffer.getBuffer().remaining() > 0) {

                int size = outBuffer.getBuffer().remaining();
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < size; i++) {
                    builder.append(outBuffer.getBuffer().get(i));
                    builder.append(" ");
                }
                Logger.logErrorWithTag("llxie", "write buffer " + builder);

                int ret = 0;
                if (sslSocket != null) {
                    ret = sslSocket.write(outBuffer.getBuffer());
                    Logger.logInfoWithTag("luzhi", "socket send return code=" + ret);
                    // A negative SSL write counts as a lost link: report 5, hand the packet back
                    // to the manager for another attempt, and stop writing this one.
                    if (ret < 0) {
                        notifyDisconnected(new MessageWrapper(5));

                        if (packet != null) {
                            Logger.logDebugWithTag(TAG, "error msg to send message");
                            NeoPushSocketManager.INSTANCE.sendMessage(ContextHolder.getAppContext(), packet);
                        }

                        break;
                    }
                } else {
                    ret = channel.write(outBuffer.getBuffer());
                    Logger.logInfoWithTag("luzhi", "not ssl socket send return code=" + ret);

                }
            }
        } catch (SocketException e) {

            // A socket error reports 3; an asynchronous close means another thread closed the
            // channel, so it is only logged.
            notifyDisconnected(new MessageWrapper(3));
            Logger.logDebugWithTag(TAG, "NeoPushSocketWriter " + e.toString());

        } catch (AsynchronousCloseException e) {
            Logger.logDebugWithTag(TAG, "NeoPushSocketWriter " + e.toString());

        } catch (IllegalStateException e) {

            notifyDisconnected(new MessageWrapper(5));
            Logger.logDebugWithTag(TAG, "NeoPushSocketWriter " + e.toString());

        } catch (Exception e) {

            // A packet that can't be encoded (NeoPushException: oversized, or a header with no
            // length) is dropped; any other failure reports 5 and resubmits the packet through the
            // manager.
            if (e instanceof NeoPushException) {
                Logger.logDebugWithTag(TAG, "NeoPushSocketWriter " + e.toString());
                return;
            }
            notifyDisconnected(new MessageWrapper(5));

            if (packet != null) {
                Logger.logDebugWithTag(TAG, "error msg to send message");
                NeoPushSocketManager.INSTANCE.sendMessage(ContextHolder.getAppContext(), packet);
            }

            Logger.logDebugWithTag(TAG, "NeoPushSocketWriter " + e.toString());

        } catch (AssertionError e) {
            // AssertionError is not an Exception, so it needs its own catch; it reports 5 without
            // resending the packet.
            notifyDisconnected(new MessageWrapper(5));
            Logger.logDebugWithTag(TAG, "NeoPushSocketWriter " + e.toString());
        }
    }

}
