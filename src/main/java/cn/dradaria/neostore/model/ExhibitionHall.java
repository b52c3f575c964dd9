/*
 * A paging group of exhibition positions whose hall type decides both where its pages come from
 * and which statistics keys it reports. The type must be set through setExhibitionHallType before
 * properties are built or a page is loaded, since both read it directly. loadData fetches the
 * find-recommend list from AppStore and the game and app recommend lists from StoreApiClient. Any
 * other type loads nothing and does not call the base loadData.
 */
package cn.dradaria.neostore.model;

import cn.dradaria.baseres.utils.Logger;
import cn.dradaria.neostore.utils.CollectionUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ExhibitionHall extends PagingModelGroup<ExhibitionPosition> {
    private static final String TAG = "ExhibitionHall";
    private ExhibitionHallType mExhibitionHallType;

    @Override
    protected JSONObject generateHeritedPropertyInner() {
        JSONObject abStatisticsJsonObject = null;
        try {
            abStatisticsJsonObject = new JSONObject();
            abStatisticsJsonObject.put("exhibitionHallType", mExhibitionHallType.getType());
            // exhibitionCount appears only in the inherited properties, and only when the total is
            // known. For example, a hall with 12 positions passes exhibitionCount 12 to its
            // children.
            if (getTotalCount() != INVALID_VALUE) {
                abStatisticsJsonObject.put("exhibitionCount", getTotalCount());
            }
            if (getParent() != null) {
                abStatisticsJsonObject = CollectionUtils.mergeJson(abStatisticsJsonObject,
                        getParent().generateHeritedProperty());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return abStatisticsJsonObject;
    }

    @Override
    protected JSONObject generatePropertyInner() {
        JSONObject abStatisticsJsonObject = null;
        try {
            abStatisticsJsonObject = new JSONObject();
            abStatisticsJsonObject.put("exhibitionHallType", mExhibitionHallType.getType());
            // Own properties carry the hall type, merged with everything the parent hands down,
            // but not the count.
            if (getParent() != null) {
                abStatisticsJsonObject = CollectionUtils.mergeJson(abStatisticsJsonObject,
                        getParent().generateHeritedProperty());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return abStatisticsJsonObject;
    }

    public ExhibitionHallType getExhibitionHallType() {
        return mExhibitionHallType;
    }

    @Override
    public void loadData(int pageSize) {
        // Each handled case calls the base loadData before reading the current page. The default
        // branch skips both, so page state is left untouched for other types.
        switch (mExhibitionHallType) {
            case FIND_RECOMMEND_LIST:
                super.loadData(pageSize);
                AppStore.getInstance().getRecommendAdItem(getRequestListener(), mExhibitionHallType, getCurrentPage(),
                        pageSize, "");
                break;
            case GAME_RECOMMEND_LIST:
            case APP_RECOMMEND_LIST:
                super.loadData(pageSize);
                Logger.debug(TAG, "currPage " + getCurrentPage());
                // The game and app lists share one request, which carries no hall type.
                StoreApiClient.INSTANCE.getRecommendAdItemList(
                        getRequestListener(), getCurrentPage(), pageSize, "");

                break;

            default:
                break;
        }
    }

    public void setExhibitionHallType(ExhibitionHallType exhibitionHallType) {
        this.mExhibitionHallType = exhibitionHallType;
    }

}
