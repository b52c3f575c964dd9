/*
 * Shows a pager of function pages for one device, chosen by the sign string passed under the
 * "device_manager" intent extra. onCreated binds the views and resolves the sign to a DeviceModel
 * through DeviceModel.Companion.fromSign. It then sets up the action bar, builds one
 * DeviceFunFragment per DeviceFunInfo, attaches the lazily built pager adapter and draws the
 * indicator dots. The inner page listener keeps the dots and the adapter's page callbacks in step
 * with swipes, sharing currentPage and firstPageFlag with the activity. The sign is saved and
 * restored under the same key, and the action button hands off to the model and reports a purchase
 * click.
 */
package cn.dradaria.device.ui.devicehelper;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import cn.dradaria.baseres.base.BaseActivity;
import cn.dradaria.baseres.view.ActionBar;

import cn.dradaria.device.databinding.ActivityDeviceHelperBinding;

import cn.dradaria.device.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import cn.dradaria.device.ui.devicehelper.pager.DeviceFunFragment;
import cn.dradaria.device.ui.devicehelper.pager.DeviceHelperPagerAdapter;

import cn.dradaria.baseres.utils.NeoLog;
import cn.dradaria.device.R;
import cn.dradaria.device.bigevent.DeviceEventReporter;

public class DeviceHelperActivity extends BaseActivity {
    private ActivityDeviceHelperBinding binding;
    /**
     * Position of the last selected page, handed to the adapter as the page being left on each
     * selection change.
     */
    private int currentPage;
    /**
     * Starts true in the constructor and is cleared by the first onPageScrolled call, so the
     * adapter's first-show callbacks fire only once.
     */
    private boolean firstPageFlag;
    private final int layoutId;
    @Nullable
    private DeviceModel model;
    @NotNull
    private final Lazy<DeviceHelperPagerAdapter> pagerAdapterHolder;
    @NotNull
    private String deviceSign = "";
    @NotNull
    private final ArrayList<DeviceFunFragment> funInfos = new ArrayList<>();
    /**
     * Holds the four dot views in page order; a view's index here is the position that
     * updateIndicator compares against.
     */
    @NotNull
    private final List<View> indicatorViews = new ArrayList<>();

    private final class PagerAdapterInitializer extends Lambda<DeviceHelperPagerAdapter> implements Function0<DeviceHelperPagerAdapter> {
        PagerAdapterInitializer() {
            super(0);
        }

        @NotNull
        public final DeviceHelperPagerAdapter invoke() {
            ArrayList list = DeviceHelperActivity.this.funInfos;
            FragmentManager fragmentManager = DeviceHelperActivity.this.getSupportFragmentManager();
            Intrinsics.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");
            return new DeviceHelperPagerAdapter(list, fragmentManager);
        }
    }

    private final class PageChangeListener implements ViewPager.OnPageChangeListener {
        public void onPageScrollStateChanged(int state) {
            String tag = DeviceHelperActivity.this.getLogTag();
            NeoLog.debug(tag, Intrinsics.stringPlus(" onPageScrollStateChanged  state ", Integer.valueOf(state)));
        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            String tag = DeviceHelperActivity.this.getLogTag();
            NeoLog.debug(tag, " onPageScrollStateChanged  position:" + position + " positionOffset:" + positionOffset);
            // The first scroll callback marks the initial layout; show the first page once.
            if (DeviceHelperActivity.this.firstPageFlag) {
                DeviceHelperActivity.this.firstPageFlag = false;
                DeviceHelperActivity.this.getPagerAdapter().onFirstScroll();
                DeviceHelperActivity.this.getPagerAdapter().onPageShown(0);
            }
        }

        public void onPageSelected(int position) {
            String tag = DeviceHelperActivity.this.getLogTag();
            NeoLog.debug(tag, Intrinsics.stringPlus(" initIndication onPageSelected ", Integer.valueOf(position)));
            // There are four indicator dots.
            DeviceHelperActivity.this.updateIndicator(position % 4);
            // currentPage still holds the old position here, so it is overwritten only after the
            // adapter has been told which page was left.
            DeviceHelperActivity.this.getPagerAdapter().onPageChanged(DeviceHelperActivity.this.currentPage, position);
            DeviceHelperActivity.this.currentPage = position;
        }
    }

    private final class BackClickAction extends Lambda<Unit> implements Function0<Unit> {
        BackClickAction() {
            super(0);
        }

        public final void a() {
            DeviceHelperActivity.this.onBackPressed();
        }

        @Override
        public Unit invoke() {
            a();
            return Unit.INSTANCE;
        }
    }

    private final class ActionClickAction extends Lambda<Unit> implements Function0<Unit> {
        ActionClickAction() {
            super(0);
        }

        public final void a() {
            // The model's action runs only when a model is set, but the purchase click is reported
            // either way.
            DeviceModel model = DeviceHelperActivity.this.getModel();
            if (model != null) {
                model.performAction(DeviceHelperActivity.this);
            }
            DeviceEventReporter.INSTANCE.reportFeaturesPurchaseClick(DeviceHelperActivity.this.deviceSign, null);
        }

        @Override
        public Unit invoke() {
            a();
            return Unit.INSTANCE;
        }
    }

    public DeviceHelperActivity() {
        PagerAdapterInitializer initializer = new PagerAdapterInitializer();
        this.pagerAdapterHolder = LazyKt.lazy(initializer);
        this.firstPageFlag = true;
        this.layoutId = R.layout.activity_device_helper;
    }

    private final DeviceHelperPagerAdapter getPagerAdapter() {
        return (DeviceHelperPagerAdapter) this.pagerAdapterHolder.getValue();
    }

    private final void setupActionBar() {
        String string;
        DeviceModel model = this.model;
        // With no model the title is an empty string and the action flag is passed as true.
        if (model == null) {
            string = "";
        } else {
            Intrinsics.checkNotNull(model);
            string = getString(model.getTitle());
            Intrinsics.checkNotNullExpressionValue(string, "getString(model!!.title)");
        }
        ActivityDeviceHelperBinding binding = this.binding;
        // throwUninitializedPropertyAccessException throws, so this method cannot run before
        // onCreated has bound the views; the same guard recurs wherever binding is read.
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        ActionBar actionBar = binding.actionBar;
        Intrinsics.checkNotNullExpressionValue(actionBar, "binding.actionBar");
        DeviceModel deviceModel = this.model;
        actionBar.setTitleAndActions(string, false, deviceModel == null ? true : deviceModel.hasAction(), new BackClickAction(), null, new ActionClickAction());
    }

    private final void setupIndicators() {
        ActivityDeviceHelperBinding binding = this.binding;
        List<DeviceFunInfo> list = null;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        // Clearing first keeps the list at exactly four entries if this runs again.
        this.indicatorViews.clear();
        this.indicatorViews.add(binding.indicator1);
        this.indicatorViews.add(binding.indicator2);
        this.indicatorViews.add(binding.indicator3);
        this.indicatorViews.add(binding.indicator4);
        binding.indicator1.setBackgroundResource(cn.dradaria.baseres.R.drawable.dv_indicator_select);
        binding.indicator2.setBackgroundResource(cn.dradaria.baseres.R.drawable.dv_indicator_unselect);
        binding.indicator3.setBackgroundResource(cn.dradaria.baseres.R.drawable.dv_indicator_unselect);
        binding.indicator4.setBackgroundResource(cn.dradaria.baseres.R.drawable.dv_indicator_unselect);
        // Every dot starts hidden, and the loop below shows one per fun info.
        binding.indicator1.setVisibility(View.GONE);
        binding.indicator2.setVisibility(View.GONE);
        binding.indicator3.setVisibility(View.GONE);
        binding.indicator4.setVisibility(View.GONE);
        DeviceModel model = getModel();
        if (model != null) {
            list = model.getFunInfos();
        }
        List emptyList = CollectionsKt.emptyList();
        // A missing model or list counts as size zero, which leaves every dot hidden.
        int size = (list == null ? emptyList : list).size();
        int index = 0;
        // getOrNull returns null past the fourth dot, so at most four become visible; example:
        // three fun infos show dots 1 to 3.
        while (index < size) {
            int nextIndex = index + 1;
            View indicator = CollectionsKt.getOrNull(this.indicatorViews, index);
            if (indicator != null) {
                indicator.setVisibility(View.VISIBLE);
            }
            index = nextIndex;
        }
        // These checks run after the loop and override it: dot 4 stays only for the "handle" sign,
        // and dot 3 is hidden for "box2" on old or lite models.
        if (!Intrinsics.areEqual("handle", this.deviceSign)) {
            binding.indicator4.setVisibility(View.GONE);
        }
        if ((DeviceUtils.isOldModel() || DeviceUtils.isLiteModel()) && Intrinsics.areEqual("box2", this.deviceSign)) {
            binding.indicator3.setVisibility(View.GONE);
        }
        // Resets the highlight to the first dot.
        updateIndicator(0);
    }

    private final void loadFunInfos() {
        // Clearing keeps fragments from being duplicated if this runs again; a null model or list
        // leaves funInfos empty.
        this.funInfos.clear();
        DeviceModel deviceModel = this.model;
        if (deviceModel != null) {
            List<DeviceFunInfo> funInfoList = deviceModel.getFunInfos();
            if (funInfoList != null) {
                for (DeviceFunInfo deviceFunInfo : funInfoList) {
                    this.funInfos.add(DeviceFunFragment.Companion.newInstance(deviceFunInfo));
                }
            }
        }
    }

    private final void setupViewPager() {
        ActivityDeviceHelperBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        ViewPager viewPager = binding.viewPager;
        viewPager.setAdapter(getPagerAdapter());
        // The limit equals the fun info count, so this must follow loadFunInfos; with it, the
        // pager keeps every page alive rather than only the neighbours of the current one.
        viewPager.setOffscreenPageLimit(this.funInfos.size());
        binding.viewPager.addOnPageChangeListener(new PageChangeListener());
    }

    private final void updateIndicator(int currentPosition) {
        int index = 0;
        // Lights the dot whose index equals currentPosition and dims the rest; a position of 4 or
        // more matches no dot.
        for (View indicator : this.indicatorViews) {
            int nextIndex = index + 1;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            indicator.setBackgroundResource(currentPosition == index ? cn.dradaria.baseres.R.drawable.dv_indicator_select : cn.dradaria.baseres.R.drawable.dv_indicator_unselect);
            index = nextIndex;
        }
    }

    @Nullable
    public final DeviceModel getModel() {
        return this.model;
    }

    @Override //cn.dradaria.baseres.base.BaseActivity
    public void onCreated() {
        View cView = getContentRoot();
        // checkNotNull throws if getContentRoot returns null, since every later step needs the
        // binding.
        Intrinsics.checkNotNull(cView);
        ActivityDeviceHelperBinding boundBinding = ActivityDeviceHelperBinding.bind(cView);
        Intrinsics.checkNotNullExpressionValue(boundBinding, "bind(cView!!)");
        this.binding = boundBinding;
        Intent intent = getIntent();
        String stringExtra = intent == null ? null : intent.getStringExtra("device_manager");
        // With no extra, the current deviceSign is kept, which is empty unless it was already set.
        if (stringExtra == null) {
            stringExtra = this.deviceSign;
        }
        this.deviceSign = stringExtra;
        DeviceModel deviceModel = DeviceModel.Companion.fromSign(stringExtra);
        this.model = deviceModel;
        // An unknown sign is logged and the activity finishes before any view is set up.
        if (deviceModel == null) {
            Log.e(getLogTag(), Intrinsics.stringPlus("device do not exist sign: ", this.deviceSign));
            finish();
            return;
        }
        // Order matters: the views are bound above, loadFunInfos fills the list before
        // setupViewPager sizes the pager, and setupIndicators resets the dots once the pager
        // exists.
        setupActionBar();
        loadFunInfos();
        setupViewPager();
        setupIndicators();
        DeviceEventReporter.INSTANCE.onDevicePositionExposureCount(this.deviceSign, null);
    }

    @Override //cn.dradaria.baseres.base.BaseActivity
    protected int getLayoutResId() {
        return this.layoutId;
    }

    @Override // android.app.Activity
    protected void onRestoreInstanceState(@NotNull Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(savedInstanceState, "savedInstanceState");
        super.onRestoreInstanceState(savedInstanceState);
        // Restores only the sign and model; the setup steps from onCreated are not rerun here.
        String string = savedInstanceState.getString("device_manager");
        if (string == null) {
            string = "";
        }
        this.deviceSign = string;
        this.model = DeviceModel.Companion.fromSign(string);
    }

    @Override // android.app.Activity
    protected void onSaveInstanceState(@NotNull Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, "outState");
        super.onSaveInstanceState(outState);
        // Stored under the same key the launch intent uses, so onRestoreInstanceState reads it
        // back.
        outState.putString("device_manager", this.deviceSign);
    }

    public final void setModel(@Nullable DeviceModel deviceModel) {
        this.model = deviceModel;
    }
}
