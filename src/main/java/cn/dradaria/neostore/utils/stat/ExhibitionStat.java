package cn.dradaria.neostore.utils.stat;

/**
 * 页面tag枚举
 */
public enum ExhibitionStat {
    /**
     * Inserting a constant shifts ordinal() of every later one, and renaming changes name(); both
     * matter wherever these values are stored.
     */
    GUIDE, // 引导页
    SPLASH, // 闪屏页
    NEW_PHONE_NECESSARY, // 新机必备
    NECESSARY, // 今日必备
    RECOMMEND,  // 今日推荐
    BEAUTY_LIST, // 装机必备
    BEAUTY_DETAIL, // 装机必备应用详情
    RANK,  // 每日榜单
    NEW_START, // 新秀登场
    BANNER_CAROUSEL, // 轮播图
    BANNER_COMMON, // 普通banner
    CATEGORY, // 分类大类列表
    TOPIC, // 专题列表
    CATEGORY_DETAIL, // 分类大类详情页
    APP_DETAIL, // 应用详情
    RELATIVE, // 相关应用
    INSTALL_AGAIN, // 再次安装
    GUESS_YOU_LIKE, // 猜你喜欢
    SAME_DEVELOPER, // 同开发者应用
    TAG, // 小类页
    SEARCH,  // 查询列表
    CAMPAIGN, // 活动详情页
    CAMPAIGN_LIST, // 运营位列表
    PUSH,  // 推送
    HISTORY, // 下载历史
    COLLECT, // 我的收藏
    GIFT_LIST,  // 礼包列表
    GIFT_DETAIL, // 礼包详情
    GAME_CENTER, // 游戏中心
}
