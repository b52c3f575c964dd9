/*
 * Sends a byte array to the device in offset-tagged chunks of up to 15 bytes, then an end marker,
 * then checks the device's reported sum of the data against a locally computed one. The reply to
 * each chunk write triggers the next chunk, so the transfer advances through callbacks, while the
 * thread in startWrite waits on the gate for up to 5 seconds. After the end marker, RetryCallback
 * reads the notify characteristic and ChecksumReplyCallback picks the outcome. The outcome is
 * success, a full restart on a sum mismatch, a bounded re-read when the reported offset differs,
 * or failure. Success, failure and a sum mismatch are all reported to the ConfigCallback.
 */
package com.zenverex.gtouch.device.bluetooth.ble.runnable;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.ConditionVariable;
import android.os.SystemClock;

import com.zenverex.gtouch.device.bluetooth.ble.BleUtils;
import com.zenverex.gtouch.device.bluetooth.ble.BluetoothLeService;
import com.zenverex.gtouch.device.bluetooth.ble.GattUuids;
import com.zenverex.gtouch.device.touch.gtouch.GTouchController.ConfigCallback;
import com.zenverex.gwlibrary.log.LogUtil;
import com.zenverex.gwlibrary.utils.BitConverter;
import com.zenverex.gtouch.device.bluetooth.ble.BleCharacteristicCallback;

import java.util.Arrays;

public class ChecksumWriteRunnable implements Runnable {
    BleUtils bleUtils;
    /**
     * Opened when the transfer ends in success or failure. Nothing in this class closes it again,
     * so once it has opened, later block calls return at once.
     */
    ConditionVariable gate = new ConditionVariable();
    /**
     * One-byte sum of the last packet built, wrapping modulo 256.
     */
    byte checksum = 0;
    /**
     * Index in data of the next chunk to send; it is also written into that chunk's header.
     */
    int offset = 0;
    int chunkLength = 0;
    public byte[] data;
    private ConfigCallback resultListener;
    /**
     * Sum of every data byte read as unsigned, kept as an int so it does not wrap. Example: data
     * {0x01, 0xFF} gives 256.
     */
    private int totalSum = 0;
    /**
     * End offset of the last chunk sent, low byte first; it is matched against bytes 3 and 4 of
     * the device's reply.
     */
    public byte[] sentBytes = new byte[2];

    public ChecksumWriteRunnable(BleUtils bleUtils, byte[] data, ConfigCallback resultListener) {
        this.bleUtils = bleUtils;
        this.resultListener = resultListener;
        this.data = data;
    }

    public BluetoothLeService getGattClient(){
        return bleUtils.getGattClient();
    }

    public ConditionVariable getGate() {
        return gate;
    }

    /**
     * While data remains, sends the header 0x0f, 0, offset low, offset high, then up to 15 data
     * bytes and a one-byte sum of everything before it. When the reply to that write starts with
     * 0x0f, the next chunk is sent. Example: 40 bytes at offset 30 give a 10-byte chunk with
     * header bytes 0x1e 0x00 and sentBytes 0x28 0x00. Once offset reaches the end, it sends the
     * header with position 0xffff as the end marker and passes the reply to a new RetryCallback.
     */
    @SuppressLint("NewApi")
    public void writeNextChunk() {
        LogUtil.d("rnovak","wrtieConfigDataOnce");

        byte[] totle = new byte[4];
        totle[0] = (byte) 0x0f;
        totle[1] = 0;
        totle[2] = (byte) 0xff;
        totle[3] = (byte) 0xff;

        if(offset<data.length){
        if(offset+15<data.length){
            chunkLength = 15;
        }else {
            chunkLength = data.length-offset;
        }
        totle[2] = (byte) (offset & 0xFF);
        // Only the low 16 bits of offset fit in the two position bytes.
        totle[3] = (byte) ((offset & 0xFF00) >> 8);
        byte[] chunk = BitConverter.Concat(totle, Arrays.copyOfRange(data, offset, chunkLength + offset));
        checksum = 0;
        for (byte datum : chunk) {
            checksum += (datum & 0xFF);
        }
        byte[] packet = BitConverter.Concat(chunk, new byte[]{checksum});
        // Remember the end offset of this chunk for comparison with the device's reply
        int sentLength = offset + chunkLength;
        sentBytes[0] = (byte) (sentLength & 0xFF);
        sentBytes[1] = (byte) ((sentLength & 0xFF00) >> 8);
        getGattClient().writeNotifyWithCallback(packet,
        new BleCharacteristicCallback() {
            @Override
            public void onResult(BluetoothGattCharacteristic characteristic, boolean success) {
                byte[] value = characteristic.getValue();
                if (value[0] == 15) {
                    writeNextChunk();
                }
            }
        });
        // offset moves past this chunk after the write is queued, and the next chunk is built from
        // the updated value when the reply arrives.
        offset += chunkLength;
        } else {
            totle[3] = (byte) 0xff;
            totle[2] = (byte) 0xff;
            checksum = 0;
            for (int i = 0; i < totle.length; i++) {
                checksum += (totle[i] & 0xFF);
            }
            LogUtil.d("rnovak","writeDataForPadmark 111");
            getGattClient().writeNotifyWithCallback(BitConverter.Concat(totle, new byte[]{checksum}), new RetryCallback(this));

        }
    }
    /**
     * A new instance is made for each end-marker write, so its retry count starts at zero on every
     * pass through the data.
     */
    static class RetryCallback implements BleCharacteristicCallback {
        int retries;
        final ChecksumWriteRunnable writer;
        BleCharacteristicCallback checksumCallback;

        RetryCallback(ChecksumWriteRunnable writer) {
            this.writer = writer;
            this.retries = 0;
            this.checksumCallback = new ChecksumReplyCallback(this);
        }

        /**
         * Re-reads the notify characteristic up to three times, 100 ms apart. The fourth call
         * reports failure, resets the counters and opens the gate.
         */
        void retryWrite() {
            if (retries < 3) {
                try {
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                retries++;
                writer.getGattClient().readNotifyCharacteristic(checksumCallback);
            } else {
                writer.resultListener.onConfigResult(false);
                writer.offset = 0;
                writer.totalSum = 0;
                writer.gate.open();
            }
        }

        @Override
        public void onResult(BluetoothGattCharacteristic characteristic, boolean success) {
            byte[] value = characteristic.getValue();
            if (value[0] == 15) {
                if (value[2] == (byte) 0xff && value[3] == (byte) 0xff) {
                    LogUtil.d("rnovak","SystemClock.sleep(500)");
                    SystemClock.sleep(300);
                }
                writer.getGattClient().readNotifyCharacteristic(checksumCallback);
            }else {
                LogUtil.d("rnovak"," xxx value[0] ="+value[0]);

            }
        }

        /**
         * Acts only on CHAR_865F replies that start with 0x0f. A zero in byte 2 means failure.
         * Otherwise bytes 3 and 4 must be 0xffff or the saved end offset, or the read is retried.
         * After that, the 32-bit value from index 5 is compared with totalSum.
         */
        static class ChecksumReplyCallback implements BleCharacteristicCallback {
            final RetryCallback retry;

            ChecksumReplyCallback(RetryCallback retry) {
                this.retry = retry;
            }
            @Override
            public void onResult(BluetoothGattCharacteristic characteristic, boolean success) {
                if (characteristic.getUuid().toString().equals(GattUuids.CHAR_865F)) {
                    byte[] value = characteristic.getValue();
                    if (value[0] == (byte) 0x0f) {
                        if (value[2] != (byte) 0x00) {
                            LogUtil.i("kfisher", "datachecksum" + retry.writer.totalSum + " sended byte:" + String.format("%02x", retry.writer.sentBytes[0]) + String.format(" %02x", retry.writer.sentBytes[1]));
                            if ((value[3] == (byte) 0xff && value[4] == (byte) 0xff)
                                    || (value[3] == retry.writer.sentBytes[0]
                                    && value[4] == retry.writer.sentBytes[1])) {
                                int datachecksum = BitConverter.ToInt32(value, 5);
                                LogUtil.i("kfisher", "getdatachecksum" + datachecksum);
                                if (datachecksum == retry.writer.totalSum) {
                                    retry.writer.resultListener.onConfigResult(true);
                                    retry.writer.gate.open();
                                } else {
                                    retry.writer.resultListener.onConfigResult(false);
                                    retry.writer.offset = 0;
                                    retry.writer.totalSum = 0;
                                    LogUtil.d("rnovak", "re write config data");
                                    // startWrite recomputes the sum, resends from offset 0, and
                                    // blocks this callback's thread for up to 5 seconds.
                                    retry.writer.startWrite();
                                }

                            } else {
                                LogUtil.d("rnovak","dddd");
                                retry.retryWrite();
                            }
                        } else {
                            retry.writer.resultListener.onConfigResult(false);
                            retry.writer.offset = 0;
                            retry.writer.totalSum = 0;
                            retry.writer.gate.open();
                        }
                    }else {
                        LogUtil.d("rnovak"," yyy value[0] ="+value[0]);
                    }
                }else {
                    LogUtil.d("rnovak"," runnable characteristic.getUuid().toString()"+characteristic.getUuid().toString());
                }
            }
        }
    }

    @Override
    public void run() {
        int delay = 0;
        if (getGattClient() != null) {
            while (delay < 10) {
                if (getGattClient().isReady()) {
                    break;
                }
                getGate().block(1000);
                if (delay == 9) {
                    return;
                }
                delay++;
            }
            startWrite();
        }
    }

    /**
     * Resets all transfer state, so the same method both starts and restarts a pass. totalSum
     * covers the whole array before the first chunk goes out.
     */
    public void startWrite() {
        sentBytes[0] = (byte) 0;
        sentBytes[1] = (byte) 0;
        offset = 0;
        totalSum = 0;
        for (byte datum : data) {
            totalSum += (datum & 0xFF);
        }
        writeNextChunk();
        gate.block(5000);
    }
}
