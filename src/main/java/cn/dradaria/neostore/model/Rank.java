/*
 * A paging group of app entries for one ranking, keyed by a rank id and a category type, whose
 * pages are fetched through ApiController under the request name request_get_rank. Both property
 * builders tag JSON with rankId and rankType, but the inherited one writes the category's numeric
 * type and the inner one its enum name.
 */
package cn.dradaria.neostore.model;

import cn.dradaria.neostore.controler.ApiController;
import cn.dradaria.neostore.utils.CollectionUtils;
import cn.dradaria.neostore.utils.NeoLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 榜单
 */
public class Rank extends PagingModelGroupForAppInfo {

    /**
     * 榜单类型
     */
    public final class RankType {
        /** 人气总榜 */
        public static final int POP = 1;
        /** 热搜榜 */
        public static final int HOT_SEARCH = 3;
        /** 飙升榜 */
        public static final int SOARING = 4;
        /** 卖座榜 */
        public static final int BESTSELLER = 6;
        /** 得分榜 */
        public static final int SCORE = 7;
        /** 最新上架榜 */
        public static final int NEWEST = 8;
    }

    /**
     * 应用类型
     */
    public final class AppType {

        /** 应用 */
        public static final int APP = 0;
        /** 游戏 */
        public static final int GAME = 1;
        /** 应用&游戏 */
        public static final int ALL = 2;
    }

    protected CategoryType mCategoryType;

    /**
     * Holds the rankType constructor argument, one of the RankType constants, and is sent as the
     * rank id in requests and properties.
     */
    protected int mId;

    public Rank(CategoryType type, int rankType) {
        super();
        this.mId = rankType;
        this.mCategoryType = type;
    }

    /**
     * 获取榜单下的应用列表
     */
    private void load(int direction) {
        // Asks for the current page, which loadRefresh resets to 1 before refreshing.
        ApiController.getInstance().requestRank(getRequestListener(), "request_get_rank",
                mCategoryType.getType(),
                mId, getCurrentPage(), direction);
    }

    @Override
    protected JSONObject generateGroupHeritedProperty(JSONObject json) {
        // A null json is returned unchanged; a JSONException from put is only printed, keeping
        // whatever fields were added before it.
        if (json == null) {
            return json;
        }
        try {
            json.put("rankId", mId);
            json.put("rankType", mCategoryType.getType());
            json.put("appParentType", "Rank");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    protected JSONObject generatePropertyInner() {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("rankId", mId);
            json.put("rankType", mCategoryType.name());
            if (getParent() != null) {
                // With a parent, the parent's inherited properties are merged in and the merged
                // object returned; without one only the two rank fields are present.
                return CollectionUtils.mergeJson(json, getParent().generateHeritedProperty());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public void loadData(int direction) {
        super.loadData(direction);
        load(direction);
    }

    @Override
    public void loadRefresh(int direction) {
        NeoLog.debug("luln, loadRefresh");
        // The page reset comes before super.loadRefresh so any load it starts asks for page 1.
        setCurrentPage(1);
        super.loadRefresh(direction);
    }
}
