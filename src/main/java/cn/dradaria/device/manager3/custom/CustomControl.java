package cn.dradaria.device.manager3.custom;

import app.device.protocol.InEarDetection;
import app.device.protocol.Language;
import app.device.protocol.LightHall;
import app.device.protocol.LightMode;
import app.device.protocol.LightSpeed;
import app.device.protocol.LightStrength;
import app.device.protocol.Mimi;
import app.device.protocol.MimiCapabilityVersion;
import app.device.protocol.MimiClearPreset;
import app.device.protocol.MimiIntensity;
import app.device.protocol.MimiPresetId;
import app.device.protocol.MimiPresetPayload;
import app.device.protocol.MimiTechLevel;
import app.device.protocol.Mode;

import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.custom.TouchControlSetting;

import org.jetbrains.annotations.NotNull;

/**
 * Session calls come in init/release and start/stop pairs, followed by the read, save, reset and
 * cache calls.
 */
public interface CustomControl {
    void initCustomSession();

    void releaseCustomSession();

    void startCustomSession();

    void stopCustomSession();

    void refreshCustomState();

    void readCustomState();

    void saveCustomSettings();

    void resetCustomSettings();

    void readCustomSettingsA();

    void readCustomSettingsB();

    void clearCustomCache();

    void resetCustomCache();

    /**
     * Touch control is applied with a TouchControlSetting directly, not through one of the
     * protocol value setters.
     */
    void applyTouchControl(@NotNull TouchControlSetting setting);

    void readCustomVersion();

    /**
     * Each listener type from CustomListenerA to CustomListenerO receives exactly one non-null
     * value.
     */
    interface CustomListenerA {
        void onCallbackA(@NotNull InEarDetection v);
    }

    interface CustomListenerB {
        void onCallbackB(@NotNull Language v);
    }

    interface CustomListenerC {
        void onCallbackC(@NotNull LightHall v);
    }

    interface CustomListenerD {
        void onCallbackD(@NotNull LightMode v);
    }

    interface CustomListenerE {
        void onCallbackE(@NotNull LightSpeed v);
    }

    interface CustomListenerF {
        void onCallbackF(@NotNull LightStrength v);
    }

    interface CustomListenerG {
        void onCallbackG(@NotNull MimiCapabilityVersion v);
    }

    interface CustomListenerH {
        void onCallbackH(@NotNull MimiClearPreset v);
    }

    interface CustomListenerI {
        void onCallbackI(@NotNull Mimi v);
    }

    interface CustomListenerJ {
        void onCallbackJ(@NotNull MimiIntensity v);
    }

    interface CustomListenerK {
        void onCallbackK(@NotNull MimiPresetId v);
    }

    interface CustomListenerL {
        void onCallbackL(@NotNull MimiPresetPayload v);
    }

    interface CustomListenerM {
        void onCallbackM(@NotNull MimiTechLevel v);
    }

    interface CustomListenerN {
        void onCallbackN(@NotNull Mode v);
    }

    /**
     * This is the only listener that carries a TouchControlSetting rather than a protocol value.
     */
    interface CustomListenerO {
        void onTouchControlChanged(@NotNull TouchControlSetting c);
    }

    /**
     * Every add method has a matching remove that takes the same listener type. CustomListenerG,
     * H, K and L have no add or remove method here.
     */
    void addLightSpeedListener(@NotNull CustomListenerE l);

    void removeLightSpeedListener(@NotNull CustomListenerE l);

    void addLanguageListener(@NotNull CustomListenerB l);

    void removeLanguageListener(@NotNull CustomListenerB l);

    void addLightModeListener(@NotNull CustomListenerD l);

    void removeLightModeListener(@NotNull CustomListenerD l);

    void addTouchControlListener(@NotNull CustomListenerO l);

    void removeTouchControlListener(@NotNull CustomListenerO l);

    void addLightHallListener(@NotNull CustomListenerC l);

    void removeLightHallListener(@NotNull CustomListenerC l);

    void addLightStrengthListener(@NotNull CustomListenerF l);

    void removeLightStrengthListener(@NotNull CustomListenerF l);

    void addCustomModeListener(@NotNull CustomListenerN l);

    void removeCustomModeListener(@NotNull CustomListenerN l);

    void addInEarDetectionListener(@NotNull CustomListenerA l);

    void removeInEarDetectionListener(@NotNull CustomListenerA l);

    void addMimiTechLevelListener(@NotNull CustomListenerM l);

    void removeMimiTechLevelListener(@NotNull CustomListenerM l);

    void addMimiListener(@NotNull CustomListenerI l);

    void removeMimiListener(@NotNull CustomListenerI l);

    void addMimiIntensityListener(@NotNull CustomListenerJ l);

    void removeMimiIntensityListener(@NotNull CustomListenerJ l);

    /**
     * Setters take non-null values. MimiCapabilityVersion, MimiClearPreset and MimiTechLevel have
     * no setter.
     */
    void setMimi(@NotNull Mimi value);

    void setMode(@NotNull Mode value);

    void setLightMode(@NotNull LightMode value);

    void setLightHall(@NotNull LightHall value);

    void setLanguage(@NotNull Language value);

    void setInEarDetection(@NotNull InEarDetection value);

    void setLightSpeed(@NotNull LightSpeed value);

    void setMimiIntensity(@NotNull MimiIntensity value);

    void setMimiPresetPayload(@NotNull MimiPresetPayload value);

    void setLightStrength(@NotNull LightStrength value);

    void setMimiPresetId(@NotNull MimiPresetId value);
}
