/*
 * Hosts BH4010EqFragment, built lazily once, after onCreated resets the static
 * BH4010EqualizerState from a new snapshot; the intent extras become the fragment's arguments.
 */
package cn.dradaria.device.ui3.bh4010.eq;

import cn.dradaria.baseres.base.BaseActivity;
import cn.dradaria.baseres.utils.ActivityExtKt;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

public class BH4010EQSettingActivityV4 extends BaseActivity {
    @NotNull
    private final Lazy fragment = LazyKt.lazy(BH4010EQSettingActivityV4::createFragment);
    private static BH4010EqFragment createFragment() {
        return BH4010EqFragment.Companion.newInstance();
    }
    private BH4010EqFragment getFragment() {
        return (BH4010EqFragment) fragment.getValue();
    }

    /**
     * A fresh snapshot supplies only zeros and a ten-entry zero array, so state and model leave
     * with presetPos 0, reverbPreset 0 and bassStrength 0 instead of -1.
     */
    private void syncEqualizerState() {
        BH4010EqualizerSnapshot snapshot = new BH4010EqualizerSnapshot();
        EqualizerModel model = new EqualizerModel();
        model.setBassStrength(snapshot.bassStrength);
        model.setPresetPos(snapshot.presetPos);
        model.setReverbPreset(snapshot.reverbPreset);
        model.setSeekbarpos(snapshot.seekbarPos);
        BH4010EqualizerState.enabled = true;
        BH4010EqualizerState.dirty = false;
        BH4010EqualizerState.bassStrength = snapshot.bassStrength;
        BH4010EqualizerState.presetPos = snapshot.presetPos;
        BH4010EqualizerState.reverbPreset = snapshot.reverbPreset;
        BH4010EqualizerState.seekbarPos = snapshot.seekbarPos;
        // The state's model and seekbarPos, and the model's seekbarpos, all point at the
        // snapshot's one array rather than copies.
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
