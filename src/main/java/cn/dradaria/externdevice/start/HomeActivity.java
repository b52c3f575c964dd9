/*
 * Hosts the main tabbed screen: a bottom navigation bar over a ViewPager whose pages match the
 * tabs one for one. The pages are an optional game page first, then the device list, then the mine
 * page. The constructor builds the tab items and the fragments in the same order and defers the
 * pager adapter until its first use. onCreated binds the layout, wires tab clicks to move the
 * pager, selects the tab from the intent's "bottomItem" extra, and styles the system bars for that
 * page. Page changes update the tracked index, which is saved and restored with instance state so
 * the bar styling can be reapplied.
 */
package cn.dradaria.externdevice.start;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import databinding.ActivityHomeBinding;

import kotlin.Lazy;
import kotlin.LazyKt;

import adapter.HomePagerAdapter;

import cn.dradaria.device.manager.headset.HeadsetBLEService;
import cn.dradaria.externdevice.R;
import cn.dradaria.neostore.ui.main.GameFragment;
import cn.dradaria.neostore.utils.NeoLog;
import cn.dradaria.neostore.utils.StatusBarUtils;
import cn.dradaria.neostore.view.BottomNavigationView;

import refresh.RefreshableFragment;

import device.DeviceUtils;

import common.AppLog;
import common.ThemeUtils;

import mine.MineFragment;

import monitor.PerformanceMonitor;

import devicepage.ListFragment;

import java.util.ArrayList;
import java.util.Iterator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class HomeActivity extends CtaAndPermissionActivity {
	private ActivityHomeBinding binding;
	private final int layoutId = R.layout.activity_start_home;

	/**
	 * Tab entries in display order. Entry i must match the fragment at index i in fragments, which
	 * is why both lists test isGameSupported the same way.
	 */
	private final ArrayList<BottomNavigationView.Item> navItems;
	@NotNull
	private final ArrayList<Fragment> fragments;

	/**
	 * Created on the first getPagerAdapter() call, since the initializer reads the support
	 * fragment manager. The adapter is given this activity's fragments list.
	 */
	@NotNull
	private final Lazy adapter;

	/**
	 * Index of the shown page. It starts at the device tab, follows onPageSelected, and is
	 * restored from saved state.
	 */
	private int currentIndex;

	public HomeActivity() {
		ArrayList<BottomNavigationView.Item> tabItems = new ArrayList<BottomNavigationView.Item>();
		if(DeviceUtils.isGameSupported()) {
			tabItems.add(new BottomNavigationView.Item(R.drawable.nav_game, R.string.game, R.color.nav_text_color));
		}
		BottomNavigationView.Item wallpagerItem = new BottomNavigationView.Item(R.drawable.nav_device, R.string.devcie, R.color.nav_text_color);
		BottomNavigationView.Item mineItem = new BottomNavigationView.Item(R.drawable.nav_my, R.string.gui_mine, R.color.nav_text_color);
		tabItems.add(wallpagerItem);
		tabItems.add(mineItem);
		navItems = tabItems;

		final ArrayList<Fragment> pageFragments = new ArrayList<>();
		if(DeviceUtils.isGameSupported()) {
			pageFragments.add(GameFragment.newInstance());
		}
		pageFragments.add(ListFragment.Companion.create());

		pageFragments.add(MineFragment.Companion.create());
		this.fragments = pageFragments;
		this.adapter = LazyKt.lazy(new Function0<HomePagerAdapter>() {
			@Override
			@NotNull
			public final HomePagerAdapter invoke() {
				FragmentManager supportFragmentManager = HomeActivity.this.getSupportFragmentManager();
				Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
				return new HomePagerAdapter(supportFragmentManager, fragments);
			}
		});
		currentIndex = getDefaultItemIndex();

	}

	/**
	 * Returns the device tab's position: 1 when the game tab occupies 0, otherwise 0.
	 */
	private int getDefaultItemIndex() {
		if(DeviceUtils.isGameSupported()) {
			return 1;
		} else {
			return 0;
		}

	}

	private HomePagerAdapter getPagerAdapter() {
		return (HomePagerAdapter) adapter.getValue();
	}

	private void setupViewPager() {

		// The constructor adds at most three fragments, so a limit of 3 keeps every page alive and
		// switching tabs does not recreate them.
		binding.viewPager.setOffscreenPageLimit(3);

		ViewPager viewPager = binding.viewPager;
		viewPager.setAdapter(getPagerAdapter());
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}

			@Override
			public void onPageSelected(int position) {
				// Kept in step so that onSaveInstanceState stores the page actually shown, whether
				// it was reached by swipe or by tab click.
				currentIndex=position;
				updateStatusBarStyle(position);
			}
		});
		// The tabs are checked at the "bottomItem" index passed in the intent, or the default index.
		binding.navView.setItems(navItems, getIntent().getIntExtra("bottomItem", getDefaultItemIndex()), (BottomNavigationView.OnItemCheckedListener) ((BottomNavigationView.OnItemCheckedListener) (position) -> {
			NeoLog.log(getTag(), "onItemChecked position %s " + position);
			binding.viewPager.setCurrentItem(position);
		}));

	}

	// With the game tab, pages 1 and 2 adapt the bars to the theme; page 0 leaves them alone
	private void updateStatusBarStyle(int position) {
		if (DeviceUtils.isGameSupported()) {
			if (position == 1 || position == 2) {
				Resources resources1 = getResources();
				Intrinsics.checkNotNullExpressionValue(resources1, "resources");
				StatusBarUtils.setLightStatusBar(HomeActivity.this, !ThemeUtils.isNightMode(resources1));
			} else {
				return;
			}
		}else {
			Resources resources1 = getResources();
			Intrinsics.checkNotNullExpressionValue(resources1, "resources");
			StatusBarUtils.setLightStatusBar(HomeActivity.this, !ThemeUtils.isNightMode(resources1));
			if (position != 0 && position != 1) {
				return;
			}
		}

		Resources resources2 = getResources();
		Intrinsics.checkNotNullExpressionValue(resources2, "resources");
		StatusBarUtils.setLightNavigationBar(HomeActivity.this, !ThemeUtils.isNightMode(resources2) );
	}

	@Override
	protected int getLayoutId() {
		return layoutId;
	}

	@Override
	protected void startDeviceServices() {
		// Starts the headset BLE service, then asks every page that implements RefreshableFragment
		// to reload.
		HeadsetBLEService.Companion.start(this);
		Iterator iterator = this.fragments.iterator();
		while (iterator.hasNext()) {
			Fragment element = (Fragment) iterator.next();
			if (element instanceof RefreshableFragment) {
				((RefreshableFragment) element).refresh();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only logs the result, printing null for the extras when no result intent arrives.
		AppLog.log(this.getTag(), "requestCode:" + requestCode + " data : " + (data == null ? null : data.getExtras()));
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		// Monitoring is switched on before the base onCreate runs and off again in onDestroy, so
		// it spans this activity's life.
		PerformanceMonitor.INSTANCE.setEnabled(true);
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onCreated() {
		View view = this.getCView();
		// Throws if the content view is missing. The binding must be assigned before
		// setupViewPager, which reads binding.viewPager and binding.navView.
		Intrinsics.checkNotNull(view);
		ActivityHomeBinding bind = ActivityHomeBinding.bind(view);
		Intrinsics.checkNotNullExpressionValue(bind, "bind(cView!!)");
		this.binding = bind;
		super.onCreated();
		int defaultItemIndex = getDefaultItemIndex();
		int currentItem = this.getIntent().getIntExtra("bottomItem",
				defaultItemIndex);

		this.setupViewPager();
		// Smooth-scrolls to the requested tab. The listener reacts only when this actually changes
		// the page, so the bar style is applied explicitly below.
		this.binding.viewPager.setCurrentItem(currentItem, true);

		updateStatusBarStyle(currentItem);
	}

	@Override
	protected void onDestroy() {
		PerformanceMonitor.INSTANCE.setEnabled(false);
		super.onDestroy();
	}

	@Override
	public void onGameKeyChange() {
		super.onGameKeyChange();
		// Game key changes reset the state of every ListFragment before the pages are refreshed.
		// getPagerAdapter creates the adapter here if it does not exist yet.
		Iterator iterator = this.fragments.iterator();
		while (iterator.hasNext()) {
			Fragment element = (Fragment) iterator.next();
			if (element instanceof ListFragment) {
				((ListFragment) element).clearState();
			}
		}
		this.getPagerAdapter().refreshPages();
	}

	@Override
	protected void onRestoreInstanceState(@NotNull Bundle savedInstanceState) {
		Intrinsics.checkNotNullParameter(savedInstanceState, "savedInstanceState");
		// getInt yields 0 when "CurrIndex" was never saved.
		currentIndex = savedInstanceState.getInt("CurrIndex");
		super.onRestoreInstanceState(savedInstanceState);
		updateStatusBarStyle(currentIndex);

	}

	@Override
	protected void onSaveInstanceState(@NotNull Bundle outState) {
		Intrinsics.checkNotNullParameter(outState, "outState");
		super.onSaveInstanceState(outState);
		// Stored under the same key that onRestoreInstanceState reads back.
		outState.putInt("CurrIndex", currentIndex);
	}
}
