/*
 * Base adapter that keeps its items in an in-memory list. Subclasses build the views, and count,
 * item lookup and ids come from the list.
 */
package cn.dradaria.neostore.viewadapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class ListBaseAdapter<T> extends BaseAdapter {

    private List<T> items = new ArrayList<T>();

    /**
     * Appends the given elements and ignores null. Neither this nor clear refreshes the list, so
     * callers must call notifyDataSetChanged.
     */
    public void addAll(List<T> items) {
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public void clear() {
        this.items.clear();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item's position serves as its id.
        return position;
    }
}
