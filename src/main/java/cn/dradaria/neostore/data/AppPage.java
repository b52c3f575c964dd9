/*
 * Read-only page of app results: the constructor sets an index, a total and two AppInfo lists, and
 * only getters follow. The lists are kept as passed, so later changes by the caller show through
 * the getters, and null lists stay null.
 */
package cn.dradaria.neostore.data;

import cn.dradaria.neostore.model.AppInfo;

import java.util.List;

public class AppPage {
    private int index;
    private int total;
    private List<AppInfo> primaryApps;
    private List<AppInfo> secondaryApps;

    public AppPage(int index, int total, List<AppInfo> primaryApps, List<AppInfo> secondaryApps) {
        this.index = index;
        this.total = total;
        this.primaryApps = primaryApps;
        this.secondaryApps = secondaryApps;
    }

    public int getIndex() {
        return index;
    }

    public List<AppInfo> getSecondaryApps() {
        return secondaryApps;
    }

    public int getTotal() {
        return total;
    }

    public List<AppInfo> getPrimaryApps() {
        return primaryApps;
    }
}
