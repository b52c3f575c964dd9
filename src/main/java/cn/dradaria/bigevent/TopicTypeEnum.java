/*
 * Maps topic kinds to integer codes, which include a negative code (-3) and codes at 10000 and
 * 10001 beside the small ones.
 */
package cn.dradaria.bigevent;

public enum TopicTypeEnum {
    NEWS_PHONE_NECESSARY(10000),//手机必备

    NEWS(0),
    INSTALL_NECESSARY(1),//必备软件
    FIND_HOT_RECOMMEND(2),//发现热门推荐
    GAME_HOT_RECOMMEND(10001),//游戏热门推荐
    GAME_HOT_RECOMMEND_FOR_GAME_CEMTER(3),//游戏热门推荐(游戏中心tab)
    APP_HOT_RECOMMEND(4),//应用热门推荐
    GUIDE_PAGE(5),//引导页
    NORMAL_TOPIC(6),//普通的专题
    CATEGORY_TOPIC(7),//分类专题
    PATCH_TOPIC(-3),//图辑
    RECOMMEND_DAILY(10),//每日推
    ;

    private int mType;

    TopicTypeEnum(int type) {
        this.mType = type;
    }

    public int getType() {
        return mType;
    }

    /**
     * Does a linear search over values(). Unlisted codes such as 8 return null rather than
     * throwing.
     */
    public static TopicTypeEnum valueOf(int value) {
        for (TopicTypeEnum trend : values()) {
            if (trend.getType() == value) {
                return trend;
            }
        }
        return null;
    }

}
