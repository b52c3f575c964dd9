/*
 * Hosts a tabbed set of key-setting pages for a connected gamepad and routes input to whichever
 * page is on screen. Subclasses supply connection and device status through the two setters and
 * then call loadSettings, which asks GcmConfigFactory for the pages, tab titles and icons, fills
 * the pager and tab bar, and selects the first page. Key, motion and SppDataHelper controller
 * events, along with pause and resume, go only to the current page. The save button runs
 * loadConfig on each page in turn, and the reset dialog runs applyConfig on each page in turn.
 * Each chain runs behind one non-cancellable progress dialog that success or the first failure
 * dismisses.
 */
package com.zenverex.gtouch.sdk.keycustom.common.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zenverex.gtouch.device.bluetooth.model.AxisEvent;
import com.zenverex.gtouch.device.bluetooth.model.DeviceConnectStatusInfo;
import com.zenverex.gtouch.device.bluetooth.model.DeviceStatusInfo;
import com.zenverex.gtouch.device.bluetooth.util.SppDataHelper;
import com.zenverex.gtouch.sdk.BaseActivity;
import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.sdk.abs.gamepad.DEResponse;
import com.zenverex.gtouch.sdk.keycustom.common.config.GcmConfig;
import com.zenverex.gtouch.sdk.keycustom.common.config.GcmConfigFactory;
import com.zenverex.gtouch.sdk.keycustom.common.view.FunctionSettingView;
import com.zenverex.gtouch.ui.util.ConfigUtil;
import com.zenverex.gtouch.ui.view.NoScrollViewPager;
import com.zenverex.gtouch.ui.view.ResetHintDialog;
import com.zenverex.gwlibrary.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class GCMSettingActivity extends BaseActivity implements SppDataHelper.SppListener {
    private static final String TAG = GCMSettingActivity.class.getSimpleName();
    /**
     * Pages in tab order. The list stays null until loadSettings builds it, so the lookups, the
     * destroy loop and the save chains check for null first.
     */
    private ArrayList<FunctionSettingView> settingViews;
    private NoScrollViewPager viewPager;
    /**
     * Index of the page last marked selected, which the page listener unselects before selecting
     * the new one.
     */
    private int currentPosition;
    protected DeviceConnectStatusInfo connectStatusInfo;
    protected DeviceStatusInfo deviceStatusInfo;
    // set by subclasses once the settings pages have been loaded
    protected boolean loaded;

    private void init() {

        bindViews();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before setContentView adds content, so the no-title
        // request comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_gcm_setting);
        ConfigUtil.setMouseMode(false);
        init();
        // Registers for controller events from SppDataHelper, and onDestroy removes this listener.
        // Until pages exist, each event is dropped because there is no current page.
        SppDataHelper.addListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SppDataHelper.removeListener(this);
        // Views are destroyed only if pages were built; a screen closed before loadSettings ran
        // has none.
        if (settingViews != null) {
            for (FunctionSettingView settingView : settingViews) {
                settingView.destroy();
            }
        }
    }


    /**
     * Maps the pager's current item to its page. It returns null before the pages are built or
     * when the item is past the list, for example item 0 with an empty list. All input forwarding
     * relies on this null.
     */
    private FunctionSettingView getCurrentSettingView() {
        if (settingViews == null) return null;
        int item = viewPager.getCurrentItem();
        if (item < settingViews.size()) {
            return settingViews.get(item);
        }
        return null;
    }

    private void resetCurrentSetting() {
        FunctionSettingView settingView = getCurrentSettingView();
        if (settingView != null) {
            settingView.reset();
        }
    }

    private void onResetCurrentClick(View view) {
        resetCurrentSetting();
    }

    /**
     * Starts a sequential chain at index 0 under the progress dialog; a missing or empty list
     * shows nothing.
     */
    private void applyAllSettings() {
        if (settingViews != null && settingViews.size() > 0) {
            showProgress(getString(R.string.save_config));
            applySettingAt(0);
        }
    }

    /**
     * The next page starts only after the previous page's loadConfig succeeds. With 3 pages the
     * order is 0, 1, 2, and success at index 2 (size - 1) shows the done toast. Any failure shows
     * the failed toast, dismisses the dialog and ends the chain.
     */
    private void applySettingAt(int index) {
        if (index < settingViews.size()) {
            FunctionSettingView functionSettingView = settingViews.get(index);
            functionSettingView.loadConfig(new DEResponse<Boolean, Exception>() {
                @Override
                public void onFailed(Exception error) {
                    runOnUiThread(this::showSetupFailed);
                }

                private void showSetupFailed() {
                    Toast.makeText(GCMSettingActivity.this, R.string.Setup_failed, Toast.LENGTH_SHORT).show();
                    dismissProgress();
                }

                @Override
                public void onSuccessful(Boolean response) {
                    if (index == settingViews.size() - 1) {
                        runOnUiThread(this::showSetupDone);
                    } else {
                        // The next step starts on the callback's own thread; only the final toast
                        // is posted to the UI thread.
                        applySettingAt(index + 1);
                    }
                }

                private void showSetupDone() {
                    Toast.makeText(GCMSettingActivity.this, R.string.Setup_done, Toast.LENGTH_SHORT).show();
                    dismissProgress();
                }
            });
        }
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        FunctionSettingView settingView = getCurrentSettingView();
        if (settingView != null && settingView.dispatchGenericMotion(event)) {
            return true;
        }
        return super.onGenericMotionEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtil.i(TAG, "onKeyDown keyCode:" + keyCode);
        // Back always finishes the screen; every other key goes to the current page first.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        } else {
            FunctionSettingView settingView = getCurrentSettingView();
            if (settingView != null && settingView.onKeyDown(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        LogUtil.i(TAG, "onKeyUp keyCode:" + keyCode);
        FunctionSettingView settingView = getCurrentSettingView();
        if (settingView != null && settingView.onKeyUp(keyCode, event)) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the page on screen is paused or resumed; the other pages get no call here.
        FunctionSettingView settingView = getCurrentSettingView();
        if (settingView != null) {
            settingView.dispatchPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        FunctionSettingView settingView = getCurrentSettingView();
        if (settingView != null) {
            settingView.dispatchResume();
        }
    }

    /**
     * A new config comes from the factory on every call, built from the stored connection and
     * status. createSettingViews, the tab getters and the reset hint therefore each get their own
     * config, and each returns null when the factory does.
     */
    private GcmConfig getConfig() {
        return GcmConfigFactory.create(this, connectStatusInfo, deviceStatusInfo);
    }

    /**
     * Builds the UI once both infos are set and returns silently when either is null. It adds new
     * tab and page listeners on each run, so callers must not let it run twice; the subclasses use
     * the loaded flag for this.
     */
    protected void loadSettings() {
        LogUtil.i(TAG, "initLoad");
        if (connectStatusInfo == null) {
            LogUtil.w(TAG, "initLoad abort deviceConnectStatusInfo == null");
            return;
        }
        if (deviceStatusInfo == null) {
            LogUtil.w(TAG, "initLoad abort deviceStatusInfo == null");
            return;
        }


        // createSettingViews may return null; the adapter then reports zero pages and the
        // selection block below is skipped.
        settingViews = createSettingViews();
        SettingPagerAdapter adapter = new SettingPagerAdapter(settingViews);
        viewPager.setAdapter(adapter);
        LogUtil.i(TAG, "initLoad settingViewArrayList.size:" + (settingViews == null ? 0 : settingViews.size()));
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        int[] tabs = getTabNames();
        int[] tabsIcons = getTabIcons();
        // Adds one custom tab per title. The icon array is read with the same index, so it must be
        // at least as long as the title array; null titles add no tabs.
        for (int i = 0; tabs != null && i < tabs.length; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            View tabView = LayoutInflater.from(this).inflate(R.layout.tab_item_gamepad_settting, null);
            ImageView icon = tabView.findViewById(R.id.ivIcon);
            icon.setBackgroundResource(tabsIcons[i]);
            TextView name = tabView.findViewById(R.id.tvName);
            name.setText(tabs[i]);
            tab.setCustomView(tabView);
            LogUtil.i(TAG, "tabLayout add tab");
            tabLayout.addTab(tab);
        }
        // Selecting a tab moves the pager, which fires onPageSelected below, so tabs and pages
        // line up by position.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                viewPager.setCurrentItem(position);
                LogUtil.i(TAG, "tabLayout onTabSelected position:" + position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                LogUtil.i(TAG, "tabLayout onTabUnselected position:" + position);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                LogUtil.i(TAG, "tabLayout onTabReselected position:" + position);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                LogUtil.i(TAG, "onPageSelected position:" + position);
                settingViews.get(currentPosition).dispatchUnselected();
                currentPosition = position;
                settingViews.get(position).loadIfNeeded();
                settingViews.get(currentPosition).dispatchSelected();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // The first page is loaded and selected directly and currentPosition is set to 0, so the
        // next page change unselects the right page.
        if (settingViews != null && settingViews.size() > 0) {
            viewPager.setCurrentItem(0);
            currentPosition = 0;
            settingViews.get(currentPosition).loadIfNeeded();
            settingViews.get(currentPosition).dispatchSelected();
        }

    }

    protected String getResetHintTitle() {
        GcmConfig config = getConfig();
        return config == null ? null : config.getResetHint();
    }


    protected ArrayList<FunctionSettingView> createSettingViews() {
        GcmConfig config = getConfig();
        return config == null ? null : config.getViews();
    }

    protected int[] getTabNames() {
        GcmConfig config = getConfig();
        return config == null ? null : config.getTabTitles();
    }

    protected int[] getTabIcons() {
        GcmConfig config = getConfig();
        return config == null ? null : config.getTabIcons();
    }

    /**
     * Shared by both chains; it is created on first use and reused after that.
     */
    protected ProgressDialog progressDialog;

    public final void showProgress(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
            // Not cancellable, so only dismissProgress closes it when a chain ends.
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public final void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private void bindViews() {
        viewPager = findViewById(R.id.viewpager);
        // Page changes come from the tabs; the back, save, reset-all and reset-current controls
        // are wired below.
        viewPager.setScrollable(false);
        findViewById(R.id.iv_back).setOnClickListener(this::onBackClick);
        findViewById(R.id.tv_user).setOnClickListener(this::onSaveClick);
        findViewById(R.id.tvReset).setOnClickListener(this::onResetClick);
        // Resets only the page on screen, with no dialog. By contrast, tvReset asks first and then
        // runs applyConfig on all pages.
        findViewById(R.id.ivReset).setOnClickListener(this::onResetCurrentClick);
    }

    private void onResetClick(View view) {
        showResetDialog();
    }

    /**
     * 恢复按钮弹框
     */
    private void showResetDialog() {
        // The body text is the config's reset hint, which is null when no config is made.
        // Confirming dismisses the dialog and then starts saveAll.
        ResetHintDialog resetHintDialog = new ResetHintDialog(this);
        resetHintDialog.setTitle(getString(R.string.gcm_reset_hint_title));
        resetHintDialog.setContent(getResetHintTitle());
        resetHintDialog.setConfirmButton(getString(R.string.gtouch_ok), (v) -> {
            onResetConfirm(resetHintDialog, v);
        });
        resetHintDialog.show();
    }

    private void onResetConfirm(ResetHintDialog resetHintDialog, View v) {
        resetHintDialog.dismiss();
        saveAll();
    }


    private void saveAll() {
        if (settingViews != null && settingViews.size() > 0) {
            showProgress(getString(R.string.save_config));
            saveSettingAt(0);
        }
    }

    /**
     * Uses the same one-page-at-a-time chain as applySettingAt but calls applyConfig. Here every
     * success step, including starting the next page, is posted to the UI thread.
     */
    private void saveSettingAt(int index) {
        if (index < settingViews.size()) {
            FunctionSettingView functionSettingView = settingViews.get(index);
            functionSettingView.applyConfig(new DEResponse<Boolean, Exception>() {
                @Override
                public void onFailed(Exception error) {
                    runOnUiThread(this::showSetupFailed);
                }

                private void showSetupFailed() {
                    Toast.makeText(GCMSettingActivity.this, R.string.Setup_failed, Toast.LENGTH_SHORT).show();
                    dismissProgress();
                }

                @Override
                public void onSuccessful(Boolean response) {
                    runOnUiThread(() -> saveNext(index));
                }

                private void saveNext(int index) {
                    // index is the page just finished; after the last page (size - 1) the chain
                    // ends with the done toast.
                    if (index == settingViews.size() - 1) {
                        Toast.makeText(GCMSettingActivity.this, R.string.Setup_done, Toast.LENGTH_SHORT).show();
                        dismissProgress();
                    } else {
                        saveSettingAt(index + 1);
                    }
                }
            });
        }
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onSaveClick(View view) {
        applyAllSettings();
    }

    /**
     * Subclasses call this before loadSettings. It is a plain assignment, so built pages are not
     * rebuilt when the value changes later.
     */
    public void setConnectStatusInfo(DeviceConnectStatusInfo deviceConnectStatusInfo) {
        this.connectStatusInfo = deviceConnectStatusInfo;
    }

    public void setDeviceStatusInfo(DeviceStatusInfo deviceStatusInfo) {
        this.deviceStatusInfo = deviceStatusInfo;
    }

    /**
     * The SppDataHelper controller callbacks below are forwarded to the current page only and
     * ignored when there is none.
     */
    @Override
    public void onAxisEvent(int id, AxisEvent event) {
        LogUtil.i(TAG, "onGamesir3D event:" + event);
        FunctionSettingView functionSettingView = getCurrentSettingView();
        if (functionSettingView != null) {
            functionSettingView.onAxisEvent(id, event);
        }
    }

    @Override
    public void onKeyDown2(int id, KeyEvent event) {
        LogUtil.i(TAG, "onGamesirKeyDown keyCode:" + event.getKeyCode());
        FunctionSettingView functionSettingView = getCurrentSettingView();
        if (functionSettingView != null) {
            functionSettingView.onKeyDown2(id, event);
        }
    }

    @Override
    public void onKeyUp2(int id, KeyEvent event) {
        LogUtil.i(TAG, "onGamesirKeyDown keyCode:" + event.getKeyCode());
        FunctionSettingView functionSettingView = getCurrentSettingView();
        if (functionSettingView != null) {
            functionSettingView.onKeyUp2(id, event);
        }
    }

    @Override
    public void onTouchPad(int id, int pointId, int action, int pressure) {
        LogUtil.i(TAG, "onGamesirMouseData id:" + id + ",x:" + pointId + ",y:" + action + ",action:" + pressure);
        FunctionSettingView functionSettingView = getCurrentSettingView();
        if (functionSettingView != null) {
            functionSettingView.onTouchPad(id, pointId, action, pressure);
        }
    }

    @Override
    public void onGamesirMouseData(int id, int x, int y, int wheel, int wheelbtn_action) {
        LogUtil.i(TAG, "onGamesirMouseData id:" + id + ",x:" + x + ",y:" + y + ",wheel:" + wheel + ",wheelbtn_action:" + wheelbtn_action);
        FunctionSettingView functionSettingView = getCurrentSettingView();
        if (functionSettingView != null) {
            functionSettingView.onGamesirMouseData(id, x, y, wheel, wheelbtn_action);
        }
    }

    /**
     * Mouse data and mouse mode changes are received but not used here.
     */
    @Override
    public void onMouseData(int x, int y, int submit, int acceleration) {

    }

    @Override
    public void onMouseModeChange(int connected) {

    }

    /**
     * Serves the pre-built pages. Each FunctionSettingView's view is the page key, so
     * isViewFromObject is an identity check. destroyItem only detaches the view and leaves the
     * page object in the list, so it can be attached again.
     */
    public static class SettingPagerAdapter extends PagerAdapter {
        private final List<FunctionSettingView> views;

        public SettingPagerAdapter(List<FunctionSettingView> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            // A null list gives zero pages.
            return views == null ? 0 : views.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            FunctionSettingView functionSettingView = views.get(position);
            View view = functionSettingView.getView();
            // Each page fills the pager in both directions.
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

}
