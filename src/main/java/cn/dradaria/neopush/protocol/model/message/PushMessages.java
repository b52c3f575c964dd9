/*
 * Builds push-related request packets and decodes push reply bodies. Each request sets its
 * MessageHeader type and body length in its constructor and leaves prepareBody empty. In writeTo,
 * each request resets the writer, writes the header and then its fields in order before calling
 * flip2. Each reply wraps a ByteBuffer, and parse reads fields at absolute offsets from 4 upward.
 * PublishBatch.parse walks a count-prefixed run of variable-length records and checks each segment
 * against the buffer limit before reading it. When a record is cut short, it lowers count to the
 * number of items parsed so far.
 */
package cn.dradaria.neopush.protocol.model.message;

import cn.dradaria.neopush.protocol.ByteBufferWriter;
import cn.dradaria.neopush.protocol.NeoPushException;
import cn.dradaria.neopush.protocol.model.BaseMessage;
import cn.dradaria.neopush.protocol.model.MessageFlags;
import cn.dradaria.neopush.protocol.model.MessageHeader;
import cn.dradaria.neopush.protocol.model.Packet;
import cn.dradaria.neopush.protocol.model.VariableData;

import app.util4.ByteUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * 推送相关消息
 *
 */

public class PushMessages {

    /**
     * 消息请求类
     */
    public static class MultiIdRequest extends Packet {
        private int messageType;

        public int getMessageType() {
			return messageType;
		}

		private int count;
        private long[] ids;
        private String[] names;

        public String[] getNames() {
			return names;
		}

		public long[] getIds() {
            return ids;
        }

        public int getCount() {
            return count;
        }

        public MultiIdRequest(int type, int count, long[] ids, String[] names) {
            this.messageType = type;
            this.count = count;
            this.ids = ids;
            this.names = names;
            // Body length is 6 + 8 * count, so count 3 gives 30. ids must hold at least count
            // entries, because writeTo reads ids[0] to ids[count - 1]. names is kept only for
            // getNames.
            header = new MessageHeader(8,
                    6 + count * 8);
        }

        @Override
        protected void prepareBody() throws UnsupportedEncodingException, NeoPushException {

        }

        @Override
        public void writeTo(ByteBufferWriter writer) throws IOException, NeoPushException {
            writer.reset();
            writer.writeBytes(header.toBytes());
            // The type and the count each go out as one byte, ahead of the ids.
            writer.writeByte(messageType);
            writer.writeByte(count);
            for (int i = 0; i < count; i++) {
                writer.writeLong(ids[i]);
            }
            writer.flip2();
        }

    }

    /**
     * 发送回执
     */
    public static class ReceiptResponse extends BaseMessage {

        public long getTimestamp() {
            return timestamp;
        }

        public int getFlag() {
            return flag;
        }

        private long timestamp;
        private int flag;

        public ReceiptResponse(ByteBuffer msgBuffer) {
            super(msgBuffer);
        }

        @Override
        public void parse() {
            // flag is the sign-extended byte at offset 4, and timestamp is the 8-byte long
            // starting at offset 5, read in the buffer's byte order.
            this.flag = (int) buffer.get(4);
            this.timestamp = buffer.getLong(5);
        }

    }

    public static class FlagTimestampRequest extends Packet {
        private int flag;
        private long timestamp;

        public long getTimestamp() {
            return timestamp;
        }

        public int getFlag() {
            return flag;
        }

        public FlagTimestampRequest(int flag, long timestamp) {
            this.flag = flag;
            this.timestamp = timestamp;
            // Message type 11 with a fixed body length of 13. The body written is one flag byte
            // followed by the 8-byte timestamp.
            header = new MessageHeader(11, 13);
        }

        @Override
        protected void prepareBody() throws UnsupportedEncodingException, NeoPushException {
        }

        @Override
        public void writeTo(ByteBufferWriter writer) throws IOException, NeoPushException {
            writer.reset();
            writer.writeBytes(header.toBytes());
            writer.writeByte(flag);
            writer.writeLong(timestamp);
            writer.flip2();
        }

    }

    public static class TokenRequest extends Packet {

        private int flag;
        private String token;

        public long getSequence() {
            return sequence;
        }

        public String getToken() {
            return token;
        }

        private long sequence;

        public int getFlag() {
            return flag;
        }

        public TokenRequest(int flag, long sequence, String token) {
            this.flag = flag;
            this.sequence = sequence;
            this.token = token;
            // Message type 9 with a fixed body length of 13. writeTo sends the flag byte and the
            // 8-byte sequence, while token is held only for getToken.
            header = new MessageHeader(9, 13);
        }

        @Override
        protected void prepareBody() throws UnsupportedEncodingException, NeoPushException {

        }

        @Override
        public void writeTo(ByteBufferWriter writer) throws IOException, NeoPushException {
            writer.reset();
            writer.writeBytes(header.toBytes());
            writer.writeByte(flag);
            writer.writeLong(sequence);
            writer.flip2();
        }

    }

    /**
     * 推送消息集合
     *
     * @Description: 推送消息集合实体类
     */
    public static class PublishBatch extends BaseMessage {

        public PublishBatch(ByteBuffer msgBuffer) {
            super(msgBuffer);
        }

        /**
         * 消息内部flag定义
         */
        public static final int FLAG_BIT_1 = 0x01; // 1
        public static final int FLAG_BIT_2 = 0x02; // 2
        public static final int FLAG_BIT_4 = 0x04; // 4
        public static final int FLAG_BIT_8 = 0x08; // 8
        public static final int FLAG_BIT_16 = 0x10; // 16

        public static final int KIND_1 = 0x01;
        public static final int KIND_2 = 0x02;
        public static final int KIND_3 = 0x03;
        public static final int KIND_4 = 0x04;
        public static final int KIND_5 = 0x05;
        public static final int KIND_6 = 0x06;
        public static final int KIND_7 = 0x07;

        public int getCount() {
            return count;
        }

        /**
         * 消息数量
         */
        private int count;

        public ArrayList<MessageContent> getItems() {
            return items;
        }

        /**
         * 消息列表
         */
        private ArrayList<MessageContent> items;

        @Override
        public void parse() {
            int head = 4;
            // A buffer of 4 bytes or fewer gives a count of 0. The count byte is sign-extended, so
            // a value of 0x80 or more makes count negative; the list capacity then falls back to 0
            // and the loop does not run.
            count = hasBytes(head, 1) ? buffer.get(head) : 0;
            items = new ArrayList<MessageContent>(Math.max(count, 0));

            // Records follow the count byte back to back, and index points at the flag byte of the
            // next record.
            int index = head + 1;
            for (int i = 0; i < count; i++) {
                // These 11 bytes cover the flag byte, the 8-byte message id and the 2-byte package
                // name length. On any short segment, count is cut to the items parsed so far and
                // parsing stops.
                if (!hasBytes(index, 11)) {
                    count = items.size();
                    return;
                }
                // flag
                MessageContent td = new MessageContent();
                td.flag = new MessageFlags(buffer.get(index));

                // messageId
                td.messageId = buffer.getLong(index + 1);

                // packageName
                int opLength = ((buffer.get(index + 9) << 8) & 0xff00)
                        + (buffer.get(index + 10) & 0xff);

                // Lengths are read big-endian with the high byte masked, so they range from 0 to
                // 65535. For example, 0x00 0x07 at index+9 and index+10 gives 7, the name spans
                // index+11 to index+17, and end = index+18 is the title kind byte.
                int start = index + 9 + 2;
                // opLength + 3 covers the package name plus the title kind byte and the title's
                // 2-byte length, all of which are read next.
                if (!hasBytes(start, opLength + 3)) {
                    count = items.size();
                    return;
                }
                int end = start + opLength;
                // Each slice starts two bytes before the string, on its length prefix, so
                // VariableData receives the prefixed form.
                byte[] vd = ByteUtils.readBytes(buffer, start - 2, end - 1);
                VariableData vdpackageName = new VariableData(vd);
                String packageName = vdpackageName.getData();
                td.packageName = packageName;

                // title
                int title_start = end + 1;
                // The byte between the package name and the title's length is a kind value, which
                // is stored in type.
                int title_kind = buffer.get(end) & 0xff;

                // title_start (end + 1) is the title's length prefix, so the title slice below
                // also begins at its prefix.
                opLength = ((buffer.get(title_start) << 8) & 0xff00)
                        + (buffer.get(end + 2) & 0xff);
                start = end + 3;
                // opLength + 2 covers the title bytes plus the 2-byte description length that
                // follows.
                if (!hasBytes(start, opLength + 2)) {
                    count = items.size();
                    return;
                }
                end = start + opLength;
                vd = ByteUtils.readBytes(buffer, title_start, end - 1);
                VariableData vdTitle = new VariableData(vd);
                String title = vdTitle.getData();

                td.title = title;
                td.type = title_kind;

                // description
                opLength = (buffer.get(end) << 8 & 0xff00)
                        + (buffer.get(end + 1) & 0xff);
                start = end + 2;
                // This check covers the description bytes plus the 2-byte content length after
                // them.
                if (!hasBytes(start, opLength + 2)) {
                    count = items.size();
                    return;
                }
                end = start + opLength;
                vd = ByteUtils.readBytes(buffer, start - 2, end - 1);
                String description = new VariableData(vd).getData();
                td.description = description;

                // content
                opLength = (buffer.get(end) << 8 & 0xff00)
                        + (buffer.get(end + 1) & 0xff);
                start = end + 2;
                // The 29 bytes after the content are notifyId, notifyType and trigger (3 bytes),
                // three 8-byte times (24 bytes) and the extra length (2 bytes): 3 + 24 + 2 = 29.
                if (!hasBytes(start, opLength + 29)) {
                    count = items.size();
                    return;
                }
                end = start + opLength;
                vd = ByteUtils.readBytes(buffer, start - 2, end - 1);
                String content = new VariableData(vd).getData();
                td.content = content;

                // notifyId
                td.notifyId = buffer.get(end);

                // 打开动作
                td.notifyType = buffer.get(end + 1);

                // 触发条件
                td.trigger = buffer.get(end + 2);

                // The three times sit at end + 3, end + 11 and end + 19, 8 bytes apart, and the
                // extra length sits at end + 27.
                td.receivedTime = buffer.getLong(end + 3);
                td.startTime = buffer.getLong(end + 11);

                td.endTime = buffer.getLong(end + 19);
                opLength = ((buffer.get(end + 27) << 8) & 0xff00)
                        + (buffer.get(end + 27 + 1) & 0xff);
                int extra_start = end + 27 + 2;
                if (!hasBytes(extra_start, opLength)) {
                    count = items.size();
                    return;
                }
                int extra_end = extra_start + opLength;
                vd = ByteUtils.readBytes(buffer, extra_start - 2, extra_end - 1);
                String sExtra = new VariableData(vd).getData();
                td.extra = sExtra;

                items.add(td);

                // The next record starts right after this record's extra string.
                index = extra_end;
            }

        }

        private boolean hasBytes(int from, int length) {
            // The sum is done in long so that a large from plus length cannot wrap past
            // Integer.MAX_VALUE and pass the check. A negative offset or length fails the check.
            return from >= 0 && length >= 0 && (long) from + length <= buffer.limit();
        }

        @Override
        public String toString() {
            // Only the message count is printed, not the items.
            StringBuilder sb = new StringBuilder();
            sb.append("Publish{");
            sb.append("messageNum=" + count);
            return sb.toString();
        }

    }

}
