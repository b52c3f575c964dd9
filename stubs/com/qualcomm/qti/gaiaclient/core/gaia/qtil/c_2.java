// Stand-in for the Qualcomm GAIA client core (not served; absent from the tree): the QTIL manager implementation (obfuscated name c_2). A plugin object registered here serves every listener interface it implements; the music processing (EQ), audio curation (ANC), battery, basic (device information) and custom plugins are registered at construction, here and with the GAIA manager.
package com.qualcomm.qti.gaiaclient.core.gaia.qtil;

import com.qualcomm.qti.gaiaclient.core.gaia.qtil.plugins.v3.AudioCurationPlugin;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.plugins.v3.BasicPlugin;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.plugins.v3.BatteryPlugin;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.plugins.v3.CustomPlugin;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.plugins.v3.MusicProcessingPlugin;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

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

public class c_2 implements a_2 {
    private final List<Object> plugins = new CopyOnWriteArrayList<>();

    public c_2(com.qualcomm.qti.gaiaclient.core.gaia.d_2 gaiaManager, com.qualcomm.qti.gaiaclient.core.publications.c_2 publications) {
        MusicProcessingPlugin music = new MusicProcessingPlugin(publications);
        registerPlugin(music);
        gaiaManager.registerPlugin(MusicProcessingPlugin.FEATURE, music);
        AudioCurationPlugin curation = new AudioCurationPlugin(publications);
        registerPlugin(curation);
        gaiaManager.registerPlugin(AudioCurationPlugin.FEATURE, curation);
        BatteryPlugin battery = new BatteryPlugin(publications);
        registerPlugin(battery);
        gaiaManager.registerPlugin(BatteryPlugin.FEATURE, battery);
        BasicPlugin basic = new BasicPlugin(publications);
        registerPlugin(basic);
        gaiaManager.registerPlugin(BasicPlugin.FEATURE, basic);
        CustomPlugin custom = new CustomPlugin(publications);
        registerPlugin(custom);
        gaiaManager.registerPlugin(CustomPlugin.FEATURE, custom);
    }

    public void registerPlugin(Object plugin) {
        plugins.add(0, plugin);
    }

    private <T> T find(Class<T> type) {
        for (Object p : plugins) {
            if (type.isInstance(p)) return type.cast(p);
        }
        return null;
    }

    @Override public AncInfoListener getAncListener() { return find(AncInfoListener.class); }
    @Override public AcInfoListener getAcListener() { return find(AcInfoListener.class); }
    @Override public BatteryListener getBatteryListener() { return find(BatteryListener.class); }
    @Override public CapabilityListener getCapabilityListener() { return find(CapabilityListener.class); }
    @Override public CustomInfoListener getCustomInfoListener() { return find(CustomInfoListener.class); }
    @Override public EarbudListener getEarbudListener() { return find(EarbudListener.class); }
    @Override public FitTestListener getFitTestListener() { return find(FitTestListener.class); }
    @Override public GaiaListener getGaiaListener() { return find(GaiaListener.class); }
    @Override public GestureListener getGestureListener() { return find(GestureListener.class); }
    @Override public HandsetServiceListener getHandsetServiceListener() { return find(HandsetServiceListener.class); }
    @Override public LogListener getLogListener() { return find(LogListener.class); }
    @Override public MusicProcessingListener getMusicProcessingListener() { return find(MusicProcessingListener.class); }
    @Override public VoiceAssistantListener getVoiceAssistantListener() { return find(VoiceAssistantListener.class); }
    @Override public UpgradeHandler getUpgradeHandler() { return find(UpgradeHandler.class); }

    /** Release: drops the plugins. */
    public void a() {
        plugins.clear();
    }
}
