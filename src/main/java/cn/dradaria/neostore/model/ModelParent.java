package cn.dradaria.neostore.model;

/**
 * Model的父对象接口，父层的属性通过继承传递给子Model。
 */
import org.json.JSONObject;

/**
 * Parents chain through getParent, and each parent supplies the properties its children inherit.
 */
public interface ModelParent {
    /**
     * 提供可被子层继承的属性。
     *
     * @return 返回继承自父层的所有属性
     */
    JSONObject generateHeritedProperty();

    /**
     * @return 返回孩子个数
     */
    int getChildCount();

    /**
     * @return 返回位于父层的对象
     */
    ModelParent getParent();

    /**
     * 请求重新布局。
     */
    void requestLayout();
}
