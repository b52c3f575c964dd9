/*
 * Shows AppInfo items in a RecyclerView as cards held by AppVideoViewHolder, and it accepts every
 * item. When a card is attached to the window, the holder is notified and registered as an
 * observer of the view tree's lifecycle owner. On detach it is notified and unregistered, so its
 * lifecycle callbacks come only while it is attached. One InstallPresenterFactory per delegate is
 * handed to every bind.
 */
package cn.dradaria.neostore.ui.main.adapter.rv;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewTreeLifecycleOwner;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import cn.dradaria.device.R;
import cn.dradaria.neostore.model.AppInfo;
import cn.dradaria.neostore.utils.InstallPresenterFactory;
import cn.dradaria.neostore.view.adapterdelegates.rv.AdapterDelegate;

import java.util.List;

public class AppVideoDelegate extends AdapterDelegate<AppInfo> {

    /**
     * Created once in the constructor and passed to every bindData call, so all holders from this
     * delegate share the same factory.
     */
    private final InstallPresenterFactory loader;

    public AppVideoDelegate() {
        this.loader = new InstallPresenterFactory();
    }

    @Override
    protected @NonNull ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // Inflating against the parent with attachToRoot false applies the parent's layout params
        // but leaves adding the view to RecyclerView.
        return new AppVideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(
            R.layout.item_topic_video_slide_horizontal_view, parent, false));
    }

    @Override
    public void onViewAttachedToWindow(ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        AppVideoViewHolder vh = (AppVideoViewHolder)holder;
        if (vh != null){
            vh.onAttached();
            // When the view tree has no lifecycle owner, no observer is added. Detach looks the
            // owner up the same way to remove it, so the two stay paired.
            LifecycleOwner owner = ViewTreeLifecycleOwner.get(holder.itemView);
            if (owner != null){
                vh.addLifecycleObserver(owner);
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        AppVideoViewHolder vh = (AppVideoViewHolder)holder;
        if (vh != null){
            vh.onDetached();
            LifecycleOwner owner = ViewTreeLifecycleOwner.get(holder.itemView);
            if (owner != null){
                vh.removeLifecycleObserver(owner);
            }
        }
    }

    @Override
    protected void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public boolean isForViewType(@NonNull AppInfo item, int position) {
        // Matches every item at every position.
        return true;
    }

    @Override
    protected void onBindViewHolder(@NonNull AppInfo item, int position, @NonNull ViewHolder holder, @NonNull List payloads) {
        AppVideoViewHolder abv = (AppVideoViewHolder) holder;
        abv.bindData(item, position, loader);
    }
}
