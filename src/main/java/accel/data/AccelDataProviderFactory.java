/*
 * Picks one of two AccelDataProvider implementations and defines both. SyncDataProvider starts its
 * env requests in the constructor and makes getters block until the matching data is ready.
 * DefaultDataProvider hands every call straight to the env default* methods and never waits. In
 * the sync variant, each env callback sets a ReadySignal. A timer task forces every signal ready
 * after about one second, which bounds how long the blocking getters can wait.
 */
package accel.data;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import app.util2.ServiceNames;
import accel.sdk.common.executor.HttpExecutor;

public class AccelDataProviderFactory {
    private static final String TAG = ServiceNames.DATA;
    /**
     * A true flag selects SyncDataProvider and false selects DefaultDataProvider; the result is
     * never null.
     */
    @NonNull
    public static AccelDataProvider create(boolean b, @NonNull AccelEnv env) {
        return b ? new SyncDataProvider(env) : new DefaultDataProvider(env);
    }

    static String getTag() {
        return TAG;
    }

    public static class SyncDataProvider extends AccelDataProvider {

        /**
         * One-way flag from false to true. It is volatile because callback threads and the timer
         * thread set it while caller threads poll it, and without that the pollers might not see
         * the write.
         */
        private static class ReadySignal {
            private volatile boolean ready = false;

            private void setReady() {
                ready = true;
            }
        }

        /**
         * Requests created once in the constructor and read later by the getters; echoMapTask has
         * no ready signal.
         */
        private final LogUtils nodeInfoTask;

        private final GameListReq gameInfoTask;
        private final TopGameListReq topGameInfoTask;

        private final AppLog scriptInfoTask;
        private final GameEchoMapRequest echoMapTask;

        /**
         * Only the constructor callbacks and the timeout task set these, and a signal never goes
         * back to false.
         */
        private final ReadySignal nodeReady;
        private final ReadySignal gameReady;
        private final ReadySignal topGameReady;

        private final ReadySignal scriptReady;

        /**
         * Polls every 100 ms until the signal is set. An interrupt is logged and the loop keeps
         * going, so the method returns only once the signal is ready.
         */
        private static void waitReady(@NonNull ReadySignal signal) {
            while (!signal.ready) {
                try {
                    Log.d(getTag(), "Sync data strategy, wait for data, sleep for 100 ms");
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    Log.d(getTag(), "Sync data strategy, SyncPortalInfoSignal, sleep interrupted");
                }
            }
        }

        /**
         * All four signals are created before any env call, so a callback that fires during or
         * soon after its env call finds a non-null signal to set.
         */
        SyncDataProvider(@NonNull AccelEnv env) {
            super(env);
            this.nodeReady = new ReadySignal();
            this.gameReady = new ReadySignal();
            this.topGameReady = new ReadySignal();
            this.scriptReady = new ReadySignal();
            Log.d(getTag(), "create : SyncAccelDataProvideStrategy");

            // The listener sets scriptReady when onDone runs, which ends the wait in
            // getScriptInfo.
            this.scriptInfoTask = env.scriptInfo(new ConfigRequest.Listener() {

                @Override
                public void onDone() {
                    scriptReady.setReady();
                    Log.d(getTag(), "Sync data strategy, script info downloading completed, set data ready");
                }
            });
            Log.d(getTag(), "Sync data strategy, start script info download");

            // 开始查询节点信息
            this.nodeInfoTask = env.nodeInfo(new ConfigRequest.Listener() {
                @Override
                public void onDone() {
                    SyncDataProvider.this.nodeReady.setReady();
                    Log.d(getTag(), "Sync data strategy, node info downloading completed, set data ready");
                }
            });
            Log.d(getTag(), "Sync data strategy, start node info download");
            // 开始查询游戏信息
            this.gameInfoTask = env.gameInfo(new AccelEnv.Callback() {

                @Override
                public void onReady() {
                    gameReady.setReady();
                    Log.d(getTag(), "Sync data strategy, game info downloading completed, set data ready");
                }
            }, true);

            Log.d(getTag(), "Sync data strategy, start game info download");
            // 开始查询置顶游戏信息
            this.topGameInfoTask = env.topGameInfo(new AccelEnv.Callback() {
                @Override
                public void onReady() {
                    topGameReady.setReady();
                    Log.d(getTag(), "Sync data strategy, top game info downloading completed, set data ready");
                }
            });
            Log.d(getTag(), "Sync data strategy, start top game info download");

            // No callback is passed and no signal is kept, so getEchoMap reads this request
            // without waiting.
            this.echoMapTask = env.echoMap();
            Log.d(getTag(), "Sync data strategy, start game echo map download");

            // Timeout task. It sleeps about one second on the HTTP executor and then releases
            // every waiter even if some downloads have not reported. For example, if game info is
            // ready at 300 ms but top game info never reports, getGameInfo returns at the first
            // poll after the timer fires, roughly one second after construction.
            HttpExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        Log.d(getTag(), "Sync data strategy, wait for timeout, sleep interrupted");
                    }

                    // Signals are only touched when at least one is still unset; setting one that
                    // is already true changes nothing.
                    if (!nodeReady.ready || !gameReady.ready || !topGameReady.ready || !scriptReady.ready) {
                        nodeReady.setReady();
                        gameReady.setReady();
                        topGameReady.setReady();
                        scriptReady.setReady();
                        Log.d(getTag(), "Sync data strategy, wait for accel data download, timeout, set data ready");
                    }

                }
            });
            Log.d(getTag(), "Sync data strategy, start timer");
        }

        @Override
        public GameInfo getGameInfo(Context context) {
            Log.d(getTag(), "Sync data strategy, get game info, wait for data");
            // Both lists are needed, because buildGameInfo combines gameInfoTask and
            // topGameInfoTask, so the method waits on both signals.
            waitReady(gameReady);
            waitReady(topGameReady);
            Log.d(getTag(), "Sync data strategy, game info waiting finished, return data");
            return env.buildGameInfo(context, gameInfoTask, topGameInfoTask);
        }

        @Override
        public byte[] getEchoMap() {
            // Unlike the other getters, this one does not block; it returns whatever loadEchoMap
            // yields at call time.
            return env.loadEchoMap(echoMapTask);
        }

        @Override
        public LogUtils.NodeInfo getNodeInfo() {
            Log.d(getTag(), "Sync data strategy, get node info, wait for data");
            waitReady(nodeReady);
            Log.d(getTag(), "Sync data strategy, node info waiting finished, return data");
            // The node result is read from nodeInfoTask through LogUtils.load and then converted
            // by buildNodeInfo.
            return env.buildNodeInfo(LogUtils.load(nodeInfoTask));
        }

        @Override
        public byte[] getScriptInfo() {
            Log.d(getTag(), "Sync data strategy, get script info, wait for data");
            waitReady(scriptReady);
            Log.d(getTag(), "Sync data strategy, script info waiting finished, return data");
            return env.loadScriptInfo(scriptInfoTask);
        }
    }

    /**
     * Non-blocking variant that starts no requests of its own; each getter returns the env default
     * value for that kind of data.
     */
    public static class DefaultDataProvider extends AccelDataProvider {

        DefaultDataProvider(@NonNull AccelEnv env) {
            super(env);
            Log.d(getTag(), "create : DefaultAccelDataProvideStrategy");
        }

        @Override
        public GameInfo getGameInfo(Context context) {
            return env.defaultGameInfo(context);
        }

        @Override
        public byte[] getEchoMap() {
            return env.defaultEchoMap();
        }

        @Override
        public LogUtils.NodeInfo getNodeInfo() {
            return env.defaultNodeInfo();
        }

        @Override
        public byte[] getScriptInfo() {
            return env.defaultScriptInfo();
        }
    }
}
