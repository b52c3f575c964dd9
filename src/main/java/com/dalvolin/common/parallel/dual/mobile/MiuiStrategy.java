/*
 * Implements Strategy on top of NetworkBoostManager and ConnectivityManager. The constructor
 * creates the manager with a BoostServiceCallback and one ConnectivityCallback. init stores the
 * caller's StrategyCallback in that BoostServiceCallback and binds the service. start registers a
 * MiuiNetworkListener with the manager. setDataEnabled switches dual cellular data and registers
 * or unregisters the cellular ConnectivityCallback, whose static list tracks connected cellular
 * networks.
 */
package com.dalvolin.common.parallel.dual.mobile;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;

import androidx.annotation.NonNull;

import com.xiaomi.NetworkBoost.MiuiNetworkCallback;
import com.xiaomi.NetworkBoost.NetworkBoostManager;
import com.xiaomi.NetworkBoost.ServiceCallback;

import java.util.concurrent.CopyOnWriteArrayList;

import app.util2.Logger;
import app.util2.ServiceNames;
import compat.ApiLevel;
import network.NetworkEventListener;

/**
 * 对接小米NetworkBoost
 */
class MiuiStrategy implements Strategy {

    private final NetworkBoostManager boostManager;
    private final Context context;
    private final MobileCallback callback;
    /**
     * Handed to the manager at construction; init later stores the strategy callback in it.
     */
    private final BoostServiceCallback listener;

    /**
     * One instance for the object's lifetime, so unregister receives the same callback that
     * register received.
     */
    private final ConnectivityCallback networkCallback;

    /**
     * Registered with boostManager in start; its constructor reads the shared callbackList from
     * DsdaHelper.NetworkRegistry.
     */
    private static class MiuiNetworkListener extends MiuiNetworkCallback {

        public MiuiNetworkListener(@NonNull NetworkBoostManager boostManager,
                                   @NonNull MobileCallback callback,
                                   @NonNull Context context) {
            super();
            NetworkEventListener<Network> networkLists = DsdaHelper.NetworkRegistry.callbackList;
        }
    }


    /**
     * Receives events for networks matching the cellular, internet-capable request built in
     * setDataEnabled.
     */
    private static class ConnectivityCallback extends ConnectivityManager.NetworkCallback {

        /**
         * Static, so shared by every MiuiStrategy; the copy-on-write list lets callbacks update it
         * while other threads read.
         */
        private static final CopyOnWriteArrayList<Network> connectedNetworks = new CopyOnWriteArrayList<>();

        @Override
        public void onAvailable(@NonNull Network network) {
            super.onAvailable(network);
            Logger.debug(ServiceNames.NET, String.format("%s listen network onAvailable:%s", "[DSDA]", network));
            // Skips a network already present so repeated onAvailable calls do not add it twice.
            if (!connectedNetworks.contains(network)) {
                connectedNetworks.add(network);
            }
        }

        @Override
        public void onLost(@NonNull Network network) {
            super.onLost(network);
            Logger.debug(ServiceNames.NET, String.format("%s listen network onLost:%s", "[DSDA]", network));
            // Removing a network that was never added leaves the list unchanged.
            connectedNetworks.remove(network);
        }
    }

    /**
     * Inner class whose listener field is set directly by init.
     */
    private class BoostServiceCallback implements ServiceCallback {
        private StrategyCallback listener;
    }

    /**
     * Only creates the manager; the service is not bound until init.
     */
    MiuiStrategy(@NonNull MobileCallback callback, @NonNull Context context) {
        this.context = context;
        this.callback = callback;
        listener = new BoostServiceCallback();
        boostManager = new NetworkBoostManager(context, listener);
        networkCallback = new ConnectivityCallback();
    }

    @Override
    public void start() {
        boolean result = boostManager.registerCallback(new MiuiNetworkListener(boostManager, callback, context));
        Logger.debug(ServiceNames.PARALLEL, String.format("%s networkBoostManager.registerCallback result:%s", "[DSDA]", result));
    }

    @Override
    public void init(StrategyCallback callback) {
        // Below ApiLevel.DSDA, returns before storing the callback or binding the service.
        if (Build.VERSION.SDK_INT < ApiLevel.DSDA.intValue()) {
            Logger.debug(ServiceNames.PARALLEL, "[DSDA]android api version lower 33");
            return;
        }
        // The callback is stored before bindService is called.
        listener.listener = callback;
        boostManager.bindService();
    }

    @Override
    public boolean setDataEnabled(boolean enable) {

        // Enabling first turns dual data off, then registers the callback, then turns it on:
        // enable=true gives calls false, register, true; enable=false gives unregister, then
        // false. Only the final call's result is returned.
        if (enable) {
            boolean result = boostManager.setDualCelluarDataEnable(false);
            Logger.debug(ServiceNames.PARALLEL, String.format("%s networkBoostManager.setDualCelluarDataEnable(false) %s", "[DSDA]", result));
        }

        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkRequest.Builder builder = new NetworkRequest.Builder();
        builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        NetworkRequest networkRequest = builder.build();

        if (enable) {
            Logger.debug(ServiceNames.NET, "[DSDA] conn.registerNetworkCallback");
            conn.registerNetworkCallback(networkRequest, networkCallback);
        } else {
            Logger.debug(ServiceNames.NET, "[DSDA] conn.unregisterNetworkCallback");
            conn.unregisterNetworkCallback(networkCallback);
        }

        boolean result = boostManager.setDualCelluarDataEnable(enable);
        Logger.debug(ServiceNames.PARALLEL, String.format("%s real networkBoostManager.setDualCelluarDataEnable(%s) %s", "[DSDA]", enable, result));
        return result;
    }
}
