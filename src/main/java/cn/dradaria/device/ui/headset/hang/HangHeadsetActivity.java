/*
 * Hang-type headset screen: on creation it initialises a presenter from the intent extras, binds
 * it to this activity and reports an entry event for HANG_HEADSET.
 */
package cn.dradaria.device.ui.headset.hang;

import kotlin.Lazy;
import kotlin.LazyKt;

import cn.dradaria.baseres.base.BaseActivity;

import common.ActivityBinder;

import presenter.HeadsetPresenter;

import org.jetbrains.annotations.NotNull;

import report.HeadsetReporter;

import headset.HeadsetType;

public class HangHeadsetActivity extends BaseActivity {

    /**
     * Created on first getPresenter call via the package's Provider, so init and bind share one
     * instance.
     */
    @NotNull
    private final Lazy<HeadsetPresenter> presenter = LazyKt.lazy(Provider.instance);

    private final HeadsetPresenter getPresenter() {
        return (HeadsetPresenter)this.presenter.getValue();
    }

    @Override
    public void onCreated() {
        getPresenter().init(getIntent().getExtras());
        ActivityBinder.bind(this, getPresenter(), 0, 2, null);

        // send event
        HeadsetReporter.enter(HeadsetReporter.INSTANCE, HeadsetType.HANG_HEADSET, false, null, 4, null);
    }
}
