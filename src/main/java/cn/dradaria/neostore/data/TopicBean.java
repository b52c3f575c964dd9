/*
 * Holds one store topic: its id, name, summary, pictures, colours, link, program list and display
 * flags, plus a load state used while its programs are first fetched. Layout tests such as
 * isListType compare layoutType with the TYPE constants, while topicType is stored separately. The
 * bean is Parcelable: writeToParcel and the Parcel constructor must handle the fields in the same
 * order, and loadState is not written, so a copy read back from a Parcel starts in the not-started
 * state.
 */
package cn.dradaria.neostore.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TopicBean implements Parcelable {
    /**
     * Values for layoutType, read by isNormalType, isSpecialType, isListType, isBannerType and
     * isWebType; topicType is not compared with them.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_SPECIAL = 1;
    public static final int TYPE_LIST = 2;
    public static final int TYPE_BANNER = 4;
    public static final int TYPE_WEB = 5;

    private int topicId;
    private String topicName;
    private String summary;
    private String smallPicUrl;
    private String bg;
    private String fontColor;
    private String bigPicUrl;
    private String middlePicUrl;
    private List<ProgramBean> programList;
    private int topicType;
    /**
     * Starts at 1, so the name is shown unless set otherwise; getVisibleName returns an empty
     * string for any other value.
     */
    private int showName = 1;
    private int showStyle;

    /**
     * Starts at -1; isShowBgImg is true only for 1, so both the default and 0 mean no background
     * image.
     */
    private int showBgImg = -1;

    private String subtitle;
    private String link;
    private String extra;
    private int layoutType;
    private int programCount;
    private boolean hasMore;
    private String logo;
    // Where the topic's programs are in their first load: 0 not started, 1 loading, 2 loaded.
    private int loadState;

    public boolean isLoading() {
        return loadState == 1;
    }

    public boolean isLoaded() {
        return loadState == 2;
    }

    /**
     * Moves the state to 1 whatever it was before, so isLoading becomes true and isLoaded false.
     */
    public void setLoading() {
        loadState = 1;
    }

    public boolean isShowBgImg() {
        return showBgImg == 1;
    }

    public void setBg(String bg) {
        this.bg = bg;
    }

    public void setBigPicUrl(String bigPicUrl) {
        this.bigPicUrl = bigPicUrl;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setShowBgImg(int showBgImg) {
        this.showBgImg = showBgImg;
    }

    public void setShowName(int showName) {
        this.showName = showName;
    }

    public void setMiddlePicUrl(String middlePicUrl) {
        this.middlePicUrl = middlePicUrl;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setProgramList(List<ProgramBean> programList) {
        this.programList = programList;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setShowStyle(int showStyle) {
        this.showStyle = showStyle;
    }

    public void setSmallPicUrl(String smallPicUrl) {
        this.smallPicUrl = smallPicUrl;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public void setProgramCount(int programCount) {
        this.programCount = programCount;
    }

    public void setTopicType(int topicType) {
        this.topicType = topicType;
    }

    public String getBg() {
        return bg;
    }

    public String getBigPicUrl() {
        return bigPicUrl;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public String getFontColor() {
        return fontColor;
    }

    public int getShowBgImg() {
        return showBgImg;
    }

    public int getShowName() {
        return showName;
    }

    public String getMiddlePicUrl() {
        return middlePicUrl;
    }

    public String getLogo() {
        return logo;
    }

    public List<ProgramBean> getProgramList() {
        return programList;
    }

    public String getLink() {
        return link;
    }

    public String getTopicName() {
        return topicName;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getShowStyle() {
        return showStyle;
    }

    public String getSmallPicUrl() {
        return smallPicUrl;
    }

    public String getSummary() {
        return summary;
    }

    public String getExtra() {
        return extra;
    }

    public int getTopicId() {
        return topicId;
    }

    /**
     * Goes by the stored showName flag: with showName 1 it returns topicName, and with 0 it
     * returns an empty string even when a name is set.
     */
    public String getVisibleName() {
        if(getShowName() == 1) {
            return topicName;
        }else {
            return "";
        }
    }

    public int getProgramCount() {
        return programCount;
    }

    public int getTopicType() {
        return topicType;
    }

    @Override
    public String toString() {
        return "TopicBean{" +
                "mTopicId=" + topicId +
                ", mTopicName='" + topicName + '\'' +
                ", mSummary='" + summary + '\'' +
                ", mSmallPicUrl='" + smallPicUrl + '\'' +
                ", mBigPicUrl='" + bigPicUrl + '\'' +
                ", mMiddlePicUrl='" + middlePicUrl + '\'' +
                ", mProgramList=" + programList +
                ", mTopicType=" + topicType +
                ", mIsShowName=" + showName +
                ", mShowStyle=" + showStyle +
                ", mIsShowBgImg=" + showBgImg +
                ", mBg='" + bg + '\'' +
                ", mFontColor='" + fontColor + '\'' +
                ", mHasMore='" + hasMore + '\'' +
                '}';
    }

    public boolean isHasMore() {
        return hasMore;
    }

    /**
     * A topic can only be opened with a real id, since its app list is requested by topicId.
     */
    public boolean isValid() {
        return topicId > 0;
    }

    /**
     * Checks layoutType, not topicType; a topic whose layoutType was never set is 0 and so counts
     * as normal.
     */
    public boolean isNormalType() {
        return layoutType == TYPE_NORMAL;
    }

    public boolean isSpecialType() {
        return layoutType == TYPE_SPECIAL;
    }

    public TopicBean() {
    }

    /**
     * Writes the fields in a fixed order that the Parcel constructor reads back one for one;
     * adding, removing or moving a field here needs the same change there, or every later field is
     * read with the wrong value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.topicId);
        dest.writeString(this.topicName);
        dest.writeString(this.summary);
        dest.writeString(this.smallPicUrl);
        dest.writeString(this.bg);
        dest.writeString(this.fontColor);
        dest.writeString(this.bigPicUrl);
        dest.writeString(this.middlePicUrl);
        // writeTypedList needs ProgramBean to be Parcelable; the constructor reads the list back
        // with ProgramBean.CREATOR.
        dest.writeTypedList(this.programList);
        dest.writeInt(this.topicType);
        // topicType goes before programCount here and in the constructor; this order differs from
        // the field declarations, which works as long as both sides keep the same order.
        dest.writeInt(this.programCount);
        dest.writeInt(this.showName);
        dest.writeInt(this.showStyle);
        dest.writeInt(this.showBgImg);
        dest.writeString(this.subtitle);
        dest.writeString(this.link);
        dest.writeInt(this.layoutType);
        dest.writeString(this.extra);
        // hasMore is written as a byte, 1 or 0, and read back as true for any nonzero byte.
        dest.writeByte(this.hasMore ? (byte) 1 : (byte) 0);
        dest.writeString(this.logo);
    }

    public boolean isListType() {
        return layoutType == TYPE_LIST;
    }

    public boolean isBannerType() {
        return layoutType == TYPE_BANNER;
    }

    public boolean isWebType() {
        return layoutType == TYPE_WEB;
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; loadState is in neither, so it
     * is left at 0.
     */
    protected TopicBean(Parcel in) {
        this.topicId = in.readInt();
        this.topicName = in.readString();
        this.summary = in.readString();
        this.smallPicUrl = in.readString();
        this.bg = in.readString();
        this.fontColor = in.readString();
        this.bigPicUrl = in.readString();
        this.middlePicUrl = in.readString();
        this.programList = in.createTypedArrayList(ProgramBean.CREATOR);
        this.topicType = in.readInt();
        this.programCount = in.readInt();
        this.showName = in.readInt();
        this.showStyle = in.readInt();
        this.showBgImg = in.readInt();
        this.subtitle = in.readString();
        this.link = in.readString();
        this.layoutType = in.readInt();
        this.extra = in.readString();
        this.hasMore = in.readByte() != 0;
        this.logo = in.readString();
    }

    /**
     * Returns 0 because no file descriptors are written to the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable so Android can rebuild a TopicBean from a Parcel; newArray returns an
     * array of the requested size with every entry null.
     */
    public static final Creator<TopicBean> CREATOR = new Creator<TopicBean>() {
        @Override
        public TopicBean createFromParcel(Parcel source) {
            return new TopicBean(source);
        }

        @Override
        public TopicBean[] newArray(int size) {
            return new TopicBean[size];
        }
    };
}
