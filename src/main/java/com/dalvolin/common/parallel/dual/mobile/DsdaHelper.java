/*
 * Sets up dual-cellular data support and routes sockets onto a selected network. init builds the
 * candidate strategies (here at most one MiuiStrategy, created by reflection) and tryStrategy asks
 * each in turn to init, moving to the next only when its callback reports false. The first success
 * is activated: a config flag is written, a NetworkChangeListener joins the shared callbackList,
 * the strategy is started and then published through StrategyProvider. setSwitchOn and
 * createFdByNetwork read the state left by that chain, so until it succeeds setSwitchOn returns
 * false.
 */
package com.dalvolin.common.parallel.dual.mobile;

import android.content.Context;
import android.net.Network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import app.util2.Logger;
import app.util2.ServiceNames;
import app.util2.core.codes.ResultCodes;
import app.util2.core.store.ConfigStore;
import network.NetworkEventListener;
import network.NetworkListener;
import network.NetworkSelector;
import socket.NetworkSource;

public class DsdaHelper {

    /**
     * Process-wide network state, package-visible so MiuiStrategy can reach callbackList.
     */
    static class NetworkRegistry {
        //保存当前被选中的可使用的网络
        private static final NetworkSelector container = new NetworkSelector();
        //保存正在监听网络状态的观察者
        public static final NetworkEventListener<Network> callbackList = new NetworkEventListener<>();
    }

    /**
     * MobileCallback declares no methods, so this instance only serves as the strategy constructor
     * argument.
     */
    private static class MobileCallbackImpl implements MobileCallback {

        public MobileCallbackImpl(ConfigStore configStore) {
            super();
        }
    }

    /**
     * Mirrors network events into container; a null selection clears it. activate adds a new
     * instance each time it runs.
     */
    private static class NetworkChangeListener implements NetworkListener<Network> {

        @Override
        public void onNetworkAvailable(@NonNull final Network network) {
            NetworkRegistry.container.addNetwork(network);
        }

        @Override
        public void onNetworkSelected(@Nullable Network network) {
            if (network == null) {
                NetworkRegistry.container.clearSelected();
            } else {
                NetworkRegistry.container.setSelected(network);
            }
        }
    }

    /**
     * 在当前选中的网络上创建FD,没有可用网络或出现异常时返回 ResultCodes.ERROR
     */
    public static int createFdByNetwork(NetworkSource source) {
        Network network = NetworkRegistry.container.getAvailableNetwork();
        // Without a network there is nothing to bind to, so the error code is returned before
        // source is touched.
        if (network == null) {
            Logger.debug(ServiceNames.PARALLEL, "[DSDA] networksContainer.getAvailableNetwork null");
            return ResultCodes.ERROR;
        }
        int fd;
        try {
            fd = source.createFd(network);
        } catch (Exception ex) {
            return ResultCodes.ERROR;
        }
        Logger.debug(ServiceNames.PARALLEL, String.format("%s FDHelper.createFDByNetwork fd: %s", "[DSDA]", fd));
        return fd;
    }

    @Nullable
    private static Strategy createStrategy(@NonNull MobileCallback callback, @NonNull Context context) {
        try {
            Class<?>[] parameterTypes = {MobileCallback.class, Context.class};
            Constructor<?> constructor = MiuiStrategy.class.getDeclaredConstructor(parameterTypes);
            return (Strategy) constructor.newInstance(callback, context);
        } catch (Exception ex) {
            Logger.error(ServiceNames.PARALLEL, "[DSDA]get com.dalvolin.common.parallel.dual.mobile.StrategyMiui error");
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Returns at most one strategy; an empty list makes tryStrategy clear the provider at once.
     */
    private static List<Strategy> createStrategies(@NonNull MobileCallback callback,
                                                   @NonNull Context context) {
        List<Strategy> result = new ArrayList<>(1);
        Strategy strategy = createStrategy(callback,context);
        if (null != strategy) {
            Logger.debug(ServiceNames.PARALLEL, "[DSDA]createMiuiStrategy success !!!");
            result.add(strategy);
        }
        return result;
    }

    /**
     * Publishing comes last, so getStrategy only returns a strategy whose start has already run.
     */
    private static void activate(Strategy strategy,ConfigStore configStore) {
        configStore.putInt(0,"key_dsda_supported",1);
        NetworkRegistry.callbackList.addListener(new NetworkChangeListener());
        strategy.start();
        StrategyProvider.setStrategy(strategy);
    }

    /**
     * index is already the next position, so a false result moves on to the following candidate.
     */
    private static void handleResult(Strategy strategy, ConfigStore configStore,List<Strategy> strategies,int index,boolean result) {
        if (result) {
            activate(strategy,configStore);
        } else {
            tryStrategy(strategies,index,configStore);
        }
    }

    private static void tryStrategy(@NonNull List<Strategy> strategies, int index,@NonNull ConfigStore configStore) {
        // Reached once every candidate has failed or the list is empty. With one strategy:
        // tryStrategy(list, 0) calls init; on false, tryStrategy(list, 1) finds 1 >= size 1 and
        // sets the provider to null.
        if (strategies.size() <= index) {
            StrategyProvider.setStrategy(null);
            return;
        }
        Strategy strategy = strategies.get(index);
        // The lambda captures index + 1; the next attempt runs from the callback, not from this
        // call.
        strategy.init((result) -> handleResult(strategy,configStore,strategies, index + 1, result));
    }

    /**
     * Returns before any strategy result arrives, so a return here does not mean a strategy is
     * active.
     */
    public static void init(@NonNull ConfigStore configStore, @NonNull Context context) {
        Logger.debug(ServiceNames.PARALLEL, "[DSDA]start init");
        MobileCallback callback = new MobileCallbackImpl(configStore);
        tryStrategy(createStrategies(callback, context), 0,configStore);
    }

    public static boolean setSwitchOn(boolean enable){
        Strategy strategy= StrategyProvider.getStrategy();
        if(strategy== null){
            Logger.debug(ServiceNames.PARALLEL,String.format("%s setSwitchOn on:%s, result:false","[DSDA]",enable));
            return false;
        }
        boolean result =strategy.setDataEnabled(enable);
        Logger.debug(ServiceNames.PARALLEL,String.format("%s setSwitchOn on:%s, result:%s","[DSDA]",enable,result));
        return result;
    }
}
