/*
 * Holds one message: id, title and content, a resource type and id, a time, a validity flag and an
 * attached resource object. All members are plain setters and getters with no checks, and toString
 * prints every field for logging.
 */
package cn.dradaria.neostore.data;

public class MessageBean {

    private int id; //消息ID
    private String title; //消息标题
    private String content; //消息内容
    private int resType;
    private int resId;
    /**
     * Held as an int rather than a long; nothing here converts or checks it.
     */
    private int time;
    private int valid;
    /**
     * Typed as Object, so any resource can be attached; callers cast it themselves, and toString
     * prints it through its own toString.
     */
    private Object resource;

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }

    public int getResId() {
        return resId;
    }

    public Object getResource() {
        return resource;
    }

    public int getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public int getResType() {
        return resType;
    }

    public int getValid() {
        return valid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setResource(Object resource) {
        this.resource = resource;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setResType(int resType) {
        this.resType = resType;
    }

    public void setValid(int valid) {
        this.valid = valid;
    }

    @Override
    public String toString() {
        return "MessageBean{" +
                "mId=" + id +
                ", mTitle='" + title + '\'' +
                ", mContent='" + content + '\'' +
                ", mResType=" + resType +
                ", mResId=" + resId +
                ", mTime=" + time +
                ", mIsValid=" + valid +
                ", mResource=" + resource +
                '}';
    }
}
