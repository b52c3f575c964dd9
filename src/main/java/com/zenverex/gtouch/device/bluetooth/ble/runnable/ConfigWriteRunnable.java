/*
 * Pushes a configuration byte array to the device in three request-and-acknowledge steps: announce
 * the transfer, send the data in numbered packets of up to 15 bytes, then apply setting 1. Each
 * packet starts with a command byte and ends with a wrapping one-byte sum of the bytes before it.
 * Acknowledgements are recognised by coming from CHAR_FFE2. The running thread blocks on the gate
 * between steps and the reply callbacks open it. A step that times out does not stop the next one.
 * queryConfig is a separate request that logs the device's current settings.
 */
package com.zenverex.gtouch.device.bluetooth.ble.runnable;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Build;
import android.os.ConditionVariable;

import com.zenverex.gtouch.device.bluetooth.ble.BleUtils;
import com.zenverex.gtouch.device.bluetooth.ble.BluetoothLeService;
import com.zenverex.gtouch.device.bluetooth.ble.GattUuids;
import com.zenverex.gwlibrary.log.LogUtil;
import com.zenverex.gwlibrary.utils.BitConverter;
import com.zenverex.gtouch.device.bluetooth.ble.BleCharacteristicCallback;

import java.util.Arrays;

public class ConfigWriteRunnable implements Runnable {
    BleUtils bleUtils;
    /**
     * This gate is closed before each request that waits on it, so a reply to an earlier step
     * cannot release a later block().
     */
    ConditionVariable gate = new ConditionVariable();
    byte status = 0;
    int offset = 0;
    int chunkLength = 0;
    public byte[] config;
    private int checksum = 0;

    public ConfigWriteRunnable(BleUtils bleUtils, byte[] config) {
        this.bleUtils = bleUtils;
        this.config = config;
    }

    public BluetoothLeService getGattClient(){
        return bleUtils.getGattClient();
    }

    public ConditionVariable getGate() {
        return gate;
    }


    /**
     * Builds a 19-byte announcement: 0xA5, 20, 0xC0, 1, then 8, 0, 0, 0, the config length as two
     * bytes, and nine bytes whose first is the low byte of the SDK level. Byte 1 counts the
     * trailing sum byte, so 19 + 1 gives 20. The ack for it starts sendDataChunks, whose final ack
     * opens the gate this method waits on for up to 10 seconds.
     */
    public void sendConfig() {
        offset = 0;
        checksum = 0;
        for(byte datum: config){
            checksum += datum & 0xFF;
        }



        byte[] configBytes = new byte[0];
        byte[] data = new byte[9];
        data[0] = (byte)Build.VERSION.SDK_INT;
        data[1] = 0x0;
        byte[] configCommand = new byte[4];
        // As signed literals, -91 is 0xA5 and -64 is 0xC0, the same values the ack checks compare
        // against.
        configCommand[0] = -91;
        configCommand[1] = 20;
        configCommand[2] = -64;
        configCommand[3] = (byte) 1;
        byte[] configSettingNum = new byte[]{8, 0, 0, 0};
        // The length is cast to short, so arrays longer than 32767 bytes wrap.
        byte[] configSettingSize = BitConverter.GetBytes((short) config.length);

        configBytes = BitConverter.Concat(
                configBytes, configCommand, configSettingNum, configSettingSize, data);
        byte checkSum1 = 0;
        for (byte datum : configBytes) {
            checkSum1 += (datum & 0xFF);
        }
        configBytes = BitConverter.Concat(configBytes, BitConverter.GetBytes(checkSum1));
        // Announce the transfer; the acknowledgement starts sending the data chunks
        getGate().close();
        getGattClient().writeGameData(configBytes, new BleCharacteristicCallback() {
            @Override
            @SuppressLint("NewApi")
            public void onResult(BluetoothGattCharacteristic characteristic, boolean success) {
                byte[] value = characteristic.getValue();
                if(characteristic.getUuid().toString().equals(GattUuids.CHAR_FFE2)
                        && value[0] == -91 && value[2] == -64 && value[3] == 0){
                    sendDataChunks(1, config);
                }
            }
        });
        getGate().block(10000);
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
            sendConfig();
            applyConfig(1);
        }
    }
    /**
     * Prefixes the data with a zero byte and sends data.length / 15 + 1 packets. Each packet is
     * headed 0xA4, length, 0xC0 + slot, a 1-based sequence number, and ends with a one-byte sum.
     * Example: 20 config bytes become 21 bytes to send with total 1, so two packets carry 15 and 6
     * bytes and have lengths 20 and 11.
     */
    @SuppressLint("NewApi")
    public void sendDataChunks(int slot, byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte datum: data) {
            sb.append(String.format("0x%02x ", (datum & 0xFF)));
        }
        LogUtil.d("configData", sb.toString());

        byte[] configData = BitConverter.Concat(new byte[]{0}, data);
        // total is the index of the last packet, not the packet count; the loop runs total + 1
        // times.
        int total = (configData.length - 1) / 15;
        
        // 15-byte chunks; only the last one waits for an acknowledgement
        ConditionVariable cv = new ConditionVariable();
        int start = 0;
        for (int i = 0; i <= total; i++) {
            byte[] sd = new byte[]{(byte) 0xA4, 0, (byte) (slot + 0xC0), (byte) (i + 1)};
            // With total 0 the data has at most 14 bytes, so the whole prefixed array of at most
            // 15 bytes fits in one packet.
            if (total == 0) {
                sd = BitConverter.Concat(sd, configData);
            } else if (start + 15 < configData.length) {
                sd = BitConverter.Concat(sd, Arrays.copyOfRange(configData, start, start + 15));
                start += 15;
            } else {
                sd = BitConverter.Concat(sd, Arrays.copyOfRange(configData, start, configData.length));
                start = configData.length;
            }
            // The length counts the sum byte appended just below.
            sd[1] = (byte) ((sd.length + 1) & 0xFF);
            byte checkSum = 0;
            for (byte datum : sd) {
                checkSum += (datum & 0xFF);
            }
            sd = BitConverter.Concat(sd, BitConverter.GetBytes(checkSum));

            StringBuilder s = new StringBuilder();
            for (byte datum : sd) {
                s.append(String.format("0x%02x ", (datum & 0xff)));
            }
            LogUtil.e("handledata", s.toString());
            
            // Earlier packets go out without waiting for a reply; the 60 ms block on a cv that has
            // not been opened only spaces the writes. The last packet waits up to 2 seconds for an
            // ack with status 0, which also opens the outer gate.
            if (i < total) {
                getGattClient().writeBytes(sd);
                cv.block(60);
            } else {
                getGattClient().writeGameData(sd, new BleCharacteristicCallback() {
                    @Override
                    public void onResult(BluetoothGattCharacteristic characteristic, boolean success) {
                        byte[] value = characteristic.getValue();
                        if(characteristic.getUuid().toString().equals(GattUuids.CHAR_FFE2)
                                && value[0] == -91  && value[3] == 0){
                            cv.open();
                            LogUtil.e(getClass().getName(), String.format("%02x", (value[2] & 0xFF))+"写入成功");
                            getGate().open();
                        }
                    }
                });
                cv.block(2000);
            }

        }
    }
    /**
     * Sends 0xA5, 5, 0xB4, currentSetting and the wrapping sum. For setting 1 this is
     * 0xA5+0x05+0xB4+0x01 = 0x15F, so the sum byte is 0x5F. It waits up to 10 seconds for an ack
     * echoing 0xB4 with status 0.
     */
    public void applyConfig(int currentSetting) {
        byte[] replys = new byte[4];
                replys[0] = -91;
                replys[1] = 5;
                replys[2] = -76;
                replys[3] = (byte) currentSetting;

        byte checkSum2 =0;
        for (int i = 0; i < replys.length ; i++) {
            checkSum2 += (replys[i] & 0xFF);
        }
        replys = BitConverter.Concat(replys, BitConverter.GetBytes(checkSum2));
        getGate().close();
        getGattClient().writeGameData(replys, new BleCharacteristicCallback() {
            @Override
            @SuppressLint("NewApi")
            public void onResult(BluetoothGattCharacteristic characteristic, boolean success) {
                byte[] value = characteristic.getValue();
                if(characteristic.getUuid().toString().equals(GattUuids.CHAR_FFE2)
                        && value[0] == -91 && value[2] == -76 && value[3] == 0){
                    LogUtil.e(getClass().getName(), "c" +currentSetting+ "应用成功");
                    getGate().open();
                }

            }
        });
        getGate().block(10000);
    }


    
    /**
     * run does not call this. It sends 0xA5, 5, the low byte of slot minus 0x30, 0, and a fixed
     * final byte 0x7A. For slot 0 the third byte is 0xD0, and 0xA5+0x05+0xD0 = 0x17A, whose low
     * byte equals that final byte. A reply with 0xD0 in byte 2 has its fields logged and opens the
     * gate; the wait is 2 seconds.
     */
    public void queryConfig(int slot) {
        ConditionVariable cv = new ConditionVariable();

        byte[] replys = new byte[]{-91, 5, (byte) ((slot - 0x30) & 0xFF), 0, 0x7a};
        getGate().close();
        getGattClient().writeGameData(replys, new BleCharacteristicCallback() {
            @Override
            @SuppressLint("NewApi")
            public void onResult(BluetoothGattCharacteristic characteristic, boolean success) {
                byte[] value = characteristic.getValue();
                if(characteristic.getUuid().toString().equals(GattUuids.CHAR_FFE2)
                        && value[0] == -91 && value[2] == -48){
                    LogUtil.e(getClass().getName(), "当前配置是："
                            + (" current_setting:" + String.format("%02x", (value[3]&0xff)) +
                            " game_liset[0]:"+ String.format("%02x", (value[4]&0xff)) +
                            " game_liset[1]:"+ String.format("%02x", (value[5]&0xff)) +
                            " game_liset[2]:"+ String.format("%02x", (value[6]&0xff)) +
                            " game_liset[3]:"+ String.format("%02x", (value[7]&0xff)) +
                            " len:"+ BitConverter.ToInt16(value, 8)+
                            " android_version:"+ (value[10]&0xff) +
                            "  res[0]:"+ String.format("%02x", (value[11]&0xff))
                    ));
                    getGate().open();
                }

            }
        });
        getGate().block(2000);
    }
}
