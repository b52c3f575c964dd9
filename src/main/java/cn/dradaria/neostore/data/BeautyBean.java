/*
 * Holds one content entry: an id, a title and subtitle, a digest, body content, an int date value,
 * an image URL and a link URL. It carries these between Android components as a Parcelable. All
 * eight fields are written and read back in the same order, so a parcelled copy keeps every value.
 */
package cn.dradaria.neostore.data;

import android.os.Parcel;
import android.os.Parcelable;

public class BeautyBean implements Parcelable {
    private int mBeautyId;
    private String mTitle;
    private String mSubTitle;
    private String mDigest;
    private String mContent;
    /**
     * Kept as a plain int with no conversion and parcelled with writeInt.
     */
    private int mRecommendDate;
    private String mImageUrl;
    private String mLinkUrl;

    public int getBeautyId() {
        return mBeautyId;
    }

    public String getContent() {
        return mContent;
    }

    public String getDigest() {
        return mDigest;
    }

    public String getLinkUrl() {
        return mLinkUrl;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public int getRecommendDate() {
        return mRecommendDate;
    }

    public String getSubTitle() {
        return mSubTitle;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setBeautyId(int beautyId) {
        this.mBeautyId = beautyId;
    }

    public void setContent(String content) {
        this.mContent = content;
    }

    public void setDigest(String digest) {
        this.mDigest = digest;
    }

    public void setLinkUrl(String linkUrl) {
        this.mLinkUrl = linkUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.mImageUrl = imageUrl;
    }

    public void setRecommendDate(int recommendDate) {
        this.mRecommendDate = recommendDate;
    }

    public void setSubTitle(String subTitle) {
        this.mSubTitle = subTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    @Override
    public String toString() {
        // The text has every field except mLinkUrl, so two entries that differ only in their link
        // print the same.
        return "BeautyBean{" +
                "mBeautyId=" + mBeautyId +
                ", mTitle='" + mTitle + '\'' +
                ", mSubTitle='" + mSubTitle + '\'' +
                ", mDigest='" + mDigest + '\'' +
                ", mContent='" + mContent + '\'' +
                ", mRecommendDate=" + mRecommendDate +
                ", mImageUrl='" + mImageUrl + '\'' +
                '}';
    }

    public BeautyBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor's read order, because a Parcel holds
        // values by position.
        dest.writeInt(this.mBeautyId);
        dest.writeString(this.mTitle);
        dest.writeString(this.mSubTitle);
        dest.writeString(this.mDigest);
        dest.writeString(this.mContent);
        dest.writeInt(this.mRecommendDate);
        dest.writeString(this.mImageUrl);
        dest.writeString(this.mLinkUrl);
    }

    /**
     * Reads in writeToParcel's order; the two int fields sit at positions one and six, and moving
     * either on one side only shifts every later string.
     */
    protected BeautyBean(Parcel in) {
        this.mBeautyId = in.readInt();
        this.mTitle = in.readString();
        this.mSubTitle = in.readString();
        this.mDigest = in.readString();
        this.mContent = in.readString();
        this.mRecommendDate = in.readInt();
        this.mImageUrl = in.readString();
        this.mLinkUrl = in.readString();
    }

    /**
     * Android uses this creator to rebuild entries and arrays of them from a Parcel.
     */
    public static final Creator<BeautyBean> CREATOR = new Creator<BeautyBean>() {
        @Override
        public BeautyBean createFromParcel(Parcel source) {
            return new BeautyBean(source);
        }

        @Override
        public BeautyBean[] newArray(int size) {
            return new BeautyBean[size];
        }
    };
}
