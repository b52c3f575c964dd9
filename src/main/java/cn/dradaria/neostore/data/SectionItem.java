/*
 * Wraps one AppDetail with a display style as a BaseModelGroup node. appDetail starts as a new
 * empty AppDetail and showStyle at 1; SectionGroup.setShowStyle and SectionHeader.propagateStyle
 * overwrite that style. The three overridden hooks return null or do nothing.
 */
package cn.dradaria.neostore.data;

import cn.dradaria.neostore.model.BaseModelGroup;

import org.json.JSONObject;

public class SectionItem extends BaseModelGroup{

    private AppDetail appDetail = new AppDetail();

    public AppDetail getAppDetail() {
        return appDetail;
    }

    public SectionItem() {

    }
    private int showStyle = 1;

    public int getShowStyle() {
        return showStyle;
    }
    public void setShowStyle(int showStyle) {
        this.showStyle = showStyle;
    }
    public SectionItem(AppDetail appDetail) {
        this.appDetail = appDetail;
    }
    public void setAppDetail(AppDetail appDetail) {
        this.appDetail = appDetail;
    }


    @Override
    protected JSONObject generateHeritedPropertyInner() {
        return null;
    }

    @Override
    protected JSONObject generatePropertyInner() {
        return null;
    }

    @Override
    protected void onLayout(boolean isLayoutSelf) {

    }


}
