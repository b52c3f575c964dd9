/*
 * Wraps one GameAppInfo with a display style as a BaseModelGroup node. pageInfo starts as a new
 * empty object, so getPageInfo returns null only if null was passed to the constructor or setter,
 * and showStyle starts at 1. The three overridden hooks return null or do nothing.
 */
package cn.dradaria.neostore.data;

import cn.dradaria.neostore.model.BaseModelGroup;

import org.json.JSONObject;

public class PageItem extends BaseModelGroup{

    private GameAppInfo pageInfo = new GameAppInfo();

    public GameAppInfo getPageInfo() {
        return pageInfo;
    }

    public PageItem() {

    }
    private int showStyle = 1;

    public int getShowStyle() {
        return showStyle;
    }
    public void setShowStyle(int showStyle) {
        this.showStyle = showStyle;
    }
    public PageItem(GameAppInfo pageInfo) {
        this.pageInfo = pageInfo;
    }
    public void setPageInfo(GameAppInfo pageInfo) {
        this.pageInfo = pageInfo;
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
