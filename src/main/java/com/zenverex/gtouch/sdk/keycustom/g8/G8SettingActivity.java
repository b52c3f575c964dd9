/*
 * Hosts a full-screen settings screen for a connected controller with three pages (key
 * replacement, joystick dead zone, trigger settings), each a BaseKeyCustomView shown by a
 * ViewPager and chosen through a TabLayout. Once the device is ready it switches the controller
 * into key-test mode, and onDestroy switches it back to controller mode. Key, motion and SPP
 * controller callbacks are forwarded to whichever page the pager currently shows. "Apply" and
 * "reset all" run over the pages in order as asynchronous chains behind a shared progress dialog.
 * A USB state listener closes the screen when the connection type becomes NOT.
 */
package com.zenverex.gtouch.sdk.keycustom.g8;

import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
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
import com.zenverex.gtouch.device.bluetooth.model.DeviceStatusInfo;
import com.zenverex.gtouch.device.bluetooth.util.SppDataHelper;
import com.zenverex.gtouch.device.gcm.GcmSdk;
import com.zenverex.gtouch.device.usb.USBDeviceManager;
import com.zenverex.gtouch.device.usb.UsbHidDevice;
import com.zenverex.gtouch.device.usb.UsbHidDeviceListener;
import com.zenverex.gtouch.device.usb.UsbUtils;
import com.zenverex.gtouch.sdk.BaseActivity;
import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.sdk.abs.gamepad.DEResponse;
import com.zenverex.gtouch.sdk.keycustom.BaseKeyCustomView;
import com.zenverex.gtouch.sdk.keycustom.joystick.view.JoystickDeadZoneView;
import com.zenverex.gtouch.sdk.keycustom.joystick.view.KeyReplaceView;
import com.zenverex.gtouch.sdk.keycustom.joystick.view.TriggerSettingView;
import com.zenverex.gtouch.sdk.ota.utils.ToastUtils;
import com.zenverex.gtouch.ui.util.ConfigUtil;
import com.zenverex.gtouch.ui.view.NoScrollViewPager;
import com.zenverex.gtouch.ui.view.ResetHintDialog;
import com.zenverex.gwlibrary.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered as an SppDataHelper listener in onCreate and removed in onDestroy, so controller data
 * arrives here only while the activity exists.
 */
public class G8SettingActivity extends BaseActivity implements SppDataHelper.SppListener {
    private static final String logTag = "G8SettingActivity";

    /**
     * Created lazily on the first showProgress call and reused afterwards; null until then, which
     * dismissProgress tolerates.
     */
    protected ProgressDialog progressDialog;
    /**
     * Parallel to tabIcons and to the order pages are added in setupTabs: tab i shows tabTitles[i]
     * and tabIcons[i] and selects pages.get(i), so all three must keep the same length and order.
     */
    private final int[] tabTitles = {
            R.string.gcm_key,
            R.string.gcm_joystick,
            R.string.gcm_trigger
    };

    private final int[] tabIcons = {
            R.drawable.tab_item_key_selector,
            R.drawable.tab_item_rocker_selector,
            R.drawable.tab_item_trigger_selector,
    };

    private NoScrollViewPager viewPager;

    private PageAdapter pagerAdapter;
    /**
     * Built once in setupTabs and indexed by pager position; every forwarding method assumes it is
     * non-null and holds an entry for each tab.
     */
    private ArrayList<BaseKeyCustomView> pages;
    /**
     * Index of the page that last received loadData/onResume, so onPageSelected knows which page
     * to pause before switching.
     */
    private int currentPage;

    /**
     * Added in onCreate and removed in onDestroy; only onStateChanged acts, closing the activity
     * when the connection type reports NOT.
     */
    USBDeviceManager.Listener deviceListener = new USBDeviceManager.Listener(KeyReplaceView.class.getSimpleName()) {

        @Override
        public void onStatusChanged(DeviceStatusInfo deviceStatusInfo) {

        }

        @Override
        public void onStateChanged(USBDeviceManager.ConnectionState2 connectState) {
            LogUtil.i(logTag, "watch wrap" + connectState);
            if (connectState.connectType == USBDeviceManager.ConnectType.NOT) {
                // Posting through runOnUiThread lets finish run on the main thread whichever
                // thread delivers the state change.
                runOnUiThread(this::finishActivity);
            }
        }

        private void finishActivity() {
            G8SettingActivity.this.finish();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The title feature is requested before super.onCreate and setContentView, because window
        // features must be set before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_g8_setting);
        ConfigUtil.setMouseMode(false);
        // init runs before listener registration and needs the views first: onDeviceReady, which
        // initDevice may call synchronously, reads pages built in setupTabs.
        init();
        registerDeviceListener();
        SppDataHelper.addListener(this);
    }

    private void init() {
        initView();
        initDevice();
    }

    /**
     * Chooses one of three paths: USB present but isGcmConnected false connects first and waits
     * for attach; type NOT toasts and finishes; any other state is ready at once.
     */
    private void initDevice() {
        USBDeviceManager.ConnectionState2 connectionState = USBDeviceManager.getConnectionInfo();
        LogUtil.i(logTag, "initDevice connectDevice type:" + connectionState.connectType + ",isGcmConnected:" + connectionState.isGcmConnected());
        if (connectionState.connectType == USBDeviceManager.ConnectType.USB
                && !connectionState.isGcmConnected()) {
            UsbUtils.getInstance().connectDevice(getApplicationContext(), USBDeviceManager.getConnectionInfo().usbHidDevice, new UsbHidDeviceListener() {
                @Override
                public void onDeviceAttached(UsbHidDevice usbHidDevice) {
                    // Page loading waits for the attach callback, so no page data is requested
                    // before the connection completes.
                    onDeviceReady();
                }


                @Override
                public void onDeviceDetached(UsbHidDevice usbHidDevice) {
                    LogUtil.i(logTag, "onUsbHidDeviceConnectFailed finish");
                    // A detach during connection closes the screen; onDestroy still runs its
                    // cleanup, including the switch back to controller mode.
                    G8SettingActivity.this.finish();
                }
            });
        } else if (USBDeviceManager.getConnectionInfo().connectType
                == USBDeviceManager.ConnectType.NOT) {
            //设备未连接
            ToastUtils.showToast(getApplicationContext(), getString(R.string.gtouch_str_device_disconnect), Toast.LENGTH_SHORT);
            finish();
        } else {
            onDeviceReady();
        }
    }

    /**
     * Wires the back, apply, reset-all and reset-current-page buttons to their handlers.
     */
    private void initView() {
        setupTabs();
        findViewById(R.id.iv_back).setOnClickListener(view -> onBackClick(view));
        findViewById(R.id.tv_user).setOnClickListener(view -> onApplyClick(view));
        findViewById(R.id.tvReset).setOnClickListener(view -> onResetClick(view));
        findViewById(R.id.ivReset).setOnClickListener(view -> onResetPageClick(view));
    }


    /**
     * 顶部的 tab，绑定 viewPager
     */
    private void setupTabs() {
        viewPager = findViewById(R.id.viewpager);
        viewPager.setScrollable(false);
        pages = new ArrayList<>();
        pages.add(new KeyReplaceView(this));
        pages.add(new JoystickDeadZoneView(this));
        pages.add(new TriggerSettingView(this));
        pagerAdapter = new PageAdapter(pages);
        viewPager.setAdapter(pagerAdapter);
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        // One custom tab view per title; the loop uses tabTitles.length to index tabIcons, so a
        // shorter tabIcons would throw.
        for (int i = 0; i < tabTitles.length; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            // Inflated with a null parent because the tab takes ownership of the view through
            // setCustomView.
            View view = LayoutInflater.from(this).inflate(R.layout.tab_item_gamepad_settting, null);
            ImageView ivIcon = view.findViewById(R.id.ivIcon);
            ivIcon.setBackgroundResource(tabIcons[i]);
            TextView tvName = view.findViewById(R.id.tvName);
            tvName.setText(tabTitles[i]);
            tab.setCustomView(view);
            LogUtil.i(logTag, "tabLayout add tab");
            tabLayout.addTab(tab);
        }
        // Tab selection is what moves the pager; the pager listener below does not update the tab,
        // so the two stay in step only because page changes start from a tab.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int pos = tab.getPosition();
                viewPager.setCurrentItem(pos);
                LogUtil.i(logTag, "tabLayout onTabSelected position:" + pos);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                int pos = tab.getPosition();
                LogUtil.i(logTag, "tabLayout onTabUnselected position:" + pos);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                int pos = tab.getPosition();
                LogUtil.i(logTag, "tabLayout onTabReselected position:" + pos);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {//滑动状态中
            }

            @Override
            public void onPageSelected(int position) {
                LogUtil.i(logTag, "onPageSelected position:" + position);
                pages.get(currentPage).onPause();
                currentPage = position;
                pages.get(position).loadData();
                pages.get(currentPage).onResume();
            }

            @Override
            public void onPageScrollStateChanged(int state) {//状态的分类：拖动，正在滑动，空闲
            }

        });
        // On a fresh pager the item is already 0, so the first page's loadData comes from
        // onDeviceReady rather than from onPageSelected.
        viewPager.setCurrentItem(0);
    }

    /**
     * Enters key-test mode before loading, then marks page 0 as current and loads and resumes it,
     * assuming the pager is still on position 0.
     */
    private void onDeviceReady() {
        switchToKeyTestMode();
        currentPage = 0;
        pages.get(0).loadData();
        pages.get(0).onResume();
    }

    private void registerDeviceListener() {
        USBDeviceManager.addListener(deviceListener);
    }

    /**
     * Destroys every page, not just the visible one, then detaches both listeners; the switch back
     * to controller mode runs even when the screen closed before onDeviceReady.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (BaseKeyCustomView page : pages) {
            page.onDestroy();
        }
        unregisterDeviceListener();
        SppDataHelper.removeListener(this);
        switchToControllerMode();
    }


    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        int pos = viewPager.getCurrentItem();
        boolean consumed = pages.get(pos).handleTouch(event);
        if (consumed) {
            return true;
        }
        return super.onGenericMotionEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtil.i(logTag, "onKeyDown keyCode:" + keyCode);
        // The back key finishes the activity and is never offered to the page; it still reaches
        // super.onKeyDown afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//返回
            finish();
        } else {
            int pos = viewPager.getCurrentItem();
            boolean isConsumed = pages.get(pos).onKeyDown(keyCode, event);
            if (isConsumed) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        LogUtil.i(logTag, "onKeyUp keyCode:" + keyCode);
        int pos = viewPager.getCurrentItem();
        boolean isConsumed = pages.get(pos).onKeyUp(keyCode, event);
        if (isConsumed) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        int pos = viewPager.getCurrentItem();
        pages.get(pos).onPause();
    }

    @Override
    protected void onResume() {
        // When initDevice takes its immediate path, page 0 has already been resumed by
        // onDeviceReady during onCreate and receives onResume again here.
        super.onResume();
        int pos = viewPager.getCurrentItem();
        pages.get(pos).onResume();
    }

    @Override
    public void onKeyDown2(int controllerId, KeyEvent keyEvent) {
        LogUtil.i(logTag, "onGamesirKeyDown keyCode:" + keyEvent.getKeyCode());
        int pos = viewPager.getCurrentItem();
        pages.get(pos).onKeyDown2(controllerId, keyEvent);
    }

    @Override
    public void onKeyUp2(int controllerId, KeyEvent keyEvent) {
        LogUtil.i(logTag, "onGamesirKeyUp keyCode:" + keyEvent.getKeyCode());
        int pos = viewPager.getCurrentItem();
        pages.get(pos).onKeyUp2(controllerId, keyEvent);
    }


    @Override
    public void onTouchPad(int controllerId, int x, int y, int action) {
        LogUtil.i(logTag, "onGamesirMouseData id:" + controllerId + ",x:" + x + ",y:" + y + ",action:" + action);
        int pos = viewPager.getCurrentItem();
        pages.get(pos).onTouchPad(controllerId, x, y, action);
    }

    @Override
    public void onGamesirMouseData(int controllerId, int x, int y, int wheel, int wheel_btn_action) {
        LogUtil.i(logTag, "onGamesirMouseData id:" + controllerId + ",x:" + x + ",y:" + y + ",wheel:" + wheel + ",wheelbtn_action:" + wheel_btn_action);
        int pos = viewPager.getCurrentItem();
        pages.get(pos).onGamesirMouseData(controllerId, x, y, wheel, wheel_btn_action);
    }


    /**
     * Mouse data and mouse-mode changes from SPP are received but ignored on this screen.
     */
    @Override
    public void onMouseData(int id, int x, int y, int wheel) {

    }

    @Override
    public void onMouseModeChange(int isMouseMode) {

    }

    /**
     * 保存当前所有配置
     */
    private void resetAllPages() {
        // Shows the blocking progress dialog, then starts the reset chain at index 0; the dialog
        // is dismissed only by the chain's final success or its first failure.
        showProgress(getString(R.string.save_config));
        resetFrom(0);
    }

    /**
     * With three pages a full run is restoreDefaults(0), resetNext(0) calls resetFrom(1),
     * resetNext(1) calls resetFrom(2), and resetNext(2) matches pages.size() - 1 and shows the
     * done toast.
     */
    private void resetFrom(int position) {
        if (position < pages.size()) {
            // Pages are reset one at a time, each started only after the previous one succeeded.
            // The first failure stops the chain, so later pages are not reset.
            pages.get(position).restoreDefaults(new DEResponse<Boolean, Exception>() {
                @Override
                public void onFailed(Exception error) {
                    runOnUiThread(() -> {
                        showFailure();
                    });
                }

                @Override
                public void onSuccessful(Boolean ret) {
                    runOnUiThread(() -> {
                        // The next reset starts on the main thread. Completion is detected by
                        // reaching the last index, pages.size() - 1.
                        resetNext(position);
                    });
                }

                // Shared by any failing page; the dialog closes while later pages keep their
                // current settings.
                private void showFailure() {
                    Toast.makeText(G8SettingActivity.this, R.string.Setup_failed, Toast.LENGTH_SHORT).show();
                    dismissProgress();
                }

                private void resetNext(int currentPos) {
                    if (currentPos == pages.size() - 1) {
                        Toast.makeText(G8SettingActivity.this, R.string.Setup_done, Toast.LENGTH_SHORT).show();
                        dismissProgress();
                    } else {
                        resetFrom(currentPos + 1);
                    }
                }

            });
        }
    }

    /**
     * 重置当前页面所有配置
     */
    private void resetCurrentPage() {
        // Delegates to the visible page's confirmReset; no progress dialog is shown here, unlike
        // the reset-all path.
        int pos = viewPager.getCurrentItem();
        pages.get(pos).confirmReset();
    }

    /**
     * 将当前配置发送给手柄
     */
    private void applyConfig() {
        showProgress(getString(R.string.save_config));
        applyFromPage(0);
    }

    /**
     * Sends each page's settings in order, one request per page, starting the next only after the
     * previous reports success; a failure at index k leaves pages after k unsent.
     */
    private void applyFromPage(int position) {
        if (position < pages.size()) {
            pages.get(position).applyToDevice(new DEResponse<Boolean, Exception>() {
                @Override
                public void onFailed(Exception error) {
                    runOnUiThread(() -> {
                        showFailure();
                    });
                }

                @Override
                public void onSuccessful(Boolean ret) {
                    // With three pages, success at position 2 equals pages.size() - 1 and ends the
                    // chain with the done toast; positions 0 and 1 continue to the next page.
                    if (position == pages.size() - 1) {
                        runOnUiThread(() -> {
                            showDone();
                        });
                    } else {
                        // Unlike the reset chain, this next call runs on whichever thread delivered
                        // onSuccessful. Only the final toast is moved to the main thread.
                        applyFromPage(position + 1);
                    }
                }

                private void showDone() {
                    Toast.makeText(G8SettingActivity.this, R.string.Setup_done, Toast.LENGTH_SHORT).show();
                    dismissProgress();
                }

                private void showFailure() {
                    Toast.makeText(G8SettingActivity.this, R.string.Setup_failed, Toast.LENGTH_SHORT).show();
                    dismissProgress();
                }

            });
        }
    }

    private void onResetClick(View v) {
        showResetDialog();
    }

    /**
     * Confirming the dialog is the only path to resetAllPages; dismissing it without confirming
     * changes nothing.
     */
    private void showResetDialog() {
        ResetHintDialog resetDialog = new ResetHintDialog(this);
        resetDialog.setTitle(getString(R.string.gcm_reset_hint_title));
        String content = getString(R.string.gcm_t4c_reset_hint_content);
        resetDialog.setContent(content);
        resetDialog.setConfirmButton(getString(R.string.gtouch_ok), view -> onResetConfirmed(resetDialog, view));
        resetDialog.show();
    }

    private void onResetConfirmed(ResetHintDialog resetDialog, View v) {
        resetDialog.dismiss();
        resetAllPages();
    }

    private void onResetPageClick(View v) {
        resetCurrentPage();
    }

    private void onApplyClick(View v) {
        applyConfig();
    }

    private void onBackClick(View v) {
        onBackPressed();
    }



    
    /**
     * Called from onDeviceReady, paired with switchToControllerMode in onDestroy; both pass an
     * action string to the GcmSdk singleton.
     */
    private void switchToKeyTestMode() {
        GcmSdk.Companion.getInstance().switchModeByAction("ACTION_SWITCH_MODE_TO_ENTER_KEY_TEST");
    }

    private void switchToControllerMode() {
        GcmSdk.Companion.getInstance().switchModeByAction("ACTION_SWITCH_MODE_TO_CONTROLLER");
    }

    private void unregisterDeviceListener() {
        USBDeviceManager.removeListener(deviceListener);
    }

    @Override
    public void onAxisEvent(int deviceId, AxisEvent axisEvent) {
        LogUtil.i(logTag, "onGamesir3D event:" + axisEvent);
        int pos = viewPager.getCurrentItem();
        pages.get(pos).onAxisEvent(deviceId, axisEvent);
    }

    /**
     * Builds the dialog once as non-cancelable with transparent window and decor backgrounds;
     * later calls only replace the message and show it again.
     */
    public final void showProgress(String content) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, R.style.gtouch_AppCompatAlertDialogStyle);
            progressDialog.setCancelable(false);
            final Window dialogWindow = progressDialog.getWindow();
            dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
            View decorView = dialogWindow.getDecorView();
            decorView.setBackgroundResource(android.R.color.transparent);
        }
        progressDialog.setMessage(content);
        progressDialog.show();
    }

    /**
     * Safe to call before any showProgress, since a null dialog is skipped.
     */
    public final void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }


    /**
     * Uses each page's root view as the pager's item key, so isViewFromObject is a plain identity
     * check and destroyItem only detaches the view while the page object keeps its state.
     */
    public static class PageAdapter extends PagerAdapter {
        /**
         * Holds the same list instance passed in, so getCount follows any change made to the
         * activity's pages list.
         */
        private final List<BaseKeyCustomView> pageList;

        public PageAdapter(List<BaseKeyCustomView> pages) {
            pageList = pages;
        }

        @Override
        public int getCount() {
            return pageList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The page's existing root view is reattached rather than inflated again, so
            // instantiating a position a second time reuses the same view.
            View page = pageList.get(position).getRootView();
            container.addView(page, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

}
