package cn.dradaria.downloadlib.volley.toolbox;

import static org.junit.Assert.assertTrue;

import com.android.volley.toolbox.NoCache;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.dradaria.downloadlib.volley.RequestQueue;

@RunWith(RobolectricTestRunner.class)
public class DownloadTaskManagerTest {
    @Test
    public void aSecondStartCancelsTheRunningRequest() throws Exception {
        // The queue is never started, so queued requests stay as they are.
        DownloadTaskManager manager = new DownloadTaskManager(
                new RequestQueue(new NoCache(), new DownloadNetwork(new OkHttpStack()), 1));
        DownloadListener listener = (DownloadListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{DownloadListener.class}, (proxy, method, args) -> null);
        DownloadTaskManager.MultiDownloadController controller = manager.addTask("/tmp/racer.apk",
                "http://127.0.0.1/files/racer.apk", 100, "a.b", 0, listener, "t");
        Field request = DownloadTaskManager.MultiDownloadController.class.getDeclaredField("request");
        request.setAccessible(true);
        controller.start();
        FileMultiDownloadRequest first = (FileMultiDownloadRequest) request.get(controller);
        controller.start();
        assertTrue(first.isCanceled());
    }
}
