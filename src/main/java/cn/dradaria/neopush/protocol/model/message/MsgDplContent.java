/*
 * Data holder for a message with an id, texts and a time window; version defaults to 1.
 */
package cn.dradaria.neopush.protocol.model.message;

public class MsgDplContent {
    public long id;
    public String title;
    public String description;
    public long startTime;
    public long endTime;
    public String content;

    public int version = 1;

    @Override
    public String toString() {
        return "MsgDplContent:" + content;
    }
}
