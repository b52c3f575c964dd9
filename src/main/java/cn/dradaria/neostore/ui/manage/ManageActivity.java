/*
 * Hosts the management screen: a tab strip over a ViewPager, with badge counts on the first two
 * tabs. The intent extras "tab" and "monitor_service", and a VIEW action that carries extras,
 * choose which tab opens first; onNewIntent repeats most of that choice for later launches.
 * ManagePresenter is created after the tabs exist and reports the download and update counts back
 * through the ManageView methods, which write into the badges taken from the pager adapter.
 */
package cn.dradaria.neostore.ui.manage;

import viewcontract.ManageView;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.dradaria.baseres.view.ActionBar;
import cn.dradaria.neostore.R;
import cn.dradaria.neostore.base.BaseFragment;
import cn.dradaria.neostore.base.BaseFragmentActivity;
import cn.dradaria.neostore.utils.ActivityLauncher;
import cn.dradaria.neostore.utils.FragmentUtils2;
import cn.dradaria.neostore.utils.NeoLog;
import cn.dradaria.neostore.view.PagerSlidingTabStrip;
import cn.dradaria.neostore.viewadapter.TabPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import managepresenter.ManagePresenter;
import managecontract.PresenterBase;

public class ManageActivity extends BaseFragmentActivity<PresenterBase> implements ManageView {
    private ViewPager viewPager;
    private TextView downloadBadge;
    private TextView updateBadge;
    /**
     * True between onSaveInstanceState and the next onResume.
     */
    private boolean stateSaved;

    /**
     * The order of tab selection matters. "monitor_service" forces tab 1 and runs
     * handleMonitorService; otherwise the "tab" extra is used, defaulting to 0. The VIEW-action
     * check at the end can then override either choice.
     */
    private void initTabs() {
        int defaultTab = getIntent().getIntExtra("tab", 0);
        PagerSlidingTabStrip slidingTabStrip = (PagerSlidingTabStrip) findViewById(R.id.manage_tabs);
        slidingTabStrip.setCursorFixedWidth(getResources().getDimensionPixelSize(R.dimen.ns_14_dp));
        viewPager = (ViewPager) findViewById(R.id.manage_viewpager);
        String[] titles = getResources().getStringArray(R.array.gui_manager);
        List<Fragment> listFragment = new ArrayList<>();
        listFragment.add(SoftManageFragment.newInstance());
        boolean isUpdateAll = getIntent().getBooleanExtra("is_update_all", false);
        Bundle b = new Bundle();
        b.putBoolean("is_update_all", isUpdateAll);
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(this, getSupportFragmentManager(), titles, listFragment);
        viewPager.setAdapter(pagerAdapter);
        slidingTabStrip.setViewPager(viewPager);

        if (getIntent().getBooleanExtra("monitor_service", false)) {
            viewPager.setCurrentItem(1);
            ActivityLauncher.handleMonitorService();
        } else {
            viewPager.setCurrentItem(defaultTab);
        }

        // The badges are taken from the adapter after it is attached: index 0 holds the download
        // count and index 1 the update count.
        downloadBadge = pagerAdapter.getBadgeView(0);
        updateBadge =pagerAdapter.getBadgeView(1);



        slidingTabStrip.setOnTabClickListener(new PagerSlidingTabStrip.OnTabClickListener() {
            @Override
            public void onTabClick(int position) {
                // The fragment is found by the tag the pager gave it for that position; if the
                // page has not been created yet the lookup returns null and the click is ignored.
                BaseFragment fragment = (BaseFragment) getSupportFragmentManager()
                        .findFragmentByTag(FragmentUtils2.makeFragmentName(R.id.manage_viewpager, position));
                if (fragment != null) {
                    fragment.onTabClicked();
                }
            }
        });

        Intent intent = getIntent();
        // This runs last, so a VIEW intent carrying any extras always ends on tab 1, whatever
        // "tab" said.
        if (intent != null && Intent.ACTION_VIEW.equals(intent.getAction())) {
            if (intent.getExtras() != null) {
                viewPager.setCurrentItem(1);
            }
        }
    }

    /**
     * Counts above 99 are capped: 150 shows "99+", while 99 shows "99".
     */
    private void setBadgeText(TextView textView, int count) {
        if (count > 99) {
            textView.setText("99+");
        } else {
            textView.setText(String.valueOf(count));
        }
    }

    @Override
    protected Class getRedirectActivityClass() {
        return getClass();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.gui_activity_manage);
        setTitleResource(R.string.gui_manage);
        ActionBar actionBar = findViewById(R.id.action_bar);
        actionBar.setTitleWithBack(getString(R.string.gui_manage), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // initTabs must run before the presenter starts, because the presenter's callbacks write
        // into the badge views that initTabs assigns.
        initTabs();
        presenter = new ManagePresenter(this);
        presenter.start();
    }

    /**
     * Unlike initTabs, this does not call handleMonitorService or check for a VIEW action; it only
     * moves the pager using the new intent's extras.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        int defaultTab = intent.getIntExtra("tab", 0);
        if (intent.getBooleanExtra("monitor_service", false)) {
            viewPager.setCurrentItem(1);
        } else {
            viewPager.setCurrentItem(defaultTab);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        stateSaved = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        stateSaved = true;
    }

    @Override
    public void showDownloadNumber(int number) {
        NeoLog.write(tag, "showDownloadNumber: %s", number);
        // Zero or negative counts hide the badge instead of showing "0".
        if (number > 0) {
            setBadgeText(downloadBadge, number);
            downloadBadge.setVisibility(View.VISIBLE);
        } else {
            downloadBadge.setVisibility(View.GONE);
        }
    }

    @Override
    public void showUpdateNumber(int number) {
        NeoLog.write(tag, "showUpdateNumber: %s", number);
        if (number > 0) {
            setBadgeText(updateBadge, number);
            updateBadge.setVisibility(View.VISIBLE);
        } else {
            updateBadge.setVisibility(View.GONE);
        }
    }
}
