/*
 * Paged group of AppInfo items whose inherited properties gain appChildrenCount from childCount,
 * added only when that count is not INVALID_VALUE and json is non-null.
 */
package cn.dradaria.neostore.model;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PagingModelGroupForAppInfo extends PagingModelGroup<AppInfo> {

    @Override
    protected JSONObject generateGroupHeritedProperty(JSONObject json) throws JSONException {
        int count = childCount;
        if (count != INVALID_VALUE && json != null) {
            json.put("appChildrenCount", count);
        }
        return json;
    }

}
