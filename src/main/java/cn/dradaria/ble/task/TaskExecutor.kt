/*
 * Runs CommandTask objects one at a time on a dedicated HandlerThread, polling every DELAY_MS.
 * submit places tasks into pendingTasks under queueLock, with per-type rules for replacing or
 * skipping tasks on the same flag. Each tick in RESUME executes the first pending task, or, when
 * none are pending, retries the first failed task. Non-file tasks whose execute returns false move
 * to failedTasks, and a shared failCount limits the retries. start must be called to post the
 * first message; pause and resume only switch the state that the polling loop checks.
 */
package cn.dradaria.ble.task

import android.os.Handler
import android.os.HandlerThread
import android.os.Process
import android.util.Log
import cn.dradaria.ble.task.CommandTask.Type
import java.util.concurrent.locks.ReentrantLock

class TaskExecutor {
    companion object {
        private const val TAG = "TaskExecutorManager"
        const val MSG_EXECUTE = 911
        const val DELAY_MS = 150L
        const val LONG_DELAY_MS = 300L
        const val MAX_FAIL_RETRIES = 20
    }

    /**
     * Created lazily, so the thread starts the first time start() touches the handler.
     */
    private val handler: Handler by lazy {
        HandlerThread(
            "ble task executor thread",
            Process.THREAD_PRIORITY_URGENT_AUDIO
        ).apply {
            start()
        }.let { Handler(it.looper, callback) }
    }

    /**
     * Every message is handled here on the handler thread, so each task's execute() runs there,
     * one at a time.
     */
    private val callback = Handler.Callback {
        val r = this@TaskExecutor

        // A message handled before start() posts nothing, so the loop begins only once start()
        // posts one.
        if (r.state == STATE.NOT_START) return@Callback true

        when (r.state) {
            STATE.RESUME -> {
                try {
                    // The lock is held across execute(), so submit calls from other threads wait
                    // until the running task returns; because ReentrantLock is reentrant,
                    // execute() may still submit on this thread.
                    r.queueLock.lock()

                    r.pendingTasks.firstOrNull()?.apply {
                        Log.i(TAG, "execute task[$this]")
                        r.state = STATE.EXECUTE
                        r.currentTask = this
                        when (type) {
                            // The result is ignored, so a file write that returns false is dropped
                            // rather than retried.
                            Type.WRITE_FILE -> {
                                this.execute()
                                // removeAll uses CommandTask.equals, so any equal duplicates leave
                                // together with this task.
                                r.pendingTasks.removeAll { t -> t == this }
                                r.state = STATE.RESUME
                            }
                            else -> {
                                if (!this.execute()) {
                                    Log.i(
                                        TAG,
                                        "execute task[$this] failed,add task to failed task list"
                                    )
                                    r.failedTasks.add(this)
                                }
                                r.pendingTasks.removeAll { t -> t == this }
                                r.state = STATE.RESUME
                            }
                        }
                    } ?: r.failedTasks.firstOrNull()?.apply {
                        r.state = STATE.EXECUTE
                        r.currentTask = this
                        if (!this.execute()) {
                            Log.i(
                                TAG,
                                "execute failedtask[$this] failed,add failedtask to failed task list"
                            )
                            // failCount is shared by all failed tasks and reset only by a
                            // successful retry. For example, starting from 0, failures 1 to 21
                            // raise it to 21. The 22nd failure finds 21 > 20: a write is dropped
                            // from failedTasks, while a read or notify task moves to the tail and
                            // keeps being retried.
                            if (r.failCount > MAX_FAIL_RETRIES) {
                                r.failedTasks.removeAll { t -> t == this }
                                if (this.isRead() || this.isNotify()) {
                                    r.failedTasks.add(this)
                                }
                                Log.i(
                                    TAG,
                                    "execute failedtask[$this] failed ${r.failCount} times,do not add failed task to list"
                                )
                            } else {
                                Log.i(
                                    TAG,
                                    "execute failedtask[$this] failed ${++r.failCount} times"
                                )
                            }
                        } else {
                            // remove drops only the first equal entry, unlike the removeAll calls
                            // elsewhere.
                            r.failedTasks.remove(this)
                            r.failCount = 0
                            Log.i(TAG, "execute task finish ")
                        }
                        r.state = STATE.RESUME
                    } ?: Log.v(TAG, "no task need execute")
                } catch (e: Exception) {
                    e.printStackTrace()
                    // The task whose execute() threw leaves both lists, and the loop goes on.
                    r.currentTask?.let { task ->
                        r.pendingTasks.removeAll { t -> t == task }
                        r.failedTasks.removeAll { t -> t == task }
                    }
                    r.state = STATE.RESUME
                } finally {
                    r.queueLock.unlock()
                    // Posting from finally keeps the loop alive after an exception, with the next
                    // tick DELAY_MS later.
                    handler.sendEmptyMessageDelayed(MSG_EXECUTE, DELAY_MS)
                }
            }

            // No message is posted, so the loop stops here. Each RESUME tick sets the state back,
            // even when execute() throws, so a tick does not leave it EXECUTE.
            STATE.EXECUTE -> {

            }

            // Paused ticks only repost, so resume() can continue execution without posting a
            // message.
            STATE.PAUSE -> {
                handler.sendEmptyMessageDelayed(MSG_EXECUTE, DELAY_MS)
            }

            STATE.NOT_START -> {
                handler.sendEmptyMessageDelayed(MSG_EXECUTE, DELAY_MS)
            }
        }
        return@Callback true
    }

    /**
     * Counts consecutive failed retries across all tasks, not per task.
     */
    private var failCount: Int = 0

    //未执行任务队列
    private val pendingTasks: MutableList<CommandTask> = mutableListOf()

    //执行失败的任务队列
    private val failedTasks: MutableList<CommandTask> = mutableListOf()

    //正在执行的任务
    var currentTask: CommandTask? = null

    //未执行和执行失败队列的锁
    private val queueLock = ReentrantLock()

    //状态锁
    private val stateLock = ReentrantLock()

    /**
     * The hasMessages check stops a second start() from creating a second polling chain while the
     * loop runs.
     */
    fun start() {
        state = STATE.RESUME
        if (!handler.hasMessages(MSG_EXECUTE))
            handler.sendEmptyMessageDelayed(MSG_EXECUTE, DELAY_MS)
    }

    /**
     * Posts no message, so execution continues only if the loop is still ticking, as it is during
     * PAUSE.
     */
    fun resume() {
        state = STATE.RESUME
    }

    /**
     * Flag equality (equal suuid and cuuid) decides which queued tasks a new task replaces or
     * yields to.
     */
    fun submit(task: CommandTask) {
        when (task.type) {
            Type.WRITE_FILE -> {
                replaceWithFileTask(task)
            }
            Type.WRITE -> {
                addWriteTask(task)
            }
            Type.READ -> {
                addReadTask(task)
            }
            Type.NOTIFY -> {
                addNotifyTask(task)
            }
        }
    }

    fun pause() {
        state = STATE.PAUSE
    }

    /**
     * Reads and writes both go through stateLock; the getter falls back to NOT_START if locking
     * throws.
     */
    @Volatile
    private var state = STATE.NOT_START
        get() {
            return try {
                stateLock.lock()
                field
            } catch (e: Exception) {
                e.printStackTrace()
                STATE.NOT_START
            } finally {
                stateLock.unlock()
            }
        }
        set(value) {
            try {
                stateLock.lock()
                field = value
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                stateLock.unlock()
            }
        }

    enum class STATE {
        NOT_START,
        RESUME,
        EXECUTE,
        PAUSE
    }

    private fun addNotifyTask(task: CommandTask) {
        try {
            //上锁
            queueLock.lock()
            //移除失败队列中的相同通道任务
            failedTasks.removeAll { it.flag == task.flag }
            /*
            若未执行队列中已监听，则不添加
             */
            var canAdd = true
            // A pending task of any type on the same flag causes the new task to be discarded.
            pendingTasks.forEach { t ->
                run {
                    if (t.flag == task.flag) {
                        canAdd = false
                    }
                }
            }
            /*
            若不存在相同通道的任务，则添加
             */
            if (canAdd) pendingTasks.add(task)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            queueLock.unlock()
        }
    }

    /**
     * Same rules as addNotifyTask: same-flag failed tasks are dropped, and the task is discarded
     * if any pending task shares its flag.
     */
    private fun addReadTask(task: CommandTask) {
        try {
            queueLock.lock()
            //移除失败队列相同通道的任务
            failedTasks.removeAll { it.flag == task.flag }
            /*
            若未执行队列中已监听，则不添加
             */
            var canAdd = true
            pendingTasks.forEach { t ->
                run {
                    if (t.flag == task.flag) {
                        canAdd = false
                    }
                }
            }
            if (canAdd) pendingTasks.add(task)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            queueLock.unlock()
        }
    }


    /**
     * The file task becomes the only queued task, and every other pending or failed task is
     * discarded; tasks submitted later queue behind it.
     */
    private fun replaceWithFileTask(task: CommandTask) {
        try {
            queueLock.lock()
            //移除所有失败任务和未执行任务
            failedTasks.clear()
            pendingTasks.clear()
            //添加文件写入任务
            pendingTasks.add(task)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            queueLock.unlock()
        }
    }

    /**
     * Unlike reads and notifies, a newer write replaces any pending task on the same flag and goes
     * to the tail.
     */
    private fun addWriteTask(task: CommandTask) {
        try {
            queueLock.lock()
            //移除相同通道的失败任务
            failedTasks.removeAll { it.flag == task.flag }
            //移除未执行任务中相同通道的任务
            pendingTasks.removeAll { it.flag == task.flag }
            //添加任务
            pendingTasks.add(task)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            queueLock.unlock()
        }
    }

}
