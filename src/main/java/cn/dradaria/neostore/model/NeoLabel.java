/*
 * Pages a list of apps by label; it knows the label's id and name and adds label keys to the
 * property chain. Inherited properties start from the superclass's, then add labelId and the Label
 * parent type, and finally the subclass hook. The label's own property is labelId merged with the
 * parent's inherited properties.
 */
package cn.dradaria.neostore.model;

import cn.dradaria.neostore.utils.CommonUtils3;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 标签model
 */
public class NeoLabel extends PagingModelGroupForAppInfo implements Serializable {

    private int mId;
    private String mName;

    private List<Label> mRelevantLabel;

    public NeoLabel(int id, String name) {
        this.mId = id;
        this.mName = name;
    }

    /**
     * Empty hook for subclasses to add keys. It runs last, so its values replace earlier keys of
     * the same name.
     */
    protected void appendCustomProperty(JSONObject heritedProperty) throws JSONException {
    }

    @Override
    protected JSONObject generateGroupHeritedProperty(JSONObject heritedProperty) {
        if (heritedProperty == null) {
            return heritedProperty;
        }
        try {
            heritedProperty = super.generateGroupHeritedProperty(heritedProperty);
            heritedProperty.put("labelId", mId);
            heritedProperty.put("appParentType", "Label");
            appendCustomProperty(heritedProperty);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return heritedProperty;
    }

    @Override
    protected JSONObject generatePropertyInner() {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("labelId", mId);
            if (getParent() != null) {
                return CommonUtils3.mergeJson(jsonObject, getParent().generateHeritedProperty());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public int getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public List<Label> getRelevantLabel() {
        return mRelevantLabel;
    }

    @Override
    public void loadData(int pageNo) {
        super.loadData(pageNo);
    }

    public void loadRelevantLabel() {
    }

}
