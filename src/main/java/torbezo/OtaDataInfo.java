/*
 * Mutable record for one OTA data exchange over Bluetooth: the packet, the target device, the
 * listener, the received bytes and the retry and timing values. Each setter returns this so a
 * whole record can be built in one chained expression, for example new
 * OtaDataInfo().setType(TYPE_SEND).setTimeoutMs(3000).setReSendCount(0).
 */
package torbezo;

import android.bluetooth.BluetoothDevice;

import app.ota.OtaCommandListener;

public class OtaDataInfo {
    /**
     * These are the intended values for type, but setType stores any int without checking; a new
     * record has type 0, which equals TYPE_SEND.
     */
    public static final int TYPE_SEND = 0;
    public static final int TYPE_RECEIVE = 1;
    private com.jieli.jl_bt_ota.model.base.c_2 basePacket;
    private OtaCommandListener callback;
    private BluetoothDevice device;
    /**
     * isSend is a separate flag from type, and nothing here keeps the two in agreement.
     */
    private boolean isSend;
    private byte[] recvData;
    /**
     * reSendCount, sendTime and timeoutMs start at zero and change only through their setters.
     */
    private int reSendCount;
    private long sendTime;
    private int timeoutMs;
    private int type;

    public com.jieli.jl_bt_ota.model.base.c_2 getBasePacket() {
        return this.basePacket;
    }

    public OtaCommandListener getCallback() {
        return this.callback;
    }

    public BluetoothDevice getDevice() {
        return this.device;
    }

    public int getReSendCount() {
        return this.reSendCount;
    }

    public byte[] getRecvData() {
        return this.recvData;
    }

    public long getSendTime() {
        return this.sendTime;
    }

    public int getTimeoutMs() {
        return this.timeoutMs;
    }

    public int getType() {
        return this.type;
    }

    public boolean isSend() {
        return this.isSend;
    }

    public OtaDataInfo setBasePacket(com.jieli.jl_bt_ota.model.base.c_2 basePacket) {
        this.basePacket = basePacket;
        return this;
    }

    public OtaDataInfo setCallback(OtaCommandListener callback) {
        this.callback = callback;
        return this;
    }

    public OtaDataInfo setDevice(BluetoothDevice device) {
        this.device = device;
        return this;
    }

    public OtaDataInfo setReSendCount(int reSendCount) {
        this.reSendCount = reSendCount;
        return this;
    }

    /**
     * Keeps the caller's array itself, so later changes to that array show up in this record and
     * in its toString.
     */
    public OtaDataInfo setRecvData(byte[] recvData) {
        this.recvData = recvData;
        return this;
    }

    public OtaDataInfo setSend(boolean send) {
        isSend = send;
        return this;
    }

    public OtaDataInfo setSendTime(long sendTime) {
        this.sendTime = sendTime;
        return this;
    }

    public OtaDataInfo setTimeoutMs(int timeoutMs) {
        this.timeoutMs = timeoutMs;
        return this;
    }

    public OtaDataInfo setType(int type) {
        this.type = type;
        return this;
    }

    public String toString() {
        // The label reads DataInfo. recvData passes through b_2.b before concatenation, while
        // every other field uses its own string form.
        return "DataInfo{" +
                "type=" + this.type +
                ", recvData=" + com.jieli.jl_bt_ota.util.b_2.b(this.recvData) +
                ", basePacket=" + this.basePacket +
                ", timeoutMs=" + this.timeoutMs +
                ", callback=" + this.callback +
                ", device=" + this.device +
                ", reSendCount=" + this.reSendCount +
                ", isSend=" + this.isSend +
                ", sendTime=" + this.sendTime +
                '}';
    }
}
