package app.summary;

import androidx.recyclerview.widget.j_2;

import cn.dradaria.neostore.model.AppInfo;

import java.util.List;

public class AppInfoDiffCallback extends j_2.b_2 {
    private List<AppInfo> oldList;
    private List<AppInfo> newList;

    /**
     * Lists are kept by reference; either may be null, which e and d treat as size 0.
     */
    public AppInfoDiffCallback(List<AppInfo> oldList, List<AppInfo> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    // Size of the old list
    @Override
    public int e() {
        return oldList == null ? 0 : oldList.size();
    }

    // Size of the new list
    @Override
    public int d() {
        return newList == null ? 0 : newList.size();
    }

    @Override
    public boolean a(int oldItemPosition, int newItemPosition) {
        return true;
    }

    @Override
    public boolean b(int oldItemPosition, int newItemPosition) {
        // Entries match only when both the app id and the newest version code are equal.
        return oldList.get(oldItemPosition).getAppInfoBean().getAppId() == newList.get(newItemPosition).getAppInfoBean().getAppId() &&
                oldList.get(oldItemPosition).getAppInfoBean().getNewestVersion().getVersionCode() == newList.get(newItemPosition).getAppInfoBean().getNewestVersion().getVersionCode();
    }


}
