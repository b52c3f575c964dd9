/*
 * Pages a group of apps for hot-search recommendations and tags its inherited properties with a
 * parent type, using the game-space variant when the flag is set.
 */
package cn.dradaria.neostore.model;

import org.json.JSONException;
import org.json.JSONObject;

public class HotApp extends PagingModelGroupForAppInfo {

    public static final int HOT_APP_FACTOR = 4;


    private boolean mIsGameSpace;

    @Override
    protected JSONObject generateGroupHeritedProperty(JSONObject heritedProperty) {
        try {
            if (mIsGameSpace) {
                heritedProperty.put("appParentType", "HotSearchRecommendGS");
            } else {
                heritedProperty.put("appParentType", "HotSearchRecommend");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return heritedProperty;
    }

    public void setIsGameSpace(boolean isGameSpace) {
        this.mIsGameSpace = isGameSpace;
    }
}
