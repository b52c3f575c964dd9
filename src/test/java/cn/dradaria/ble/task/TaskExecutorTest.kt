package cn.dradaria.ble.task

import android.app.Application
import cn.dradaria.ble.task.CommandTask.Type
import cn.dradaria.ble.task.CommandTask.UuidPair
import java.io.IOException
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TaskExecutorTest {

    @Test
    fun aTaskWhoseExecuteThrowsDoesNotStopTheNextTask() {
        val ran = CountDownLatch(1)
        val executor = TaskExecutor()
        executor.submit(object : CommandTask(Type.WRITE, UuidPair("s", "a")) {
            override fun execute(): Boolean = throw IOException("read failed")
        })
        executor.submit(object : CommandTask(Type.WRITE, UuidPair("s", "b")) {
            override fun execute(): Boolean = true.also { ran.countDown() }
        })
        executor.start()
        for (i in 0 until 20) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(200))
            if (ran.await(50, TimeUnit.MILLISECONDS)) break
        }
        assertTrue(ran.count == 0L)
    }
}
