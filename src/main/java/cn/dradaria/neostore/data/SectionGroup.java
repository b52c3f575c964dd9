/*
 * Groups a titled section: a header, a list of items, a display style, an order and a column
 * count. setShowStyle is the one method with effects beyond its own field, pushing the style down
 * to the header's children and to the SectionItem entries in items. The three BaseModelGroup hooks
 * return null or do nothing.
 */
package cn.dradaria.neostore.data;

import cn.dradaria.neostore.model.BaseModelGroup;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SectionGroup extends BaseModelGroup{

    private String title;
    private SectionHeader header = new SectionHeader();
    /**
     * Typed as Object, so it may hold entries of any type; only SectionItem entries take part in
     * style changes.
     */
    private List<Object> items = new ArrayList<>();
    private int showStyle ;
    private int order = 0;
    private int columns;


    public int getColumns() {
        return columns;
    }

    public SectionHeader getHeader() {
        return header;
    }

    public int getShowStyle() {
        return showStyle;
    }

    public List<Object> getItems() {
        return items;
    }

    public int getOrder() {
        return order;
    }

    public void setHeader(SectionHeader header) {
        this.header = header;
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Pushes the style at call time only: items or a header set afterwards keep their own style
     * until this is called again. The header's own showStyle field is not changed, only its
     * children's.
     */
    public void setShowStyle(int showStyle) {
        this.showStyle = showStyle;
        if(header != null){
            header.propagateStyle(getShowStyle());
        }
        for(Object item : items){
            if(item instanceof SectionItem){
                ((SectionItem) item).setShowStyle(getShowStyle());
            }
        }

    }

    public void setItems(List<Object> items) {
        this.items = items;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setTitle(String title) {
        this.title = title;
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
