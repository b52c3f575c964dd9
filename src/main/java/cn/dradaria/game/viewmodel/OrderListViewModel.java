/*
 * Supplies an order-list pager with three tabs, matched by index: success, unpaid and all. Titles
 * are resolved once at construction. Fragment factories are rebuilt on each getTabFragments call,
 * and each factory creates a new PCGameOrderListFragment with its own status argument. A Bundle
 * slot, null until set, lets the screen keep state here across recreation.
 */
package cn.dradaria.game.viewmodel;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import cn.dradaria.baseres.utils.AppUiUtilsKt;
import cn.dradaria.device.R;
import cn.dradaria.device.ui2.view.ContainerPagerAdapter;
import cn.dradaria.game.PCGameOrderListFragment;

import java.util.ArrayList;
import java.util.Collections;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class OrderListViewModel extends ViewModel {
    @NotNull
    private final ArrayList<String> tabTitles = new ArrayList<String>();
    @NotNull
    private final ArrayList<ContainerPagerAdapter.TabFragmentFactory> tabFragments = new ArrayList<ContainerPagerAdapter.TabFragmentFactory>();
    @Nullable
    private Bundle savedState;

    public OrderListViewModel() {
        // The title order must match the factory order in getTabFragments, because the pager pairs
        // them by position.
        Collections.addAll(tabTitles, AppUiUtilsKt.getStringValue(R.string.fh_orderlist_success), AppUiUtilsKt.getStringValue(R.string.fh_orderlist_unpaid), AppUiUtilsKt.getStringValue(R.string.fh_orderlist_all));
    }

    @NotNull
    public final ArrayList<ContainerPagerAdapter.TabFragmentFactory> getTabFragments() {
        // Clearing first keeps the list at exactly three factories however often this is called;
        // the same list instance is returned each time.
        tabFragments.clear();
        tabFragments.add(() -> createSuccessOrderFragment());
        tabFragments.add(() -> createUnpaidOrderFragment());
        tabFragments.add(() -> createAllOrderFragment());
        return tabFragments;
    }

    @NotNull
    public final ArrayList<String> getTabTitles() {
        return tabTitles;
    }

    @Nullable
    public final Bundle getSavedState() {
        return savedState;
    }

    public final void setSavedState(@Nullable Bundle savedState) {
        this.savedState = savedState;
    }

    /**
     * The success tab passes "3", the unpaid tab "0", and the all tab an empty string to
     * newInstance.
     */
    private static final Fragment createSuccessOrderFragment() {
        return PCGameOrderListFragment.Companion.newInstance("3");
    }

    private static final Fragment createUnpaidOrderFragment() {
        return PCGameOrderListFragment.Companion.newInstance("0");
    }

    private static final Fragment createAllOrderFragment() {
        return PCGameOrderListFragment.Companion.newInstance("");
    }

}
