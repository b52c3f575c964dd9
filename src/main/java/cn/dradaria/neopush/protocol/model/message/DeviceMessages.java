/*
 * Builds two device request packets and decodes two reply bodies. Each request class first stores
 * its fields in its constructor. It then calls prepareBody to work out the body length and puts
 * that length in its MessageHeader. Later, writeTo resets the writer, emits the header bytes,
 * writes the fields in wire order and finally calls flip2. Strings go on the wire as VariableData,
 * so prepareBody counts sizes from raw UTF-8 byte counts or from VariableData encodings, while
 * each reply class wraps a ByteBuffer and parse reads fields at absolute offsets from 4 upward.
 */
package cn.dradaria.neopush.protocol.model.message;

import android.text.TextUtils;

import cn.dradaria.neopush.protocol.ByteBufferWriter;
import cn.dradaria.neopush.protocol.NeoPushException;
import cn.dradaria.neopush.protocol.model.BaseMessage;
import cn.dradaria.neopush.protocol.model.MessageHeader;
import cn.dradaria.neopush.protocol.model.Packet;
import cn.dradaria.neopush.protocol.model.VariableData;

import app.util4.ByteUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * 设备相关消息体
 *
 */

public class DeviceMessages {


    public static class DeviceTokenRequest extends Packet {
        private int totalLength;

        private int flag;

        public int getFlag() {
            return flag;
        }

        public String getFirstValue() {
            return firstValue;
        }

        public String getSecondValue() {
            return secondValue;
        }

        public String getThirdValue() {
            return thirdValue;
        }

        private String firstValue;

        public DeviceTokenRequest(int flag, String value1, String value2, String value3) {
            this.flag = flag;
            this.firstValue = value1;
            this.secondValue = value2;
            this.thirdValue = value3;
            // The header must exist before prepareBody runs, because prepareBody writes the body
            // length into it. An exception from prepareBody is only printed, so the constructor
            // still returns.
            header = new MessageHeader(18);
            try {
                prepareBody();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (NeoPushException e) {
                e.printStackTrace();
            }
        }

        private String secondValue;
        private String thirdValue;

        @Override
        protected void prepareBody() throws UnsupportedEncodingException,
                NeoPushException {
            try {
                // Body length is 8 fixed bytes plus the UTF-8 byte counts of the second and third
                // values only. For example, a second value of "ab" (2 bytes) and a third value of
                // "xyz" (3 bytes) give 8 + 2 + 3 = 13.
                totalLength = 4 + 1 + 3;
                totalLength += this.secondValue.getBytes("UTF-8").length;
                totalLength += this.thirdValue.getBytes("UTF-8").length;
                header.setBodyLength(totalLength);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void writeTo(ByteBufferWriter writer) throws IOException,
                NeoPushException {
            // Field order here is the wire order: the header, one flag byte, then the three
            // values, each as VariableData.
            writer.reset();
            writer.writeBytes(header.toBytes());
            writer.writeByte(flag);
            writer.writeBytes(new VariableData(this.firstValue).toBytes());
            writer.writeBytes(new VariableData(this.secondValue).toBytes());
            writer.writeBytes(new VariableData(thirdValue).toBytes());
            writer.flip2();
        }

    }


    public static class StringResponse extends BaseMessage {
        public int getCount() {
            return count;
        }

        private int count;

        public int getStatus() {
            return status;
        }

        private int status;

        public String getValue() {
            return value;
        }

        private String value;

        public StringResponse(ByteBuffer msgBody) {
            super(msgBody);
        }

        @Override
        public void parse() {
            int lengthIndex = 6;
            // At least 8 bytes are needed so that offsets 4 to 7 exist. A shorter buffer leaves
            // count, status and value at 0, 0 and null.
            if (buffer.limit() < lengthIndex + 2)
                return;
            // count and status are sign-extended bytes, so any value from 0x80 upward reads as
            // negative.
            count = buffer.get(4);
            status = buffer.get(5);

            // 获得消息长度
            int length = ((buffer.get(lengthIndex) << 8) + (buffer.get(lengthIndex + 1) & 0xFF));
            // The high length byte is not masked, so a first length byte of 0x80 or more makes
            // length negative and the reply is dropped. Length bytes 0x00 0x05 give 5, which needs
            // a limit of at least 6 + 2 + 5 = 13.
            if (length < 0 || lengthIndex + 2 + length > buffer.limit())
                return;
            // The slice starts at offset 6, which is the length prefix itself, so VariableData
            // receives the prefix together with the string bytes.
            byte[] bytes = ByteUtils.readBytes(buffer, lengthIndex, lengthIndex + length + 1);
            VariableData variableData = new VariableData(bytes);
            value = variableData.getData();

        }

    }

    /**
     * Request packet of message type 5 that carries the user id, romUi, make, model, an IMEI list,
     * an optional MEID, romVersion and an OAID.
     */
    public static class SetDeviceRequest extends Packet {
        private int totalLength = 4 * 4;

        private String romUi;

        private String oaid = "";

        private long userId;

        private String make;

        private String model;

        private List<String> imeis;

        private int imeiSize;

        private String romVersion;

        private String meid;

        private int meidSize;

        public SetDeviceRequest(String romUi, long userId,
                                String make, String model, List<String> imeis, String meid,
                                String romVersion, String oaid) {
            header = new MessageHeader(5);
            this.romUi = romUi;
            this.userId = userId;
            this.make = make;
            this.model = model;
            this.imeis = imeis;
            // imeis must not be null, because its size is taken here. meidSize becomes the 0-or-1
            // count byte that is written before the optional MEID.
            this.imeiSize = imeis.size();
            this.meid = meid;
            this.oaid = oaid;
            if (TextUtils.isEmpty(this.meid))
                this.meidSize = 0;
            else
                this.meidSize = 1;
            this.romVersion = romVersion;

            try {
                prepareBody();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (NeoPushException e) {
                e.printStackTrace();
            }

            // The body length is set only after prepareBody has filled totalLength, which replaces
            // the initial value of 4 * 4.
            header.setBodyLength(totalLength);

        }

        @Override
        protected void prepareBody() throws UnsupportedEncodingException,
                NeoPushException {
            // The size adds up several parts. It starts with 8 bytes for the userId long and the
            // VariableData lengths of romUi, make, model and romVersion. Then come one count byte
            // each for the IMEIs and the MEID, and 2 plus the VariableData length for each IMEI,
            // for a present MEID and for the OAID. For example, two IMEIs and no MEID give 8 + 1 +
            // 4 + 1 + 2 = 16 bytes on top of the VariableData lengths.
            totalLength = 2 * 4;
            totalLength += new VariableData(romUi).toBytes().length;// romUi
            totalLength += new VariableData(make).toBytes().length;// make
            totalLength += new VariableData(model).toBytes().length;// model
            totalLength += new VariableData(romVersion).toBytes().length;// romVersion
            totalLength += 1;// imeiNum

            for (String imei : imeis) {

                totalLength += 2 + new VariableData(imei).toBytes().length;
            }

            totalLength += 1;// meid_mei

            if (!TextUtils.isEmpty(meid)) {
                totalLength += 2 + new VariableData(meid).toBytes().length;
            }

            // A null OAID is replaced by an empty string here and again in writeTo, so the
            // computed size and the written bytes agree.
            if (oaid == null) {
                oaid = "";
            }
            totalLength += 2 + new VariableData(oaid).toBytes().length;

        }

        @Override
        public void writeTo(ByteBufferWriter writer) throws IOException,
                NeoPushException {
            writer.reset();
            writer.writeBytes(header.toBytes());
            writer.writeLong(userId);
            writer.writeBytes(new VariableData(romUi).toBytes());
            writer.writeBytes(new VariableData(make).toBytes());
            writer.writeBytes(new VariableData(model).toBytes());
            // The IMEI count and MEID presence go out as single bytes ahead of their entries.
            // romVersion is written after the MEID although prepareBody counts it earlier, which
            // does not change the total.
            writer.writeByte(imeiSize);
            for (String imei : imeis) {
                writer.writeBytes(new VariableData(imei).toBytes());
            }

            writer.writeByte(meidSize);
            if (meidSize > 0) {
                writer.writeBytes(new VariableData(meid).toBytes());
            }
            writer.writeBytes(new VariableData(romVersion).toBytes());

            if (oaid == null) {
                oaid = "";
            }
            writer.writeBytes(new VariableData(oaid).toBytes());
            writer.flip2();
        }

        @Override
        public String toString() {
            return "SetDevice{" + "romUi='" + romUi + '\'' + ", userId="
                    + userId + ", length=" + totalLength + ", make='" + make
                    + '\'' + ", model='" + model + '\'' + ", imeiSize="
                    + imeiSize + ", imeis=" + imeis + ", meid='" + meid + '\''
                    + ", meidSize=" + meidSize + ", romVersion='" + romVersion
                    + '\'' + ", oaid='" + oaid + '\'' + '}';
        }

    }

    /**
     * Reply whose only field is the status byte at offset 4, masked to an unsigned value from 0 to
     * 255.
     */
    public static class StatusResponse extends BaseMessage {
        public StatusResponse(ByteBuffer msgBody) {
            super(msgBody);
        }

        public int getStatus() {
            return status;
        }

        private int status;

        @Override
        public void parse() {
            status = ((int) buffer.get(4)) & 0xff;
        }

    }

}
