package cn.dradaria.neostore.adapterinterface;

import cn.dradaria.neostore.data.AppInfoBean;
import cn.dradaria.neostore.model.AppInfo;

import java.util.List;

/**
 * An {@link AppListAdapter} over a list of loaded apps. The list is read, not copied, so the
 * owner's later changes show on the next refresh.
 */
public class BaseAppListAdapter implements AppListAdapter {
    private final List<AppInfo> apps;

    public BaseAppListAdapter(List<AppInfo> apps) {
        this.apps = apps;
    }

    @Override
    public AppInfoBean getItem(int position) {
        return apps.get(position).getAppInfoBean();
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public void clear() {
        apps.clear();
    }
}
