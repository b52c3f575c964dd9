/*
 * Supplies the tab titles and fragment factories for a pager, with one download tab. Titles are
 * filled once per instance, while the factory list is rebuilt on every getTabs call.
 */
package cn.dradaria.neogamecenter.viewmodel;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import cn.dradaria.baseres.utils.AppUiUtilsKt;
import cn.dradaria.device.R;
import cn.dradaria.device.ui2.view.ContainerPagerAdapter;
import cn.dradaria.neogamecenter.fragment.DownloadFragment;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public final class TabViewModel extends ViewModel {

    @NotNull
    private final ArrayList<String> titles = new ArrayList<>();

    {
        titles.add(AppUiUtilsKt.getStringValue(R.string.download));
    }

    @NotNull
    private final ArrayList<ContainerPagerAdapter.TabFragmentFactory> tabs = new ArrayList<>();

    private final static Fragment createDownloadFragment() {
        return DownloadFragment.newInstance();
    }

    @NotNull
    public final ArrayList<String> getTitles() {
        return titles;
    }

    @NotNull
    public final ArrayList<ContainerPagerAdapter.TabFragmentFactory> getTabs() {
        // Clearing first stops repeated calls from adding duplicate factories. The returned list
        // is the same instance each time, so earlier callers see it change.
        tabs.clear();
        tabs.add(TabViewModel::createDownloadFragment);
        return tabs;
    }
}
