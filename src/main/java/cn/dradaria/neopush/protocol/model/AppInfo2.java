package cn.dradaria.neopush.protocol.model;

/**
 * One push server address from the ticket's host list: host and port. A port of -1 means none was
 * given.
 */
public class AppInfo2 {
    private String host;
    private int port = -1;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }
}
