/*
 * Describes one reconnect attempt. The first-connected address, the address to reconnect to and a
 * way code are fixed at construction, and a flag can change later.
 */
package torbezo;

public class ReconnectParam {
    private final String originalAddress;
    private final String reconnectAddress;
    private final int way;
    /**
     * flag stays 0 until setFlag is called.
     */
    private int flag;
    private int count;

    public int getFlag() {
        return flag;
    }

    public String getOriginalAddress() {
        return originalAddress;
    }

    public String getReconnectAddress() {
        return reconnectAddress;
    }

    public int getWay() {
        return way;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    /**
     * The arguments run original address, way, reconnect address, which is not the field order, so
     * the two strings are easy to swap by mistake.
     */
    public ReconnectParam(String originalAddress, int way, String reconnectAddress) {
        this.originalAddress = originalAddress;
        this.way = way;
        this.reconnectAddress = reconnectAddress;
    }

    public String toString() {
        return "ReconnectParam{" +
                "originalAddress='" + this.originalAddress + '\'' +
                ", way=" + this.way +
                ", reconnectAddress='" + this.reconnectAddress + '\'' +
                ", flag=" + this.flag +
                '}';
    }
}
