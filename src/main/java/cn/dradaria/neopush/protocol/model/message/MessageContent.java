/*
 * Holds one received push message as a plain data object with public fields. Setters exist for
 * most fields, while flag, trigger, apiKey and deleted are assigned directly. silent, ackRequired
 * and deleted default to false, and numeric fields stay zero until set. toString covers only the
 * identifying and display fields and leaves out payload, the silence, acknowledgement and deletion
 * flags, and the three timestamps.
 */
package cn.dradaria.neopush.protocol.model.message;

import cn.dradaria.neopush.protocol.model.MessageFlags;

/**
 * 推送内容包
 */
public class MessageContent {
    public int notifyType;
    public MessageFlags flag;
    public int type;
    public String packageName;
    public int trigger;
    public String title;
    public String description;
    public String content;
    public String apiKey;
    public String payload;
    public int notifyId;
    public long messageId;
    public boolean silent = false;
    public boolean ackRequired = false;
    public String extra;
    public boolean deleted = false;

    public long receivedTime;      // 本地接收到消息的时间
    /**
     * startTime and endTime stay 0 unless their setters are called.
     */
    public long startTime;
    public long endTime;


    public MessageContent() { }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public void setNotifyId(int notifyId) {
        this.notifyId = notifyId;
    }

    public void setNotifyType(int notifyType) {
        this.notifyType = notifyType;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setAckRequired(boolean ackRequired) {
        this.ackRequired = ackRequired;
    }

    public void setReceivedTime(long receivedTime) {
        this.receivedTime = receivedTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    @Override
    public String toString() {
        // A null string field prints as 'null' inside its quotes, so it looks the same as the
        // literal text "null".
        return "MessageContent{" +
                "flag=" + flag +
                ", messageId=" + messageId +
                ", packageName='" + packageName + '\'' +
                ", type=" + type +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", content='" + content + '\'' +
                ", notifyId=" + notifyId +
                ", notifyType=" + notifyType +
                ", trigger=" + trigger +
                ", extra='" + extra + '\'' +
                ", apiKey='" + apiKey + '\'' +
                '}';
    }
}
