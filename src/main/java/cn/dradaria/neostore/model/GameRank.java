/*
 * A rank group that reports its category and rank type in statistics. The properties handed to
 * children carry the category's type value and an appParentType of Rank. Its own properties use
 * the category's enum name instead, merged with what the parent hands down.
 */
package cn.dradaria.neostore.model;

import cn.dradaria.neostore.utils.CollectionUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GameRank extends Rank {

    public GameRank(CategoryType categoryId, int rankType) {
        super(categoryId, rankType);

    }

    @Override
    protected JSONObject generateGroupHeritedProperty(JSONObject property) {
        // A null property object is returned as null rather than replaced with a new one.
        if (property == null) {
            return property;
        }
        try {
            property.put("rankId", mCategoryType.getType());
            property.put("rankType", mId);
            property.put("appParentType", "Rank");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return property;
    }

    @Override
    protected JSONObject generatePropertyInner() {
        JSONObject abStatisticsJsonObject = null;
        try {
            abStatisticsJsonObject = new JSONObject();
            // name() gives the enum constant's name, unlike the getType() used for inherited
            // properties, so the same rankId key can hold different values in the two outputs.
            abStatisticsJsonObject.put("rankId", mCategoryType.name());
            abStatisticsJsonObject.put("rankType", mId);
            if (getParent() != null) {
                abStatisticsJsonObject = CollectionUtils.mergeJson(abStatisticsJsonObject,
                        getParent().generateHeritedProperty());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return abStatisticsJsonObject;
    }
}
