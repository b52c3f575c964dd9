/*
 * Holds a game entry: a string ID, a scene number, a type string, a tag, an index and a link URL.
 * It has plain accessors, a toString for logging and a Parcelable round trip. The write and read
 * sides share the order gameId, scene, type, tag, index, linkUrl.
 */
package cn.dradaria.neostore.data;

import android.os.Parcel;
import android.os.Parcelable;

public class TencentGameBean implements Parcelable {
    private String gameId;
    private int scene;
    private String type;
    private int tag;
    private int index;
    private String linkUrl;

    public String getGameId() {
        return gameId;
    }

    public int getIndex() {
        return index;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public int getScene() {
        return scene;
    }

    public int getTag() {
        return tag;
    }

    public String getType() {
        return type;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public void setType(String type) {
        this.type = type;
    }

    public static final Creator<TencentGameBean> CREATOR = new Creator<TencentGameBean>() {
        public TencentGameBean createFromParcel(Parcel source) {
            return new TencentGameBean(source);
        }

        public TencentGameBean[] newArray(int size) {
            return new TencentGameBean[size];
        }
    };

    @Override
    public String toString() {
        // gameId is printed under the label id. String fields are quoted and numbers are not.
        return "TencentGameBean{" +
                "id='" + gameId + '\'' +
                ", scene=" + scene +
                ", type='" + type + '\'' +
                ", tag=" + tag +
                ", index=" + index +
                ", linkUrl='" + linkUrl + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings and ints alternate here, so writeToParcel and the Parcel constructor must change
        // together; a shift on one side would read string data as ints.
        dest.writeString(this.gameId);
        dest.writeInt(this.scene);
        dest.writeString(this.type);
        dest.writeInt(this.tag);
        dest.writeInt(this.index);
        dest.writeString(this.linkUrl);
    }

    /**
     * All strings start null and all ints start at 0 until set.
     */
    public TencentGameBean() {
    }

    protected TencentGameBean(Parcel in) {
        this.gameId = in.readString();
        this.scene = in.readInt();
        this.type = in.readString();
        this.tag = in.readInt();
        this.index = in.readInt();
        this.linkUrl = in.readString();
    }
}
