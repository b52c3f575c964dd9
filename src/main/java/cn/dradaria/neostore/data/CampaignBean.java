/*
 * Holds one campaign entry with texts, image, action and banner URLs and several int codes, and
 * carries it between Android components as a Parcelable. createDefaultCampaign builds a fixed
 * entry whose id and banner URL depend on whether BuildConfig.buildType is FORMAL. All thirteen
 * fields are written and read back in the same order, so a parcelled copy keeps every value.
 */
package cn.dradaria.neostore.data;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dradaria.neostore.constants.BuildConfig;

public class CampaignBean implements Parcelable {
    private int campaignId;
    private String title;
    private String subTitle;
    private String digest;
    private int type;
    private int position;
    private int displayType;
    private int sourceType;
    private int state;
    private String imageUrl;
    private String actionUrl;
    private String bannerUrl;
    private String tag;

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getType() {
        return type;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public int getCampaignId() {
        return campaignId;
    }

    public String getTitle() {
        return title;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public int getPosition() {
        return position;
    }

    public String getDigest() {
        return digest;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public int getDisplayType() {
        return displayType;
    }

    public String getTag() {
        return tag;
    }

    public int getSourceType() {
        return sourceType;
    }

    public int getState() {
        return state;
    }


    public String getImageUrl() {
        return imageUrl;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setCampaignId(int campaignId) {
        this.campaignId = campaignId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setState(int state) {
        this.state = state;
    }

    public CampaignBean() {
    }

    /**
     * Returns a new entry on each call. Id 572 for a FORMAL build and 451 for any other; state 7,
     * sourceType 2 and the title are fixed. Fields not set here keep Java defaults: imageUrl,
     * actionUrl, subTitle, digest and tag are null, and type, position and displayType are 0.
     */
    public static CampaignBean createDefaultCampaign() {
        CampaignBean bean = new CampaignBean();
        bean.setCampaignId(BuildConfig.buildType == BuildConfig.Builder.FORMAL ? 572 : 451);
        // Uses the same build-type test as the id, so a FORMAL build always gets the FORMAL id
        // together with the FORMAL page.
        String bannerUrl = BuildConfig.buildType == BuildConfig.Builder.FORMAL
                ? "https://static.appvendor.example/activity/app/index_177.html?v=1550652314824"
                : "https://static-test.appvendor.example/activity/app/index_665.html?v=1551343347464";
        bean.setBannerUrl(bannerUrl);
        bean.setState(7);
        bean.setSourceType(2);
        bean.setTitle("游戏中心");
        return bean;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor's read order exactly; ints and strings
        // are interleaved, so any shift misreads later values.
        dest.writeInt(this.campaignId);
        dest.writeString(this.title);
        dest.writeString(this.subTitle);
        dest.writeString(this.digest);
        dest.writeInt(this.type);
        dest.writeInt(this.position);
        dest.writeInt(this.displayType);
        dest.writeInt(this.sourceType);
        dest.writeInt(this.state);
        dest.writeString(this.imageUrl);
        dest.writeString(this.actionUrl);
        dest.writeString(this.bannerUrl);
        dest.writeString(this.tag);
    }

    /**
     * Reads in writeToParcel's order. Adding a field means adding it at the same position on both
     * sides.
     */
    protected CampaignBean(Parcel in) {
        this.campaignId = in.readInt();
        this.title = in.readString();
        this.subTitle = in.readString();
        this.digest = in.readString();
        this.type = in.readInt();
        this.position = in.readInt();
        this.displayType = in.readInt();
        this.sourceType = in.readInt();
        this.state = in.readInt();
        this.imageUrl = in.readString();
        this.actionUrl = in.readString();
        this.bannerUrl = in.readString();
        this.tag = in.readString();
    }

    /**
     * Android uses this creator to rebuild entries and arrays of them from a Parcel.
     */
    public static final Parcelable.Creator<CampaignBean> CREATOR = new Parcelable.Creator<CampaignBean>() {
        @Override
        public CampaignBean createFromParcel(Parcel source) {
            return new CampaignBean(source);
        }

        @Override
        public CampaignBean[] newArray(int size) {
            return new CampaignBean[size];
        }
    };
}
