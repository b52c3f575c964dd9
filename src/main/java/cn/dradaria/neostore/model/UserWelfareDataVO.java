/*
 * Holds three int counts with plain getters and setters; each starts at zero and the setters
 * accept any value, negatives included, without checks.
 */
package cn.dradaria.neostore.model;

/**
 * 用户福利数据
 */
public class UserWelfareDataVO {
    private int couponNumber;// 优惠券数量
    private int giftNumber;// 可使用的礼券数量
    private int rewardNumber;// 奖品数量

    public int getCouponNumber() {
        return couponNumber;
    }

    public void setCouponNumber(int couponNumber) {
        this.couponNumber = couponNumber;
    }

    public int getGiftNumber() {
        return giftNumber;
    }

    public void setGiftNumber(int giftNumber) {
        this.giftNumber = giftNumber;
    }

    public int getRewardNumber() {
        return rewardNumber;
    }

    public void setRewardNumber(int rewardNumber) {
        this.rewardNumber = rewardNumber;
    }
}
