/*
 * Sends controller commands as byte frames and turns the replies into results: each public API
 * method queues a task, and the task builds a frame, hands it to the subclass through
 * sendAndReceive, checks the reply header and reports a parsed value or an Exception through the
 * DEResponse callback. Most frames share one layout: command id, a type byte, the frame length, a
 * read (0) or write (1) flag, a payload byte, and a last byte holding the low 8 bits of the sum of
 * the bytes before it. Tasks go through one LinkedBlockingQueue that the instance initializer
 * registers under the queue name this class uses. Several getters and setters share one helper and
 * differ only in the read/write flag they pass.
 */
package com.zenverex.gtouch.sdk.keycustom.gcm;

import android.content.Context;
import android.os.Bundle;

import com.zenverex.gtouch.device.bluetooth.util.BleUtil;
import com.zenverex.gtouch.sdk.abs.gamepad.DEResponse;
import com.zenverex.gtouch.sdk.keycustom.BooleanPair;
import com.zenverex.gtouch.sdk.keycustom.IntPair;
import com.zenverex.gtouch.sdk.keycustom.SixByteState;
import com.zenverex.gwlibrary.log.LogUtil;
import com.zenverex.gwlibrary.thread.PQueueRunnable;
import com.zenverex.gwlibrary.thread.ThreadQueueManager;
import com.zenverex.gwlibrary.utils.BitConverter;
import com.zenverex.gwlibrary.utils.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 实现GCM手柄的按键自定义，震动等功能
 */

public abstract class GcmOperation implements GcmApi{

    protected final int defaultTimeout = 300;
    public static final int ackTypeOne = 0x01;
    public static final int ackTypeTwo = 0x02;
    public static final int ackTypeThree = 0x03;
    public static final int ackTypeFour = 0x04;
    public static final int ackTypeFive = 0x05;
    public static final int ackTypeSix = 0x06;
    public static final int ackTypeSeven = 0x07;
    public static final int ackTypeEight = 0x08;
    public static final int ackTypeNine = 0x09;
    public static final int ackTypeTen = 0x0a;
    public static final int functionTypeEight = 0x08;
    public static final int functionTypeNine = 0x09;

    public static final int ackTypeSixteen = 0x10;
    public static final int ackTypeSeventeen = 0x11;


    public static final int subTypeOne = 1;
    public static final int subTypeTwo = 2;
    public static final int subTypeThree = 3;
    public static final int subTypeFour = 4;
    public static final int subTypeFive = 5;
    public static final int subTypeSix = 6;
    public static final int subTypeSeven = 7;
    public static final int subTypeEight = 8;

    public static final int modeZero = 0;
    public static final int modeOne = 1;
    public static final int modeTwo = 2;

    public static final int flagZero = 0x00;
    public static final int flagOne = 0x01;
    public static final int flagTwo = 0x02;
    public static final int stateOne = 0x01;

    public static final int valueOne = 0x01;
    public static final int valueThree = 0x03;

    public static final boolean debugEnabled = false;
    public static final int cmdOne = 0x01;
    public static final int cmdFour = 0x04;
    //下限cmd id
    public static final int deadZoneCmd = 0x07;
    public static final int searchInputModeCmd = 0x09;
    //替换键位cmd
    public static final int replaceKeyCmd = 0x1e;
    //映射cmd
    public static final int mappingAckCmd = 0x1f;
    public static final int quickTriggerCmd = 0x21;
    //功能开关cmd id
    public static final int functionEnableCmd = 0x23;
    public static final int bluetoothAddressCmd = 0x24;

    //震动cmd
    public static final int shockCmd = 0x25;

    //映射cmd
    public static final int mappingCmd = 0x26;


    //UUID cmd
    public static final int uuidCmd = 0x50;

    //UUID 加密cmd
    public static final int uuidEncryptionCmd = 0x51;

    public static final int levelTwo = 0x02;
    public static final int levelFour = 0x04;
    public static final int levelEight = 0x08;
    public static final int levelSixteen = 0x10;

    public static final int indexOne = 1;
    public static final int indexTwo = 2;
    public static final int indexThree = 3;
    public static final int indexFour = 4;
    public static final int indexFive = 5;
    public static final int indexSix = 6;
    public static final int indexSeven = 7;

    private static final String emptyText = "";
    private static final byte[] emptyKey = {};


    /**
     * Subclasses carry the frame to the device and return the reply bytes. Callers here treat a
     * null reply as a failure, and they ignore the return value when needResponse is false.
     */
    protected abstract byte[] sendAndReceive(Context context, boolean needResponse, byte[] data);


    //搜索输入模式
    private void searchInputMode(Context context, DEResponse<Integer, Exception> response){
        byte[] output = sendAndReceive(context, true, new byte[]{});
        LogUtil.i("GCMOperation","searchInputMode read data：" + BleUtil.toHexString(output," "));
        // The command is sent even when response is null; only the reporting step is skipped.
        if (response != null) {
            if(output == null || output.length < 2 || output[0] != searchInputModeCmd){
                LogUtil.w("GCMOperation","Failed to replaceKey,return data verification failed,return data:" + BleUtil.toHexString(output," "));
                response.onFailed(new Exception("Failed to read data"));
                return;
            }

            // The & 0xFF masks the signed byte to 0..255, so a reply byte of 0xF0 gives 240 rather
            // than -16.
            response.onSuccessful(output[1] & 0xFF);
        }
    }

    @Override
    public void getKeyMapping(Context context, int keyIndex, DEResponse<IntPair, Exception> response) {
        enqueue(() -> replaceKey(keyIndex,context,response));
    }

    @Override
    public void getAllData(Context context, DEResponse<Map<Integer, byte[]>, Exception> response) {
        // The queued address query splits its reply into 7-byte records keyed by their first byte.
        enqueue(() -> getBluetoothAddress(context,response));
    }

    @Override
    public void getVersion(Context context, DEResponse<String, Exception> response) {
    }

    @Override
    public void getBatteryLevel(Context context, DEResponse<Integer, Exception> response) {
        // Reuses the mapping-byte exchange with flag 0 and index 0, so the callback receives byte
        // 4 of that reply as an unsigned value.
        setProfileIndexInternal(context,0,0,response);
    }

    @Override
    public void getDeviceName(Context context, DEResponse<String, Exception> response) {
        enqueue(() -> getUuidEncryptionTime(context,response));

    }

    @Override
    public void getSerialNumber(Context context, DEResponse<String, Exception> response) {
        // The queued task expects a 19-byte reply and delivers it as a formatted text report.
        enqueue(() -> getBaseInfo(context,response));
    }

    @Override
    public void getFirmwareVersion(Context context, DEResponse<String, Exception> response) {
        enqueue(() -> getUuidEncryption(context,response));
    }

    @Override
    public void getConnectionState(Context context, DEResponse<Integer, Exception> response) {
        // Reports the second byte of a reply whose first byte is searchInputModeCmd.
        enqueue(() -> searchInputMode(context,response));
    }

    @Override
    public void getMacAddress(Context context, DEResponse<String, Exception> response) {
        // Writes a production-date frame built from the current clock and reports the formatted
        // date.
        enqueue(() -> writeProductionDate(context,response));
    }

    private void getBaseInfo(Context context, DEResponse<String, Exception> response){
        byte[] output = sendAndReceive(context, true, new byte[]{});
        LogUtil.i("GCMOperation","getBaseInfo read data：" + BleUtil.toHexString(output," "));
        if (response != null) {
            // The length must be exactly 19, because one byte is added in front below and
            // parseHardwareInfo accepts only 20 bytes.
            if(output == null || output.length != 19){
                LogUtil.w("GCMOperation","Failed to setUpM1M2Mapping,return data verification failed,return data:" + BleUtil.toHexString(output," "));
                response.onFailed(new Exception("手柄返回错误数据（基本信息）：" + StringUtil.bytesToHexString(output)));
                return;
            }
            // Prepending 0xC9 shifts each reply byte up one place, so reply byte n is at index n +
            // 1 inside parseHardwareInfo.
            response.onSuccessful(parseHardwareInfo(BitConverter.Concat(new byte[] {(byte)0xc9},output)));
        }
    }


    private void getBluetoothAddress(Context context, DEResponse<Map<Integer, byte[]>, Exception> response){
        byte[] data = new byte[4];
        data[0] = bluetoothAddressCmd;
        data[1] = 0x03;
        data[2] = (byte) 0x04;
        // data[3] is still 0 when checksum runs, so the sum covers only the first three bytes:
        // 0x24 + 0x03 + 0x04 = 0x2B.
        data[3] = (byte) checksum(data);
        byte[] output = sendAndReceive(context, true, data);
        LogUtil.i("GCMOperation","getBluetoothAddress read data：" + BleUtil.toHexString(output," "));
        if (response != null) {
            // The reply must echo the command and sub byte, and its third byte, read unsigned,
            // must equal the total reply length.
            if(output == null || output.length < 4 ||output[0] != data[0] || output[1] != data[1] || (output[2] & 0xFF) != output.length){
                LogUtil.w("GCMOperation","Failed to getBluetoothAddress,return data verification failed,return data:" + BleUtil.toHexString(output," "));
                response.onFailed(new Exception("Failed to read data"));
                return;
            }
            // Drops the 3-byte header and the trailing check byte, leaving only the record
            // payload.
            byte[] bytes = Arrays.copyOfRange(output, 3, output.length - 1);
            // Integer division drops any incomplete tail: an 18-byte reply leaves 14 payload bytes
            // and two records, while a 17-byte reply leaves 13 bytes, one record, and six bytes
            // that are ignored.
            int num = bytes.length / 7;
            Map<Integer,byte[]> map = new HashMap<>();
            for(int i = 0;i < num;i++) {
                // The record's first byte, unsigned, becomes the key and the next six bytes the
                // value; a repeated key overwrites the earlier entry in the HashMap.
                int index = (int)bytes[i * 7] & 0xFF;
                byte[] value = Arrays.copyOfRange(bytes,i * 7 + 1,(i + 1) * 7 );
                map.put(index,value);
            }
            response.onSuccessful(map);

        }
    }

    private void getUuidEncryption(Context context, DEResponse<String, Exception> response){
        byte[] output = sendAndReceive(context, true, new byte[]{});
        LogUtil.i("GCMOperation","getUuidEncryption read data：" + StringUtil.bytesToHexString(output));
        if (response != null) {
            // Only a 16-byte reply starting with uuidCmd is accepted; the 14 bytes between the
            // header and the last byte are reported.
            if(output == null || output.length != 16 || output[0] != uuidCmd){
                LogUtil.w("GCMOperation","Failed to setUpM1M2Mapping,return data verification failed,return data:" + StringUtil.bytesToHexString(output));
                response.onFailed(new Exception("" + StringUtil.bytesToHexString(output)));
                return;
            }
            response.onSuccessful("获取UUID:\n" + "手柄返回UUID:" + toDecimalList(Arrays.copyOfRange(output,1,output.length - 1)));
        }
    }

    private void getUuidEncryptionTime(Context context, DEResponse<String, Exception> response){
        //0x51  uuid 加密
        long timeLong = System.currentTimeMillis();
        LogUtil.i("GCMOperation","getUuidEncryptionTime currentTimeMillis:" + timeLong);
        // For a 13-digit millisecond value the first ten digits are whole seconds, for example
        // 1234567890123 becomes "1234567890".
        String timestamp =Long.toString(timeLong).substring(0,10);
        byte[] timestampByte = toTimestampBytes(timestamp);

        // The frame is only the command byte followed by the timestamp bytes, with no length or
        // check byte.
        byte[] data = BitConverter.Concat(new byte[]{uuidEncryptionCmd},timestampByte);

        byte[] output = sendAndReceive(context, true, data);
        LogUtil.i("GCMOperation","getUuidEncryption read data：" + StringUtil.bytesToHexString(output));
        if (response != null) {
            // The reply must be exactly 13 bytes and start with uuidEncryptionCmd; bytes 1..11 are
            // reported next to the timestamp that was sent.
            if(output == null || output.length != 13 || output[0] != uuidEncryptionCmd){
                LogUtil.w("GCMOperation","Failed to setUpM1M2Mapping,return data verification failed,return data:" + StringUtil.bytesToHexString(output));
                response.onFailed(new Exception("" + StringUtil.bytesToHexString(output)));
                return;
            }
            response.onSuccessful("获取UUID加密结果:\n" + "当前时间戳:" + timestamp +
                    "\n手柄返回UUID加密结果:" + toDecimalList(Arrays.copyOfRange(output,1,output.length - 1)));
        }

    }

    /**
     * Passes each byte's unsigned value to String.format, joins the pieces with commas and
     * upper-cases the result; a null or empty array gives an empty string.
     */
    private String toDecimalList(byte[] bytes){
        if(bytes == null || bytes.length == 0){
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            sb.append(String.format("", bytes[i] & 0xFF));
            if (i < bytes.length - 1) sb.append(",");
        }
        return sb.toString().toUpperCase();
    }

    private void writeProductionDate(Context context, DEResponse<String, Exception> response){
        long timeLong = System.currentTimeMillis();
        byte[] dateBytes = toDateBytes(timeLong);
        // A 13-byte frame: two header bytes, the length 0x0d, four date bytes from toDateBytes,
        // then six bytes made by xorMix from those date bytes.
        byte[] data = new byte[13];
        data[0] = 0x0d;
        data[1] = 0x02;

        data[2] = 0x0d;
        data[3] = dateBytes[0];
        data[4] = dateBytes[1];
        data[5] = dateBytes[2];
        data[6] = dateBytes[3];

        byte[] date = new byte[4];
        // Copies the four date bytes back out of the frame so that xorMix gets exactly the bytes
        // that are sent.
        System.arraycopy(data,3,date,0,4);

        byte[] keyA = emptyKey;
        byte[] uuidBytes = xorMix(date,keyA,4,6);
        for(int i = 0;i < 6;i++){
            data[7 + i] = uuidBytes[i];
        }
        LogUtil.i("GCMOperation","writeProductionData data:" + StringUtil.bytesToHexString(data));
        // Sent with needResponse false and no check byte, so success below is reported as soon as
        // the send returns, whatever the device does.
        sendAndReceive(context, false, data);
        if (response != null) {
            // SimpleDateFormat uses the default time zone here, as toDateBytes does, so the
            // reported date matches the bytes written.
            response.onSuccessful("写入生产日期:\n" + "生产日期:" + new SimpleDateFormat("yyyy-MM-dd").format(timeLong));
        }

    }

    //替换键位
    private void replaceKey(int keyId, Context context, DEResponse<IntPair, Exception> response){
        byte[] data = new byte[]{};

        byte[] output = sendAndReceive(context, true, data);
        LogUtil.i("GCMOperation","replaceKey read data：" + BleUtil.toHexString(output," "));
        if (response != null) {
            if(output == null || output.length < 2 || output[0] != replaceKeyCmd || (data[1] != 0x00 && output[1] != data[1])){
                LogUtil.w("GCMOperation","Failed to replaceKey,return data verification failed,return data:" + BleUtil.toHexString(output," "));
                response.onFailed(new Exception("Failed to read data"));
                return;
            }
            IntPair intPair = new IntPair();
            // A zero reply byte is reported as 0x10; any other value is stored as a signed byte,
            // so 0x80 and above come out negative. Only the second value of the pair is set.
            intPair.setSecond(output[1] == 0 ? 0x10 : output[1]);
            response.onSuccessful(intPair);
        }
    }

    private String parseHardwareInfo(byte[] data){

        // Any length other than 20 returns null; getBaseInfo always passes exactly 20 bytes.
        if(data == null||data.length != 20){
            return null;
        }
        // Unsigned copies, so the format arguments below run 0..255 instead of being negative.
        int[] byteData = new int[data.length];
        for(int i = 0;i < data.length;i++){
            byteData[i] = data[i] & 0xFF;
        }
        StringBuilder str = new StringBuilder();
        str.append("");
        // Every raw byte is formatted first, index 0 (the prepended byte) included, before the
        // parsed fields.
        for (byte datum : data) {
            str.append(String.format("", datum & 0xFF));
        }

        // Each field pair is passed with the higher index first, (8,7), (10,9) and (12,11); the
        // strings for bytes 14 and 13 are joined, 14 first, and parsed as base 16; bytes 15, 16
        // and 19 follow, and bytes 17 and 18 are not read.
        String value = str.append("\n数据解析" +
                        "\n硬件版本 =").append(String.format(Locale.CHINA, "", byteData[8], byteData[7])).append("")
                .append(String.format(Locale.CHINA, "", byteData[10], byteData[9])).append("")
                .append(String.format(Locale.CHINA, "",byteData[12], byteData[11]))
                .append("\n")
                .append(Integer.valueOf(String.format("", byteData[14])
                        + String.format("", byteData[13]),16)).append("")
                .append(String.format(Locale.CHINA, "",byteData[15]))
                .append(String.format(Locale.CHINA, "",byteData[16]))
                .append(String.format(Locale.CHINA, "",byteData[19]))

                .toString();

        return value;
    }

    @Override
    public void setToggleState(Context context, byte key, boolean mode, boolean delay, DEResponse<BooleanPair, Exception> response) {
        enqueue(() -> setUpQuickTrigger(key,mode,delay,context,response));

    }

    private void setUpQuickTrigger(byte key, boolean mode, boolean delay, Context context, DEResponse<BooleanPair, Exception> response){
        // Both booleans map to 1 for true and 2 for false, and the sum keeps its low 8 bits: key
        // 0x05, mode true, delay false gives 0x05 + 0x21 + 0x01 + 0x02 = 0x29.
        byte type = mode ? (byte)0x01 : 0x02;
        byte temp = delay ? (byte)0x01 : 0x02;
        byte checkSum = (byte)((key + quickTriggerCmd + type  + temp) & 0xFF);
        byte[] data = new byte[]{};

        byte[] output = sendAndReceive(context, true, data);
        LogUtil.i("GCMOperation","setUpQuickTrigger read data：" + BleUtil.toHexString(output," "));
        if (response != null) {
            // The reply must be exactly 5 bytes and echo quickTriggerCmd and the key.
            if(output == null || output.length != 5 || output[0] != quickTriggerCmd || output[1] != key){
                LogUtil.w("GCMOperation","Failed to setUpQuickTrigger,return data verification failed,return data:" + BleUtil.toHexString(output," "));
                response.onFailed(new Exception("Failed to read data"));
                return;
            }
            BooleanPair booleanPair = new BooleanPair();
            // Only a byte equal to 1 counts as true, so a reply value of 2 reads back as false,
            // matching the encoding above.
            booleanPair.setFirst(output[2] == 0x01);
            booleanPair.setSecond(output[3] == 0x01);
            response.onSuccessful(booleanPair);
        }
    }

    @Override
    public void setConfigBytes(Context context, byte type, byte length, byte index, byte value, DEResponse<SixByteState, Exception> response) {
        enqueue(() -> setUpM1M2Mapping(type,length,index,value,context,response));
    }

    private void setUpM1M2Mapping( byte type,  byte length,
                                   byte index,  byte value, Context context, DEResponse<SixByteState, Exception> response){
        byte[] data = new byte[]{};
        byte[] output = sendAndReceive(context, true, data);
        LogUtil.i("GCMOperation","setUpM1M2Mapping read data：" + BleUtil.toHexString(output," "));
        if (response != null) {
            // The reply must be exactly 6 bytes, start with mappingAckCmd and echo the type byte.
            if(output == null || output.length != 6 || output[0] != mappingAckCmd || output[1] != type|| output[2] != data[2]){
                LogUtil.w("GCMOperation","Failed to setUpM1M2Mapping,return data verification failed,return data:" + BleUtil.toHexString(output," "));
                response.onFailed(new Exception("Failed to read data"));
                return;
            }
            // All six reply bytes are copied as signed bytes, with no unsigned masking.
            SixByteState sixByteState = new SixByteState();
            sixByteState.setFirst(output[0]);
            sixByteState.setSecond(output[1]);
            sixByteState.setThird(output[2]);
            sixByteState.setFourth(output[3]);
            sixByteState.setFifth(output[4]);
            sixByteState.setSixth(output[5]);

            response.onSuccessful(sixByteState);
        }
    }




    //设置下限
    @Override
    public void setDeadZone(Context context, DeadZoneInfo deadZoneInfo, DEResponse<DeadZoneInfo, Exception> response){
        // Uses flag 0, so each entry goes out with a zero payload byte, not its value.
        setDeadZoneInternal(context,deadZoneInfo,0,response);
    }

    private void setDeadZoneInternal(Context context, DeadZoneInfo deadZoneInfo,int value,
                                     DEResponse<DeadZoneInfo, Exception> response){
        enqueue(() -> setOrGetDeadZone(deadZoneInfo,response,value,context));

    }

    /**
     * Sends one 6-byte frame per entry, in list order, and waits for each reply before building
     * the next frame.
     */
    private void setOrGetDeadZone(DeadZoneInfo deadZoneInfo,DEResponse<DeadZoneInfo, Exception> response,int value,Context context){


        // A null or empty list fails before anything is sent.
        if(deadZoneInfo == null || deadZoneInfo.getDataBeanList() == null || deadZoneInfo.getDataBeanList().size() == 0){
            LogUtil.w("GCMOperation","Failed to setDeadZone，deadZoneInfo is null");
            response.onFailed(new Exception("Failed to setDeadZone，deadZoneInfo is null"));
            return;
        }
        DeadZoneInfo deadZoneInfo1 = new DeadZoneInfo();
        deadZoneInfo1.setDataBeanList(new ArrayList<>());

        for(DeadZoneInfo.DeadZoneDataBean deadZoneDataBean: deadZoneInfo.getDataBeanList()){
            byte[] data = new byte[6];
            data[0] = deadZoneCmd;
            data[1] = (byte)deadZoneDataBean.getType();
            data[2] = (byte) 0x06;
            data[3] = (byte) value;
            // With flag 0 the payload byte is 0; otherwise it is the entry's value truncated to a
            // byte.
            if(value == 0){
                data[4] = (byte) 0x00;
            }else{
                data[4] = (byte) deadZoneDataBean.getValue();
            }

            // Check byte example: type 0x02, flag 1, value 0x0A gives 0x07 + 0x02 + 0x06 + 0x01 +
            // 0x0A = 0x1A.
            data[5] = (byte)((data[0] + data[1] + data[2] + data[3] + data[4]) & 0xFF) ;

            byte[] output = sendAndReceive(context, true, data);
            LogUtil.i("GCMOperation","setOrGetDeadZone read data：" + BleUtil.toHexString(output," "));
            // The first entry whose reply fails these checks ends the loop with onFailed; entries
            // already exchanged are not reported and later entries are never sent.
            if(output == null ||output.length < 6 || (output[2] & 0xFF) != output.length
                    || (output[0] & 0xFF) != deadZoneCmd || ((output[1] & 0xFF)) != (deadZoneDataBean.getType()) || output[3] != data[3]){
                LogUtil.w("GCMOperation","Failed to setDeadZone,return data verification failed,return data:" + BleUtil.toHexString(output," "));
                if (response != null) {
                    response.onFailed(new Exception("Failed to setDeadZone,return data verification failed"));
                }
                return;
            }

            // The result keeps the type and value from the reply, not from the request.
            deadZoneInfo1.getDataBeanList().add(new DeadZoneInfo.DeadZoneDataBean(output[1] & 0xFF,output[4] & 0xFF));

        }
        // Success is reported only after every entry passes, with one result per entry in input
        // order.
        if (response != null) {
            response.onSuccessful(deadZoneInfo1);
        }

    }

    //设置震动
    @Override
    public void setShockInfo(Context context, ShockInfo shockInfo, DEResponse<ShockInfo, Exception> response){
        // Flag 1 makes setOrGetShock copy every field of shockInfo into the frame.
        setOrGetShockMode(context, 0x01,shockInfo,response);

    }

    @Override
    public void getShockInfo(Context context, DEResponse<ShockInfo, Exception> response) {
        // The null info is only allowed because flag 0 fills the payload with zeros and never
        // reads it.
        setOrGetShockMode(context,0x00,null,response);
    }

    //震动
    private void setOrGetShockMode(Context context, int value,  ShockInfo shockInfo, DEResponse<ShockInfo, Exception> response){
        enqueue(() -> setOrGetShock(value,shockInfo,context,response));
    }

    private void setOrGetShock(int value, ShockInfo shockInfo, Context context, DEResponse<ShockInfo, Exception> response){
        // A 13-byte frame whose third byte, 0x0d, is its own length.
        byte[] data = new byte[13];
        data[0] = shockCmd;
        data[1] = 0x01;
        data[2] = (byte) 0x0d;
        //0x00：读取 0x01：写入
        data[3] = (byte) value;

        if(value == 0){
            data[4] = 0x00;
            data[5] = 0x00;
            data[6] = 0x00;
            data[7] = 0x00;
            data[8] = 0x00;
            data[9] = 0x00;
            data[10] = 0x00;
            data[11] = 0x00;
        }else{
            // Left side in bytes 4..7 and right side in bytes 8..11; strengths are cut to their
            // low byte (300 becomes 44) and booleans become 1 or 0.
            data[4] = (byte) shockInfo.getLeftGripMotorStrength();
            data[5] = (byte) shockInfo.getLeftTriggerMotorStrength();
            data[6] = (byte) (shockInfo.isPressLeftTriggerToVibrate() ? 1 : 0);
            data[7] = (byte) (shockInfo.isLeftTriggerSynchronousMotor() ? 1 : 0);

            data[8] = (byte) shockInfo.getRightGripMotorStrength();
            data[9] = (byte) shockInfo.getRightTriggerMotorStrength();
            data[10] = (byte) (shockInfo.isPressRightTriggerToVibrate() ? 1 : 0);

            data[11] = (byte) (shockInfo.isRightTriggerSynchronousMotor() ? 1 : 0);
        }

        // Sums bytes 0..11 and keeps the low 8 bits; a read frame gives 0x25 + 0x01 + 0x0d + 0x00
        // = 0x33.
        int result = 0;
        for(int i = 0;i <= 11;i++){
            result += (data[i] & 0xFF);
        }
        data[12] = (byte) (result & 0xFF);

        byte[] output = sendAndReceive(context, true, data);
        LogUtil.i("GCMOperation","setOrGetShock read data：" + BleUtil.toHexString(output," "));
        if (response != null) {
            // Only the first two bytes are checked; the fields below are read from bytes 4..11
            // without a length test.
            if(output == null ||output[0] != shockCmd|| output[1] != 0x01){
                response.onFailed(new Exception("Failed to read data"));
                return;
            }

            ShockInfo shockInfo1 = new ShockInfo();

            // Bytes are read back in the same layout used when writing, with strengths unsigned
            // and flags true only when equal to 1.
            shockInfo1.setLeftGripMotorStrength(output[4] & 0xFF);
            shockInfo1.setLeftTriggerMotorStrength(output[5] & 0xFF);
            shockInfo1.setPressLeftTriggerToVibrate((output[6] & 0xFF) == 0x01);
            shockInfo1.setLeftTriggerSynchronousMotor((output[7] & 0xFF) == 0x01);

            shockInfo1.setRightGripMotorStrength(output[8] & 0xFF);
            shockInfo1.setRightTriggerMotorStrength(output[9] & 0xFF);
            shockInfo1.setPressRightTriggerToVibrate((output[10] & 0xFF) == 0x01);

            shockInfo1.setRightTriggerSynchronousMotor((output[11]&0xFF) == 0x01);

            response.onSuccessful(shockInfo1);
        }

    }

    //功能开关
    @Override
    public void setConfig(Context context, ConfigInfo configInfo, DEResponse<ConfigInfo, Exception> response){
        // Flag 1 writes each item's enabled state; syncConfig goes through the same helper with
        // flag 0.
        setOrGetFunctionEnableMode(context,0x01,configInfo,response);
    }

    @Override
    public void setSwitch(Context context, Bundle bundle, DEResponse<Boolean, Exception> response){
        // The Bundle is not read; success is reported once sendAndReceive returns, without looking
        // at any reply.
        enqueue(() -> {

            byte[] data = new byte[]{};
            sendAndReceive(context, false, data);
            if(response != null){
                response.onSuccessful(true);
            }
        });
    }
    //功能开关
    private void setOrGetFunctionEnableMode(Context context, int value, ConfigInfo configInfo, DEResponse<ConfigInfo, Exception> response){
        enqueue(() -> setOrGetFunctionEnable(configInfo,response,value,context));
    }
    //功能开关
    private void setOrGetFunctionEnable(ConfigInfo functionEnableInfo,DEResponse<ConfigInfo, Exception> response,int value,Context context){
        // A null or empty item list fails before anything is sent.
        if(functionEnableInfo == null || functionEnableInfo.getItems() == null || functionEnableInfo.getItems().size() == 0){
            LogUtil.w("GCMOperation","Failed to setOrGetFunctionEnable，functionEnableInfo is null");
            response.onFailed(new Exception("Failed to setOrGetFunctionEnable，functionEnableInfo is null"));
            return;
        }
        List<ConfigInfo.ConfigItem> configItemList = new ArrayList<>();
        for(ConfigInfo.ConfigItem functionEnableDataBean : functionEnableInfo.getItems()){
            byte[] data = new byte[6];
            data[0] = functionEnableCmd;
            data[1] = (byte) functionEnableDataBean.getType();
            data[2] = (byte) 0x06;
            //0x00：读取 0x01：写入
            data[3] = (byte) value;
            // With flag 0 the payload is 0; with flag 1 it is 1 for enabled and 0 for disabled.
            if(value == 0){
                data[4] = (byte) 0;
            }else{
                data[4] = (byte) (functionEnableDataBean.getEnabled() ? 0x01 : 0x00);
            }

            // Check byte over bytes 0..4: type 3, write, enabled gives 0x23 + 0x03 + 0x06 + 0x01 +
            // 0x01 = 0x2E.
            int result = 0;
            for(int i = 0;i <= 4;i++){
                result += (data[i] & 0xFF);
            }

            data[5] = (byte) (result & 0xFF);
            //发送数据
            byte[] output = sendAndReceive(context, true, data);
            LogUtil.i("GCMOperation","setOrGetFunctionEnable read data：" + BleUtil.toHexString(output," "));
            // Exactly 6 bytes, with byte 2 equal to 6, the command and type echoed, and the same
            // read/write flag.
            if(output == null ||output.length != 6 || (output[2] & 0xFF) != output.length
                    || (output[0] & 0xFF) != functionEnableCmd || (output[1] & 0xFF) != functionEnableDataBean.getType() || output[3] != data[3]){
                LogUtil.w("GCMOperation","Failed to setOrGetFunctionEnable,return data verification failed,return data:" + BleUtil.toHexString(output," "));
                if (response != null) {
                    response.onFailed(new Exception("Failed to setOrGetFunctionEnable,return data verification failed"));
                }
                return;
            }

            // An item is enabled only when reply byte 4 equals 1.
            configItemList.add(new ConfigInfo.ConfigItem(output[1] & 0xFF,(output[4] & 0xFF) == 0x01));

        }

        if (response != null) {
            response.onSuccessful(new ConfigInfo(configItemList));
        }
    }

    @Override
    public void setProfile(Context context, int profile) {
        // Queued with no callback, so the caller gets no result or error for this command.
        enqueue(() -> sendCommand(profile,context));

    }

    private void sendCommand(int profile,Context context){

        byte[] data = new byte[]{};
        sendAndReceive(context, false, data);

    }



    @Override
    public void syncDeadZone(Context context, DeadZoneInfo info, DEResponse<DeadZoneInfo, Exception> response) {
        // Flag 1 sends each entry's own value instead of zero.
        setDeadZoneInternal(context, info,1, response);
    }

    @Override
    public void syncConfig(Context context, ConfigInfo info, DEResponse<ConfigInfo, Exception> response) {
        setOrGetFunctionEnableMode(context,0x00,info,response);
    }

    @Override
    public void getCurrentInfo(Context context, DEResponse<IntPair, Exception> response) {
        // Key index 0 through the same path as getKeyMapping.
        getKeyMapping(context,0,response);
    }

    @Override
    public void setProfileIndex(Context context, int mIndex, DEResponse<Integer, Exception> response) {
        // Flag 1 writes mIndex; getBatteryLevel uses flag 0 with index 0.
        setProfileIndexInternal(context,1,mIndex,response);
    }

    private void setProfileIndexInternal(Context context,int value,int mIndex,
                                     DEResponse<Integer, Exception> response){
        enqueue(() -> setUpM1M2MappingByte(value,mIndex,context,response));

    }

    private void setUpM1M2MappingByte(int value,int mIndex,Context context, DEResponse<Integer, Exception> response){
        byte[] data = new byte[6];
        // Frame: command, sub byte 0x01, length 6, flag, index, check byte; a read with index 0
        // gives 0x26 + 0x01 + 0x06 = 0x2D as the last byte.
        data[0] = mappingCmd;
        data[1] = 0x01;
        data[2] = (byte) 0x06;
        data[3] = (byte)value;

        data[4] = (byte) mIndex;
        //check
        data[5] = (byte)checksum(data) ;


        byte[] output = sendAndReceive(context, true, data);
        LogUtil.i("GCMOperation","setUpM1M2Mapping read data：" + BleUtil.toHexString(output," "));
        if (response != null) {
            // The reply must echo command, sub byte and flag, and its signed third byte must equal
            // the reply length.
            if(output == null || output.length < 6|| output[0] != mappingCmd || output[1] != 0x01 ||
                    output[2] != output.length || output[3] != data[3]){
                LogUtil.w("GCMOperation","Failed to setUpM1M2Mapping,return data verification failed,return data:" + BleUtil.toHexString(output," "));
                response.onFailed(new Exception("Failed to read data"));
                return;
            }

            // The delivered value is reply byte 4, unsigned.
            response.onSuccessful(output[4] & 0xFF);
        }
    }


    /**
     * 将毫秒时间戳转换为字节数组，格式为 {年低八位, 年高八位, 月, 日}。
     *
     * @param timestamp 毫秒时间戳
     * @return 包含年月日信息的4字节数组
     */
    private static byte[] toDateBytes(long timestamp) {
        // 创建一个SimpleDateFormat对象，指定日期格式为"yyyy-MM-dd"
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // 格式化毫秒时间戳为日期字符串
        String dateString = dateFormat.format(timestamp);

        // 使用"-"分割日期字符串，得到年、月、日的字符串数组
        String[] parts = dateString.split("-");
        // 将年份字符串解析为整数
        int year = Integer.parseInt(parts[0]);

        // 计算年份的低八位和高八位
        int yearLow = year & 0xFF; // 年份低八位
        // Splits the year into two bytes, low first: year 1000 (0x03E8) gives 0xE8 and 0x03.
        int yearHigh = (year & 0xFF00) >> 8; // 年份高八位
        // 解析月份和日期字符串为整数
        int month = Integer.parseInt(parts[1]); // 月份
        // Month comes from the "MM" text, so it runs 1..12, and the day 1..31, both from the
        // default time zone.
        int day = Integer.parseInt(parts[2]); // 日期

        // 构造包含年月日信息的字节数组
        byte[] k = new byte[4];
        k[0] = (byte) yearLow;
        k[1] = (byte) yearHigh;
        k[2] = (byte) month;
        k[3] = (byte) day;
        return k;
    }

    //混淆数据
    private static byte[] xorMix(byte[] input,byte[] key,int inputLength,int keyLength){
        // The result always has keyLength bytes, and additions wrap modulo 256 through the byte
        // cast.
        byte[] M = new byte[keyLength];
        // With a shorter input the input is repeated: slot i gets input[i % inputLength] XOR
        // key[i], so input 4 bytes and keyLength 6 use input bytes 0,1,2,3,0,1.
        if(inputLength < keyLength){
            for(int i = 0;i < keyLength;i++){
                byte a = input[i % inputLength];
                byte b = key[i];

                M[i] = (byte) (M[i] + (a ^ b));
            }
        }else{
            // Otherwise the input is folded into keyLength slots, each slot adding the XORs that
            // land on it: for input 8 and key 3, slot 0 sums the results for input bytes 0, 3 and
            // 6.
            for(int i = 0;i < inputLength;i++){
                int index = i % keyLength;

                byte a = input[i];
                byte b = key[index];
                M[index] = (byte) (M[index] + (a ^ b));
            }
        }
        return M;
    }

    private byte[] toTimestampBytes(String millisTimestamp) {
        // 将字符串时间戳转为long
        long timestamp = Long.parseLong(millisTimestamp);
        // The string is parsed back to a long and the byte layout is left to BleUtil.longToBytes.
        return BleUtil.longToBytes(timestamp);
    }

    /**
     * 计算给定字节数组的校验和。
     *
     * @param data 要计算校验和的字节数组。
     * @return 计算得到的校验和。如果数组为空或长度为0，返回0。
     */
    protected int checksum(byte[] data) {
        // 初始化校验和为0
        int sum = 0;

        // 检查输入数组是否为空或长度为0
        if (data == null || data.length == 0) return 0;
        // 遍历数组中的每个字节，累加到校验和
        for (byte b : data) {
            // The sum is not masked here; callers cast it to a byte, which keeps the low 8 bits,
            // so 0xFF + 0x02 = 257 becomes 0x01.
            sum += (b & 0xFF);
        }
        // 返回计算得到的校验和
        return sum;
    }

    /**
     * 将任务添加到任务队列中。
     *
     * @param runnable 要添加到队列中的任务对象。
     */
    protected final void enqueue(Runnable runnable) {
        // Looks up the queue by the name the instance initializer registers; Java runs that
        // initializer before any instance method, so the queue exists by the time enqueue is
        // called.
        ThreadQueueManager.get().getQueue("GCMOperation").add(runnable);
    }

    {
        // 通过ThreadQueueManager创建一个线程队列，名为"GCMOperation"
        ThreadQueueManager.get().createThreadQueue("GCMOperation", new PQueueRunnable(new LinkedBlockingQueue<>()) {

            // 当前正在运行的任务
            Runnable currentRunnable;

            /**
             * 执行队列中的下一个任务。
             * 等待任务时被中断则打印异常堆栈。
             */
            @Override
            public void run() {
                // Each pass blocks on take until a task arrives and then runs it on this worker
                // thread; an exception thrown by the task is not caught here.
                try {
                    // 从队列中取出下一个任务
                    currentRunnable = (Runnable) queue.take();
                    // 如果任务不为空，执行任务
                    if (currentRunnable != null) currentRunnable.run();
                } catch (InterruptedException e) {
                    // If interrupted while waiting, the stack trace is printed and this pass ends
                    // without running a task.
                    e.printStackTrace();
                }
            }
        });
    }

}
