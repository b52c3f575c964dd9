/*
 * Group model that caches the properties its children inherit and rebuilds them whenever a child
 * change has set hasChanged.
 */
package cn.dradaria.neostore.model;

import org.json.JSONObject;

/**
 * <p> 结构组模型的基类<b>
 * <p> 当hasChanged为true时表示子结构发生了改动
 */
public abstract class BaseModelGroup extends BaseModel implements ModelParent {

    protected JSONObject heritedProperty;//继承属性
    protected int childCount = INVALID_VALUE;

    /**
     * 继承属性
     */
    @Override
    public JSONObject generateHeritedProperty() {
        if (heritedProperty == null || hasChanged) {
            heritedProperty = generateHeritedPropertyInner();
            // The flag is shared, so clearing it here also stops generateProperty from rebuilding
            // its cache until the next change.
            hasChanged = false;
        }
        return heritedProperty;
    }

    @Override
    public int getChildCount() {
        return childCount;
    }

    @Override
    public void requestLayout() {
        // Marks the inherited properties stale before forcing a layout.
        hasChanged = true;
        onLayout(true);
    }

    /**
     * 布局
     *
     * @param force 当子节点发生改变时是否强制布局
     */
    protected abstract void onLayout(boolean force);

    protected abstract JSONObject generateHeritedPropertyInner();
}
