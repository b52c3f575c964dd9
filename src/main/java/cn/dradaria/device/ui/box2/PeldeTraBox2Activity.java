/*
 * Activity that binds a lazily created Box2Model and reports a BOX_2 headset. BoxProvider builds
 * the model on the first getBox2Model call, which happens in onCreated rather than at
 * construction.
 */
package cn.dradaria.device.ui.box2;

import kotlin.Lazy;
import kotlin.LazyKt;

import cn.dradaria.baseres.base.BaseActivity;

import common.ActivityBinder;

import box.Box2Model;

import org.jetbrains.annotations.NotNull;

import report.HeadsetReporter;

import model.HeadsetType;

public class PeldeTraBox2Activity extends BaseActivity {

    @NotNull
    private final Lazy boxLazy = LazyKt.lazy(BoxProvider.INSTANCE);

    private final Box2Model getBox2Model() {
        return (Box2Model) boxLazy.getValue();
    }
    @Override
    public void onCreated() {
        ActivityBinder.bind(this, getBox2Model(),0,2,null);
        HeadsetReporter.reportDevice(HeadsetReporter.INSTANCE, HeadsetType.BOX_2, false, null, 4, null);
    }
}
