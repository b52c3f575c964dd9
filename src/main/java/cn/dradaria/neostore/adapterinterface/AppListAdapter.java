package cn.dradaria.neostore.adapterinterface;

import cn.dradaria.neostore.data.AppInfoBean;

/**
 * The apps an app list shows, by position.
 */
public interface AppListAdapter {

    AppInfoBean getItem(int position);

    int getCount();

    void clear();
}
