package threading;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The CPU pool runs tasks side by side, up to one per CPU (its threads lower their priority through
 * android.os.Process, hence Robolectric).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CpuThreadPoolExecutorTest {

    @Test
    public void twoTasksRunSideBySide() throws InterruptedException {
        CountDownLatch started = new CountDownLatch(2);
        Runnable task = () -> {
            started.countDown();
            try {
                started.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
        };
        CpuThreadPoolExecutor.getInstance().execute(task);
        CpuThreadPoolExecutor.getInstance().execute(task);
        assertTrue(started.await(2, TimeUnit.SECONDS));
    }
}
