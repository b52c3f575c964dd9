package cn.dradaria.neostore.ui.main.adapter.rv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.dradaria.device.R;
import cn.dradaria.neostore.model.AppInfo;
import cn.dradaria.neostore.utils.InstallPresenterFactory;
import cn.dradaria.neostore.view.adapterdelegates.rv.AdapterDelegate;

import java.util.List;

/**
 * Shows each AppInfo of a grid topic as an AppCardViewHolder cell. One InstallPresenterFactory is
 * shared by all holders this delegate creates.
 */
public class GridTopicAdapterDelegate extends AdapterDelegate<AppInfo> {
    private final Context context;
    private final InstallPresenterFactory presenterFactory;

    public GridTopicAdapterDelegate(Context context) {
        this.context = context;
        this.presenterFactory = new InstallPresenterFactory();
    }

    @Override
    public boolean isForViewType(@NonNull AppInfo item, int position) {
        return true;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new AppCardViewHolder(LayoutInflater.from(context).inflate(R.layout.item_topic_slide_view, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull AppInfo item, int position, @NonNull RecyclerView.ViewHolder holder,
            @NonNull List payloads) {
        ((AppCardViewHolder) holder).bind(context, item, position, presenterFactory);
    }
}
