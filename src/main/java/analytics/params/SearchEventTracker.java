/*
 * Defines the parameter keys and fixed label values for search analytics maps, together with the
 * callbacks that report search, click, detail, install and resource-show events.
 * KEY_SEARCH_VERSION also serves as AppPrefs' key in common_info, so renaming it changes where the
 * saved search version is looked up.
 */
package analytics.params;

import java.util.Map;

/**
 *  综合搜索埋点
 */
public interface SearchEventTracker {
    String KEY_KEYWORD = "keyword";
    String KEY_SOURCE = "source";
    String VALUE_SEARCH = "search";
    String VALUE_SUGGESTION = "suggestion";

    String KEY_POSITION = "position";
    String KEY_SEARCH_POSITION = "searchPosition";
    String KEY_RESOURCE_ID = "resourceId";
    String KEY_RESULT_TYPE = "resultType";

    String VALUE_FIRST = "列表页";
    String VALUE_SECOND = "详情页";
    String VALUE_THIRD = "下载";
    String VALUE_FOURTH = "更新";

    String KEY_INSTALL_TYPE = "installType";
    String KEY_SEARCH_VERSION = "searchVersion";

    void onEventSearch(String params);

    void onEventSearchClick(Map<String, Object> params);

    void recordSearchDetail(int position, String resourceId, String resultType, String searchVersion);

    void onEventInstallClick(Map<String, Object> params);

    void recordSearchAction(int position, String searchVersion, String resultType);

    void onEventResourceShow(Map<String, Object> params);
}
