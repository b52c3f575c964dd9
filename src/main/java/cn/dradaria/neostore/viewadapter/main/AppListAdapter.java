/*
 * Base RecyclerView adapter that holds one list of apps, and every row binds from that list. Each
 * new holder gets the adapter's single presenter factory before its first bind. Binding passes the
 * whole list with a position, so each holder picks out its own item.
 */
package cn.dradaria.neostore.viewadapter.main;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.dradaria.neostore.model.AppInfo;
import cn.dradaria.neostore.utils.InstallPresenterFactory;

import java.util.ArrayList;
import java.util.List;

public abstract class AppListAdapter extends RecyclerView.Adapter<AppViewHolder> {
    private List<AppInfo> appInfos = new ArrayList<>();
    private InstallPresenterFactory presenterFactory = new InstallPresenterFactory();

    public List<AppInfo> getAppInfos() {
        return appInfos;
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        holder.bindData(appInfos, position);
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppViewHolder viewHolder = createAppViewHolder(parent, viewType);
        viewHolder.setInstallPresenterFactory(presenterFactory);
        return viewHolder;
    }

    protected abstract AppViewHolder createAppViewHolder(ViewGroup parent, int viewType);

    @Override
    public int getItemCount() {
        if (appInfos == null) {
            return 0;
        }
        return appInfos.size();
    }

    @Override
    public long getItemId(int position) { return position; }

    /**
     * Copies into the held list rather than keeping the caller's list, so a null argument just
     * empties it, and getAppInfos keeps returning the same list object.
     */
    public void replaceAppInfos(List<AppInfo> list) {
        appInfos.clear();
        if (list != null) {
            appInfos.addAll(list);
        }
    }
}
