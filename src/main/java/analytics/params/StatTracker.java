/*
 * Declares the statistics tracking contract that callers use without knowing its implementation.
 * It offers an init step that takes a non-null Context, a switch to enable statistics, and many
 * report methods that each take a parameter map plus fixed arguments. Some methods require HashMap
 * where others accept any Map, some work with JSONObject or SearchStat, and a few return built
 * strings instead of reporting.
 */
package analytics.params;

import android.content.Context;

import androidx.annotation.NonNull;

import cn.dradaria.neostore.utils.stat.SearchStat;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * 统计追踪接口
 */
public interface StatTracker {
    void init(@NotNull Context context);

    void setStatEnabled(boolean enabled);

    void trackEvent(String eventId, Map<String, Object> params);

    void trackPage(String pageName, Map<String, Object> params);

    boolean hasEvent(String eventId);

    boolean isEventEnabled(String eventId);

    void trackInstall(String resId, int type, boolean success);

    /**
     * HashMap parameters like this one mean that callers holding another Map type must copy it
     * into a HashMap first.
     */
    void trackTask(HashMap<String, Object> params);

    void trackFlag(Map<String, Object> params, boolean needFlag);

    void trackWithSource(HashMap<String, Object> params, String source);

    void trackNotice(Map<String, Object> params);

    void trackSource(Map<String, Object> params, String source);

    void trackSimple(String eventId);

    void trackWithKeys(Map<String, Object> params, String key1, String key2, String key3);

    void trackInstallResult(HashMap<String, Object> params);

    void trackDetailed(String eventId, int position, String extra, String source);

    void trackSuggestion(HashMap<String, Object> params);

    void trackNamed(String eventName, Map<String, Object> params);

    void trackAction(String action, Map<String, Object> params);

    void trackEventValue(String eventId, String value, Map<String, Object> params);

    void trackSearchBegin(Map<String, Object> params);

    void trackSearchFinish(Map<String, Object> params);

    void trackSearchEvent(Map<String, Object> params);

    void trackAppShow(Map<String, Object> params);

    void trackAppClick(Map<String, Object> params);

    void trackBanner(Map<String, Object> params);

    void trackPermission(Map<String, Object> params);

    void trackCoupon(Map<String, Object> params);

    void trackStatus(Map<String, Object> params, String status);

    void trackCode(String tag, int code, String message);

    void trackLabel(String label);

    void trackSettings(Map<String, Object> params);

    /**
     * Takes both a statistics map and a SearchStat; formatSearchStat below turns a SearchStat into
     * a string.
     */
    void trackSearchStat(Map<String, Object> statsMap, SearchStat stat);

    void trackJsonCommon(JSONObject json, Map<String, Object> params);

    void trackExit();

    void recordItemPosition(String key, int page);

    void trackDetail(HashMap<String, Object> params);

    void trackFrom(Map<String, Object> params, String from);

    void trackWithLabel(HashMap<String, Object> params, String label);

    void trackCount(int count);

    void trackQuery(Map<String, Object> params);

    void trackNetwork(Map<String, Object> params);

    void trackPopup(HashMap<String, Object> params);

    void trackPosition(String key, int page, int size);

    void trackResourceShow(Map<String, Object> params);

    void trackSearchShow(HashMap<String, Object> params);

    void trackSearchResult(HashMap<String, Object> params);

    void trackInstallStart(HashMap<String, Object> params);

    void trackPlain(Map<String, Object> params, String key, String value);

    void trackSwitch(boolean state, String key, int value);

    void trackStartup();

    void trackRefresh();

    void trackClick(Map<String, Object> params);

    void trackFlagged(String eventId, int flag, boolean success);

    void trackDownload(HashMap<String, Object> params);

    void trackListShow(HashMap<String, Object> params);

    void trackDevice(Map<String, Object> params);

    void reportJson(JSONObject json, Map<String, Object> params, boolean includeAll);

    /**
     * mergeJson and mergeJsonParams take the same two types in opposite order, so arguments must
     * be matched to the exact signature.
     */
    void mergeJson(Map<String, Object> params, JSONObject json);

    void mergeJsonParams(JSONObject json, Map<String, Object> params);

    void clearSession();

    void flush();

    String formatSearchStat(SearchStat stat);

    void reportSearch(Map<String, Object> params, String eventId, String queryId);

    @NonNull
    String buildQueryString(Map<String, Object> params);

    @NonNull
    String buildParams(Map<String, Object> params);

    String resultTypeName(int type);

    String encodeParam(String param);

    void reportPending();

    void reportSession();
}
