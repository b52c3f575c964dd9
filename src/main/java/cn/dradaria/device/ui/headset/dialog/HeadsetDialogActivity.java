/*
 * Shows a full-width window pinned to the bottom of the screen that sums up one BLE headset's
 * battery levels, choosing one of three layouts from the device type. onCreated binds the views,
 * reads the address extra, looks the device up in BleDeviceManager and draws the batteries;
 * onScanSuccess later swaps in a new device and redraws only while the activity is started. The
 * activity attaches itself to HeadsetController before content exists and detaches on destroy, and
 * cancel, dismiss and the home key all close it through HeadsetController.close. A
 * CLOSE_SYSTEM_DIALOGS receiver is registered in onStart and unregistered in onStop, using the
 * filter that onCreated builds.
 */
package cn.dradaria.device.ui.headset.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import cn.dradaria.baseres.base.BaseActivity;
import cn.dradaria.baseres.view.BatteryView;
import cn.dradaria.device.manager.headset.BLEDevice;

import common.AppLog;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import resources.LayoutResources;
import resources.StringResources;

import headset.HeadsetController;
import headset.HeadsetType;

import databinding.HeadsetDialogBinding;

import device.BleDeviceManager;
import device.HeadsetTypeIds;

import report.HeadsetReporter;

public final class HeadsetDialogActivity extends BaseActivity {
    /**
     * Set once in onCreated; refreshBatteryViews throws an uninitialized-property exception if it
     * runs before that.
     */
    private HeadsetDialogBinding binding;

    /**
     * The headset being shown; may be null when the address lookup finds nothing, in which case
     * refreshBatteryViews touches no view and onResume reports nothing.
     */
    @Nullable
    private BLEDevice device;
    /**
     * True between onStart and onStop; it gates redraws from onScanSuccess so views are only
     * updated while the activity is started.
     */
    private boolean started;
    /**
     * Built in onCreated with the single action ACTION_CLOSE_SYSTEM_DIALOGS and passed to
     * registerReceiver in onStart.
     */
    @Nullable
    private IntentFilter filter;

    @NotNull
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(@NotNull final Context context, @NotNull final Intent intent) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(intent, "intent");
            String action = intent.getAction();
            Log.i(getLogTag(), Intrinsics.stringPlus("onReceive: action=", action));

            if (Intrinsics.areEqual("android.intent.action.CLOSE_SYSTEM_DIALOGS", action)) {
                String str = intent.getStringExtra("reason");
                Log.d(getLogTag(), Intrinsics.stringPlus("HOME finish reason ", str));
                if (Intrinsics.areEqual("homekey", str)) {
                    //表示按了home键，程序直接进入到后台
                    Log.d(getLogTag(), "HOME finish");
                    HeadsetController.INSTANCE.close();
                    return;
                }
                return;
            }
        }
    };

    /**
     * Starts empty; onCreated replaces it with the address extra, or with an empty string when the
     * extra is missing, and the same value is the key for the device lookup.
     */
    @NotNull
    private String address = "";

    @Override
    protected int getLayoutId() {
        return LayoutResources.activity_headset_dialog;
    }

    @Override
    public void beforeContentCreate() {
        setLogTag("HeadsetDialogActivity");
        super.beforeContentCreate();
        // Attaching before any view exists lets HeadsetController reach this activity from the
        // start; onDestroy pairs it with detach.
        HeadsetController.INSTANCE.attach(this);
        // Android only accepts requestFeature before content is added to the window, which is why
        // this sits here rather than in onCreated.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    }

    @NotNull
    public final String getAddress() {
        return address;
    }

    @Override
    public void onCreated() {
        HeadsetDialogBinding binding = HeadsetDialogBinding.bind(getContentRoot());
        Intrinsics.checkNotNullExpressionValue(binding, "bind(cView!!)");
        this.binding = binding;

        // set activity attr
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Full width, height wrapped to content, and gravity set to bottom, so the window shows as
        // a panel along the bottom edge.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        getWindow().setGravity(Gravity.BOTTOM);

        // Cancel and dismiss both close via HeadsetController; the settings listener does nothing.
        this.binding.cancelView.setOnClickListener(HeadsetDialogActivity::onCancelClick);
        this.binding.dismissView.setOnClickListener(HeadsetDialogActivity::onDismissClick);
        this.binding.settingsView.setOnClickListener(HeadsetDialogActivity::onSettingsClick);

        String str = getIntent().getStringExtra("address");
        // A missing extra becomes an empty string, so address is never null.
        if (str == null) {
            str = "";
        }
        this.address = str;

        this.device = BleDeviceManager.INSTANCE.getDevice(str);

        // Draws once at creation; later redraws come only from onScanSuccess.
        refreshBatteryViews();

        // onStart registers the receiver with this filter, so it has to exist before onStart runs.
        this.filter = new IntentFilter();
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the attach call in beforeContentCreate.
        HeadsetController.INSTANCE.detach(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume reports a display event for the device's headset kind; a type matching none
        // of the three ids logs a warning and reports nothing, and a null device does nothing.
        BLEDevice device = this.device;
        if (device != null) {
            int type = device.getDeviceType();
            HeadsetType headsetType = null;
            if (type == HeadsetTypeIds.hang()) {
                headsetType = HeadsetType.HANG_HEADSET;
            } else if (type == HeadsetTypeIds.tws()) {
                headsetType = HeadsetType.TWS_HEADSET;
            } else if (type == HeadsetTypeIds.autobots()) {
                headsetType = HeadsetType.AUTOBOTS_HEADSET;
            }

            if (headsetType != null) {
                HeadsetReporter reporter = HeadsetReporter.INSTANCE;
                String address = device.getAddress();
                Intrinsics.checkNotNullExpressionValue(address, "it.address");
                HeadsetReporter.report(reporter, headsetType, address, null, 4, null);
            } else {
                AppLog.warn(this.getLogTag(), "unKnow device show !");
            }
        }
    }

    /**
     * The device is replaced even while stopped, but it is drawn only when started; onStart does
     * not redraw, so a device received while stopped shows only after a later refresh.
     */
    public final void onScanSuccess(@NotNull final BLEDevice device) {
        Intrinsics.checkNotNullParameter(device, "device");
        this.device = device;
        if (this.started) {
            this.refreshBatteryViews();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        this.started = true;

        // register receiver
        registerReceiver(this.receiver, this.filter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.started = false;

        // unregister receiver
        unregisterReceiver(this.receiver);
    }

    /**
     * Picks the layout from the device type: hang shows one battery from index 0, while TWS and
     * autobots show left, right and case from indexes 0, 1 and 2. A null device or null battery
     * array counts as level 0, and an unknown type returns without changing any view or the title.
     */
    private void refreshBatteryViews() {
        HeadsetDialogBinding binding = this.binding;
        TextView textView = null;
        if (binding == null) {
            // This call throws, so the assignment after it is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }

        BLEDevice device = this.device;
        Integer type = device == null ? null : Integer.valueOf(device.getDeviceType());

        int typeHang = HeadsetTypeIds.hang();
        if (type != null && type == typeHang) {
            binding.layoutTws.setVisibility(View.GONE);
            binding.layoutBots.setVisibility(View.GONE);
            binding.layoutHang.setVisibility(View.VISIBLE);

            BLEDevice dev1 = this.device;
            int[] batteryLevel = dev1 == null ? null : dev1.getBatteryLevel();
            BatteryView batteryView = binding.bvHang;
            Intrinsics.checkNotNullExpressionValue(batteryView, "bvHang");
            // A level of 0 or less makes the battery INVISIBLE, so its space stays in the layout.
            setBatteryViewVisibleBy(batteryView, batteryLevel == null ? 0 : batteryLevel[0]);
            textView = binding.tvTitle;
            textView.setText(StringResources.peldetra_hang_headset);
            return;
        }

        int typeTws = HeadsetTypeIds.tws();
        if (type != null && type == typeTws) {
            binding.layoutTws.setVisibility(View.VISIBLE);
            binding.layoutHang.setVisibility(View.GONE);
            binding.layoutBots.setVisibility(View.GONE);

            BLEDevice dev1 = this.device;
            // The battery array is read separately for each earbud and the case; indexing up to 2
            // requires at least three entries for this type.
            int[] levels1 = dev1 == null ? null : dev1.getBatteryLevel();
            final int left = levels1 == null ? 0 : levels1[0];

            BLEDevice dev2 = this.device;
            int[] levels2 = dev2 == null ? null : dev2.getBatteryLevel();
            final int right = levels2 == null ? 0 : levels2[1];

            BLEDevice dev3 = this.device;
            int[] levels3 = dev3 == null ? null : dev3.getBatteryLevel();
            final int box = levels3 == null ? 0 : levels3[2];

            BatteryView bvLeft = binding.bvLeft;
            Intrinsics.checkNotNullExpressionValue(bvLeft, "bvLeft");
            setBatteryViewVisibleBy(bvLeft, left);
            BatteryView bvRight = binding.bvRight;
            Intrinsics.checkNotNullExpressionValue(bvRight, "bvRight");
            setBatteryViewVisibleBy(bvRight, right);
            BatteryView bvBox = binding.bvBox;
            Intrinsics.checkNotNullExpressionValue(bvBox, "bvBox");
            setBatteryViewVisibleBy(bvBox, box);
            ImageView ivLeft = binding.ivLeft;
            Intrinsics.checkNotNullExpressionValue(ivLeft, "ivLeft");
            // Earbud images are dimmed to half opacity at level 0 or less instead of being hidden.
            setImageAlphaByBattery(ivLeft, left);
            ImageView ivRight = binding.ivRight;
            Intrinsics.checkNotNullExpressionValue(ivRight, "ivRight");
            setImageAlphaByBattery(ivRight, right);

            Space spaceBattery = binding.spaceBox;
            // A case level above 0 shows the case icon and its spacer; otherwise the no-case
            // spacer takes their place, e.g. box 70 shows ivBox while box 0 hides it.
            if (box > 0) {
                spaceBattery.setVisibility(View.VISIBLE);
                binding.spaceNoBox.setVisibility(View.GONE);
                binding.ivBox.setVisibility(View.VISIBLE);
            } else {
                spaceBattery.setVisibility(View.GONE);
                binding.spaceNoBox.setVisibility(View.VISIBLE);
                binding.ivBox.setVisibility(View.GONE);
            }

            textView = binding.tvTitle;
            textView.setText(StringResources.peldetra_low_delay_headset);
            return;
        }

        int typeAutobots = HeadsetTypeIds.autobots();
        // Any other type returns here, leaving the previous layout and title as they were.
        if (type == null || type != typeAutobots) {
            return;
        }

        // Same steps as the TWS branch, but applied to the bots set of views.
        binding.layoutBots.setVisibility(View.VISIBLE);
        binding.layoutTws.setVisibility(View.GONE);
        binding.layoutHang.setVisibility(View.GONE);

        BLEDevice dev1 = this.device;
        int[] levels1 = dev1 == null ? null : dev1.getBatteryLevel();
        final int left = levels1 == null ? 0 : levels1[0];

        BLEDevice dev2 = this.device;
        int[] levels2 = dev2 == null ? null : dev2.getBatteryLevel();
        final int right = levels2 == null ? 0 : levels2[1];

        BLEDevice dev3 = this.device;
        int[] levels3 = dev3 == null ? null : dev3.getBatteryLevel();
        final int box = levels3 == null ? 0 : levels3[2];

        BatteryView bvLeft = binding.bvBotsLeft;
        Intrinsics.checkNotNullExpressionValue(bvLeft, "bvBotsLeft");
        setBatteryViewVisibleBy(bvLeft, left);
        BatteryView bvRight = binding.bvBotsRight;
        Intrinsics.checkNotNullExpressionValue(bvRight, "bvBotsRight");
        setBatteryViewVisibleBy(bvRight, right);
        BatteryView bvBox = binding.bvBotsBox;
        Intrinsics.checkNotNullExpressionValue(bvBox, "bvBotsBox");
        setBatteryViewVisibleBy(bvBox, box);
        ImageView ivLeft = binding.ivBotsLeft;
        Intrinsics.checkNotNullExpressionValue(ivLeft, "ivBotsLeft");
        setImageAlphaByBattery(ivLeft, left);
        ImageView ivRight = binding.ivBotsRight;
        Intrinsics.checkNotNullExpressionValue(ivRight, "ivBotsRight");
        setImageAlphaByBattery(ivRight, right);

        Space spaceBattery = binding.spaceBotsBox;
        if (box > 0) {
            spaceBattery.setVisibility(View.VISIBLE);
            binding.spaceBotsNoBox.setVisibility(View.GONE);
            binding.ivBotsBox.setVisibility(View.VISIBLE);
        } else {
            spaceBattery.setVisibility(View.GONE);
            binding.spaceBotsNoBox.setVisibility(View.VISIBLE);
            binding.ivBotsBox.setVisibility(View.GONE);
        }

        textView = binding.tvTitle;
        textView.setText(StringResources.peldetra_auto_bots_delay_headset);
    }

    /**
     * Only replaces the stored string; the device is not looked up again and no view is redrawn.
     */
    public final void setAddress(@NotNull String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.address = str;
    }

    private static final void onCancelClick(final View view) {
        HeadsetController.INSTANCE.close();
    }

    private static final void onDismissClick(final View view) {
        HeadsetController.INSTANCE.close();
    }

    private static final void onSettingsClick(final View view) {
        // Intentionally does nothing.
    }

    /**
     * A positive level shows the view and passes the level on; zero or negative makes it INVISIBLE
     * and leaves the view's stored level unchanged.
     */
    public final void setBatteryViewVisibleBy(@NotNull final BatteryView view , final int level) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        if (level > 0) {
            view.setVisibility(View.VISIBLE);
            view.setBatteryLevel(level);
            return;
        }
        view.setVisibility(View.INVISIBLE);
    }

    public final void setImageAlphaByBattery(@NotNull final ImageView view, final int level) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        // For example, level 40 gives alpha 1.0 and level 0 gives 0.5.
        float alpha = level > 0 ? 1.0f: 0.5f;
        view.setAlpha(alpha);
    }
}
