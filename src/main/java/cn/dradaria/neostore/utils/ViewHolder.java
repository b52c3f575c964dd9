package cn.dradaria.neostore.utils;

import android.util.SparseArray;
import android.view.View;

/**
 * List-row view lookup: the children found in a row are kept in the row's tag, so a recycled row
 * finds them again without searching.
 */
public class ViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        SparseArray<View> holder = (SparseArray<View>) view.getTag();
        if (holder == null) {
            holder = new SparseArray<>();
            view.setTag(holder);
        }
        View child = holder.get(id);
        if (child == null) {
            child = view.findViewById(id);
            holder.put(id, child);
        }
        return (T) child;
    }
}
