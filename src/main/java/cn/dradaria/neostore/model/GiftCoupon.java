/*
 * Holds a gift coupon bean and copies its code to the system clipboard as plain text labelled
 * data.
 */
package cn.dradaria.neostore.model;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import cn.dradaria.neostore.AppContext;
import cn.dradaria.neostore.data.GiftCouponBean;

public class GiftCoupon {

    private GiftCouponBean mGiftCouponBean;

    public void copy() {
        ClipboardManager cmb = (ClipboardManager) AppContext.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        // A bean must be set before copy is called, since its code is read directly.
        cmb.setPrimaryClip(ClipData.newPlainText("data", mGiftCouponBean.getCode()));
    }

    public GiftCouponBean getGiftCouponBean() {
        // Returns a fresh empty bean when none is set, without storing it, so each such call gets
        // a new one.
        return mGiftCouponBean == null ? new GiftCouponBean() : mGiftCouponBean;
    }

    public void setGiftCouponBean(GiftCouponBean bean) {
        this.mGiftCouponBean = bean;
    }
}
