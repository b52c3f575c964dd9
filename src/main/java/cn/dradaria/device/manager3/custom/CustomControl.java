/*
 * Declares custom-setting calls: no-argument calls such as initCustomSession and clearCustomCache,
 * applyTouchControl, one setter per protocol value, and fifteen listener interfaces that each
 * receive one value type. Eleven listener types have an add and a remove method whose names share
 * no pattern, so a pair is found by its parameter type; CustomListenerG, H, K and L have neither.
 */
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
     * Takes the same TouchControlSetting type that CustomListenerO receives.
     */
    void applyTouchControl(@NotNull TouchControlSetting setting);

    void readCustomVersion();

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

    interface CustomListenerO {
        void onTouchControlChanged(@NotNull TouchControlSetting c);
    }

    /**
     * Paired with removeEventListenerY1; both take CustomListenerE.
     */
    void addEventListenerB(@NotNull CustomListenerE l);

    void removeEventListenerY1(@NotNull CustomListenerE l);

    /**
     * Paired with removeListenerY2 for CustomListenerB.
     */
    void addListenerM3(@NotNull CustomListenerB l);

    void removeListenerY2(@NotNull CustomListenerB l);

    /**
     * Paired with removeListenerN1 for CustomListenerD.
     */
    void addListenerD5(@NotNull CustomListenerD l);

    void removeListenerN1(@NotNull CustomListenerD l);

    /**
     * Paired with removeListenerA4 for CustomListenerO, the TouchControlSetting listener.
     */
    void addListenerL2(@NotNull CustomListenerO l);

    void removeListenerA4(@NotNull CustomListenerO l);

    /**
     * Paired with removeListenerJ0 for CustomListenerC.
     */
    void addListenerN0(@NotNull CustomListenerC l);

    void removeListenerJ0(@NotNull CustomListenerC l);

    /**
     * Paired with removeListenerY5 for CustomListenerF.
     */
    void addListenerC2(@NotNull CustomListenerF l);

    void removeListenerY5(@NotNull CustomListenerF l);

    /**
     * Paired with removeListenerT1 for CustomListenerN.
     */
    void addListenerK6(@NotNull CustomListenerN l);

    void removeListenerT1(@NotNull CustomListenerN l);

    /**
     * Paired with removeListenerC0 for CustomListenerA.
     */
    void addListenerW(@NotNull CustomListenerA l);

    void removeListenerC0(@NotNull CustomListenerA l);

    /**
     * Paired with removeListenerP3 for CustomListenerM.
     */
    void addListenerB2(@NotNull CustomListenerM l);

    void removeListenerP3(@NotNull CustomListenerM l);

    /**
     * Paired with removeListenerQ4 for CustomListenerI.
     */
    void addListenerQ3(@NotNull CustomListenerI l);

    void removeListenerQ4(@NotNull CustomListenerI l);

    /**
     * Paired with removeListenerT2 for CustomListenerJ.
     */
    void addListenerR5(@NotNull CustomListenerJ l);

    void removeListenerT2(@NotNull CustomListenerJ l);

    /**
     * Eleven setters follow, each taking one protocol value; setMimiEnable takes the Mimi type
     * that CustomListenerI receives, while MimiCapabilityVersion, MimiClearPreset and
     * MimiTechLevel have listener types but no setter here.
     */
    void setMimiEnable(@NotNull Mimi value);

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
