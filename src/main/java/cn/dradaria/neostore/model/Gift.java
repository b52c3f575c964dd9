/*
 * A gift model node that wraps a gift bean, an optional coupon and an app info child.
 * changeAnother and exchange send the gift's id to the API with the caller's token and listener,
 * and do nothing when no bean is set. Inherited statistics carry the gift id and an appParentType
 * of Gift, merged with the parent's, while own properties are null.
 */
package cn.dradaria.neostore.model;

import cn.dradaria.neostore.controler.ApiController;
import cn.dradaria.neostore.controler.RequestListener;
import cn.dradaria.neostore.data.GiftBean;
import cn.dradaria.neostore.utils.CollectionUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Gift extends BaseModelGroup {

    private GiftBean mGiftBean;

    private GiftCoupon mCoupon;

    private AppInfo mAppInfo;

    public Gift(GiftBean bean) {
        this.mGiftBean = bean;
    }

    public void changeAnother(String token, final RequestListener callback) {
        if (mGiftBean != null) {
            // The callback goes straight to the API call, so results reach the caller rather than
            // this model.
            ApiController.getInstance().requestChangeGift(token, mGiftBean.getGiftId(), callback);
        }
    }

    public void exchange(String token, final RequestListener callback) {
        if (mGiftBean != null) {
            ApiController.getInstance().requestExchangeGift(token, mGiftBean.getGiftId(), callback);
        }
    }

    @Override
    protected JSONObject generateHeritedPropertyInner() {
        JSONObject abStatisticsJsonObject = null;
        try {
            abStatisticsJsonObject = new JSONObject();
            // A bean must be set before properties are built, since its id is read directly here.
            abStatisticsJsonObject.put("giftId", mGiftBean.getGiftId());
            abStatisticsJsonObject.put("appParentType", "Gift");
            if (getParent() != null) {
                abStatisticsJsonObject = CollectionUtils.mergeJson(abStatisticsJsonObject,
                        getParent().generateHeritedProperty());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return abStatisticsJsonObject;
    }

    @Override
    protected JSONObject generatePropertyInner() {
        return null;
    }

    public AppInfo getAppInfo() {
        return mAppInfo;
    }

    /**
     * The argument is not used. The stored coupon is returned, or null when none was set.
     */
    public GiftCoupon getCoupon(GiftCoupon coupon) {
        return mCoupon;
    }

    public GiftBean getGiftBean() {
        return mGiftBean;
    }

    @Override
    protected void onLayout(boolean isNightMode) {

    }

    public void setAppInfo(AppInfo appInfo) {
        this.mAppInfo = appInfo;
        // Attaches the new app info under this gift so its statistics chain through here. appInfo
        // must be non-null.
        appInfo.assignParent(this);
    }

    public void setCoupon(GiftCoupon coupon) {
        this.mCoupon = coupon;
    }

    public void setGiftBean(GiftBean bean) {
        this.mGiftBean = bean;
    }
}
