/*
 * Coupon model holding discount terms, validity window, app scope and usage status, with money
 * amounts kept as strings. It uses the group base in form only: its inherited-property and
 * own-property generators return null, and its layout does nothing. getDiscountDescValue is its
 * only derived value.
 */
package cn.dradaria.neostore.model;

import cn.dradaria.neostore.utils.TimeFormatter;

import java.math.BigDecimal;

import org.json.JSONObject;

public class Coupon extends BaseModelGroup {
    /**
     * 3 全部 1 过期不可用 2 未使用
     */
    public static final int TYPE_ALL = 3;
    public static final int TYPE_INVALID = 1;
    public static final int TYPE_UNUSED = 2;
    /**
     * 0 未使用 1 已使用
     */
    public static final int STATUS_UNUSED = 0;
    public static final int STATUS_USED = 1;

    private AppInfo mAppInfo;
    /**
     * The int scope code and the string id list are stored as given; nothing here interprets them.
     */
    private int mAppIdScope;
    private int mPayType;
    private int mType;
    private boolean mIsOpend;
    /**
     * Amounts are kept as strings, and only mPayCouponValue is ever parsed, in
     * getDiscountDescValue.
     */
    private String mPayCouponUnit;
    private String mPayMinAmount;
    private String mPayMaxDiscount;
    private String mPayCouponValue;
    private String mPayDescription;
    private String mPayAppIdSpecIds;
    private String mAppNames;
    private String mPayName;
    /**
     * 有效时间起始点 时间戳
     */
    private long mBeginTime;
    /**
     * 有效时间结束点 时间戳
     */
    private long mEndTime;

    /**
     * 0 未使用 1 已使用
     */
    private int mStatus;

    public Coupon() {
    }

    public int getAppIdScope() {
        return mAppIdScope;
    }

    public AppInfo getAppInfo() {
        return mAppInfo;
    }

    public String getAppNames() {
        return mAppNames;
    }

    public long getBeginTime() {
        return mBeginTime;
    }

    /**
     * 获取折扣的描述值
     */
    public String getDiscountDescValue() {
        // Parses the coupon value as a decimal and multiplies it by ten before formatting; for
        // example, "0.85" becomes "8.50" because BigDecimal keeps the scale. A null value throws
        // NullPointerException, and non-numeric text throws NumberFormatException.
        return TimeFormatter.formatNumber(new BigDecimal(mPayCouponValue).multiply(BigDecimal.TEN).toString());
    }

    public long getEndTime() {
        return mEndTime;
    }

    public String getPayAppIdSpecIds() {
        return mPayAppIdSpecIds;
    }

    public String getPayCouponUnit() {
        return mPayCouponUnit;
    }

    /**
     * Returns the raw string, unlike getDiscountDescValue.
     */
    public String getPayCouponValueOrigin() {
        return mPayCouponValue;
    }

    public String getPayDescription() {
        return mPayDescription;
    }

    public String getPayMaxDiscount() {
        return mPayMaxDiscount;
    }

    public String getPayMinAmount() {
        return mPayMinAmount;
    }

    public String getPayName() {
        return mPayName;
    }

    public int getPayType() {
        return mPayType;
    }

    public int getStatus() {
        return mStatus;
    }

    public int getType() {
        return mType;
    }

    public boolean isOpend() {
        return mIsOpend;
    }

    public void setAppIdScope(int appIdScope) {
        mAppIdScope = appIdScope;
    }

    public void setAppInfo(AppInfo appInfo) {
        mAppInfo = appInfo;
    }

    public void setAppNames(String appNames) {
        mAppNames = appNames;
    }

    /**
     * Nothing checks that the begin time comes before the end time.
     */
    public void setBeginTime(long beginTime) {
        mBeginTime = beginTime;
    }

    public void setEndTime(long endTime) {
        mEndTime = endTime;
    }

    public void setOpend(boolean isOpend) {
        mIsOpend = isOpend;
    }

    public void setPayAppIdSpecIds(String payAppIdSpecIds) {
        mPayAppIdSpecIds = payAppIdSpecIds;
    }

    public void setPayCouponUnit(String payCouponUnit) {
        mPayCouponUnit = payCouponUnit;
    }

    public void setPayCouponValue(String payCouponValue) {
        mPayCouponValue = payCouponValue;
    }

    public void setPayDescription(String payDescription) {
        mPayDescription = payDescription;
    }

    public void setPayMaxDiscount(String payMaxDiscount) {
        mPayMaxDiscount = payMaxDiscount;
    }

    public void setPayMinAmount(String payMinAmount) {
        mPayMinAmount = payMinAmount;
    }

    public void setPayName(String payName) {
        mPayName = payName;
    }

    public void setPayType(int payType) {
        mPayType = payType;
    }

    /**
     * Meant for STATUS_UNUSED or STATUS_USED, but any int is accepted.
     */
    public void setStatus(int status) {
        mStatus = status;
    }

    /**
     * Not checked against the TYPE constants.
     */
    public void setType(int type) {
        mType = type;
    }

    @Override
    protected JSONObject generateHeritedPropertyInner() {
        // Null keeps the inherited-property cache empty, so generateHeritedProperty calls this
        // again on every call.
        return null;
    }

    @Override
    protected JSONObject generatePropertyInner() {
        // Null likewise leaves the base property cache empty, so each generateProperty call
        // repeats this.
        return null;
    }

    /**
     * Empty, so requestLayout does nothing beyond setting hasChanged.
     */
    @Override
    protected void onLayout(boolean force) {

    }
}
