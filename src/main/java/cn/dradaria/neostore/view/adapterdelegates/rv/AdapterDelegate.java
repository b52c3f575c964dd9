package cn.dradaria.neostore.view.adapterdelegates.rv;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * One kind of row of a {@link DelegateAdapter}: says which items it shows, makes and binds their
 * view holders. Only items of the delegate's own item type are offered to it.
 */
public abstract class AdapterDelegate<T> {

    private Class<?> itemType;

    public abstract boolean isForViewType(@NonNull T item, int position);

    @NonNull
    protected abstract RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent);

    protected abstract void onBindViewHolder(@NonNull T item, int position,
            @NonNull RecyclerView.ViewHolder holder, @NonNull List payloads);

    protected void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
    }

    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
    }

    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
    }

    /**
     * True if the item is of the type this delegate was declared for (unknown types accept all).
     */
    boolean acceptsItem(Object item) {
        if (itemType == null) {
            itemType = Object.class;
            for (Class<?> c = getClass(); c != null && c != AdapterDelegate.class; c = c.getSuperclass()) {
                Type type = c.getGenericSuperclass();
                if (type instanceof ParameterizedType
                        && ((ParameterizedType) type).getRawType() == AdapterDelegate.class) {
                    Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                    if (arg instanceof Class) {
                        itemType = (Class<?>) arg;
                    } else if (arg instanceof ParameterizedType) {
                        itemType = (Class<?>) ((ParameterizedType) arg).getRawType();
                    }
                    break;
                }
            }
        }
        return item != null && itemType.isInstance(item);
    }
}
