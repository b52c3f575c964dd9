/*
 * Models a display position inside a parent/child model tree. It holds an id, title, start and
 * expire times, type, weight, item kind, ad flag, a background string and a product of any type.
 * Attaching it to a parent requests a relayout, and its layout hook then attaches the product to
 * this position when the product is itself a model, so properties pass down the chain. Its
 * property JSON is its own id, type and index merged with what the parent and additionalProperty
 * contribute.
 */
package cn.dradaria.neostore.model;

import cn.dradaria.bigevent.ExhibitionPositionType;
import cn.dradaria.neostore.utils.CommonUtils3;

import org.json.JSONException;
import org.json.JSONObject;

public class ExhibitionPosition extends BaseModelGroup {

    /**
     * Item kind values for setItemType and getItemType; mItemType starts at 0, which matches none
     * of them.
     */
    public static final int ITEM_TYPE_DAILY = 1;
    public static final int ITEM_TYPE_HOTS = 2;
    public static final int ITEM_TYPE_COMMON = 3;

    private int mId;
    private String mTitle;
    private int mExpireTime;
    private int mStartTime;
    private ExhibitionPositionType mType;
    private int mWeight;
    private int mItemType;

    private Object mProduct;
    private String splashAppBg;

    /**
     * Starts at -1 until setIsAd stores a value.
     */
    private int mIsAd = -1;//是否为广告

    /**
     * After the superclass records the parent, a layout is requested so the product can be placed
     * under this position.
     */
    @Override
    void assignParent(ModelParent parent) {
        super.assignParent(parent);
        requestLayout();
    }

    @Override
    protected JSONObject generateHeritedPropertyInner() {
        JSONObject selfJsonObject = null;
        try {
            selfJsonObject = new JSONObject();
            selfJsonObject.put("exhibitionPositionId", mId);
            selfJsonObject.put("exhibitionPositionType", mType.getType());
            if (index != BaseModel.INVALID_VALUE) {
                selfJsonObject.put("exhibitionPositionIndex", index);
            }

            JSONObject parentJsonObject = null;
            if (getParent() != null) {
                parentJsonObject = getParent().generateHeritedProperty();
            }
            JSONObject mergedJsonObject
                    = CommonUtils3.mergeJson(selfJsonObject, parentJsonObject, additionalProperty);
            return mergedJsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return selfJsonObject;
    }

    @Override
    protected JSONObject generatePropertyInner() {
        // Returns the same merged object as the inherited property, so both calls give identical
        // content.
        return generateHeritedPropertyInner();
    }

    public int getExpireTime() {
        return mExpireTime;
    }

    public int getId() {
        return mId;
    }

    public int getIsAd() {
        return mIsAd;
    }

    public int getItemType() {
        return mItemType;

    }

    public Object getProduct() {
        return mProduct;
    }

    public ExhibitionPositionType getProductType() {
        return mType;
    }

    public String getSplashAppBg() { return splashAppBg; }

    public int getStartTime() {
        return mStartTime;
    }

    public String getTitle() {
        return mTitle;
    }

    public ExhibitionPositionType getType() {
        return mType;
    }

    public int getWeight() {
        return mWeight;
    }

    @Override
    protected void onLayout(boolean firstTime) {
        if (mProduct instanceof BaseModel) {
            ((BaseModel) mProduct).assignParent(this);
        }
    }


    public void setExpireTime(int expireTime) {
        mExpireTime = expireTime;
    }

    public void setId(int id) {
        mId = id;
    }

    public void setIsAd(int isAd) {
        this.mIsAd = isAd;
    }

    public void setItemType(int itemType) {
        this.mItemType = itemType;
    }

    public void setProduct(Object product) {
        mProduct = product;
    }

    public void setSplashAppBg(String splashAppBg) { this.splashAppBg = splashAppBg; }

    public void setStartTime(int startTime) {
        mStartTime = startTime;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setType(ExhibitionPositionType type) {
        mType = type;
    }

    public void setWeight(int weight) {
        mWeight = weight;
    }

}
