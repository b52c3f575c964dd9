/*
 * Category model: a paged app-list group built from a category bean. It tags both its own
 * properties and the ones its apps inherit with the category id.
 */
package cn.dradaria.neostore.model;

import cn.dradaria.neostore.data.CategoryBean;
import cn.dradaria.neostore.utils.CommonUtils3;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分类 <br>
 */
public class Category extends PagingModelGroupForAppInfo {

    private CategoryBean mCategoryBean;

    public Category(CategoryBean categoryBean) {
        mCategoryBean = categoryBean;
    }

    @Override
    protected JSONObject generateGroupHeritedProperty(JSONObject heritedProperty) {
        // A null input is passed straight back.
        if (heritedProperty == null) {
            return heritedProperty;
        }
        try {

            heritedProperty.put("categoryId", mCategoryBean.getId());
            heritedProperty.put("appParentType", "Category");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return heritedProperty;
    }

    @Override
    protected JSONObject generatePropertyInner() {
        JSONObject object = null;
        try {
            object = new JSONObject();
            object.put("categoryId", mCategoryBean.getId());
            // Without a parent, the properties hold only the category id; with one, the parent's
            // inherited properties are merged in.
            if (getParent() != null) {
                object = CommonUtils3.mergeJson(object, getParent().generateHeritedProperty());
            }
        } catch (JSONException e) {
            // On a JSON error, the partly filled object is still returned rather than null.
            e.printStackTrace();
        }
        return object;
    }

    public CategoryBean getCategoryBean() {
        return mCategoryBean;
    }

    @Override
    public void loadData(int pageSize) {
        super.loadData(pageSize);
    }
}
