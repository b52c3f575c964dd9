// Stand-in for the Qualcomm GAIA client core (not served; absent from the tree): the GAIA manager implementation (obfuscated name d_2): hands each received GAIA packet to the v3 plugin registered for its feature (bits 9-15 of the command id).
package com.qualcomm.qti.gaiaclient.core.gaia;

import android.util.SparseArray;

import com.qualcomm.qti.gaiaclient.core.publications.c_2;

import gaia.stream.AnalyserCallback;

public class d_2 implements a_2 {
    private final SparseArray<com.qualcomm.qti.gaiaclient.core.gaia.qtil.plugins.v3.a_2> plugins = new SparseArray<>();
    private final AnalyserCallback callback = this::onPacket;

    public d_2(c_2 publications) {
    }

    @Override
    public AnalyserCallback getAnalyserCallback() {
        return callback;
    }

    public synchronized void registerPlugin(int featureId, com.qualcomm.qti.gaiaclient.core.gaia.qtil.plugins.v3.a_2 plugin) {
        plugins.put(featureId, plugin);
    }

    private void onPacket(byte[] packet) {
        com.qualcomm.qti.gaiaclient.core.gaia.core.rfcomm.d_2.Frame frame = com.qualcomm.qti.gaiaclient.core.gaia.core.rfcomm.d_2.Frame.parse(packet);
        if (frame == null) return;
        com.qualcomm.qti.gaiaclient.core.gaia.qtil.plugins.v3.a_2 plugin;
        synchronized (this) {
            plugin = plugins.get((frame.commandId >> 9) & 0x7F);
        }
        if (plugin != null) plugin.onPacket(packet);
    }

    /** Release: drops the plugins. */
    public synchronized void d() {
        plugins.clear();
    }
}
