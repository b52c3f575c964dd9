/*
 * Enumerates hall kinds, each tied to a fixed integer code, and offers a lookup from code back to
 * constant. The codes are neither in declaration order nor contiguous, so the lookup scans every
 * constant instead of indexing by ordinal. The codes are all distinct, so at most one constant
 * matches a code.
 */
package cn.dradaria.neostore.model;

public enum ExhibitionHallType {

    SPLASH(16),// 开屏广告

    // 发现推荐
    FIND_RECOMMEND_BANNER(3),
    FIND_RECOMMEND_LIST(4),

    // 应用
    APP__BANNER(5),
    APP_RECOMMEND_LIST(6),
    APP_CATEGORY(7),
    APP_PARENT_CATEGORY(8),

    // 游戏
    GAME_BANNER(9),
    GAME_RECOMMEND_LIST(20),
    GAME_CATEGORY(17),
    GAME_PARENT_CATEGORY(12),

    // 浮标
    RECOMMEND_FLOAT_POINT(13),      //推荐浮标
    APP_FLOAT_POINT(14),           //应用浮标
    GAME_FLOAT_POINT(15),          //游戏浮标
    WEAL_FLOAT_POINT(22),          //福利浮标
    REC_FLOAT_POINT(23),           //推荐

    // 入口
    INLET_REC(18),//推荐入口

    // banner
    BANNER_WEAL(21),    //福利页Banner
    BANNER_REC(19),//推荐banner

    //多标签
    GAME_REC_TAB(47),//游戏Tab页

    GAME_RECOMMEND_AD_POPUP(27), //推荐页弹窗
    GAME_RANK_AD_POPUP(38),      //排行页弹窗
    GAME_CATEGOAY_AD_POPUP(39),  //分类页弹窗
    GAME_USER_CENTER_AD_POPUP(40),   //个人中心弹窗
    GAME_NEW_AD_POPUP(41),       //最新页弹窗
    GAME_TOPIC_AD_POPUP(42),     //专题页弹窗
    GAME_WEALFARE_AD_POPUP(43),  //福利页弹窗
    GAME_APPOINTMENT_AD_POPUP(44),   //预约页弹窗

    //小游戏Tab入口
    TENCENT_MINI_GAME(48),

    MOBILE_GAME_LIST(51),

    MOBILE_BANNER(50)//游戏空间banner
    ;

    private int mType;

    private ExhibitionHallType(int type) {
        this.mType = type;
    }

    public int getType() {
        return mType;
    }

    /**
     * Scans values() and returns the match, or null for an unknown code. For example, valueOf(20)
     * gives GAME_RECOMMEND_LIST, while valueOf(10) gives null because no constant uses 10. Callers
     * must check for null. This int overload sits beside the enum's built-in valueOf(String).
     */
    public static ExhibitionHallType valueOf(int type) {
        for (ExhibitionHallType productType : ExhibitionHallType.values()) {
            if (productType.getType() == type) {
                return productType;
            }
        }
        return null;
    }
}
