package cn.dradaria.neostore.view.adapterdelegates.rv;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A RecyclerView adapter over a list of mixed items: each item is shown by the first added
 * {@link AdapterDelegate} that takes it; the delegate's index is the view type.
 */
public class DelegateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<AdapterDelegate<Object>> delegates = new ArrayList<>();
    private final List<Object> items = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public void addDelegate(AdapterDelegate<?> delegate) {
        delegates.add((AdapterDelegate<Object>) delegate);
    }

    public List<Object> getItems() {
        return items;
    }

    public void setItems(List<?> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    /**
     * Empties the list in place.
     */
    public void clear() {
        items.clear();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        for (int i = 0; i < delegates.size(); i++) {
            AdapterDelegate<Object> delegate = delegates.get(i);
            if (delegate.acceptsItem(item) && delegate.isForViewType(item, position)) {
                return i;
            }
        }
        throw new IllegalStateException("No AdapterDelegate for item at position " + position + ": " + item);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return delegates.get(viewType).onCreateViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        delegates.get(holder.getItemViewType()).onBindViewHolder(items.get(position), position, holder, payloads);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        delegateOf(holder).onViewRecycled(holder);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        delegateOf(holder).onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        delegateOf(holder).onViewDetachedFromWindow(holder);
    }

    private AdapterDelegate<Object> delegateOf(RecyclerView.ViewHolder holder) {
        return delegates.get(holder.getItemViewType());
    }
}
