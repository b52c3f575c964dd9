/*
 * Converts push data carried in Android Bundles under fixed string keys into message objects.
 * fromBundle fills a PushMessage and parses the "extra" string as JSON into a map through
 * NeoPushUtils. toProtocolMessage fills a MessageContent from the same keys and keeps "extra" as a
 * raw string. fromBundleList treats every entry of an outer Bundle as one child message Bundle,
 * converts each with fromBundle, and returns the list sorted by messageId in ascending order.
 */
package cn.dradaria.neopush.sdk;

import android.os.Bundle;

import cn.dradaria.neopush.commons.NeoPushUtils;
import cn.dradaria.neopush.commons.Logger;
import cn.dradaria.neopush.protocol.model.message.MessageContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 用于描述push的消息
 * 
 */
public class PushMessage {
    private int messageNum;  //消息位置
    private long messageId;  //消息id
    /**
     * Filled by fromBundle from the same Bundle key that toProtocolMessage stores as the
     * MessageContent payload.
     */
    private String zteMessageId;
    private String packageName; //推送包名
    private int type; //推送消息类型
    private String title; //消息标题
    private String description; //通知栏描述
    private String content;  //推送消息内容
    private int notifyId;  //通知栏id
    private int notifyType;  //通知栏属性
    private Map<String, String> extra; //特殊数据

	/**
	 * messageData must not be null, because its getters are called directly. A missing string key
	 * yields null and a missing number yields 0, which are Bundle's defaults for its typed
	 * getters. The message number is not copied into the result.
	 */
	public static MessageContent toProtocolMessage(Bundle messageData) {
		MessageContent neoPushMessage = new MessageContent();

		String packageName = messageData.getString("package_name");
		neoPushMessage.setPackageName(packageName);

		String content = messageData.getString("content");
		neoPushMessage.setContent(content);

		String description = messageData.getString("description");
		neoPushMessage.setDescription(description);

		long messageId = messageData.getLong("message_id");
		neoPushMessage.setMessageId(messageId);

		// Unlike fromBundle, the value under this key goes into setPayload rather than into a
		// message-id field.
		String payload = messageData.getString("zte_message_id");
		neoPushMessage.setPayload(payload);

		int notifyType = messageData.getInt("notify_type");
		neoPushMessage.setNotifyType(notifyType);

		int notifyId = messageData.getInt("notify_id");
		neoPushMessage.setNotifyId(notifyId);

		String title = messageData.getString("title");
		neoPushMessage.setTitle(title);

		int messageType = messageData.getInt("message_type");
		neoPushMessage.setType(messageType);

		String extra = messageData.getString("extra");
		neoPushMessage.setExtra(extra);

		// The value under "overdate_time" is stored with setStartTime, so MessageContent's start
		// time carries this value.
		long overdateTime = messageData.getLong("overdate_time");
		neoPushMessage.setStartTime(overdateTime);

		return neoPushMessage;
	}

	/**
	 * Missing keys leave string fields null and numeric fields 0, following Bundle's defaults.
	 * messageData must not be null.
	 */
	public static PushMessage fromBundle(Bundle messageData){
        PushMessage neoPushMessage = new PushMessage();

        String packageName = messageData.getString("package_name");
        neoPushMessage.setPackageName(packageName);

        String content = messageData.getString("content");
        neoPushMessage.setContent(content);

        String description = messageData.getString("description");
        neoPushMessage.setDescription(description);

        long messageId = messageData.getLong("message_id");
        neoPushMessage.setMessageId(messageId);

        String zteMessageId = messageData.getString("zte_message_id");
        neoPushMessage.setZteMessageId(zteMessageId);

        int messageNum = messageData.getInt("message_num");
        neoPushMessage.setMessageNum(messageNum);

        int notifyType = messageData.getInt("notify_type");
        neoPushMessage.setNotifyType(notifyType);

        int notifyId = messageData.getInt("notify_id");
        neoPushMessage.setNotifyId(notifyId);

        String title = messageData.getString("title");
        neoPushMessage.setTitle(title);

        int type = messageData.getInt("message_type");
        neoPushMessage.setType(type);

        String extra = messageData.getString("extra");
        // Only here is "extra" turned into a map. The map comes from NeoPushUtils.parseJsonToMap,
        // and the raw JSON string is not kept.
        neoPushMessage.setExtra(NeoPushUtils.parseJsonToMap(extra));

        return neoPushMessage;
	}


	/**
	 * A null messagesData gives an empty list rather than an error. Each value in the outer Bundle
	 * must itself be a Bundle, because getBundle's result goes straight into fromBundle.
	 */
	public static List<PushMessage> fromBundleList(Bundle messagesData){
		List<PushMessage> messages = new ArrayList<>();
		if (messagesData != null) {
			// The key set's iteration order is not defined, which is why the list is sorted
			// afterwards.
			Set<String> keySet =  messagesData.keySet();
			for(String key : keySet){
				Bundle child = messagesData.getBundle(key);
				Logger.logInfo("fromBundleList key = "+key + ";data="+child);
				messages.add(fromBundle(child));
			}
		}
		//sort list by messageId
        Collections.sort(messages, new Comparator<PushMessage>() { //顺序执行消息
            @Override
            public int compare(PushMessage lhs, PushMessage rhs) {
                long left = lhs.getMessageId();
                long right = rhs.getMessageId();
                // Long.compareTo is used instead of subtracting and casting to int. A subtraction
                // can overflow: ids 0 and 2^32 differ by a value whose low 32 bits are 0, so the
                // cast would report them as equal.
                return Long.valueOf(left).compareTo(right);
            }
        });

		return messages;
	}

    public String getContent() {
		return content;
	}

    public String getDescription() {
		return description;
	}

    /**
     * The stored map itself is returned, so changes a caller makes to it also change this message.
     */
    public Map<String, String> getExtra() {
		return extra;
	}

    public long getMessageId() {
		return messageId;
	}

    public int getMessageNum() {
		return messageNum;
	}

    public int getNotifyId() {
		return notifyId;
	}

    public int getNotifyType() {
		return notifyType;
	}

    public String getPackageName() {
		return packageName;
	}

    public String getTitle() {
		return title;
	}

    public int getType() {
		return type;
	}

	public String getZteMessageId() {
		return zteMessageId;
	}
    public void setContent(String content) {
		this.content = content;
	}

    public void setDescription(String description) {
		this.description = description;
	}

    public void setExtra(Map<String, String> extra) {
		this.extra = extra;
	}

    public void setMessageId(long messageId) {
		this.messageId = messageId;
	}

    public void setMessageNum(int messageNum) {
		this.messageNum = messageNum;
	}

    public void setNotifyId(int notifyId) {
		this.notifyId = notifyId;
	}

    public void setNotifyType(int notifyType) {
		this.notifyType = notifyType;
	}

    @Override
	public String toString() {
		// Only the string fields are wrapped in quotes, and extra prints through the map's own
		// toString.
		return "NeoPushMessage{" +
				"messageNum=" + messageNum +
				", messageId=" + messageId +
				", zteMessageId=" + zteMessageId +
				", packageName='" + packageName + '\'' +
				", type=" + type +
				", title='" + title + '\'' +
				", description='" + description + '\'' +
				", content='" + content + '\'' +
				", notifyId=" + notifyId +
				", notifyType=" + notifyType +
				", extra=" + extra +
				'}';
	}

	public void setType(int type) {
		this.type = type;
	}

    public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

    public void setTitle(String title) {
		this.title = title;
	}

	public void setZteMessageId(String zteMessageId) {
		this.zteMessageId = zteMessageId;
	}
}
