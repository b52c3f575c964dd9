/*
 * Groups search keywords with a list of model entries. Its inherited JSON tags children with the
 * parent type "AssociationWord", and layout indexes each entry by position and attaches it as a
 * child.
 */
package cn.dradaria.neostore.model;

import cn.dradaria.neostore.utils.CommonUtils3;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AssociationWord extends BaseModelGroup {
    private ArrayList<KeyWord> mKeyWordList;
    private ArrayList<BaseModelGroup> mAppInfoList;

    @Override
    protected JSONObject generatePropertyInner() {
        return null;
    }

    @Override
    protected JSONObject generateHeritedPropertyInner() {
        JSONObject object = null;
        try {
            object = new JSONObject();
            object.put("appParentType", "AssociationWord");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Does nothing unless changed is true and the list has entries. For a list of three, the
     * entries get layout(0), layout(1) and layout(2), and each is then given this as its parent.
     */
    @Override
    protected void onLayout(boolean changed) {
        if (!changed) {
            return;
        }
        if (CommonUtils3.isListEmpty(mAppInfoList)) {
            return;
        }
        int count = mAppInfoList.size();
        for (int i = 0; i < count; i++) {
            BaseModel v = mAppInfoList.get(i);
            v.layout(i);
            v.assignParent(this);
        }
    }

    public ArrayList<BaseModelGroup> getApplication() {
        return mAppInfoList;
    }

    /**
     * Lazily creates an empty list, so it never returns null, even after setKeyWordList(null).
     */
    public ArrayList<KeyWord> getKeyWordList() {
        if (mKeyWordList == null) {
            mKeyWordList = new ArrayList<>();
        }
        return mKeyWordList;
    }

    public void setApplication(ArrayList<BaseModelGroup> appInfoList) {
        mAppInfoList = appInfoList;
        requestLayout();
    }

    /**
     * Unlike setApplication, this calls no requestLayout, since keywords take no part in onLayout.
     */
    public void setKeyWordList(ArrayList<KeyWord> keyWordList) {
        mKeyWordList = keyWordList;
    }
}
