/*
 * Parcelable bean for a gift item: title, images, stock, price, limits, coupon, status and several
 * id arrays. It is filled through setters and passed between components as a Parcel. writeToParcel
 * and the Parcel constructor must list the fields in the same order, because reading is
 * positional.
 */
package cn.dradaria.neostore.data;

import android.os.Parcel;
import android.os.Parcelable;

public class GiftBean implements Parcelable {
    private int giftId;
    private int stockCount;
    private String giftTitle;
    private String giftIcon;
    private String giftImage;
    private GiftCouponBean coupon;
    private String giftDescription;
    private int limitCount;
    private int rank;
    private int price;
    /**
     * Arrays are stored and returned by reference with no copy. Changing an array obtained from a
     * getter changes this bean.
     */
    private int[] tagIds;
    private String linkUrl;
    private GiftStatusBean status;
    /**
     * Defaults to an empty string for beans built with the no-arg constructor. A bean read from a
     * Parcel gets whatever string was written, which may be null.
     */
    private String remark = "";
    private int[] relatedIds;
    private int[] exchangeIds;
    private int exchangeCount;

    public GiftBean() {

    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setLimitCount(int limitCount) {
        this.limitCount = limitCount;
    }


    public void setExchangeIds(int[] exchangeIds) {
        this.exchangeIds = exchangeIds;
    }

    public void setStatus(GiftStatusBean status) {
        this.status = status;
    }

    public void setStockCount(int stockCount) {
        this.stockCount = stockCount;
    }

    public void setExchangeCount(int exchangeCount) {
        this.exchangeCount = exchangeCount;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public GiftCouponBean getCoupon() {
        return coupon;
    }

    public int[] getTagIds() {
        return tagIds;
    }

    public int getPrice() {
        return price;
    }

    public int[] getRelatedIds() {
        return relatedIds;
    }

    public String getGiftImage() {
        return giftImage;
    }

    public String getGiftIcon() {
        return giftIcon;
    }

    public String getGiftDescription() {
        return giftDescription;
    }

    public int getGiftId() {
        return giftId;
    }

    public String getGiftTitle() {
        return giftTitle;
    }

    public String getRemark() {
        return remark;
    }

    public int getRank() {
        return rank;
    }

    public int getLimitCount() {
        return limitCount;
    }

    public int[] getExchangeIds() {
        return exchangeIds;
    }

    public GiftStatusBean getStatus() {
        return status;
    }

    public int getStockCount() {
        return stockCount;
    }

    public int getExchangeCount() {
        return exchangeCount;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setCoupon(GiftCouponBean coupon) {
        this.coupon = coupon;
    }

    public void setTagIds(int[] tagIds) {
        this.tagIds = tagIds;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setRelatedIds(int[] relatedIds) {
        this.relatedIds = relatedIds;
    }

    public void setGiftImage(String giftImage) {
        this.giftImage = giftImage;
    }

    public void setGiftIcon(String giftIcon) {
        this.giftIcon = giftIcon;
    }

    public void setGiftDescription(String giftDescription) {
        this.giftDescription = giftDescription;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public void setGiftTitle(String giftTitle) {
        this.giftTitle = giftTitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.giftId);
        dest.writeInt(this.stockCount);
        dest.writeString(this.giftTitle);
        dest.writeString(this.giftIcon);
        dest.writeString(this.giftImage);
        // Nested beans are written with writeParcelable, which also handles null. The matching
        // readParcelable then restores null.
        dest.writeParcelable(this.coupon, 0);
        dest.writeString(this.giftDescription);
        dest.writeInt(this.limitCount);
        dest.writeInt(this.rank);
        dest.writeInt(this.price);
        // writeIntArray records the length before the elements and marks null arrays, so
        // createIntArray can rebuild them, including null.
        dest.writeIntArray(this.tagIds);
        dest.writeString(this.linkUrl);
        dest.writeParcelable(this.status, 0);
        dest.writeString(this.remark);
        dest.writeIntArray(this.relatedIds);
        dest.writeIntArray(this.exchangeIds);
        dest.writeInt(this.exchangeCount);
    }

    /**
     * Reads back in exactly the write order. The nested beans use their own class loaders so their
     * CREATOR fields can be found when the Parcel is unpacked in another component.
     */
    protected GiftBean(Parcel in) {
        this.giftId = in.readInt();
        this.stockCount = in.readInt();
        this.giftTitle = in.readString();
        this.giftIcon = in.readString();
        this.giftImage = in.readString();
        this.coupon = in.readParcelable(GiftCouponBean.class.getClassLoader());
        this.giftDescription = in.readString();
        this.limitCount = in.readInt();
        this.rank = in.readInt();
        this.price = in.readInt();
        this.tagIds = in.createIntArray();
        this.linkUrl = in.readString();
        this.status = in.readParcelable(GiftStatusBean.class.getClassLoader());
        this.remark = in.readString();
        this.relatedIds = in.createIntArray();
        this.exchangeIds = in.createIntArray();
        this.exchangeCount = in.readInt();
    }

    /**
     * Used by the framework to rebuild GiftBean objects, and arrays of them, from a Parcel.
     */
    public static final Parcelable.Creator<GiftBean> CREATOR = new Parcelable.Creator<GiftBean>() {
        @Override
        public GiftBean createFromParcel(Parcel source) {
            return new GiftBean(source);
        }

        @Override
        public GiftBean[] newArray(int size) {
            return new GiftBean[size];
        }
    };
}
