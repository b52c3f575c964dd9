/*
 * Base for models that render themselves as JSON properties. The part built by the subclass is
 * cached, and extra key/value pairs are merged onto it. A parent group links children through
 * assignParent and positions them through layout.
 */
package cn.dradaria.neostore.model;

import android.text.TextUtils;

import cn.dradaria.neostore.utils.CommonUtils3;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseModel {

    public static int INVALID_VALUE = -1;

    protected JSONObject additionalProperty;// 附加属性
    protected JSONObject property;// 属性
    protected boolean hasChanged;// 是否发生修改
    protected int index = INVALID_VALUE;// 结构定位
    protected int level;
    protected ModelParent mParent;

    public void appendProperty(String key, Object value) {
        if (additionalProperty == null)
            additionalProperty = new JSONObject();
        try {
            additionalProperty.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * <p>仅允许父结构调用
     */
    /*package*/void assignParent(ModelParent parent) {
        // An existing parent is cleared only by passing null and is never replaced by another
        // parent; either way the model is marked changed.
        if (mParent == null) {
            mParent = parent;
        } else if (parent == null) {
            // 解除父亲关系
            mParent = null;
        }
        hasChanged = true;
    }

    public JSONObject generateProperty() {
        // The subclass result is cached until hasChanged is set, while the appended properties are
        // merged in on every call.
        if (property == null || hasChanged)
            property = generatePropertyInner();
        return CommonUtils3.mergeJson(property, additionalProperty);
    }

    public final ModelParent getParent() {
        return mParent;
    }

    /**<p>结构调整</p>
     * 父结构调用</>
     */
    public void layout(int index) {
        this.index = index;
    }

    /**
     * 扩展属性
     */
    public void appendProperty(String s) {
        // Null or empty text is ignored; malformed JSON is logged and leaves the extra properties
        // unchanged.
        if (!TextUtils.isEmpty(s)) {
            try {
                additionalProperty = CommonUtils3.mergeJson(additionalProperty, new JSONObject(s));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    protected abstract JSONObject generatePropertyInner();
}
