/*
 * Provides three shared executors, each created on first access. The disk executor is
 * single-threaded, so it runs tasks one at a time in submission order. The background executor is
 * a fixed pool of four threads. The main-thread executor posts to a Handler bound to the main
 * Looper.
 */
package cn.dradaria.baseres.utils

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object AppExecutors {

    val diskExecutor: Executor by lazy {
        newDiskExecutor()
    }

    val mainThreadExecutor : MainThreadExecutor by lazy {
        newMainThreadExecutor()
    }

    val backgroundExecutor: Executor by lazy {
        newBackgroundPool()
    }

    private fun newBackgroundPool() : ExecutorService = Executors.newFixedThreadPool(4)

    private fun newMainThreadExecutor() : MainThreadExecutor = MainThreadExecutor()

    private fun newDiskExecutor() : ExecutorService = Executors.newSingleThreadExecutor()



    class MainThreadExecutor : Executor {

        private var handler = Handler(Looper.getMainLooper())

        // The delay is in milliseconds. removeCallbacks cancels the task only if it is given the
        // same Runnable instance and the task is still pending.
        fun postDelayed(delayMills: Long, command: Runnable) {
            handler.postDelayed(command, delayMills)
        }

        fun removeCallbacks(r: Runnable) {
            handler.removeCallbacks(r)
        }

        override fun execute(command: Runnable) {
            handler.post(command)
        }
    }
}
