// Stand-in for the Qualcomm GAIA client core (not served; absent from the tree): the QTIL manager (obfuscated name a_2): gives the feature plugins that answer the qtil requests; null for a feature no plugin serves.
package com.qualcomm.qti.gaiaclient.core.gaia.qtil;

import gaia.listeners.AcInfoListener;
import gaia.listeners.AncInfoListener;
import gaia.listeners.BatteryListener;
import gaia.listeners.CapabilityListener;
import gaia.listeners.CustomInfoListener;
import gaia.listeners.EarbudListener;
import gaia.listeners.FitTestListener;
import gaia.listeners.GaiaListener;
import gaia.listeners.GestureListener;
import gaia.listeners.HandsetServiceListener;
import gaia.listeners.LogListener;
import gaia.listeners.MusicProcessingListener;
import gaia.listeners.UpgradeHandler;
import gaia.listeners.VoiceAssistantListener;

public interface a_2 {
    AncInfoListener getAncListener();

    AcInfoListener getAcListener();

    BatteryListener getBatteryListener();

    CapabilityListener getCapabilityListener();

    CustomInfoListener getCustomInfoListener();

    EarbudListener getEarbudListener();

    FitTestListener getFitTestListener();

    GaiaListener getGaiaListener();

    GestureListener getGestureListener();

    HandsetServiceListener getHandsetServiceListener();

    LogListener getLogListener();

    MusicProcessingListener getMusicProcessingListener();

    VoiceAssistantListener getVoiceAssistantListener();

    UpgradeHandler getUpgradeHandler();
}
