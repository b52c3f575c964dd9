/*
 * Runs TLS over a SocketChannel through an SSLEngine. The constructor sizes the network buffers
 * from the session and starts the handshake without doing I/O. The public read and write methods
 * drive the handshake through handshake(), whose loop calls readAndUnwrap and wrapAndFlush as the
 * engine asks and reports each new status to the listener. handshakeWithChannel, readAppData and
 * sendAppData form a second path that takes the channel and engine as arguments; closeConnection
 * uses it to send the close message. Both paths share netInBuffer, netOutBuffer and
 * handshakeFinished, and every method other than the constructor that touches these fields holds
 * the instance lock.
 */
package cn.dradaria.neopush.protocol.ssl;

import cn.dradaria.neopush.commons.Logger;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLEngineResult;
import javax.net.ssl.SSLException;

public class SslEngineHandler {
    private SSLEngine engine = null;
    private SocketChannel channel = null;
    private HandshakeListener listener = null;
    /**
     * Holds TLS records produced by wrap until they are written to the channel. It is sized to the
     * session's packet buffer size and replaced by a larger buffer when a wrap overflows in
     * handshakeWithChannel or sendAppData.
     */
    private ByteBuffer netOutBuffer = null;
    /**
     * Holds bytes read from the channel that unwrap has not yet consumed; readAndUnwrap leaves the
     * unconsumed tail here and records its size in pendingNetBytes.
     */
    private ByteBuffer netInBuffer = null;

    /**
     * Staging copy of outgoing plaintext used only by sendAppData, so that method accepts at most
     * the application buffer size per call.
     */
    private ByteBuffer appOutBuffer = null;
    /**
     * Count of received bytes left after the last unwrap in readAndUnwrap; a nonzero value makes
     * the next call unwrap those bytes before reading the channel again.
     */
    private int pendingNetBytes = 0;
    /**
     * True only after a handshake loop has completed; readAndUnwrap uses it to return 0 on an
     * empty read instead of looping.
     */
    private boolean handshakeFinished = false;

    public SslEngineHandler(SSLEngine engine, SocketChannel channel, HandshakeListener listener) throws SSLException {
        this.engine = engine;
        this.channel = channel;
        this.listener = listener;
        this.netOutBuffer = ByteBuffer.allocate(engine.getSession().getPacketBufferSize());
        this.netInBuffer = ByteBuffer.allocate(engine.getSession().getPacketBufferSize());

        int appBufSize = engine.getSession().getApplicationBufferSize();
        this.appOutBuffer = ByteBuffer.allocate(appBufSize);

        // beginHandshake only puts the engine into handshaking state; no bytes are exchanged until
        // handshake(), read or write runs.
        this.engine.beginHandshake();
    }

    /**
     * flip exposes the wrapped bytes, the loop writes until none remain, and compact returns the
     * buffer to write mode with any unsent bytes at the front. Returns the total written, e.g. 300
     * for one 300-byte record; a negative write count is returned as is.
     */
    private synchronized int flushNetBuffer() throws IOException {
        int result = 0;
        this.netOutBuffer.flip();
        while (this.netOutBuffer.hasRemaining()) {
            int num = this.channel.write(this.netOutBuffer);
            if (num < 0) {
                result = num;
                break;
            }
            result += num;
        }
        this.netOutBuffer.compact();
        return result;
    }

    /**
     * Fills appData, which must be in write mode, with the plaintext from unwrapping and returns
     * appData.position(). It returns -1 when the channel is closed, the read reaches end of stream
     * or the engine reports CLOSED, and 0 on an empty read after the handshake. It loops while
     * unwrap reports BUFFER_UNDERFLOW, reading more bytes after the partial record each time.
     */
    private synchronized int readAndUnwrap(ByteBuffer appData) throws IOException {
        SSLEngine engine = this.engine;
        SocketChannel channel = this.channel;
        int result = 0;
        boolean full = false;
        SSLEngineResult.Status status = SSLEngineResult.Status.OK;
        if (!channel.isOpen()) {
            Logger.logErrorWithTag("llxie", "channel is not open ");
            return -1;
        }

        // Bytes left over from the previous unwrap are consumed before reading again
        if (pendingNetBytes > 0) {
            full = false;
            // compact moves the leftover bytes to index 0 and flip then exposes exactly them.
            // Example: 40 bytes left at 960 to 999 end up at 0 to 39 with limit 40.
            this.netInBuffer.compact();
            this.netInBuffer.flip();
            result = this.netInBuffer.remaining();

        } else {
            // With no leftovers, the buffer starts empty and the first pass reads from the
            // channel.
            this.netInBuffer.clear();
            full = true;
        }
        unwrapLoop:
        do {
            if (full) {
                int num = channel.read(this.netInBuffer);
                result = num;
                if (num == -1) {
                    Logger.logErrorWithTag("llxie", "readAndUnwarp read netRecvBuffer -1 " + channel.isConnected());
                    return result;
                }
                this.netInBuffer.flip();
            }

            // result holds the last read count, or the left-over bytes on the first pass.
            SSLEngineResult r1 = engine.unwrap(this.netInBuffer, appData);

            status = r1.getStatus();
            // When the last read brought nothing and unwrap consumed nothing, the buffer is
            // emptied for the next read. Underflow is excluded because its bytes are a partial
            // record that the case below must keep.
            if (result == 0 && this.netInBuffer.position() == 0 && status != SSLEngineResult.Status.BUFFER_UNDERFLOW) {
                this.netInBuffer.clear();
            }
            // After the handshake, a read that returned nothing returns 0 here.
            if (result == 0 && this.handshakeFinished) {
                return 0;
            }

            switch (status) {
                case OK:
                    break;
                case CLOSED:
                    // appData is flipped before returning -1, leaving any plaintext from this call
                    // readable.
                    appData.flip();
                    Logger.logErrorWithTag("llxie", "status close ");
                    return -1;
                case BUFFER_UNDERFLOW:
                    // compact keeps the partial record at the front in write mode, so the next
                    // channel read appends the rest right after it.
                    this.netInBuffer.compact();
                    full = true;
                    break;
                case BUFFER_OVERFLOW:
                    // Overflow leaves the loop at once; the bytes still in netInBuffer are carried
                    // to the next call through pendingNetBytes.
                    break unwrapLoop;
            }

        } while (status != SSLEngineResult.Status.OK);
        // Bytes past the record just unwrapped, e.g. a second record that arrived in the same
        // read, are remembered here so the next call processes them first.
        pendingNetBytes = this.netInBuffer.remaining();
        int retval = appData.position();
        return retval;
    }

    /**
     * Wraps appData into netOutBuffer, flushing and wrapping again whenever the engine reports the
     * buffer full, then flushes the final record. Only the bytes written by that last flush are
     * returned, and a CLOSED engine raises IOException.
     */
    private synchronized int wrapAndFlush(ByteBuffer appData) throws IOException {
        this.netOutBuffer.clear();
        SSLEngineResult.Status status;
        do {
            status = this.engine.wrap(appData, this.netOutBuffer).getStatus();
            if (status == SSLEngineResult.Status.BUFFER_OVERFLOW) {
                flushNetBuffer();
            }
        } while (status == SSLEngineResult.Status.BUFFER_OVERFLOW);
        if (status == SSLEngineResult.Status.CLOSED)
            throw new IOException("SSLEngine Closed");
        return flushNetBuffer();
    }

    /**
     * Order matters: closeOutbound makes the engine want to wrap its close message,
     * handshakeWithChannel drives that wrap and writes it, and only then is the channel closed.
     */
    protected void closeConnection(SocketChannel sc, SSLEngine engine) throws IOException {
        engine.closeOutbound();
        handshakeWithChannel(sc, engine);
        sc.close();
    }

    protected synchronized void handshake() throws IOException {
        doHandshake(true);
    }

    /**
     * Steps the engine until it stops handshaking, re-reading the status after each step and
     * passing it to the listener, which must not be null. When no handshake is pending, the loop
     * is skipped and the call only toggles handshakeFinished, so read and write can call it every
     * time.
     */
    protected synchronized void doHandshake(boolean isTls) throws IOException {
        this.handshakeFinished = false;
        SSLEngineResult.HandshakeStatus status = this.engine.getHandshakeStatus();
        ByteBuffer appData = null;
        // appData is only scratch space for unwrap output during the handshake, so it is allocated
        // only when a handshake step is pending.
        if ((status != SSLEngineResult.HandshakeStatus.FINISHED) && (status != SSLEngineResult.HandshakeStatus.NOT_HANDSHAKING)) {
            int appBufSize = this.engine.getSession().getApplicationBufferSize();
            appData = ByteBuffer.allocate(appBufSize);
        }
        while ((status != SSLEngineResult.HandshakeStatus.FINISHED) && (status != SSLEngineResult.HandshakeStatus.NOT_HANDSHAKING)) {
            int result;
            switch (status) {
                case NEED_TASK:
                    Logger.logInfoWithTag("luzhi", "NEED_TASK");
                    // Delegated tasks run on a fresh single-thread executor, and shutdown does not
                    // wait for them, so the engine may still report NEED_TASK afterwards and the
                    // loop returns here until they finish.
                    ExecutorService exec = Executors.newSingleThreadExecutor();
                    for (; ; ) {
                        Runnable task = engine.getDelegatedTask();
                        if (task == null) {
                            break;
                        }
                        exec.execute(task);
                    }
                    exec.shutdown();
                    break;
                case NEED_UNWRAP:
                    Logger.logInfoWithTag("luzhi", "NEED_UNWRAP");
                    appData.clear();
                    result = this.readAndUnwrap(appData);
                    if (result < 0) {
                        throw new IOException("SSLHandshake failed when need unwrap");
                    }
                    break;
                case NEED_WRAP:
                    Logger.logInfoWithTag("luzhi", "NEED_WRAP");
                    // clear then flip leaves an empty buffer with position and limit both 0, so
                    // wrap emits only handshake records and no application data.
                    appData.clear();
                    appData.flip();
                    result = this.wrapAndFlush(appData);
                    if (result < 0) {
                        throw new IOException("SSLHandshake failed when need wrap");
                    }
                    break;
                default:
                    break;
            }
            status = this.engine.getHandshakeStatus();
            // The listener hears every status reached, including the final one that ends the loop.
            listener.onHandshakeStatus(status);
        }
        this.handshakeFinished = true;
    }

    /**
     * Same loop as doHandshake, but it uses the given channel and engine and does the channel I/O
     * inline. It returns false when the engine turns out closed with nothing left to send, and
     * true once the engine stops handshaking.
     */
    protected synchronized boolean handshakeWithChannel(SocketChannel sc, SSLEngine engine) throws IOException {
        handshakeFinished = false;
        ByteBuffer myAppData = null;
        ByteBuffer peerAppData = null;

        SSLEngineResult.HandshakeStatus hsStatus = engine.getHandshakeStatus();

        // Create byte buffers to use for holding application and encoded data
        int appBufferMax = engine.getSession().getApplicationBufferSize();
        // The network buffers are cleared only when a handshake step is pending, discarding any
        // bytes left from earlier reads or writes.
        if ((hsStatus != SSLEngineResult.HandshakeStatus.FINISHED) && (hsStatus != SSLEngineResult.HandshakeStatus.NOT_HANDSHAKING)) {
            myAppData = ByteBuffer.allocate(appBufferMax);
            peerAppData = ByteBuffer.allocate(appBufferMax);
            netOutBuffer.clear();
            netInBuffer.clear();
        }

        while ((hsStatus != SSLEngineResult.HandshakeStatus.FINISHED) &&
                (hsStatus != SSLEngineResult.HandshakeStatus.NOT_HANDSHAKING)) {
            SSLEngineResult res;
            switch (hsStatus) {

                // netInBuffer stays in write mode between passes: a read appends, flip exposes the
                // bytes to unwrap, and compact after unwrap moves any unconsumed tail back to the
                // front.
                case NEED_UNWRAP:
                    // Receive handshaking data from peer
                    if (sc.read(netInBuffer) < 0) {
                        // The peer has reached the end of stream.
                        if (engine.isInboundDone() && engine.isOutboundDone()) {
                            return false;
                        }
                        // closeInbound throws when the peer sent no close message. The failure is
                        // logged and the engine is closed outbound anyway, so the next step wraps
                        // the close message.
                        try {
                            engine.closeInbound();
                        } catch (SSLException e) {
                            Logger.logError("This engine was forced to close inbound, without having received the proper SSL/TLS close notification message from the peer, due to end of stream.");
                        }
                        engine.closeOutbound();
                        hsStatus = engine.getHandshakeStatus();
                        break;
                    }

                    // Process incoming handshaking data
                    netInBuffer.flip();

                    try {
                        res = engine.unwrap(netInBuffer, peerAppData);
                        netInBuffer.compact();
                        hsStatus = res.getHandshakeStatus();
                    } catch (SSLException sslException) {
                        Logger.logError("A problem was encountered while processing the " +
                                "data that caused the SSLEngine to abort. " +
                                "Will try to properly close connection...");
                        engine.closeOutbound();
                        hsStatus = engine.getHandshakeStatus();
                        break;
                    }

                    switch (res.getStatus()) {
                        case OK:
                            break;
                        // enlargeBuffer returns a new empty buffer; nothing is copied from the old
                        // peerAppData.
                        case BUFFER_OVERFLOW:
                            // peerAppData is too small for the unwrapped data.
                            peerAppData = enlargeApplicationBuffer(engine, peerAppData);
                            break;
                        // ensurePacketCapacity copies the partial record into a larger buffer only
                        // when the current one is no larger than the session packet size, and the
                        // next read appends after it.
                        case BUFFER_UNDERFLOW:
                            // Not enough inbound data for a complete packet.
                            netInBuffer = ensurePacketCapacity(engine, netInBuffer);
                            break;
                        case CLOSED:
                            // When the outbound side is already done there is nothing left to
                            // send, so the method returns false. Otherwise closing outbound turns
                            // the next step into a wrap of the close message.
                            if (engine.isOutboundDone()) {
                                return false;
                            }
                            engine.closeOutbound();
                            hsStatus = engine.getHandshakeStatus();
                            break;
                        default:
                            throw new IllegalStateException("Invalid SSL status: " + res.getStatus());
                    }
                    break;
                case NEED_WRAP:
                    // Empty the local network packet buffer.
                    netOutBuffer.clear();

                    // Generate handshaking data
                    try {
                        res = engine.wrap(myAppData, netOutBuffer);
                        hsStatus = res.getHandshakeStatus();
                    } catch (SSLException sslException) {
                        Logger.logError("A problem was encountered while processing the " +
                                "data that caused the SSLEngine to abort. " +
                                "Will try to properly close connection...");
                        engine.closeOutbound();
                        hsStatus = engine.getHandshakeStatus();
                        break;
                    }

                    switch (res.getStatus()) {
                        case OK:
                            netOutBuffer.flip();

                            // Send the handshaking data to peer
                            while (netOutBuffer.hasRemaining()) {
                                sc.write(netOutBuffer);
                            }
                            break;
                        // The replacement buffer keeps its larger size for later calls, and the
                        // engine still asks for NEED_WRAP, so the next pass wraps into it.
                        case BUFFER_OVERFLOW:
                            // netOutBuffer is too small for the wrapped data.
                            netOutBuffer = enlargePacketBuffer(engine, netOutBuffer);
                            break;
                        case BUFFER_UNDERFLOW:
                            throw new SSLException("Buffer underflow occured after a wrap. I don't think we should ever get here.");
                        // On CLOSED the close message just wrapped is still sent before the loop
                        // checks the status again.
                        case CLOSED:
                            try {
                                netOutBuffer.flip();
                                while (netOutBuffer.hasRemaining()) {
                                    sc.write(netOutBuffer);
                                }
                                // Clear the inbound buffer for the next read.
                                netInBuffer.clear();
                            } catch (Exception e) {
                                Logger.logError("Failed to send server's CLOSE message due to socket channel's failure.");
                                hsStatus = engine.getHandshakeStatus();
                            }
                            break;
                        default:
                            throw new IllegalStateException("Invalid SSL status: " + res.getStatus());
                    }
                    break;
                case NEED_TASK:
                    // Handle blocking tasks
                    ExecutorService exec = Executors.newSingleThreadExecutor();
                    for (; ; ) {
                        Runnable task = engine.getDelegatedTask();
                        if (task == null) {
                            break;
                        }
                        exec.execute(task);
                    }
                    exec.shutdown();
                    hsStatus = engine.getHandshakeStatus();
                    break;
                case FINISHED:
                    break;
                case NOT_HANDSHAKING:
                    break;
                default:
                    throw new IllegalStateException("Invalid SSL status: " + hsStatus);
            }
            // The engine's current status replaces whatever a branch set, so the result's status
            // only steers decisions inside its own branch.
            hsStatus = engine.getHandshakeStatus();
            listener.onHandshakeStatus(hsStatus);
        }
        handshakeFinished = true;
        return true;
    }

    /**
     * Sleeps 100 ms before taking the lock, then unwraps into appData and runs handshake() in case
     * the engine asks for more handshaking. Returns -1 on closed or ended input, otherwise
     * appData.position(), e.g. 0 after an empty read once the handshake is done. An interrupt
     * during the sleep is printed and ignored.
     */
    public int read(ByteBuffer appData) throws Exception {
        try {
            Thread.currentThread().sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        synchronized (this) {
            int result = this.readAndUnwrap(appData);
            if (result < 0) {
                return -1;
            }
            this.handshake();
        }
        return appData.position();
    }

    /**
     * Runs any pending handshake first, then wraps and flushes until appData is drained. Returns
     * the byte count appData had at entry, e.g. 512 for 512 remaining bytes, 0 for an empty
     * buffer, or -1 as soon as one flush writes nothing.
     */
    public synchronized int write(ByteBuffer appData) throws IOException {
        int retval = -1;
        this.handshake();
        int initLen = appData.remaining();
        do {
            if (appData.remaining() <= 0) {
                retval = initLen;
                break;
            }
            if (wrapAndFlush(appData) <= 0) {
                retval = -1;
                break;
            }
        } while (true);
        return retval;
    }

    protected ByteBuffer enlargeApplicationBuffer(SSLEngine engine, ByteBuffer buffer) {
        return enlargeBuffer(buffer, engine.getSession().getApplicationBufferSize());
    }

    /**
     * Returns a new empty buffer of the proposed size when that exceeds the current capacity,
     * otherwise of double the capacity; contents are not copied. Example: capacity 1000 with
     * proposed 1200 gives 1200, while capacity 1200 with proposed 1200 gives 2400.
     */
    protected ByteBuffer enlargeBuffer(ByteBuffer buffer, int sessionProposedCapacity) {
        if(sessionProposedCapacity >buffer.capacity()){
            buffer = ByteBuffer.allocate(sessionProposedCapacity);
        }else {
            buffer = ByteBuffer.allocate(buffer.capacity() * 2);
        }
        return buffer;
    }

    protected ByteBuffer enlargePacketBuffer(SSLEngine engine, ByteBuffer buffer) {
        return enlargeBuffer(buffer, engine.getSession().getPacketBufferSize());
    }

    /**
     * Expects buffer in write mode after compact, with its position marking the end of the partial
     * record. When the session packet size is at least the buffer's limit, the bytes are copied
     * into a larger buffer, which is returned positioned after them; otherwise the same buffer
     * comes back. Example: limit P with packet size P gives a 2P buffer holding the copied bytes.
     */
    protected ByteBuffer ensurePacketCapacity(SSLEngine engine,ByteBuffer buffer){
            if(engine.getSession().getPacketBufferSize() >= buffer.limit()){
                ByteBuffer largerBuffer = enlargePacketBuffer(engine,buffer);
                buffer.flip();
                largerBuffer.put(buffer);
                return largerBuffer;
            }
        return buffer;
    }

    /**
     * closeInbound fails when the peer ended the stream without a close message; the failure is
     * logged so closeConnection still sends the close message and closes the channel.
     */
    protected void closeOnEndOfStream(SocketChannel sc, SSLEngine engine) throws IOException {
        try {
            engine.closeInbound();
        } catch (Exception e) {
            Logger.logError("This engine was forced to close inbound, without having received the proper SSL/TLS close notification message from the peer, due to end of stream.");
        }
        closeConnection(sc, engine);
    }

    /**
     * Reads once from the channel into a cleared netInBuffer, dropping any earlier leftovers, and
     * unwraps into peerAppData until input runs out or only a partial record remains. Returns the
     * plaintext byte count, 0 when the read returned nothing, -1 after closing on end of stream or
     * CLOSED, and -2 when peerAppData is too small.
     */
    protected synchronized int readAppData(SocketChannel sc, SSLEngine engine, ByteBuffer peerAppData) throws Exception {
        netInBuffer.clear();
        int bytesRead = sc.read(netInBuffer);
        if (bytesRead > 0) {
            netInBuffer.flip();
            peerAppData.clear();

            readLoop:
            while (netInBuffer.hasRemaining()) {
                SSLEngineResult res = engine.unwrap(netInBuffer, peerAppData);
                switch (res.getStatus()) {
                    case OK: {
                        Logger.logInfoWithTag("luzhi", "OK");
                    }
                    break;
                    case BUFFER_OVERFLOW:
                        return -2;
                    case BUFFER_UNDERFLOW:
                        break readLoop;
                    case CLOSED:
                        closeConnection(sc, engine);
                        return -1;
                    default:
                        throw new IllegalStateException("Invalid SSL status: " + res.getStatus());
                }
            }
        } else if (bytesRead < 0) {
            closeOnEndOfStream(sc, engine);
            return -1;
        } else if (bytesRead == 0) {
            return 0;
        }
        Logger.logInfoWithTag("luzhi", "peerAppData position " + peerAppData.position());
        return peerAppData.position();
    }

    /**
     * Only marks the outbound side closed; the close message is produced by a later wrap, e.g.
     * through closeConnection.
     */
    public void closeOutput() throws IOException {
        engine.closeOutbound();
    }

    /**
     * Copies myAppData into appOutBuffer, so myAppData must fit in the application buffer size or
     * put throws BufferOverflowException. It then wraps and writes record by record until the copy
     * is consumed.
     */
    protected synchronized void sendAppData(SocketChannel sc, SSLEngine engine, ByteBuffer myAppData) throws IOException {
        appOutBuffer.clear();
        appOutBuffer.put(myAppData);
        appOutBuffer.flip();

        while (appOutBuffer.hasRemaining()) {
            // Wrap and send until all application data is consumed.
            netOutBuffer.clear();
            SSLEngineResult res = engine.wrap(appOutBuffer, netOutBuffer);

            switch (res.getStatus()) {
                case OK:
                    netOutBuffer.flip();
                    while (netOutBuffer.hasRemaining()) {
                        sc.write(netOutBuffer);
                    }
                    Logger.logDebug("Message sent to the server: ");
                    break;
                // An overflowing wrap consumes no plaintext, so the same bytes are wrapped again
                // into the enlarged buffer on the next pass.
                case BUFFER_OVERFLOW:
                    netOutBuffer = enlargePacketBuffer(engine, netOutBuffer);
                    break;
                case BUFFER_UNDERFLOW:
                    throw new SSLException("Buffer underflow occured after a wrap. I don't think we should ever get here.");
                // A closed engine makes the method send its close message, close the channel and
                // return, leaving the rest of the plaintext unsent.
                case CLOSED:
                    closeConnection(sc, engine);
                    return;
                default:
                    throw new IllegalStateException("Invalid SSL status: " + res.getStatus());
            }
        }
    }
}
