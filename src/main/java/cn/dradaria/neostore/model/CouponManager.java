/*
 * Hands out paging lists of coupons for one coupon type, and each page is fetched through the API
 * with the current account token. The enum's single constant makes this a process-wide singleton.
 */
package cn.dradaria.neostore.model;

import cn.dradaria.neostore.controler.ApiController;

import org.json.JSONException;
import org.json.JSONObject;

public enum CouponManager {

    INSTANCE;

    private CouponManager() {}

    public PagingModelGroup<Coupon> getCouponList(final int couponType) {
        return new PagingModelGroup<Coupon>() {
            @Override
            protected JSONObject generateGroupHeritedProperty(JSONObject property) {
                try {
                    // The child count is reported only once it holds a value other than
                    // INVALID_VALUE.
                    if (childCount != INVALID_VALUE) {
                        property.put("couponChildrenCount", childCount);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return property;
            }

            @Override
            public void loadData(int pageSize) {
                // The base call comes before the page number is read. This matches the order used
                // by the other paging groups.
                super.loadData(pageSize);
                // The token is read again on every page load, not captured when the list is
                // created.
                ApiController.getInstance().requestCouponList(couponType, getCurrentPage(), pageSize,
                        AccountMgr.getInstance().getTokenId(), getRequestListener());
            }

        };
    }

}
