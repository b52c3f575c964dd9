/*
 * Maps each banner kind to the int code stored with a banner; codes 9 and 10 have no constant.
 */
package cn.dradaria.neostore.model;

/**
 * <类型(0：空资源；1：应用/游戏，2：类别，3：专题，4：H5，5：应用红点，6:活动，7：预约,8：deeplink, 11 游戏卡包)>
 */
public enum BannerType {
    /**
     * 空
     */
    NULL_RESOURCE(0),
    /**
     * 应用
     */
    APP_INFO(1),
    /**
     * 分类
     */
    APP_CATEGORY(2),
    /**
     * 专题
     */
    TOPIC(3),
    /**
     * 链接
     */
    LINK(4),
    /**
     * app 红点评论
     */
    SOFT_EVALUATE(5),
    /**
     * 活动首页
     */
    ACTIVITY(6),
    /**
     * 预约
     */
    APPOINT(7),
    /**
     * deeplink 数据为LINK
     */
    DEEPLINK(8),

    MINI_GAME_CARD(11);


    private int mType;

    BannerType(int type) {
        mType = type;
    }

    /**
     * A static overload beside the built-in valueOf(String). It scans values() in order, and an
     * unknown code such as 9 returns null, so callers must check for null.
     */
    public static BannerType valueOf(int type) {
        for (BannerType btype : BannerType.values()) {
            if (btype.getType() == type) {
                return btype;
            }
        }
        return null;
    }

    public int getType() {
        return mType;
    }

}
