package app.summary;

import androidx.recyclerview.widget.DiffUtil;

import cn.dradaria.neostore.model.AppInfo;

import java.util.List;

public class AppInfoDiffCallback extends DiffUtil.Callback {
    private List<AppInfo> oldList;
    private List<AppInfo> newList;

    /**
     * Lists are kept by reference; either may be null, which getOldListSize and getNewListSize treat as size 0.
     */
    public AppInfoDiffCallback(List<AppInfo> oldList, List<AppInfo> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    // Size of the old list
    @Override
    public int getOldListSize() {
        return oldList == null ? 0 : oldList.size();
    }

    // Size of the new list
    @Override
    public int getNewListSize() {
        return newList == null ? 0 : newList.size();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return true;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Entries match only when both the app id and the newest version code are equal.
        return oldList.get(oldItemPosition).getAppInfoBean().getAppId() == newList.get(newItemPosition).getAppInfoBean().getAppId() &&
                oldList.get(oldItemPosition).getAppInfoBean().getNewestVersion().getVersionCode() == newList.get(newItemPosition).getAppInfoBean().getNewestVersion().getVersionCode();
    }


}
