/*
 * Hosts a lazily built BH4028EQSettingFragmentV4; onCreated first rewrites the static
 * BH4028EqualizerState from a fresh snapshot and a matching EqualizerModel, then passes the intent
 * extras as fragment arguments and adds the fragment.
 */
package cn.dradaria.device.ui3.bh4028.eq;

import cn.dradaria.baseres.base.BaseActivity;
import cn.dradaria.baseres.utils.ActivityExtKt;
import cn.dradaria.device.ui3.bh4010.eq.EqualizerModel;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

public class BH4028EQSettingActivityV4 extends BaseActivity {
    @NotNull
    private final Lazy fragment = LazyKt.lazy(BH4028EQSettingActivityV4::createFragment);
    private static BH4028EQSettingFragmentV4 createFragment() {
        return BH4028EQSettingFragmentV4.Companion.newInstance();
    }
    private BH4028EQSettingFragmentV4 getFragment() {
        return (BH4028EQSettingFragmentV4) fragment.getValue();
    }

    /**
     * All values come from a new snapshot, so each is zero, and bassStrength and reverbPreset lose
     * the -1 they hold in a new model or in the state's defaults.
     */
    private void syncEqualizerState() {
        BH4028EqualizerSnapshot snapshot = new BH4028EqualizerSnapshot();
        EqualizerModel model = new EqualizerModel();
        model.setBassStrength(snapshot.bassStrength);
        model.setPresetPos(snapshot.presetPos);
        model.setReverbPreset(snapshot.reverbPreset);
        model.setSeekbarpos(snapshot.seekbarPos);
        BH4028EqualizerState.enabled = true;
        BH4028EqualizerState.dirty = false;
        BH4028EqualizerState.bassStrength = snapshot.bassStrength;
        BH4028EqualizerState.presetPos = snapshot.presetPos;
        BH4028EqualizerState.reverbPreset = snapshot.reverbPreset;
        // Shares the snapshot's array object with the model, not a copy.
        BH4028EqualizerState.seekbarPos = snapshot.seekbarPos;
        BH4028EqualizerState.model = model;
    }

    @Override
    public void onCreated() {
        // Runs before getFragment first builds the fragment.
        syncEqualizerState();
        getFragment().setArguments(getIntent().getExtras());
        ActivityExtKt.addFragmentDefault(this, getFragment());
    }
}
