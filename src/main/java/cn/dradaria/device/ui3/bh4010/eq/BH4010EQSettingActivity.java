/*
 * Hosts the BH4010 EQ settings fragment after resetting the static BH4010EqualizerState from a new
 * snapshot, then passes the intent extras along as fragment arguments.
 */
package cn.dradaria.device.ui3.bh4010.eq;

import cn.dradaria.baseres.base.BaseActivity;
import cn.dradaria.baseres.utils.ActivityExtKt;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

public class BH4010EQSettingActivity extends BaseActivity {
    @NotNull
    private final Lazy fragment = LazyKt.lazy(BH4010EQSettingActivity::createFragment);
    private static BH4010EqSettingFragment createFragment() {
        return BH4010EqSettingFragment.Companion.create();
    }
    private BH4010EqSettingFragment getFragment() {
        return (BH4010EqSettingFragment) fragment.getValue();
    }

    /**
     * Since the snapshot is new, every copied value is a Java default: presetPos, reverbPreset and
     * bassStrength are 0 and the array has ten zeroed slots, replacing the model's -1 defaults.
     */
    private void syncEqualizerState() {
        BH4010EqualizerSnapshot snapshot = new BH4010EqualizerSnapshot();
        EqualizerModel model = new EqualizerModel();
        model.setBassStrength(snapshot.bassStrength);
        model.setPresetPos(snapshot.presetPos);
        model.setReverbPreset(snapshot.reverbPreset);
        // Model, snapshot and state now share one array object, so writes through any of them show
        // in all.
        model.setSeekbarpos(snapshot.seekbarPos);

        // Seed the shared equalizer state from the snapshot.
        BH4010EqualizerState.enabled = true;
        BH4010EqualizerState.dirty = false;
        BH4010EqualizerState.bassStrength = snapshot.bassStrength;
        BH4010EqualizerState.presetPos = snapshot.presetPos;
        BH4010EqualizerState.reverbPreset = snapshot.reverbPreset;
        BH4010EqualizerState.seekbarPos = snapshot.seekbarPos;
        BH4010EqualizerState.model = model;
    }

    @Override
    public void onCreated() {
        // Runs before the fragment is first built.
        syncEqualizerState();
        getFragment().setArguments(getIntent().getExtras());
        ActivityExtKt.addFragmentDefault(this, getFragment());
    }
}
