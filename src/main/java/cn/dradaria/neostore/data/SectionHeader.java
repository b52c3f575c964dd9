/*
 * Describes how a section header lays out its SectionItem children: span count, spacing, row
 * count, a style and a mode. mode is MODE_DEFAULT until setMode changes it, and isExpanded is true
 * only for MODE_EXPANDED, so any other value counts as not expanded.
 */
package cn.dradaria.neostore.data;

import java.util.ArrayList;
import java.util.List;

public class SectionHeader implements DataModel {
    static public final int MODE_DEFAULT = 0;
    static public final int MODE_EXPANDED = 1;

    private int spanCount;
    private int mode = MODE_DEFAULT;
    private int showStyle = 0;
    private int spacing;
    private int rowCount ;

    private List<SectionItem> children = new ArrayList<>();


    public int getSpanCount() {
        return spanCount;
    }

    public int getMode() {
        return mode;
    }

    public int getShowStyle() {
        return showStyle;
    }

    public int getSpacing() {
        return spacing;
    }

    public int getRowCount() {
        return rowCount;
    }

    public List<SectionItem> getChildren() {
        return children;
    }

    public boolean isExpanded(){
        return mode == MODE_EXPANDED;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setShowStyle(int showStyle) {
        this.showStyle = showStyle;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public void setChildren(List<SectionItem> children) {
        this.children = children;
    }

    /**
     * Sets the style on every child in list order but leaves this header's own showStyle as it is.
     * A null child list, possible after setChildren(null), makes it return without work, while a
     * null entry inside the list throws.
     */
    public void propagateStyle(int style){
        if(children == null){
            return;
        }
        for(int index = 0 ; index < children.size() ; index ++){
            children.get(index).setShowStyle(style);
        }
    }

}
