/*
 * Data holder for a shown notification's ids, package name, show time and show day; toString lists
 * every field in order.
 */
package cn.dradaria.neopush.protocol.model.message;

/**
 * 通知包正文
 */
public class MsgNotifyContent {
    public int id;
    public String packageName;
    public int notifyId;
    public int serverNotifyId;
    public long showTime;
    public long showDay;

    @Override
    public String toString() {
        return "MsgNotifyContent " +
                "id:" + id +
                ",packageName:" + packageName +
                ",notifyId:" + notifyId +
                ",serverNotifyId:" + serverNotifyId +
                ",showTime:" + showTime +
                ",showDay:" + showDay;
    }
}
