/*
 * Builds the two tabs of a charge-screen settings pager. The two localized titles are set once at
 * construction. Each getPages call makes a fresh pair of fragment factories, and both of their
 * fragments receive the arguments bundle held here. Each factory reads fragmentArguments only when
 * it creates its fragment, so setFragmentArguments must run before the pager asks for fragments.
 */
package cn.dradaria.device.ui2.charge.setting.viewmodel;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import cn.dradaria.baseres.utils.AppUiUtilsKt;
import cn.dradaria.device.R;
import cn.dradaria.device.ui2.charge.setting.ChargeOnlineScreenListFragment;
import cn.dradaria.device.ui2.charge.setting.ChargeScreenSettingFragmentEngV4;
import cn.dradaria.device.ui2.view.ContainerPagerAdapter;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ChargeSettingViewModel extends ViewModel {
   @NotNull
   private final ArrayList<String> tabTitles;
   @NotNull
   private final ArrayList<ContainerPagerAdapter.TabFragmentFactory> pages;
   @Nullable
   private Bundle fragmentArguments;

   /**
    * Titles are added in the same order as the pages in getPages: index 0 is the online list and
    * index 1 the settings screen, so the two lists must stay aligned.
    */
   public ChargeSettingViewModel() {
      this.tabTitles = new ArrayList<>();
      this.pages = new ArrayList<>();
      ArrayList<String> titles = this.tabTitles;
      String title = AppUiUtilsKt.getStringValue(R.string.online);
      titles.add(title);
      titles = this.tabTitles;
      title = AppUiUtilsKt.getStringValue(cn.dradaria.baseres.R.string.gui_mine);
      titles.add(title);
   }

   @NotNull
   public final ArrayList<String> getTabTitles() {
      return this.tabTitles;
   }

   @Nullable
   public final Bundle getFragmentArguments() {
      return this.fragmentArguments;
   }

   public final void setFragmentArguments(@Nullable Bundle arguments) {
      this.fragmentArguments = arguments;
   }

   @NotNull
   public final ArrayList<ContainerPagerAdapter.TabFragmentFactory> getPages() {
      // Clearing first keeps the list at exactly two factories however often this is called; the
      // same list object is returned each time, so earlier callers see the replaced entries.
      this.pages.clear();

      this.pages.add(() -> {
         return createOnlineFragment(this);
      });
      this.pages.add(() -> {
         return createSettingFragment(this);
      });
      return this.pages;
   }

   private static final Fragment createOnlineFragment(ChargeSettingViewModel viewModel) {
      Fragment fragment = new ChargeOnlineScreenListFragment();
      // Both fragments get the same Bundle instance; a null field leaves them without arguments.
      fragment.setArguments(viewModel.fragmentArguments);
      return fragment;
   }

   private static final Fragment createSettingFragment(ChargeSettingViewModel viewModel) {
      Fragment fragment = new ChargeScreenSettingFragmentEngV4();
      fragment.setArguments(viewModel.fragmentArguments);
      return fragment;
   }
}
