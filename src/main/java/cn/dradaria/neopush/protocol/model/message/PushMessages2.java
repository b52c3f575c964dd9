/*
 * Parses inbound push-protocol frames and builds outbound ones. The three BaseMessage subclasses
 * read fields at absolute indexes of the wrapped buffer in parse(). They stop early whenever the
 * next index is at or past the limit, leaving later fields null. Each string field is a two-byte
 * big-endian length followed by that many bytes, handed to VariableData. The three Packet
 * subclasses compute a body length in the constructor through prepareBody() and later write the
 * header, then the fields, in writeTo().
 */
package cn.dradaria.neopush.protocol.model.message;

import app.util4.ByteUtils;
import cn.dradaria.neopush.protocol.ByteBufferWriter;
import cn.dradaria.neopush.protocol.NeoPushException;
import cn.dradaria.neopush.protocol.model.BaseMessage;
import cn.dradaria.neopush.protocol.model.MessageHeader;
import cn.dradaria.neopush.protocol.model.Packet;
import cn.dradaria.neopush.protocol.model.VariableData;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public class PushMessages2 {
    /**
     * Checks an absolute index against the limit, not the position, because every parse() reads
     * with absolute get calls; a negative index is rejected too.
     */
    private static boolean hasIndex(ByteBuffer buffer, int index) {
        return index >= 0 && index < buffer.limit();
    }

    public static class ResultMessage extends BaseMessage {
        public ResultMessage(ByteBuffer buffer) {
            super(buffer);
        }

        /**
         * Layout read here: version byte at 4, token length in bytes 5 and 6, the token right
         * after, then a two-byte message length and the message. Example with token length 3: the
         * token sits at 7 to 9 and position is 10. The message length is in 10 and 11, and a
         * message length of 2 puts its last byte at 13, which must be below the limit.
         */
        @Override
        public void parse() {
            if (!hasIndex(buffer, 6)) {
                return;
            }
            version = buffer.get(4);
            // Masking each byte with 0xFF keeps a byte of 0x80 or above from sign-extending into a
            // negative length.
            int tokenLength = ((buffer.get(5) & 0xFF) << 8) + (buffer.get(6) & 0xFF);
            if (!hasIndex(buffer, tokenLength + 6)) {
                return;
            }
            // The range passed starts at the length bytes, so VariableData receives the two-byte
            // prefix together with the token bytes.
            token = new VariableData(ByteUtils.readBytes(buffer, 5, tokenLength + 6)).getData();
            int position = tokenLength + 7;
            // The second message-length byte sits at position + 1; if it is missing, message stays
            // null while token is already set.
            if (!hasIndex(buffer, tokenLength + 8)) {
                return;
            }
            int messageLength = ((buffer.get(position) & 0xFF) << 8) + (buffer.get(tokenLength + 8) & 0xFF);
            if (!hasIndex(buffer, messageLength + position + 1)) {
                return;
            }
            message = new VariableData(ByteUtils.readBytes(buffer, position, messageLength + position + 1)).getData();
        }

        private String token;
        private int version;
        private String message;

        public String getToken() {
            return token;
        }

        public int getVersion() {
            return version;
        }

        public String getMessage() {
            return message;
        }
    }

    public static class PushMessage extends BaseMessage {
        public PushMessage(ByteBuffer buffer) {
            super(buffer);
        }

        /**
         * Version at 4 and flag at 5 are read without a bounds check, so the buffer must reach
         * index 5. The payload length is in bytes 6 and 7 with the payload after it, then a
         * two-byte tag length at length + 8 and the tag. Example: payload length 4 puts the
         * payload at 8 to 11 and the tag length at 12 and 13.
         */
        @Override
        public void parse() {
            version = buffer.get(4);
            flag = buffer.get(5);
            if (!hasIndex(buffer, 7)) {
                return;
            }
            // The shift binds tighter than the mask, so the 0xFF00 mask removes sign-extended bits
            // after shifting, giving the same value as masking the byte first.
            int length = (buffer.get(6) << 8 & 0xFF00) + (buffer.get(7) & 0xFF);
            int position = length + 8;
            if (!hasIndex(buffer, length + 7)) {
                return;
            }
            payload = new VariableData(ByteUtils.readBytes(buffer, 6, length + 7)).getData();
            // If the tag length or tag bytes are missing, payload stays set and tag stays null.
            if (!hasIndex(buffer, length + 9)) {
                return;
            }
            int tagLength = ((buffer.get(position) & 0xFF) << 8) + (buffer.get(length + 9) & 0xFF);
            if (!hasIndex(buffer, tagLength + position + 1)) {
                return;
            }
            tag = new VariableData(ByteUtils.readBytes(buffer, position, tagLength + position + 1)).getData();
        }

        private int version;
        private int flag;
        private String payload;
        private String tag;

        public String getPayload() {
            return payload;
        }

        public int getFlag() {
            return flag;
        }

        public int getVersion() {
            return version;
        }

        public String getTag() {
            return tag;
        }
    }

    public static class StatusMessage extends BaseMessage {
        public StatusMessage(ByteBuffer buffer) {
            super(buffer);
        }

        /**
         * Same front layout as PushMessage but ends after the payload; a limit that falls inside
         * the payload leaves payload null while version and flag are set.
         */
        @Override
        public void parse() {
            version = buffer.get(4);
            flag = buffer.get(5);
            if (!hasIndex(buffer, 7)) {
                return;
            }
            int length = (buffer.get(6) << 8 & 0xFF00) + (buffer.get(7) & 0xFF);
            if (!hasIndex(buffer, length + 7)) {
                return;
            }
            payload = new VariableData(ByteUtils.readBytes(buffer, 6, length + 7)).getData();
        }

        private int version;
        private int flag;
        private String payload;

        public String getPayload() {
            return payload;
        }

        public int getFlag() {
            return flag;
        }

        public int getVersion() {
            return version;
        }
    }

    /**
     * The body length is fixed at construction from the two strings; writeTo then writes the
     * header followed by regId and topics as VariableData.
     */
    public static class RegisterMessage extends Packet {
        public RegisterMessage(String regId,String topics) {
            this.regId = regId;
            this.topics = topics;
            // The header must exist before prepareBody runs, because prepareBody stores the body
            // length in it.
            this.header = new MessageHeader(12);
            // Failures from prepareBody are printed and swallowed, so the object is still built. A
            // null regId or topics instead throws NullPointerException out of the constructor,
            // since getBytes is called on it.
            try {
                prepareBody();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (NeoPushException e) {
                e.printStackTrace();
            }
        }

        private String regId;
        private String topics;
        private int length = 8;

        @Override
        protected void prepareBody() throws UnsupportedEncodingException, NeoPushException {
            // Counts UTF-8 bytes, not characters, plus 8. Example: regId "abc" and topics "t" give
            // 3 + 8 + 1 = 12, and a character such as "é" counts as 2.
            length = topics.getBytes("UTF-8").length + 8 + regId.getBytes("UTF-8").length;
            header.setBodyLength(length);
        }

        @Override
        public void writeTo(ByteBufferWriter out) throws IOException, NeoPushException {
            // The header goes first so its body length precedes the fields, and regId is written
            // before topics, which is the order a reader of this body must follow.
            out.reset();
            out.writeBytes(header.toBytes());
            VariableData variableData = new VariableData(regId);
            out.writeBytes(variableData.toBytes());

            VariableData variableData1 = new VariableData(topics);
            out.writeBytes(variableData1.toBytes());
            out.flip2();
        }
         public String getRegId(){
             return regId;
         }

         public String getTopics(){
             return topics;
         }
    }

    /**
     * Built with header value 16; the body is one requestId byte followed by packageName, regId
     * and topics.
     */
    public static class PackageSubScribeMessage extends Packet {
        public PackageSubScribeMessage(int requestId,String packageName,String regId,String topics) {
            this.regId = regId;
            this.topics = topics;
            this.requestId = requestId;
            this.packageName = packageName;
            this.header = new MessageHeader(16);
            try {
                prepareBody();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (NeoPushException e) {
                e.printStackTrace();
            }
        }

        private String regId;
        private String topics;
        private int requestId;
        private String packageName;
        private int length = 11;

        @Override
        protected void prepareBody() throws UnsupportedEncodingException, NeoPushException {
            // Example: packageName "p", regId "r" and topics "t" give 1 + 11 + 1 + 1 = 14.
            length = regId.getBytes("UTF-8").length + 11 + topics.getBytes("UTF-8").length + packageName.getBytes("UTF-8").length;
            header.setBodyLength(length);
        }

        @Override
        public void writeTo(ByteBufferWriter out) throws IOException, NeoPushException {
            out.reset();
            out.writeBytes(header.toBytes());
            // One byte for the request id, then the three strings, matching the constructor's
            // parameter order; the reading side must expect this order.
            out.writeByte(requestId);
            VariableData variableData1 = new VariableData(packageName);
            out.writeBytes(variableData1.toBytes());

            VariableData variableData = new VariableData(regId);
            out.writeBytes(variableData.toBytes());
            VariableData variableData2 = new VariableData(topics);
            out.writeBytes(variableData2.toBytes());
            out.flip2();
        }
    }

    /**
     * Built with header value 14; otherwise it uses the same body length rule and byte layout as
     * PackageSubScribeMessage.
     */
    public static class SubScribeMessage extends Packet {
        public SubScribeMessage(int requestId,String packageName,String regId,String topics) {
            this.regId = regId;
            this.topics = topics;
            this.requestId = requestId;
            this.packageName = packageName;
            this.header = new MessageHeader(14);
            try {
                prepareBody();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (NeoPushException e) {
                e.printStackTrace();
            }
        }

        private String regId;
        private String topics;
        private int requestId;
        private String packageName;
        private int length = 11;

        @Override
        protected void prepareBody() throws UnsupportedEncodingException, NeoPushException {
            length = regId.getBytes("UTF-8").length + 11 + topics.getBytes("UTF-8").length + packageName.getBytes("UTF-8").length;
            header.setBodyLength(length);
        }

        @Override
        public void writeTo(ByteBufferWriter out) throws IOException, NeoPushException {
            out.reset();
            out.writeBytes(header.toBytes());
            out.writeByte(requestId);
            VariableData variableData1 = new VariableData(packageName);
            out.writeBytes(variableData1.toBytes());

            VariableData variableData = new VariableData(regId);
            out.writeBytes(variableData.toBytes());
            VariableData variableData2 = new VariableData(topics);
            out.writeBytes(variableData2.toBytes());
            out.flip2();
        }

        /**
         * length shows the body length computed by prepareBody, or the initial 11 if encoding
         * failed before it was assigned.
         */
        @Override
        public String toString() {
            return "SubScribe{" +
                    "regId='" + regId + '\'' +
                    ", topics='" + topics + '\'' +
                    ", requestId=" + requestId +
                    ", packageName='" + packageName + '\'' +
                    ", length=" + length +
                    '}';
        }
    }
}
