/*
 * Runs a background thread that reads bytes from a socket channel, or through an SSL engine
 * handler when one is given, splits them into length-prefixed frames and posts each decoded
 * message to a Handler. Each frame starts with a 4-byte header whose last three bytes give the
 * body length, and frameLength turns that into the full frame size. Bytes of an incomplete frame
 * are moved into pendingBuffer by parseFrames and merged ahead of the next read in run, which
 * grows frameBuffer up to the configured maximum. End of stream and caught failures are posted as
 * a MessageWrapper code through the same Handler unless shutdown asked for the close.
 */
package cn.dradaria.neopush.protocol;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.dradaria.neopush.commons.Logger;
import cn.dradaria.neopush.protocol.model.BaseMessage;
import cn.dradaria.neopush.protocol.model.MessageFactory;
import cn.dradaria.neopush.protocol.model.message.MessageWrapper;
import cn.dradaria.neopush.protocol.ssl.SslEngineHandler;

import java.io.IOException;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.channels.AsynchronousCloseException;
import java.nio.channels.SocketChannel;

public class NeoPushSocketReader extends Thread {
    private static final String TAG = "cn.dradaria.neopush.protocol.f";
    private static final boolean DEBUG = true;

    private Handler handler;
    private SocketChannel channel;
    private ConnectionConfig config;
    /**
     * Set by shutdown, by end of stream and after the loop ends; volatile so the reading loop sees
     * a shutdown made from another thread.
     */
    private volatile boolean closed = false;
    /**
     * Accumulates read bytes from index 0; run replaces it with a larger buffer when merged
     * leftovers don't fit.
     */
    private ByteBuffer frameBuffer;
    private SslEngineHandler sslSocket;
    /**
     * Bytes after the last complete frame, left by parseFrames; run puts them in front of the next
     * read and then sets this back to null.
     */
    private ByteBuffer pendingBuffer;
    /**
     * Marks a close made by shutdown, so the end of stream or channel error that it causes is not
     * dispatched as a failure.
     */
    private volatile boolean closeRequested = false;
    int counter = 0;

    public NeoPushSocketReader(Handler handler, SocketChannel channel,
                               ConnectionConfig config, String namePrefix) {
        super(namePrefix);

        this.handler = handler;
        this.channel = channel;
        this.config = config;
        this.frameBuffer = ByteBuffer.allocate(config.getBufferSize());
    }

    /**
     * Same as the plain constructor, but run reads through sslSocket instead of the channel.
     */
    public NeoPushSocketReader(Handler handler, SocketChannel channel, SslEngineHandler sslSocket,
                               ConnectionConfig config, String namePrefix) {
        super(namePrefix);

        this.handler = handler;
        this.channel = channel;
        this.config = config;
        this.frameBuffer = ByteBuffer.allocate(config.getBufferSize());
        this.sslSocket = sslSocket;
    }


    /**
     * Copies bytes 0 through position()-1 with absolute gets, so position and limit are left
     * untouched; with position 0 it returns an empty array.
     */
    private byte[] copyUnread(ByteBuffer buffer) {

        byte[] data = new byte[buffer.position()];

        for (int i = 0; i < buffer.position(); i++) {
            data[i] = buffer.get(i);
        }
        return data;
    }


    /**
     * Reads a 24-bit big-endian body length from bytes offset+1 to offset+3 and adds 4 for the
     * header; header[offset] is not read. Example: bytes 7,0,1,2 give a body of 258 and a result
     * of 262.
     */
    public static int frameLength(byte[] header, int offset, boolean includeHeader) {
        int bodySize = ((header[offset + 1] & 0xFF) << 16) | ((header[offset + 2] & 0xFF) << 8) | ((header[offset + 3] & 0xFF));
        int ret = bodySize + 4;
        Logger.logInfoWithTag("luzhi", "byte lengh" + ret);
        return ret;
    }

    private boolean parseFrames() throws NeoPushException {
        // Fewer than 4 bytes can't hold a header, so frameBuffer is kept as it is and the next
        // read appends to it.
        if (frameBuffer.position() < 4) {
            return false;
        }

        // Fast path: the buffer holds exactly one whole frame and nothing more.
        if (frameLength(copyUnread(frameBuffer), 0, true) == frameBuffer.position()) {
            BaseMessage message = MessageFactory.create(frameBuffer);
            Logger.logInfoWithTag("luzhi", "receive message type = " + message.getType());
            dispatch(message);
            frameBuffer.clear();
        } else {

            Logger.logInfoWithTag("luzhi", "发生粘包");

            try {
                // Each pass peels one complete frame off the front; a partial frame, whose stated
                // length is above position, ends the loop. Example: 10 bytes whose first frame is
                // 6 long dispatch 6 bytes and put the other 4 back.
                while (frameBuffer.position() >= 4 && frameLength(copyUnread(frameBuffer), 0, true) <= frameBuffer.position()) {
                    int splitlength = frameLength(copyUnread(frameBuffer), 0, true);

                    byte[] tempByte = new byte[frameBuffer.position()];
                    for (int index = 0; index < frameBuffer.position(); index++) {
                        tempByte[index] = frameBuffer.get(index);
                    }

                    // splitBuffer holds only the first frame, so MessageFactory never sees the
                    // bytes that follow it.
                    ByteBuffer splitBuffer = ByteBuffer.allocate(splitlength);
                    splitBuffer.put(tempByte, 0, splitlength);


                    StringBuilder builder1 = new StringBuilder();
                    for (int index = 0; index < splitBuffer.capacity(); index++) {
                        builder1.append(splitBuffer.get(index) + ",");
                    }

                    Logger.logInfoWithTag("luzhi", "拆分后" + builder1.toString());

                    BaseMessage message = MessageFactory.create(splitBuffer);

                    Logger.logInfoWithTag("luzhi", "receive message type = " + message.getType());
                    dispatch(message);
                    splitBuffer.clear();
                    frameBuffer.clear();
                    Logger.logInfoWithTag("luzhi", "重新组装！" + splitlength + "     " + tempByte.length);
                    // Puts the bytes after the frame back at the start of the cleared buffer, so
                    // the next pass reads them as the front.
                    frameBuffer.put(tempByte, splitlength, tempByte.length - splitlength);


                }

                Logger.logInfoWithTag("luzhi", "拆分后mFrameBuffer.position" + frameBuffer.position());

                if (frameBuffer.position() == 0) {
                    Logger.logInfoWithTag("luzhi", "清理mFrameBuffer");
                    frameBuffer.clear();
                } else {
                    // Leftovers of an incomplete frame move to pendingBuffer and frameBuffer is
                    // emptied; run merges them with the next read.
                    pendingBuffer = ByteBuffer.allocate(frameBuffer.position());
                    byte[] puptyData = copyUnread(frameBuffer);
                    pendingBuffer.put(puptyData, 0, puptyData.length);
                    frameBuffer.clear();
                }
            } catch (AssertionError e) {
                frameBuffer.clear();
                throw e;
            } catch (Exception e) {
                e.printStackTrace();
                Logger.logInfoWithTag("luzhi", "发生异常");
                frameBuffer.clear();
            }
        }

        // Both paths return false, and run does not use the result.
        return false;
    }


    protected void dispatch(Object obj) {
        if (handler != null) {
            Message message = handler.obtainMessage();
            message.obj = obj;
            handler.sendMessage(message);
        }
    }

    /**
     * Sets both flags before closing the channel, so a read that fails or ends because of this
     * close is not reported as an error or a lost connection.
     */
    public void shutdown() {
        closed = true;
        closeRequested = true;
        try {
            channel.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        super.run();

        frameBuffer.clear();
        do {
            int exceptionid = 0;
            try {
                int len = 0;

                if (sslSocket != null) {
                    // The read appends at frameBuffer's position, which is 0 unless under 4 bytes
                    // were left by the last parse.
                    len = sslSocket.read(frameBuffer);
                } else {
                    len = (channel.read(frameBuffer));
                }
                // 读到数据
                if (len > 0) {
                    StringBuilder builder = new StringBuilder();
                    // Logs bytes 0 to len-1 of the buffer, which are the new bytes only when the
                    // buffer was empty before the read.
                    for (int i = 0; i < len; i++) {
                        builder.append((frameBuffer.get(i)));
                        builder.append(",");
                    }
                    Logger.logInfoWithTag("luzhi", "receive message data = " + builder);
                } else {
                    // A negative count is end of stream: closed then ends the loop at the while
                    // test after continue; a zero count just reads again.
                    if (len < 0) {
                        // 连接断开
                        Logger.logErrorWithTag("luzhi", "run() : ConnectionLost");
                        closed = true;
                        if (!closeRequested) {
                            dispatch(new MessageWrapper(3));
                        }
                    }
                    continue;
                }

                try {
                    // Builds pendingBuffer as the old leftovers followed by this read, then copies
                    // that back into frameBuffer. Example: 3 leftover bytes and a 5-byte read give
                    // 8 merged bytes, which fit a frameBuffer of capacity 8 or more without
                    // reallocating.
                    if (pendingBuffer != null && pendingBuffer.position() > 0) {
                        int listAddrSize = pendingBuffer.position();
                        byte[] pendingData = copyUnread(pendingBuffer);
                        byte[] pendingData2 = copyUnread(frameBuffer);

                        pendingBuffer = ByteBuffer.allocate(listAddrSize + frameBuffer.position());

                        pendingBuffer.put(pendingData, 0, pendingData.length);
                        pendingBuffer.put(pendingData2, 0, pendingData2.length);

                        frameBuffer.clear();

                        // Grows frameBuffer to fit the merged bytes. At or past the max packet
                        // size, break ends the thread with exceptionid 5, so the error is
                        // dispatched.
                        if (frameBuffer.capacity() < pendingBuffer.position()) {
                            if (pendingBuffer.capacity() >= config.getMaxPacketSize()) {
                                Logger.logInfoWithTag("luzhi", "too large  buffer size");
                                exceptionid = 5;
                                break;
                            } else {
                                frameBuffer = ByteBuffer.allocate(pendingBuffer.capacity());
                                frameBuffer.clear();
                                Logger.logInfoWithTag("luzhi", "expand buffer size");
                            }
                        }

                        frameBuffer.put(copyUnread(pendingBuffer));
                        pendingBuffer.clear();
                        pendingBuffer = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                parseFrames();

                if (closed) {
                    break;
                }
            } catch (NeoPushException e) {
                // Codes sent to the Handler: 4 for NeoPushException, 3 for socket or other I/O
                // errors and illegal state, 2 for an asynchronous close, 5 for anything else.
                exceptionid = 4;
                Log.e("NubiaPush", "run() : NeoPushException " + e.toString());
                break;
            } catch (SocketException e) {
                exceptionid = 3;
                Log.e("NubiaPush", "run() : SocketException " + e.toString());
                break;
            } catch (AsynchronousCloseException e) {
                exceptionid = 2;
                Log.e("NubiaPush", "run() : IOException " + e.toString());
                break;
            } catch (IOException e) {
                exceptionid = 3;
                Log.e("NubiaPush", "run() : IOException " + e.toString());
                break;
            } catch (IllegalStateException e) {
                exceptionid = 3;
                Log.e("NubiaPush", "run() : IOException " + e.toString());
                break;

            } catch (AssertionError e) {

                exceptionid = 5;
                Log.e("NubiaPush", "run() : Exception 1 " + e.toString());
                break;

            } catch (Exception e) {

                exceptionid = 5;
                Log.e("NubiaPush", "run() : Exception 1 " + e.toString());
                break;

            } finally {
                // Report a caught failure once, unless the reader was shut down on purpose
                if (exceptionid != 0 && !closeRequested) {
                    Logger.logErrorWithTag("luzhi", "notify have error");
                    dispatch(new MessageWrapper(exceptionid));
                }
            }

        } while (!closed && channel.isConnected());

        // Marks the reader closed however the loop ended, including when the channel is no longer
        // connected.
        closed = true;
        Logger.logDebugWithTag("luzhi", "ended");
    }

}
