/*
 * Models one banner in the model tree: its id, name, UI type, pattern, link page, images and a
 * typed product whose class varies with the banner type. Its inherited JSON carries the banner id
 * and UI type, plus the topic name and title for topic banners, merged with the parent's inherited
 * JSON. Attaching the banner to a parent also attaches the product beneath it when the product is
 * itself a model node.
 */
package cn.dradaria.neostore.model;

import cn.dradaria.neostore.utils.CommonUtils3;

import org.json.JSONException;
import org.json.JSONObject;

public class Banner<T> extends BaseModelGroup {
    // 大图 1
    public static final int BANNER_DEFAULT = 1;
    // 1:1图 两个
    public static final int BANNER_ONE_ONE = 2;
    // 1:4图
    public static final int BANNER_ONE_FOUR = 3;
    // 1:N图
    public static final int BANNER_ONE_MORE = 4;
    // 链接到应用超市默认
    public static final int BANNER_LINK_PAGE_DEFAULT = 0;
    // 链接到腾讯专区
    public static final int BANNER_LINK_PAGE_TENCENTZONE = 1;
    private String mBg; // banner背景
    private int mBannerId;
    private String mBannerName;
    /**
     * Pattern starts at BANNER_DEFAULT (1) and link page at BANNER_LINK_PAGE_DEFAULT (0). The
     * setters accept any int without checking it against those constants.
     */
    private int mBannerPattern = 1; // banner样式
    private BannerType mBannerType; // 类型(0：空资源；1：应用/游戏，2：类别，3：专题，4：H5)
    private String mIcon; // icon
    private int mLinkPage = 0; // 跳转链接 0：应用超市；1：腾讯专区
    private String mNewPicUrl;
    private T mProduct; // 内容
    private int mUiType = 1; // UI类型

    public String getBackground() {
        return mBg;
    }

    public int getBannerId() {
        return mBannerId;
    }

    public String getBannerName() {
        return mBannerName;
    }

    public T getProduct() {
        return mProduct;
    }

    public String getNewPicUrl() {
        return mNewPicUrl;
    }

    @Override
    protected JSONObject generatePropertyInner() {
        return generateHeritedPropertyInner();
    }

    /**
     * Topic fields are added only when the type is TOPIC and the product really is a Topic with a
     * non-null bean. A TOPIC banner holding any other product gets only bannerId and bannerUiType.
     * With no parent, or if put throws, the unmerged object is returned.
     */
    @Override
    protected JSONObject generateHeritedPropertyInner() {
        JSONObject object = null;
        try {
            object = new JSONObject();
            object.put("bannerId",this.getBannerId());
            object.put("bannerUiType", mUiType);
            if (BannerType.TOPIC == getBannerType() && getProduct() instanceof Topic) {
                Topic mTopic = (Topic) getProduct();
                if (mTopic != null && mTopic.getTopicBean() != null) {
                    object.put("topicName", mTopic.getTopicBean().getVisibleName());
                    object.put("topicTitle", mTopic.getTopicBean().getExtra());
                }
            }
            if (getParent() != null) {
                return CommonUtils3.mergeJson(object, getParent().generateHeritedProperty());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Leaves out the name, pattern and new picture URL, and prints the link page inside quotes
     * even though it is an int.
     */
    @Override
    public String toString() {
        return "Banner{"
                + "mBannerId="
                + mBannerId
                + ", mBannerType="
                + mBannerType
                + ", mIcon='"
                + mIcon
                + '\''
                + ", mProduct="
                + mProduct
                + ", mUiType="
                + mUiType
                + ", mBg='"
                + mBg
                + '\''
                + ", mLinkPage='"
                + mLinkPage
                + '\''
                + '}';
    }

    public int getBannerPattern() {
        return mBannerPattern;
    }

    public BannerType getBannerType() {
        return mBannerType;
    }

    public String getIcon() {
        return mIcon;
    }

    public int getLinkPage() {
        return mLinkPage;
    }

    public int getUiType() {
        return mUiType;
    }

    /**
     * appinfo类型需要product不为空
     */
    public boolean isValid() {
        // Only APP_INFO banners need a product. A TOPIC banner with a null product, or a banner
        // with no type at all, still passes.
        if (mBannerType == BannerType.APP_INFO && getProduct() == null) {
            return false;
        }
        return true;
    }

    public void setBackground(String mBg) {
        this.mBg = mBg;
    }

    public void setBannerId(int mBannerId) {
        this.mBannerId = mBannerId;
    }

    public void setBannerName(String mBannerName) {
        this.mBannerName = mBannerName;
    }

    public void setBannerPattern(int mBannerPattern) {
        this.mBannerPattern = mBannerPattern;
    }

    public void setBannerType(BannerType mBannerType) {
        this.mBannerType = mBannerType;
    }

    public void setIcon(String mIcon) {
        this.mIcon = mIcon;
    }

    public void setLinkPage(int mLinkPage) {
        this.mLinkPage = mLinkPage;
    }

    public void setNewPicUrl(String mNewPicUrl) {
        this.mNewPicUrl = mNewPicUrl;
    }

    public void setProduct(T mProduct) {
        this.mProduct = mProduct;
    }

    public void setUiType(int mUiType) {
        this.mUiType = mUiType;
    }

    /**
     * Layout does no work for a banner; its child is attached in assignParent instead.
     */
    @Override
    protected void onLayout(boolean changed) {
    }

    /**
     * The product is attached only when it extends BaseModel; a plain data object used as T is
     * left as it is.
     */
    @Override
    void assignParent(ModelParent section) {
        super.assignParent(section);
        if (getProduct() instanceof BaseModel) {
            ((BaseModel) getProduct()).assignParent(this);
        }
    }
}
