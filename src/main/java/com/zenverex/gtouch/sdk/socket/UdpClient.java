/*
 * Wraps one DatagramSocket for sending and receiving UDP text, reached through a lazily created
 * singleton. The constructor creates the socket unbound, and no shown method binds it, so a send
 * binds it to an ephemeral port on first use. After close sets the field to null, send, receive,
 * setTimeout and getTimeout skip the socket and do nothing or return defaults. tryBind probes a
 * port with its own short-lived socket and never touches the shared one.
 */
package com.zenverex.gtouch.sdk.socket;

import com.zenverex.gwlibrary.log.LogUtil;

import java.io.IOException;
import java.net.BindException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;

public class UdpClient {
    // Private: ========================================================================================================
    private static final String TAG = "";
    // Variables: ======================================================================================================
    private final byte buffer[] = new byte[1024];
    /**
     * Null after close or if creation failed. No method recreates it, so once closed the singleton
     * stays without a socket for the life of the process.
     */
    private DatagramSocket socket = null;
    /**
     * Time of the previous send in milliseconds, used only to log the gap between sends. It is 0
     * before the first send, so the first gap logged is the full current time.
     */
    private long lastSendTime;
    // Construction: ===================================================================================================
    public UdpClient() {
        try {
            // Passing null creates the socket without binding it, so options can be set before any
            // bind.
            socket = new DatagramSocket(null);
        } catch (SocketException e) {
            e.printStackTrace();
        }
    }

    private static class InstanceHolder {
        /**
         * Holder idiom: the JVM initialises INSTANCE on the first getInstance call, once and
         * thread-safely, without explicit locking.
         */
        private static final UdpClient INSTANCE = new UdpClient();
        static UdpClient get() {
            return INSTANCE;
        }
    }

    public static UdpClient getInstance() {
        return InstanceHolder.get();
    }

    /**
     * 关闭socket
     */
    public final void close() {
        try {
            if (socket != null) {
                socket.close();
                socket = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 获取超时时间
    public final int getTimeout() throws Exception {
        int timeout = 0;
        if (socket != null) {
            timeout = socket.getSoTimeout();
        }
        return timeout;
    }

    // 获取Socket
    public final DatagramSocket getSocket() {
        return socket;
    }

    public final String receive(String ip, int port) throws Exception {
        // receive replaces the packet's address and port with the sender's. The call blocks until
        // a datagram arrives or the socket timeout set by setTimeout expires.
        DatagramPacket dp = new DatagramPacket(buffer, buffer.length, InetAddress.getByName(ip), port);

        if (socket != null) {
            socket.receive(dp);
        }
        // Datagrams longer than the 1024-byte buffer arrive truncated. The bytes are decoded with
        // the platform default charset.
        String message = new String(dp.getData(), 0, dp.getLength());

        LogUtil.d(TAG, "" + message);

        return message;
    }

    /**
     * Send.
     *
     * @param ip   the ip
     * @param port the port
     * @param data the data
     * @return the sent packet
     */
    public final synchronized DatagramPacket send(String ip, int port, byte[] data) throws IOException {
        // The method is synchronized, so lastSendTime and the logged gap stay consistent across
        // threads. The packet is returned even when the socket is null and nothing was sent.
        DatagramPacket packet = new DatagramPacket(data, data.length, InetAddress.getByName(ip), port);
        if (socket != null) {
            socket.send(packet);
        }
        String message = new String(data, 0, data.length);
        long sendTime = System.currentTimeMillis();
        // Example: sends at 1000 ms and 1250 ms log a gap of 250.
        long space = sendTime - lastSendTime;
        lastSendTime = sendTime;
        LogUtil.d(TAG, "" + message + "" + space);

        return packet;
    }

    // 设置超时时间
    public final void setTimeout(int timeout) throws Exception {
        if (socket != null) {
            socket.setSoTimeout(timeout);
        }
    }

    // Returns true when binding fails with a BindException (address already in use)
    public final boolean tryBind(String ip, int port) {
        // A local socket shadows the field, so probing never disturbs the shared socket.
        DatagramSocket socket = null;
        try {
            socket = new DatagramSocket(null);
            // Enable reuseAddress before binding
            socket.setReuseAddress(true);
            socket.bind(new InetSocketAddress(ip, port));
        } catch (BindException e) {
            LogUtil.d(TAG,"");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The probe socket is closed on every path, so a successful bind releases the port
            // again at once.
            if (socket != null) {
                socket.close();
            }
        }

        LogUtil.d(TAG,"");
        return false;
    }
}
