/*
 * Represents a label list that adds fixed page-location keys to NeoLabel's inherited properties.
 */
package cn.dradaria.neostore.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 标签model
 */
public class Label extends NeoLabel {
    public Label(int id, String name) {
        super(id, name);
    }

    @Override
    protected void appendCustomProperty(JSONObject heritedProperty) throws JSONException {
        heritedProperty.put("wherePlace", "标签页");
        heritedProperty.put("whereType", "列表页");
    }
}
