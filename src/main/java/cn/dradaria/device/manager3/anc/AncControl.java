/*
 * Declares apply calls for c_2 and b_2 values, onCurationChanged for an h_2, a no-argument
 * requestAncState, and three single-method listener interfaces, each with its own add and remove
 * method. Each listener's parameter type matches one of the three apply or change calls:
 * AncModeCallback takes c_2, AncSettingCallback takes b_2 and AncCurationCallback takes h_2.
 */
package cn.dradaria.device.manager3.anc;

import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.audiocuration.b_2;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.audiocuration.c_2;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.audiocuration.h_2;

import org.jetbrains.annotations.NotNull;

public interface AncControl {
    void applyMode(@NotNull c_2 mode);

    void applySetting(@NotNull b_2 setting);

    void onCurationChanged(@NotNull h_2 curation);

    void requestAncState();

    void addModeListener(@NotNull AncModeCallback listener);

    void removeModeListener(@NotNull AncModeCallback listener);

    void addSettingListener(@NotNull AncSettingCallback listener);

    void removeSettingListener(@NotNull AncSettingCallback listener);

    void addStateListener(@NotNull AncCurationCallback listener);

    void removeStateListener(@NotNull AncCurationCallback listener);

    interface AncCurationCallback {
        void onCurationUpdated(@NotNull h_2 curation);
    }

    interface AncModeCallback {
        void onModeChanged(@NotNull c_2 mode);
    }

    interface AncSettingCallback {
        void onSettingChanged(@NotNull b_2 setting);
    }
}
