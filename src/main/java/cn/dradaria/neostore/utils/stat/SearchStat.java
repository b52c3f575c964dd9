package cn.dradaria.neostore.utils.stat;

/**
 * The source a search was started from, one per entry point.
 */
public enum SearchStat {
    SEARCH_DEFAULT_WORD, //默认搜索词
    SEARCH_HOT_WORD,     //热门搜索词
    SEARCH_HISTORY,      //搜索历史
    SEARCH_DIRECT,       //直接输入
    SEARCH_ASSOCIATION_WORD, //联想搜索词
    SEARCH_ASSOCIATION_APP, //关联应用
    SEARCH_HOT_APP,         //热门应用
    SEARCH_MORE,           //更多
    SEARCH_RELATED_WORD,   //相关搜索词
}
