/*
 * Opens the autobots headset screen. A presenter comes lazily from AutoBotsModelProvider, receives
 * the launch intent's extras and is passed to ActivityBinder.showFragment, and then the entry is
 * reported for the AUTOBOTS_HEADSET type.
 */
package cn.dradaria.device.ui.headset.autobots;

import android.content.Intent;

import kotlin.Lazy;
import kotlin.LazyKt;

import cn.dradaria.baseres.base.BaseActivity;

import common.ActivityBinder;

import devicetype.HeadsetType;

import headset.HeadsetPresenter;

import org.jetbrains.annotations.NotNull;

import stats.HeadsetReporter;

public class AutoBotsHeadsetActivity extends BaseActivity {
    @NotNull
    private final Lazy model = LazyKt.lazy(AutoBotsModelProvider.instance);

    private final HeadsetPresenter getModel() {
        return (HeadsetPresenter) this.model.getValue();
    }

    @Override // cn.dradaria.baseres.base.BaseActivity
    public void onCreated() {
        // Extras are applied before the presenter is shown, so it has them when it is displayed.
        HeadsetPresenter model = getModel();
        Intent intent = getIntent();
        model.applyExtras(intent.getExtras());
        ActivityBinder.showFragment(this, getModel(), 0, 2, null);
        HeadsetReporter.reportDeviceEnter(HeadsetReporter.INSTANCE, HeadsetType.AUTOBOTS_HEADSET, false, null, 4, null);
    }
}
