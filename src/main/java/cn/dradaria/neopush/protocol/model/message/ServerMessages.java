/*
 * Builds package-info and registration requests to the server, and decodes two replies that each
 * hold a count byte and one length-prefixed string. Each request constructor creates its
 * MessageHeader and runs prepareBody to total the body size from UTF-8 byte counts. A
 * NeoPushException from prepareBody becomes an IllegalArgumentException; otherwise the constructor
 * then sets the body length. writeTo resets the writer, writes the header and then each string as
 * VariableData in wire order, ending with flip2. NameResponse and TokenResponse share one layout:
 * a count at offset 4, a two-byte length at offsets 5 and 6, then the string.
 */
package cn.dradaria.neopush.protocol.model.message;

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

/**
 * 服务器交互相关消息
 *
 */

public class ServerMessages {

    /**
     * 包信息上传
     *
     * @Description: 包信息上传实体类
     */
    public static class PackageInfoRequest extends Packet {
        private int totalLength = 3 * 4;
        private String packageName;
        private String appKey;
        private String deviceToken;
        private String title;
        private String extra;

        public String getContent() {
            return content;
        }

        public String getPackageName() {
            return packageName;
        }

        private String content;

        public String getAppKey() {
            return appKey;
        }

        public String getTitle() {
            return title;
        }

        public String getDeviceToken() {
            return deviceToken;
        }

        public String getExtra() {
            return extra;
        }

        public PackageInfoRequest(String packageName, String appKey,
                                  String deviceToken, String title, String extra, String content) {
            this.packageName = packageName;
            this.appKey = appKey;
            this.deviceToken = deviceToken;
            this.title = title;
            this.extra = extra;
            this.content = content;
            // prepareBody must run before setBodyLength, because it computes totalLength. A null
            // packageName is rejected with IllegalArgumentException.
            header = new MessageHeader(20);
            try {
                prepareBody();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (NeoPushException e) {
                throw new IllegalArgumentException(e.getMessage(), e);
            }
            header.setBodyLength(totalLength);
        }

        @Override
        protected void prepareBody() throws UnsupportedEncodingException,
                NeoPushException {
            if (packageName == null)
                throw new NeoPushException("package name can not be null");
            // Size is 12 plus the UTF-8 bytes of packageName, appKey, title and deviceToken, where
            // a null optional value counts 0. extra and content are neither counted nor written.
            // For example, "com.a" (5 bytes) and title "Hi" (2 bytes), with null appKey and
            // deviceToken, give 12 + 5 + 2 = 19.
            totalLength = 3 * 4 + packageName.getBytes("UTF-8").length;
            totalLength += (appKey == null ? 0 : appKey.getBytes("UTF-8").length);
            totalLength += (title == null ? 0 : title.getBytes("UTF-8").length);
            totalLength += (deviceToken == null ? 0 : deviceToken
                    .getBytes("UTF-8").length);
        }

        @Override
        public void writeTo(ByteBufferWriter writer) throws IOException,
                NeoPushException {
            writer.reset();
            writer.writeBytes(header.toBytes());
            // The wire order is packageName, title, appKey, deviceToken, which differs from the
            // constructor's argument order.
            writer.writeBytes(new VariableData(packageName).toBytes());
            writer.writeBytes(new VariableData(title).toBytes());
            writer.writeBytes(new VariableData(appKey).toBytes());
            writer.writeBytes(new VariableData(deviceToken).toBytes());
            writer.flip2();
        }

    }

    /**
     * 包信息响应
     *
     * @Description: 包信息响应实体类
     */
    public static class NameResponse extends BaseMessage {
        public int getCount() {
            return count;
        }

        private int count;

        public String getValue() {
            return value;
        }

        private String value;

        public NameResponse(ByteBuffer msgBody) {
            super(msgBody);
        }

        @Override
        public void parse() {
            int lengthIndex = 5;
            // At least 7 bytes are needed so that offsets 4 to 6 exist; otherwise count stays 0
            // and value stays null.
            if (buffer.limit() < lengthIndex + 2)
                return;
            // count is sign-extended, while the length below masks its high byte, so the length is
            // never negative and ranges from 0 to 65535.
            count = buffer.get(4);
            int length = ((buffer.get(lengthIndex) << 8) & 0xff00)
                    + (buffer.get(lengthIndex + 1) & 0xff);
            // For example, length bytes 0x01 0x02 give 258, which needs a limit of at least 5 + 2
            // + 258 = 265. A shorter buffer leaves value null but keeps count.
            if (lengthIndex + 2 + length > buffer.limit())
                return;
            // The slice begins at offset 5, on the length prefix, so VariableData receives the
            // string together with its prefix.
            byte[] bytes = ByteUtils.readBytes(buffer, lengthIndex, lengthIndex
                    + length + 1);
            VariableData variableData = new VariableData(bytes);
            value = variableData.getData();
        }

    }

    /**
     * Uses the same layout and checks as NameResponse: count at offset 4, an unsigned 16-bit
     * length at offsets 5 and 6, and a slice from offset 5 handed to VariableData.
     */
    public static class TokenResponse extends BaseMessage {

        public TokenResponse(ByteBuffer msgBody) {
            super(msgBody);
        }

        public int getCount() {
            return count;
        }

        private int count;

        public String getValue() {
            return value;
        }

        private String value;

        @Override
        public void parse() {
            int lengthIndex = 5;
            if (buffer.limit() < lengthIndex + 2)
                return;
            count = buffer.get(4);
            int length = ((buffer.get(lengthIndex) << 8) & 0xff00)
                    + (buffer.get(lengthIndex + 1) & 0xff);
            // A length that runs past the limit leaves value null, while count has already been
            // set.
            if (lengthIndex + 2 + length > buffer.limit())
                return;
            byte[] bytes = ByteUtils.readBytes(buffer, lengthIndex, lengthIndex
                    + length + 1);
            VariableData variableData = new VariableData(bytes);
            value = variableData.getData();
        }

    }

    public static class RegisterRequest extends Packet {
        private int totalLength = 2 * 4;
        private String packageName;
        private String regId;

        public String getPackageName() {
            return packageName;
        }

        public String getRegId() {
            return regId;
        }

        /**
         * A null regId is rejected with IllegalArgumentException. A null packageName
         * throws NullPointerException from getBytes, which this constructor does not catch.
         */
        public RegisterRequest(String packageName, String regId) {
            this.packageName = packageName;
            this.regId = regId;
            header = new MessageHeader(22);
            try {
                prepareBody();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (NeoPushException e) {
                throw new IllegalArgumentException(e.getMessage(), e);
            }
            header.setBodyLength(totalLength);
        }

        @Override
        protected void prepareBody() throws UnsupportedEncodingException,
                NeoPushException {
            if (regId == null)
                throw new NeoPushException("regId  can not be null");

            // Size is 8 plus the UTF-8 bytes of regId and packageName. For example, "com.a" (5
            // bytes) and a 10-byte regId give 8 + 10 + 5 = 23. The regId check runs first, so a
            // null regId is reported before packageName is touched.
            totalLength = 2 * 4 + regId.getBytes("UTF-8").length;
            totalLength += packageName.getBytes("UTF-8").length;
        }

        @Override
        public void writeTo(ByteBufferWriter writer) throws IOException,
                NeoPushException {
            writer.reset();
            writer.writeBytes(header.toBytes());
            // packageName is written before regId.
            writer.writeBytes(new VariableData(packageName).toBytes());
            writer.writeBytes(new VariableData(regId).toBytes());
            writer.flip2();
        }

    }

}
