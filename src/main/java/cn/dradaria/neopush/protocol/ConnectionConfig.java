/*
 * Holds the settings a push connection reads: timeouts and TCP options applied when the socket
 * opens, the base delay for scheduled reconnects, and the heartbeat gap that limits how often a
 * close can trigger one.
 */
package cn.dradaria.neopush.protocol;

public class ConnectionConfig {
    /**
     * 180000 ms; a close schedules a reconnect only if the previous counted close was longer ago
     * than this.
     */
    private long heartbeatInterval = 3 * 60 * 1000;
    private long maxPacketSize = 2 * 1024 * 1024;
    private int bufferSize = 64 * 1024;
    private boolean tcpNoDelay = true;
    private int soTimeout = 200;
    private int connectTimeout = 6000;
    private boolean keepAlive = true;
    /**
     * Base delay in ms, multiplied by the attempt number: 5000 gives waits of 5, 10 and 15
     * seconds. Zero or less disables scheduled reconnects.
     */
    private int reconnectInterval = 5 * 1000;

    public ConnectionConfig() {

    }

    public long getHeartbeatInterval() {
        return heartbeatInterval;
    }

    public long getMaxPacketSize() {
        return maxPacketSize;
    }

    public int getBufferSize() {
        return bufferSize;
    }

    public int getReconnectInterval() {
        return reconnectInterval;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getSoTimeout() {
        return soTimeout;
    }

    public boolean isTcpNoDelay() {
        return tcpNoDelay;
    }

    public void setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
    }

    public void setReconnectInterval(int reconnectInterval) {
        this.reconnectInterval = reconnectInterval;
    }

    public void setConnectTimeout(int connectTimeout) {
        // Negative values are ignored and the old timeout stays; 0 reaches Socket.connect, where
        // it means no timeout.
        if (connectTimeout >= 0) {
            this.connectTimeout = connectTimeout;
        }
    }

    public void setSoTimeout(int timeout) {
        if (timeout >= 0) {
            this.soTimeout = timeout;
        }
    }

    public void setTcpNoDelay(boolean tcpNoDelay) {
        this.tcpNoDelay = tcpNoDelay;
    }

    public ConnectionConfig(ConnectionConfig other) {
        this.bufferSize = other.bufferSize;
        this.tcpNoDelay = other.tcpNoDelay;
        this.soTimeout = other.soTimeout;
        this.connectTimeout = other.connectTimeout;
        this.keepAlive = other.keepAlive;
        this.reconnectInterval = other.reconnectInterval;
    }
}
