/*
 * Hosts BH4028EQSettingFragmentV4 and, before adding it with the intent extras as arguments,
 * resets the static BH4028EqualizerState from a new BH4028EqualizerSnapshot, reusing the
 * EqualizerModel class from the bh4010 package.
 */
package cn.dradaria.device.ui3.bh4028.eq;

import cn.dradaria.baseres.base.BaseActivity;
import cn.dradaria.baseres.utils.ActivityExtKt;
import cn.dradaria.device.ui3.bh4010.eq.EqualizerModel;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

public class BH4028EQSettingActivity extends BaseActivity {
    @NotNull
    private final Lazy fragment = LazyKt.lazy(BH4028EQSettingActivity::createFragment);
    private static BH4028EQSettingFragmentV4 createFragment() {
        return BH4028EQSettingFragmentV4.Companion.newInstance();
    }
    private BH4028EQSettingFragmentV4 getFragment() {
        return (BH4028EQSettingFragmentV4) fragment.getValue();
    }

    /**
     * A new snapshot holds only zeros, so presetPos, reverbPreset and bassStrength all become 0 in
     * model and state, overwriting the model's -1 defaults.
     */
    private void syncEqualizerState() {
        BH4028EqualizerSnapshot snapshot = new BH4028EqualizerSnapshot();
        EqualizerModel model = new EqualizerModel();
        model.setBassStrength(snapshot.bassStrength);
        model.setPresetPos(snapshot.presetPos);
        model.setReverbPreset(snapshot.reverbPreset);
        // The model, the snapshot and BH4028EqualizerState.seekbarPos now share a single ten-slot
        // array.
        model.setSeekbarpos(snapshot.seekbarPos);
        BH4028EqualizerState.enabled = true;
        BH4028EqualizerState.dirty = false;
        BH4028EqualizerState.bassStrength = snapshot.bassStrength;
        BH4028EqualizerState.presetPos = snapshot.presetPos;
        BH4028EqualizerState.reverbPreset = snapshot.reverbPreset;
        BH4028EqualizerState.seekbarPos = snapshot.seekbarPos;
        BH4028EqualizerState.model = model;
    }

    @Override
    public void onCreated() {
        // The reset happens before the lazy fragment is first built.
        syncEqualizerState();
        getFragment().setArguments(getIntent().getExtras());
        ActivityExtKt.addFragmentDefault(this, getFragment());
    }
}
