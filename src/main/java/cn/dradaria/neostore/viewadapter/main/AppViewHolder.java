/*
 * Base row holder that finds its views through initViews during construction and listens for taps
 * on the whole row. Each tap becomes a call to onItemClick with the row's current adapter
 * position.
 */
package cn.dradaria.neostore.viewadapter.main;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.dradaria.neostore.model.AppInfo;
import cn.dradaria.neostore.utils.InstallPresenterFactory;

import java.util.List;

public abstract class AppViewHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener {
    public AppViewHolder(View view) {
        super(view);
        initViews(view);
        view.setOnClickListener(this);
    }

    protected abstract void initViews(View view);

    @Override
    public void onClick(View view) {
        // NO_POSITION comes back when this holder's item was removed or a full data change has not
        // been laid out yet; such taps are dropped.
        int pos = this.getAdapterPosition();
        if (pos == RecyclerView.NO_POSITION) {
            return;
        }
        onItemClick(view, pos);
    }

    public abstract void onItemClick(View view, int position);

    public abstract void setInstallPresenterFactory(InstallPresenterFactory installPresenterFactory);

    public abstract void bindData(List<AppInfo> appInfos, int position);
}
