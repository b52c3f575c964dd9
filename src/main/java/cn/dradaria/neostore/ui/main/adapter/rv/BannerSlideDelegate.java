/*
 * Shows every AppInfo item as a banner slide card in AppCardViewHolder. The context given at
 * construction is used both to inflate and to bind, and one InstallPresenterFactory is shared by
 * all cards.
 */
package cn.dradaria.neostore.ui.main.adapter.rv;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import cn.dradaria.device.R;
import cn.dradaria.neostore.model.AppInfo;
import cn.dradaria.neostore.utils.InstallPresenterFactory;
import cn.dradaria.neostore.view.adapterdelegates.rv.AdapterDelegate;

import java.util.List;

public class BannerSlideDelegate extends AdapterDelegate<AppInfo> {

    private Context context;
    private final InstallPresenterFactory presenterFactory;

    public BannerSlideDelegate(Context context) {
        this.context = context;
        this.presenterFactory = new InstallPresenterFactory();
    }

    @Override
    protected @NonNull ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // Inflating with a null root drops the layout params declared on the layout's root, so
        // RecyclerView gives the item its default params instead.
        View view = View.inflate(this.context, R.layout.item_banner_slide_view_recycler, null);
        return new AppCardViewHolder(view);
    }

    @Override
    public boolean isForViewType(@NonNull AppInfo item, int position) {
        // Matches every item at every position.
        return true;
    }

    @Override
    protected void onBindViewHolder(@NonNull AppInfo item, int position, @NonNull ViewHolder holder, @NonNull List payloads) {
        AppCardViewHolder appCardViewHolder = (AppCardViewHolder) holder;
        appCardViewHolder.bind(this.context, item, position, presenterFactory);
    }
}
